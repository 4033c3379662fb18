/*
 * Lists members of the current user's family group for one tab, chosen by the "type" argument.
 * loadData asks FamilyPresenter for a page using the user's group id and that type. The presenter
 * answers with setRoomList for the rows and updateTodayCount for the header text. The base list
 * class's clear flag decides whether a load restarts at page one and whether the adapter replaces
 * or appends rows. Tapping a row opens that user's detail screen.
 */
package com.zj.uni.fragment.income.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.income.adapter.FamilyListAdapter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.data.FamilyDataBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.divider.RecycleViewDivider;

import java.util.List;

//0=今日签约，1=今日开播，2=累计签约
public class FamilyDeteilFragmentNew extends MVPBaseListFragment<FamilyContract.View, FamilyPresenter, FamilyDataBean>
        implements FamilyContract.View {

    TextView mAllText;
    TextView mTodayText;

    /**
     * Stays 0 when the fragment has no arguments; createAdapter and loadData both read it.
     */
    private int mListType = 0;

    private boolean isFirst = true;

    public static FamilyDeteilFragmentNew newInstance(int type){
        Bundle bundle=new Bundle();
        FamilyDeteilFragmentNew familyDeteilFragmentNew=new FamilyDeteilFragmentNew();
        bundle.putInt("type",type);
        familyDeteilFragmentNew.setArguments(bundle);
        return familyDeteilFragmentNew;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        // The size check keeps the default of 0 when the fragment was built with an empty bundle.
        if(bundle!=null&&bundle.size()>0){
            mListType=bundle.getInt("type");
        }
        recyclerView.setBackgroundColor(Color.WHITE);
        // Adds a 15dp divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DisplayUtils.dp2px(15)));
    }
    @Override
    public void notifyLoadingStarted() {
        super.notifyLoadingStarted();
        // Only a fresh load switches the view state, and only when the refresh indicator is not
        // already showing; runOnUiThread lets this run from any thread.
        if (clear) {
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isShowingRefresh()) {
                        switchViewState(3);
                    }
                }
            });
        }
    }

    @Override
    public void updateTotalCount(int count) {

    }

    @Override
    protected void loadData() {
        // A load that is already running makes this call a no-op, so the same page is not
        // requested twice.
        if (isLoading()) {
            return;
        }

        // isFirst only changes from true to false here. Both branches send the same request per
        // type, and a type outside 0 to 2 sends none.
        if (isFirst) {
            isFirst = false;
            if (mListType == 0) {
                // Pages hold 30 rows: with 45 rows loaded, the next page is 45/30+1 = 2, while
                // clear restarts at page 1. The stored group id is cast to int.
                presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
            } else if (mListType == 1) {
                presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
            } else if (mListType == 2) {
                presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
            }
        } else {
            if (mListType == 0) {
                presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
            } else if (mListType == 1) {
                presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
            } else if (mListType == 2) {
                presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
            }
        }
    }

    @Override
    public void setRoomList(List<FamilyDataBean> list, int type) {
        ((FamilyListAdapter) adapter).setListType(mListType);
        ((FamilyListAdapter) adapter).updateList(list, clear);
        // Called after the rows change so the base list class can update its state.
        updateViewState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_income;
    }

    @Override
    public void updateTodayCount(int count, double id) {
        // count fills the format string's placeholder. id is the income amount, shown only for
        // types 1 and 2; for type 0 the second line is hidden.
        if (mListType == 0) {
            mTodayText.setText(String.format(getString(R.string.family_today), count));
            mAllText.setVisibility(View.GONE);
        } else if (mListType == 1) {
            mAllText.setVisibility(View.VISIBLE);
            mTodayText.setText(String.format(getString(R.string.family_today1), count));
            mAllText.setText("今日收益：" + StringUtil.formatNumber(id) + "星光");
        } else if (mListType == 2) {
            mAllText.setVisibility(View.VISIBLE);
            mTodayText.setText(String.format(getString(R.string.invite_total_family), count));
            mAllText.setText("累计收益：" + StringUtil.formatNumber(id) + "星光");
        }
    }

    @Override
    public BaseRecyclerListAdapter<FamilyDataBean, ?> createAdapter() {
        // The adapter is built with the current mListType, so rows render for this tab.
        return new FamilyListAdapter(mListType);
    }

    //这里是列表item的点击事件处理
    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                // Rows whose data is not a FamilyDataBean are ignored.
                if (data instanceof FamilyDataBean) {
                    FamilyDataBean dataBean = (FamilyDataBean) data;
                    RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, dataBean.getUserId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        };
    }
}
