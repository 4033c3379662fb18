/*
 * Bottom sheet dialog with two checkboxes for the random PK and invite PK switches, driven through
 * PKSettingPresenter. It first shows the cached flags, both false, then asks the presenter for the
 * server state. A tap shows a progress dialog and requests the opposite of the cached flag.
 * Success stores the requested value, and failure resets both checkboxes from the flags. The
 * flags, not the checkbox states, decide each request, because a CheckBox has already toggled
 * itself when onViewClicked runs.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.result.GetPKStateResult;
import com.zj.uni.support.util.DisplayUtils;

public class PKSettingDialogFragment extends MVPBaseDialogFragment<PKSettingContract.View, PKSettingPresenter> implements PKSettingContract.View {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.cb_random_pk)
    CheckBox cbRandomPk;
    @BindView(R.id.cb_invite_pk)
    CheckBox cbInvitePk;
    /**
     * Last confirmed value of each switch; only the presenter callbacks change them.
     */
    private boolean isRandom = false;
    private boolean isInvite = false;


    @Override
    protected int getLayoutId() {
        // requestFeature must be called before the window gets content, so the title is removed
        // here before the layout id is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_pk_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //加载标题栏
        initTitleBar();

        //先显示默认状态
        cbRandomPk.setChecked(isRandom);
        cbInvitePk.setChecked(isInvite);

        //调用远程接口查询开关
        presenter.getPKState();
    }

    //加载标题栏
    private void initTitleBar() {
        toolbarTitle.setText("设置");
    }

    @Override
    public void getPKStateSuccess(GetPKStateResult result) {
        //注意这里的 0 代表开启
        isRandom = result.getData().getRandomPK() == 0;
        isInvite = result.getData().getInvitePK() == 0;

        cbRandomPk.setChecked(isRandom);
        cbInvitePk.setChecked(isInvite);
    }

    @Override
    public void setRandomPKSuccess(Boolean open) {
        hideProgressDialog();

        // Stores the value that was requested, which is what the presenter passes back on success.
        isRandom = open;

        cbRandomPk.setChecked(open);
    }

    @Override
    public void setInvitePKSuccess(Boolean open) {
        hideProgressDialog();

        isInvite = open;

        cbInvitePk.setChecked(open);
    }

    @Override
    public void setFailed() {
        hideProgressDialog();

        // Both boxes are reset because the tap has already flipped one of them on screen.
        cbRandomPk.setChecked(isRandom);
        cbInvitePk.setChecked(isInvite);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        win.setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        //width 为全屏 height为360dp
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(360));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.iv_toolbar_left, R.id.cb_random_pk, R.id.cb_invite_pk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_left:
                // Same back behaviour as the random PK dialog: the PK dialog opens before this one
                // closes.
                LiveDialogManager.getInstance().showPKDialog();
                dismiss();
                break;
            case R.id.cb_random_pk:
                showProgressDialog("正在设置...");
                // Example: isRandom false requests true while the box already shows checked; if
                // the call fails, setFailed unchecks it again.
                presenter.setRandomPK(!isRandom);
                break;
            case R.id.cb_invite_pk:
                showProgressDialog("正在设置...");
                presenter.setInvitePK(!isInvite);
                break;
        }
    }

}
