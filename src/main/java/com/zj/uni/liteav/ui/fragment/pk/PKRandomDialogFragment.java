/*
 * Bottom sheet dialog that starts a random PK match: it shows the user's avatar cropped to a
 * circle and a loading GIF. When the go button is tapped it waits one second, then asks the server
 * for an opponent. A returned opponent record goes to LiveDialogManager's operation dialog and is
 * announced on the default EventBus with the opponent uid, and then the dialog closes. A failure
 * also closes it, and the back icon swaps this dialog for the PK dialog. The pending runnable is
 * the only state shared between the click path and onDestroyView, which cancels it.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.result.PKMyRandomResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PKRandomDialogFragment extends BaseDialogFragment {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_my_head)
    ImageView ivMyHead;
    @BindView(R.id.iv_other_head)
    ImageView ivOtherHead;
    @BindView(R.id.tv_go_pk)
    TextView tvGoPk;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    /**
     * Receives the animated GIF loaded in initEventAndData.
     */
    @BindView(R.id.img_animation)
    ImageView llAnimation;

    /**
     * Null until the go button is first tapped; kept so onDestroyView can cancel a request that
     * has not started yet.
     */
    private Runnable goPkRunnable;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk_random;
    }

    /**
     * Glide.with(getActivity()) ties both image loads to the host activity's lifecycle, so they
     * stop with it.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //加载标题栏
        initTitleBar();

        //加载头像
        Glide.with(getActivity()).load(UserUtils.getUserInfo().getAvatarUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivMyHead);

        //加载gif
        Glide.with(getActivity()).asGif().load(R.mipmap.pk_loding).into(llAnimation);
    }

    //加载标题栏
    private void initTitleBar() {
        toolbarTitle.setText("随机PK");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists only once the dialog has been created, so gravity, background,
        // animation and size are set here rather than in initEventAndData.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // A fully transparent background replaces the default dialog frame, so only the layout's
        // own drawing is visible.
        win.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        win.setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画

        //width 为全屏 height为320dp
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(320));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // goPkRunnable is null when the button was never tapped; the callback is removed before
        // super.onDestroyView runs.
        if (tvGoPk != null && goPkRunnable != null) {
            tvGoPk.removeCallbacks(goPkRunnable);
        }
        super.onDestroyView();
    }

    @OnClick({R.id.iv_toolbar_left, R.id.tv_go_pk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_left:
                // The PK dialog is requested before this one is dismissed, so the back icon acts
                // as a swap between the two dialogs.
                LiveDialogManager.getInstance().showPKDialog();
                dismiss();
                break;
            case R.id.tv_go_pk:
                goPK();
                break;
        }
    }

    /**
     * Shows a matching label, waits one second, then requests a random opponent; the button is
     * disabled so a second tap does not queue another request.
     */
    private void goPK() {
        // Disabling happens before the post, so a fast second tap cannot post a second runnable.
        tvGoPk.setEnabled(false);
        tvGoPk.setText("匹配中...");
        // The delay is posted on the button and removed when the view is destroyed.
        goPkRunnable = new Runnable() {
            @Override
            public void run() {
                // The request runs on the io scheduler and its result comes back on the main
                // thread, which the callbacks need because they show a dialog and dismiss this
                // one.
                DefaultRetrofitAPI.api().sponsorPK(0, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<PKMyRandomResult>() {
                            @Override
                            public void onSuccess(PKMyRandomResult result) {
                                // A null result or null data returns early: no operation dialog,
                                // no event and no dismiss.
                                if (result == null || result.getData() == null) return;

                                //拉取到PK对象
                                PKMyRecordBean dataBean = result.getData();

                                //发送事件到Fragment展示对象
                                dataBean.setOprationType(4);
                                // The bean is tagged with operation type 4 before it is handed
                                // over, so the operation dialog receives the tagged record
                                // together with the value 3.
                                LiveDialogManager.getInstance().showPKOprationDialog(dataBean, 3);

                                // The event carries only the opponent uid under
                                // EVENT_RANDOM_PK_REQUEST, for any subscriber registered on the
                                // default bus.
                                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RANDOM_PK_REQUEST, dataBean.getUid()));
                                dismiss();
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // The base observer handles the failure first; the dialog then
                                // closes without showing an opponent.
                                super.onFailure(code, message);
                                dismiss();
                            }
                        });
            }
        };
        // The runnable goes through the button's message queue and runs on the main thread 1000 ms
        // later.
        tvGoPk.postDelayed(goPkRunnable, 1000);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

}
