/*
 * Shows a bottom-anchored, transparent-backed dialog telling the user a required location service
 * is off. The cancel button just dismisses it. The confirm button posts a fetch-location
 * FragmentEvent on the default EventBus before dismissing, so whatever subscriber handles that
 * event performs the actual location work. It also fills the room-manager presenter's view
 * contract: each result callback except getRoomUserSuccess hides the progress dialog and closes
 * this dialog.
 */
package com.zj.uni.fragment.roomdialog.roomManager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.RoomUserStatusBean;

import org.greenrobot.eventbus.EventBus;

public class RoomManageraddressDialogFragment extends
        MVPBaseDialogFragment<RoomManagerDialogContract.View, RoomManagerDialogPresenter> implements RoomManagerDialogContract.View,
        View.OnClickListener {

    /**
     * Used without being assigned here, so they must be bound before initEventAndData runs or the
     * setText/setOnClickListener calls throw.
     */
    TextView tv_0;
    TextView tv_2;
    TextView tv_3;

    public final static String TARGET_USER_ID = "targetUserId";

    private int dialogWidth;
    private long targetUserId;
    private boolean adminStatus;
    private boolean bannedStatus;

    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    @Override
    protected int getLayoutId() {
        // Window.requestFeature only works before the window's content is set, so this must run
        // ahead of layout inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_address_manager;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Without arguments targetUserId keeps its default of 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetUserId = bundle.getLong(TARGET_USER_ID);
        }
        tv_0.setText("当前应用缺少必要服务。请点击  设置-定位服务-打开服务。最后点击两次后退按钮，即可返回");
        tv_2.setOnClickListener(this); // 取消按钮
        tv_3.setOnClickListener(this); // 开启定位按钮
        // Selected state lets the layout's selector drawables style the confirm button differently
        // from cancel.
        tv_3.setSelected(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() already exists at this point, so its window can be positioned and animated
        // from below.
        Window window = getDialog().getWindow();
        window.setAttributes(window.getAttributes());
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(R.color.transparent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_2: // 取消按钮
                dismiss();
                break;
            case R.id.tv_3: // 开启定位按钮
                // The dialog does not fetch location itself; it only announces the request and
                // closes.
                EventBus.getDefault().post(
                        new FragmentEvent(FragmentEventKey.EVENT_FETCH_LOCATION_ACTION));
                dismiss();
                break;

        }
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
        dismiss();
    }

    /**
     * Left empty, so this result neither hides the progress dialog nor dismisses.
     */
    @Override
    public void getRoomUserSuccess(RoomUserStatusBean roomUserStatusBean) {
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

}
