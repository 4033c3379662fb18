/*
 * Shows a report dialog anchored to the bottom of the screen, listing the reasons held in a string
 * array resource. Tapping a row sends the target id and a reason number counted from 1 through the
 * presenter. The target id reaches the fragment through the argument bundle that newInstance
 * fills, and initEventAndData reads it before it builds the list. The presenter answers through
 * reportSuccess or hideSelf, and both end by hiding the progress dialog and dismissing this one.
 */
package com.zj.uni.fragment.follower.Report;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.widget.divider.RecycleViewDivider;
import com.zj.uni.support.widget.round.RoundTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherReportDialogFragment extends MVPBaseDialogFragment<OtherReportDialogContract.View, OtherReportDialogPresenter> implements OtherReportDialogContract.View {

    @BindView(R.id.rv_report_list)
    RecyclerView rvReportList;
    @BindView(R.id.tv_cancel)
    RoundTextView tvCancel;
    private OtherReportListAdapter cancelAdapter;
    private int dialogWidth;
    public static final String REPORT_USER_ID = "reportUserId";
    private List<String> datas;
    private long targetId;
    public OtherReportDialogFragment() {}
    /**
     * Stores the id in the arguments under REPORT_USER_ID, so it is restored along with the
     * fragment.
     */
    public static OtherReportDialogFragment newInstance(long targetId) {
        OtherReportDialogFragment reportDialogFragment = new OtherReportDialogFragment();
        Bundle args = new Bundle();
        args.putLong(REPORT_USER_ID,targetId);
        reportDialogFragment.setArguments(args);
        return reportDialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_report_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, targetId stays 0 and that is the id later reported.
            targetId = bundle.getLong(REPORT_USER_ID);
        }
        // The dialog is 50 pixels narrower than the screen; for example, a screen 1080 pixels wide
        // gives a dialog 1030 pixels wide.
        dialogWidth = getResources().getDisplayMetrics().widthPixels - 50;
        datas = new ArrayList<>();
         // Rows follow the order of this array, and that order sets the reportType each row sends.
         String[] strings = getResources().getStringArray(R.array.room_report_list);
              datas.addAll(Arrays.asList(strings));

        initData();
    }

    private void initData() {
        cancelAdapter = new OtherReportListAdapter();
        rvReportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvReportList.addItemDecoration(new RecycleViewDivider(getActivity(),
                0, 0, 2, getResources().getColor(R.color.
                color_eeeeee)));
        rvReportList.setAdapter(cancelAdapter);
        cancelAdapter.setData(datas);

        setCancelable(true);

        cancelAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder viewHolder, Object data) {
                // getPosition is the adapter position counted from zero, so adding one makes the
                // first row send reportType 1 and the third row send 3.
                int reportType = viewHolder.getPosition();

                presenter.userReport(targetId,reportType + 1);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder viewHolder, Object data) {
                return false;
            }
        });

        tvCancel.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Uses the dialogWidth computed in initEventAndData; if that has not run yet, the value is
        // still 0.
        attributes.width = dialogWidth;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void reportSuccess() {
        // Shows a short toast and then closes through hideSelf, so the progress dialog is hidden
        // as well.
        PromptUtils.getInstance().showShortToast("举报成功");
        hideSelf();
    }

    @Override
    public void hideSelf() {
        // Hides the progress dialog before dismissing, so it does not outlive the dialog that
        // started it.
        hideProgressDialog();
        dismiss();
    }

}
