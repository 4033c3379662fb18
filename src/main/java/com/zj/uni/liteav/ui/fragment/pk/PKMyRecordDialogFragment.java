/*
 * Shows the user's PK record list as a bottom-sheet dialog, loaded 20 rows per page.
 * initEventAndData sets up the title bar and a header whose two counters start at "0". loadData
 * works out a page number and asks the presenter for it, and the presenter calls back
 * getPKRecordSuccess. On page 1 that callback refills the header from the result's total and
 * profit, and on every page it passes the rows to updateList. A swipe refresh sets clear so the
 * next load starts again at page 1, and the back arrow reopens the PK dialog through
 * LiveDialogManager before closing this one.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.StringUtil;

public class PKMyRecordDialogFragment extends MVPBaseListDialogFragment<PKMyRecordContract.View, PKMyRecordPresenter, PKMyRecordBean> implements PKMyRecordContract.View {
    @BindView(R.id.tv_toolbar_left)
    TextView tvToolbarLeft;
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.iv_toolbar_left_close)
    ImageView ivToolbarLeftClose;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.multi_state_view)
    MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.v_title_deliver)
    View vTitleDeliver;
    @BindView(R.id.cl_whole)
    ConstraintLayout clWhole;

    /**
     * Header row, inflated once in initEventAndData and kept so getPKRecordSuccess can rewrite its
     * two count views later; it is null before that setup runs.
     */
    private View headView;

    /**
     * Taps on record rows do nothing, and the long-click handler returns false so it does not
     * consume the event.
     */
    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener(){
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, ViewHolder holder, Object bean) {

            }

            @Override
            public boolean onItemLongClick(View itemView, ViewHolder holder, Object bean) {
                return false;
            }
        };
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window is resized here: it sits at the bottom, spans the full width, is
        // 360dp high, and has a translucent dark background and the bottom-sheet animation.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e6363636")));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(360));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initTitleBar();
        multiStateView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        // Turning off RecyclerView's default item animations stops rows from animating whenever a
        // page is added or the list is refreshed.
        recyclerView.setItemAnimator(null);
        // The header is inflated with no parent, and it shows "0" for both counters until the
        // first page's callback replaces them.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_my_pk_record, null);
        ((TextView) headView.findViewById(R.id.tv_count)).setText("0");
        ((TextView) headView.findViewById(R.id.tv_income_count)).setText("0");
        adapter.setHeaderView(headView);
        switchViewState(0);
        setFooterText("~已加载全部~");
        setFooterDeviderColor(Color.parseColor("#666666"));
    }

    @Override
    protected void loadData() {
        // 20 items per page
        int pageIndex = clear ? 1 : adapter.getItemCount() / 20 + 1;
        presenter.getMyPKRecord(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.iv_toolbar_left)
    public void onViewClicked(View view) {
        // Only iv_toolbar_left is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_toolbar_left:
                // The PK dialog is requested before this one dismisses itself, so the user goes
                // back to it.
                LiveDialogManager.getInstance().showPKDialog();
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_my_pk_record;
    }

    private void initTitleBar() {
        clWhole.setBackgroundColor(Color.TRANSPARENT);
        tvToolbarLeft.setVisibility(View.GONE);
        ivToolbarLeftClose.setVisibility(View.GONE);
        toolbarTitle.setText("我的战绩");
        ivToolbarLeft.setImageResource(R.mipmap.ic_back_white);
        toolbarTitle.setTextColor(Color.WHITE);
        vTitleDeliver.setBackgroundColor(Color.parseColor("#666666"));
        toolbarRight.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.GONE);
    }

    @Override
    public BaseRecyclerListAdapter createAdapter() {
        return new MyPKRecordAdapter(this, 1);
    }

    @Override
    public void getPKRecordSuccess(int pageIndex, DataPageListResult<PKMyRecordBean> recordResult) {
        // Only the first page updates the header, so later pages do not overwrite the totals. The
        // count comes from the result's total, and the profit is formatted by
        // formatNumberForDiamonds, or shown as "0" when the ext map is null.
        if (pageIndex == 1) {
            ((TextView) headView.findViewById(R.id.tv_count)).setText(recordResult.getData().getTotal() + "");
            if (recordResult.getData().getExtMap() == null) {
                ((TextView) headView.findViewById(R.id.tv_income_count)).setText("0");
            } else {
                ((TextView) headView.findViewById(R.id.tv_income_count)).setText(StringUtil.formatNumberForDiamonds(recordResult.getData().getExtMap().getTotalPkProfit()));

            }

        }
        // The rows of every page, page 1 included, go to updateList.
        updateList(recordResult.getDataList());
    }

    @Override
    public void onSwipeRefresh() {
        // clear must be set before loadData so that the page number computed there is 1.
        clear = true;
        loadData();
    }
}
