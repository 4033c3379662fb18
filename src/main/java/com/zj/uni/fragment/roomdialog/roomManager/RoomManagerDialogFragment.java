/*
 * Shows the action sheet for one user in a live room: ban or unban, grant or revoke manager
 * rights, and kick. It reads the target user, the room and the caller's role from the arguments.
 * It then asks the presenter for the target's current status and relabels the buttons when
 * getRoomUserSuccess delivers it. Each action goes through the presenter, and its success or
 * failure callback hides the progress dialog, posts EVEN_USER_DIALOG_DISMISS on EventBus and
 * closes the dialog. The caller's role, tested only against 272 and 273, decides whether an action
 * on a manager is refused, confirmed first or sent at once.
 */
package com.zj.uni.fragment.roomdialog.roomManager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.widget.round.RoundTextView;
import com.zj.uni.utils.dialog.CenterTipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * story: 房间的用户点击
 */
public class RoomManagerDialogFragment extends MVPBaseDialogFragment<RoomManagerDialogContract.View, RoomManagerDialogPresenter>
        implements RoomManagerDialogContract.View, View.OnClickListener {
    public static final String TARGET_USER_ID = "targetUserId";    // long，对方的UserID
    public static final String ANCHOR_NAME = "anchorName";
    public static final String ANCHOR_HEAD = "anchorHead";
    public static final String ROOM_ID = "roomId";    // long，房间ID
    public static final String USER_ROLE = "userRole";    // int，当前用户角色
    private long targetUserId;
    private long roomId;
    TextView         tvKick;
    TextView         tvBanned;
    TextView         tvManager;
    LinearLayout     rvReportList;
    RoundTextView    tvCancel;
    /**
     * Target's state as last reported by the server; both stay false until getRoomUserSuccess sets
     * them, and every ban or manager request value is derived by negating them.
     */
    private boolean  bannedStatus;
    private boolean  adminStatus;
    /**
     * Caller's role from USER_ROLE (0 if the arguments are missing); only 272 and 273 are tested,
     * and any other value gets no restriction on actions.
     */
    private int      role;
    /**
     * Computed in initEventAndData and applied to the window in onActivityCreated.
     */
    private int      dialogWidth;

    @Override
    protected int getLayoutId() {
        // requestFeature has to run before the dialog's content is added, which is why it sits
        // here, before the layout id is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_manager;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        // Without arguments the target id, room id and role all keep their default 0.
        if (arguments != null) {
            targetUserId = arguments.getLong(TARGET_USER_ID);
            roomId = arguments.getLong(ROOM_ID);
            role = arguments.getInt(USER_ROLE);
        }


        tvKick.setText(getResources().getString(R.string.room_manager_kick));
        //房间管理员
        if (272 == role) {
            tvManager.setVisibility(View.GONE);
        } else if (273 == role) {
            tvManager.setVisibility(View.VISIBLE);
        }

        //获取用户状态
        presenter.getRoomUserStatus(targetUserId, roomId);

        // Here the flags normally still hold false, so the labels start as banned_1 and admin_1;
        // updateStatus rewrites them once the status arrives.
        if (bannedStatus) {
            tvBanned.setText(getResources().getString(R.string.room_manager_banned_2));
        } else {
            tvBanned.setText(getResources().getString(R.string.room_manager_banned_1));
        }

        if (adminStatus) {
            tvManager.setText(getResources().getString(R.string.room_manager_admin_2));
        } else {
            tvManager.setText(getResources().getString(R.string.room_manager_admin_1));
        }


        // Screen width minus 50 px, e.g. 1080 px gives a 1030 px wide sheet.
        dialogWidth = getActivity().getResources().getDisplayMetrics().widthPixels - 50;

        tvBanned.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvKick.setOnClickListener(this);
        tvManager.setOnClickListener(this);
        setCancelable(true);

    }

    /**
     * Same label mapping as in initEventAndData, rerun after the server status replaces the
     * defaults.
     */
    private void updateStatus() {
        if (bannedStatus) {
            tvBanned.setText(getResources().getString(R.string.room_manager_banned_2));
        } else {
            tvBanned.setText(getResources().getString(R.string.room_manager_banned_1));
        }

        if (adminStatus) {
            tvManager.setText(getResources().getString(R.string.room_manager_admin_2));
        } else {
            tvManager.setText(getResources().getString(R.string.room_manager_admin_1));
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Only the width is changed; the height keeps whatever the window already had.
        layoutParams.width = dialogWidth;
        window.setAttributes(layoutParams);

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_banned:
                //普通用户不能对管理员操作，给出提示
                if (272 == role && adminStatus) {
                    PromptUtils.getInstance().showShortToast(bannedStatus ? "无法解除禁言" : "无法禁言");
                } else if (273 == role && adminStatus) {//是房间管理员进行点击
                    if (bannedStatus) {//需要解除禁言
                        // bannedStatus is true in this branch, so the value sent is always 0 (lift
                        // the ban).
                        presenter.userBanned(targetUserId, !bannedStatus ? 1 : 0, roomId);
                        showProgressDialog();
                    } else {
                        CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "确定要将管理员禁言吗?", "取消",
                                "确认", new CenterTipDialog.OnClickListener() {
                                    @Override
                                    public void onRightBtnClick() {
                                        // Evaluated when the confirm button is tapped, from the
                                        // flag at that moment; normally false here, so 1 (ban) is
                                        // sent.
                                        presenter.userBanned(targetUserId, !bannedStatus ? 1 : 0, roomId);
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onLeftBtnClick() {

                                    }
                                });
                    }
                } else {
                    // Toggle: not banned sends 1 to ban, banned sends 0 to lift it.
                    presenter.userBanned(targetUserId, !bannedStatus ? 1 : 0, roomId);
                    showProgressDialog();
                }
                break;
            case R.id.tv_kick:
                //普通用户不能把管理员踢出房间，给出提示
                if (272 == role && adminStatus) {
                    PromptUtils.getInstance().showShortToast("无法踢出房间");
                } else if (273 == role && adminStatus) {//是房间管理员进行点击
                    CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "确定要将管理员踢出房间吗?", "取消",
                            "确认", new CenterTipDialog.OnClickListener() {
                                @Override
                                public void onRightBtnClick() {
                                    presenter.kickUserRoom(targetUserId, roomId);
                                    showProgressDialog();
                                }

                                @Override
                                public void onLeftBtnClick() {

                                }
                            });
                } else {
                    presenter.kickUserRoom(targetUserId, roomId);
                    showProgressDialog();
                }
                break;
            case R.id.tv_manager://设置管理员和解除管理员
                // No role check here; e.g. a target that is not a manager gets 1 (make manager), a
                // manager gets 0.
                presenter.anchorManager(targetUserId, !adminStatus ? 1 : 0, roomId);
                showProgressDialog();
                break;

            case R.id.tv_cancel:
                // Posts the same dismiss event as the action callbacks, but without sending any
                // request.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_USER_DIALOG_DISMISS));
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void hideProgress() {
        // The presenter calls this when any action fails, so a failure also closes the dialog and
        // posts the dismiss event.
        hideProgressDialog();
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_USER_DIALOG_DISMISS));
        dismiss();
    }

    @Override
    public void bannedSuccess() {
        hideProgressDialog();
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_USER_DIALOG_DISMISS));
        dismiss();
    }

    @Override
    public void managerSuccess() {
        hideProgressDialog();
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_USER_DIALOG_DISMISS));
        dismiss();
    }

    @Override
    public void kickSuccess() {
        hideProgressDialog();
        //踢出房间成功
        FragmentEvent fragmentEvent = new FragmentEvent(FragmentEventKey.EVEN_USER_DIALOG_DISMISS);
        // booleanData true marks a kick; the other paths post the same key with booleanData left
        // unset.
        fragmentEvent.booleanData = true;
        EventBus.getDefault().post(fragmentEvent);
        dismiss();
    }

    @Override
    public void getRoomUserSuccess(RoomUserStatusBean userStatusBean) {
        // A null bean leaves both flags as they were; only a value of exactly 1 counts as banned
        // or manager.
        if (userStatusBean != null) {
            bannedStatus = userStatusBean.getBanned() == 1;
            adminStatus = userStatusBean.getManager() == 1;
            updateStatus();
        }

    }
}
