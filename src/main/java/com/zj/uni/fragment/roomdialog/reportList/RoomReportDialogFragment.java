/*
 * Bottom dialog that lists report reasons for a target user and, when the isShowLahei argument is
 * set, a final row that blacklists or un-blacklists that user. initEventAndData reads the
 * arguments, builds the row strings and starts the blacklist and room-status lookups. Their
 * callbacks update inBlackList and adminStatus, which the click handler reads later. Every tap
 * goes to the presenter, and every success or failure path of the add, cancel and report requests
 * ends in hideSelf, which closes the dialog and posts the dismiss event.
 */
package com.zj.uni.fragment.roomdialog.reportList;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.RoomUserStatusBean;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.divider.RecycleViewDivider;
import com.zj.uni.support.widget.round.RoundTextView;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomReportDialogFragment extends MVPBaseDialogFragment<RoomReportDialogContract.View, RoomReportDialogPresenter> implements RoomReportDialogContract.View {

    /**
     * Argument keys read in initEventAndData; an absent key leaves targetId and anchorId at 0 and
     * isShowLahei false.
     */
    public static final String REPORT_USER_ID = "reportUserId";
    public static final String REPORT_ANCHOR_ID = "reportAnchorId";
    public static final String REPORT_ISSHOWLAHEI = "isShowLahei";

    RecyclerView rvReportList;
    RoundTextView tvCancel;


    private ReportListAdapter cancelAdapter;
    private int dialogWidth;
    private List<String> datas;
    private long targetId;
    private long anchorId;
    /**
     * Filled asynchronously by checkBlackSuccess and getRoomUserSuccess; until those answer, a tap
     * sees the default false.
     */
    private boolean inBlackList;
    private boolean bannedStatus;
    private boolean adminStatus;
    private boolean isShowLahei;

    @Override
    protected int getLayoutId() {
        // requestFeature must run before the dialog's content is set, so this relies on the base
        // class asking for the layout id first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_report_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments!=null){
            targetId = arguments.getLong(REPORT_USER_ID);
            anchorId = arguments.getLong(REPORT_ANCHOR_ID);
            isShowLahei = arguments.getBoolean(REPORT_ISSHOWLAHEI);
        }
        Activity attachActivity = getActivity();
        // Full screen width minus 50 pixels, e.g. 1080 becomes 1030; applied to the window in
        // onActivityCreated.
        dialogWidth = attachActivity.getResources().getDisplayMetrics().widthPixels - 50;

        datas = new ArrayList<>();

        String[] reportList = getContext().getResources().getStringArray(R.array.room_report_list);
        for (int i = 0; i < reportList.length; i++) {
            datas.add(reportList[i]);
        }
        // The blacklist row is appended last, so the click handler and checkBlackSuccess both find
        // it at datas.size()-1.
        if (isShowLahei){
            datas.add(getContext().getString(R.string.room_report_black));
            // Both lookups are asynchronous and may answer after the list is shown; the current
            // user's id is passed as the blacklist owner.
            presenter.checkInBlackList(UserUtils.getUserInfo().getUserId(),targetId);
            presenter.getRoomUserStatus(targetId,anchorId);
        }
        initData();
    }

    private void initData() {


        cancelAdapter = new ReportListAdapter();

        rvReportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvReportList.addItemDecoration(new RecycleViewDivider(getActivity(), 0,0, 2, getContext().getResources().getColor(R.color.color_eeeeee)));
        rvReportList.setAdapter(cancelAdapter);

        cancelAdapter.setData(datas);

        setCancelable(true);


        cancelAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View v, ViewHolder holder, Object data) {
                return false;
            }

            @Override
            public void onItemClick(View v, ViewHolder holder, Object data) {
                int position = holder.getPosition();
                // Only the last row, and only with isShowLahei set, is the blacklist action; every
                // other tap is a report.
                if (isShowLahei && position==datas.size()-1){
                    //房主拉黑管理员前需要确认
                    if (anchorId==UserUtils.getUserInfo().getUserId()){
                        // When the anchor un-blacklists, no progress dialog is shown, unlike the
                        // other branches.
                        if (inBlackList){
                            presenter.userBlackCancel(targetId);
                        }else {
                            if (adminStatus){
                                CenterTipDialog.getDefault().showTipDialog(getActivity(), "提示", "确定要将管理员拉黑吗?", "取消", "确认", new CenterTipDialog.OnClickListener() {
                                    @Override
                                    public void onLeftBtnClick() {

                                    }

                                    @Override
                                    public void onRightBtnClick() {
                                        presenter.userBlackAdd(targetId);
                                        // Progress is shown only after the confirm button; the
                                        // left button does nothing and leaves the report dialog
                                        // open.
                                        showProgressDialog();
                                    }
                                });
                            }else {
                                presenter.userBlackAdd(targetId);
                                showProgressDialog();
                            }
                        }
                    }else {
                        if (inBlackList){
                            presenter.userBlackCancel(targetId);
                        }else {
                            presenter.userBlackAdd(targetId);

                        }
                        // For a viewer who is not the anchor, the progress dialog covers both the
                        // add and the cancel request.
                        showProgressDialog();

                    }
                }else {
                    // Report type is the 1-based row index: the first reason sends 1, the third
                    // sends 3.
                    presenter.userReport(targetId,position+1);
                }
            }
        });



        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts the same dismiss event as hideSelf, but without hiding a progress dialog.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_USER_DIALOG_DISMISS));
                dismiss();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = dialogWidth;
        window.setAttributes(layoutParams);

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        window.setWindowAnimations(R.style.BottomDialog_Animation);

        window.setBackgroundDrawableResource(R.color.transparent);
    }


    @Override
    public void blackSuccess() {
        PromptUtils.getInstance().showShortToast("拉黑成功");
        // Blacklisting the anchor also posts ROOM_USER_FOLLOW_SUCCESS with false.
        if (targetId == anchorId){
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS,false));

        }
        hideSelf();
    }

    @Override
    public void reportSuccess() {
        PromptUtils.getInstance().showShortToast("感谢您的举报，我们会尽快处理");


        hideSelf();
    }

    @Override
    public void hideSelf() {
        hideProgressDialog();
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_USER_DIALOG_DISMISS));
        dismiss();
    }

    @Override
    public void checkBlackSuccess(boolean b) {
        inBlackList = b;
        // Replaces the last row, which is the blacklist row because this lookup only starts when
        // isShowLahei is set; a false result keeps the list as built.
        if (b){
            datas.remove(datas.size()-1);
            datas.add(getContext().getString(R.string.room_report_cancel_black));
            cancelAdapter.setData(datas);
            // Re-attaching the adapter redraws every row from the updated list.
            rvReportList.setAdapter(cancelAdapter);
        }
    }

    @Override
    public void cancelBlackSuccess() {
        PromptUtils.getInstance().showShortToast("解除黑名单成功");
        hideSelf();
    }

    @Override
    public void getRoomUserSuccess(RoomUserStatusBean data) {
        if (data!=null){
            // Only the value 1 counts as set and any other value gives false; a null bean keeps
            // the previous flags.
            bannedStatus = data.getBanned()==1?true:false;
            adminStatus = data.getManager()==1?true:false;
        }
    }
}
