/*
 * Centred dialog that shows a user's avatar and name taken from its arguments and offers two
 * choices. One posts EVENT_USER_ATTENTION_ROOM with false, the other posts EVEN_MIC_KICK with
 * true; each logs its own UMeng event and closes the dialog. Its presenter callbacks only close
 * the dialog, and getRoomUserSuccess does nothing.
 */
package com.zj.uni.fragment.roomdialog.roomManager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.umeng.UMengConfig;

import org.greenrobot.eventbus.EventBus;

public class RoomManagerOutDialogFragment extends MVPBaseDialogFragment<RoomManagerDialogContract.View, RoomManagerDialogPresenter>
        implements RoomManagerDialogContract.View, View.OnClickListener {
    private long roomId;
    private String name;
    private String url;
    RoundImageView ivLiveFinishHead;
    TextView       tv_live_name;
    TextView       tv_live_finish_goto_user_page;
    TextView       tv_live_finish_goto_user_back_home;

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_manager_out;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Keys here are the literals "ids", "name" and "url"; without arguments name and url stay
        // null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong("ids");
            name = arguments.getString("name");
            url = arguments.getString("url");
        }

        // Light grey border of width 1 around the avatar.
        ivLiveFinishHead.setBorderColor(Color.parseColor("#EEEEEE"));
        ivLiveFinishHead.setBorderWidth(1);
        // The launcher icon is shown as a placeholder while the image loads.
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_icon)).into(ivLiveFinishHead);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        tv_live_name.setText(name+"");

        tv_live_finish_goto_user_page.setOnClickListener(this);
        tv_live_finish_goto_user_back_home.setOnClickListener(this);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Attributes are reapplied unchanged; only gravity, animation and background are set
        // below.
        window.setAttributes(wl);

        // Centred, unlike the bottom sheets, though it uses the same window animation.
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_live_finish_goto_user_page:
                UMengConfig.onEvent("Uni_3010031"); //听众-房间-点击关注-关闭弹窗
                // false travels with the event as its data for the receiver.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_USER_ATTENTION_ROOM, false));
                dismiss();
                break;

            case R.id.tv_live_finish_goto_user_back_home://回到首页，用户退出直播间
                UMengConfig.onEvent("Uni_3010032"); //听众-房间-点击放弃关注-关闭弹窗

                // Posted with true, the opposite flag to the other button's event.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_MIC_KICK, true));
                dismiss();
                break;
            default:
                break;

        }
    }

    @Override
    public void hideProgress() {
        // Closes the dialog the same way as the three callbacks below.
        hideProgressDialog();

        dismiss();
    }

    @Override
    public void bannedSuccess() {
        hideProgressDialog();
        dismiss();
    }

    @Override
    public void managerSuccess() {
        hideProgressDialog();
        dismiss();
    }

    @Override
    public void kickSuccess() {
        hideProgressDialog();
        dismiss();
    }

    @Override
    public void getRoomUserSuccess(RoomUserStatusBean userStatusBean) {


    }
}
