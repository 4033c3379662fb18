/*
 * Lets the viewer pick one of three stream quality levels and remembers the choice in the
 * "HD_size" preference. Opening the dialog highlights the stored level. Tapping a level stores 1,
 * 2 or 3, moves the highlight, posts a string event on EventBus, shows a toast and closes. The
 * room-manager presenter type is reused only to satisfy the base class; the contract callbacks
 * just close the dialog, and none of this class's own code calls the presenter.
 */
package com.zj.uni.fragment.roomdialog.roomManager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RoomManagerHdDialogFragment extends MVPBaseDialogFragment<RoomManagerDialogContract.View, RoomManagerDialogPresenter>
        implements RoomManagerDialogContract.View, View.OnClickListener {
    public static final String TARGET_USER_ID = "targetUserId";    // long，对方的UserID

    private long     targetUserId;
    /**
     * tv_0 is the heading, and tv_1 to tv_3 stand for stored levels 1 to 3.
     */
    TextView tv_0;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;

    private boolean  bannedStatus;
    private boolean  adminStatus;
    private int      dialogWidth;

    @Override
    protected int getLayoutId() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_hd_manager;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            targetUserId = arguments.getLong(TARGET_USER_ID);
        }


        tv_0.setText("清晰度");
        tv_1.setText("标清");
        tv_2.setText("高清");
        tv_3.setText("超清");


        // tv_0 gets no listener, so tapping the heading does nothing.
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);

        // Returns 0 when no level has been stored yet.
        int hd_size = Preferences.getInt("HD_size", 0);
        // On first open tv_2 is highlighted but 3 is written, so the next open highlights tv_3.
        if (hd_size == 0) {
            tv_2.setSelected(true);
            Preferences.edit().putInt("HD_size", 3).commit();
        } else {
            // A stored value other than 1, 2 or 3 leaves every option unhighlighted.
            if (hd_size ==1) {
                tv_1.setSelected(true);
            } else if (hd_size ==2) {
                tv_2.setSelected(true);
            }
            else if (hd_size ==3) {
                tv_3.setSelected(true);
            }
            }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The attributes are written back unchanged, so the width stays as the layout and window
        // give it.
        window.setAttributes(layoutParams);

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // The level is stored before the event is posted, so a receiver that reads the
                // preference sees the new value.
                Preferences.edit().putInt("HD_size",1).commit();
                tv_1.setSelected(true);
                tv_2.setSelected(false);
                tv_3.setSelected(false);
                // Posted as a plain String, so a receiver must subscribe to String events and
                // recognise this exact text; the text ends in the level plus one (level 1 posts
                // "…2").
                EventBus.getDefault().post("ZegoApiManager2");

                ToastUtils.showShortToast(getContext(),"已成功切换至标清！");
                dismiss();
                break;
            case R.id.tv_2:
                Preferences.edit().putInt("HD_size",2).commit();
                tv_1.setSelected(false);
                tv_2.setSelected(true);
                tv_3.setSelected(false);
                EventBus.getDefault().post("ZegoApiManager3");

                ToastUtils.showShortToast(getContext(),"已成功切换至高清！");
                dismiss();
                break;
            case R.id.tv_3:
                Preferences.edit().putInt("HD_size",3).commit();
                tv_1.setSelected(false);
                tv_2.setSelected(false);
                tv_3.setSelected(true);

                EventBus.getDefault().post("ZegoApiManager4");

                ToastUtils.showShortToast(getContext(),"已成功切换至超清！");
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void hideProgress() {
        // This and the other contract callbacks below only close the dialog; no request from this
        // class produces them.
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
