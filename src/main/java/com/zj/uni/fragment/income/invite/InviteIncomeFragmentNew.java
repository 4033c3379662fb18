/*
 * Shows one paged list of invite records, either today's (type 0) or the total (type 1), chosen by
 * the "type" argument. loadData asks InviteIncomePresenter for the next page. The presenter calls
 * back setRoomList with the rows and calls updateTodayCount or updateTotalCount for the header
 * text. The inherited clear flag decides whether a request starts at page 1 and is passed to the
 * adapter along with each page. createAdapter supplies the InviteItemListAdapter that setRoomList
 * later casts back.
 */
package com.zj.uni.fragment.income.invite;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.income.adapter.InviteItemListAdapter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.InviteDataBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.widget.divider.RecycleViewDivider;

import java.util.List;

public class InviteIncomeFragmentNew extends MVPBaseListFragment<InviteIncomeContract.View, InviteIncomePresenter, InviteDataBean> implements InviteIncomeContract.View {

    @BindView(R.id.id_all_list)
    TextView mAllText;

    @BindView(R.id.id_online_list)
    TextView mTodayText;

    /**
     * Set from the arguments in initEventAndData. Values other than 0 and 1 make loadData send
     * nothing.
     */
    private int mListType = 0;//0,1
    private boolean isFirst = true;

    public static InviteIncomeFragmentNew newInstance(int type) {
        Bundle bundle = new Bundle();
        InviteIncomeFragmentNew iifn = new InviteIncomeFragmentNew();
        bundle.putInt("type", type);
        iifn.setArguments(bundle);
        return iifn;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments or an empty bundle, the type stays 0.
        if (bundle != null && bundle.size() > 0) {
            mListType = bundle.getInt("type");
        }
        recyclerView.setBackgroundColor(Color.WHITE);
        // Adds a 15dp divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, DisplayUtils.dp2px(15)));
    }

    @Override
    public void notifyLoadingStarted() {
        super.notifyLoadingStarted();
        // Only a clearing load switches to the loading view, and only when the refresh indicator
        // is not already showing, so paging in more rows keeps the list visible. The switch runs
        // through runOnUiThread because it changes views.
        if (clear) {
            _mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (!isShowingRefresh()) {
                                // switch to the loading state
                                switchViewState(3);
                            }

                        }
                    });
        }
    }

    @Override
    protected void loadData() {
        // Skips while a request is in flight, so repeated triggers do not fetch the same page
        // twice.
        if (isLoading()) {
            return;
        }
        // The page number comes from the rows already shown at 30 per page. For example, 45 rows
        // gives 45 / 30 + 1 = 2 and 60 rows gives 3, while a clearing load always asks for page 1.
        if (isFirst) {
            isFirst = false;
            if (mListType == 0) {
                presenter.getInviteTodayData(clear ? 1 : (adapter.getItemCount() / 30 + 1), 30);
            } else if (mListType == 1) {
                presenter.getInviteTotalData(clear ? 1 : (adapter.getItemCount() / 30 + 1), 30);
            }
        } else {
            if (mListType == 0) {
                presenter.getInviteTodayData(clear ? 1 : (adapter.getItemCount() / 30 + 1), 30);
            } else if (mListType == 1) {
                presenter.getInviteTotalData(clear ? 1 : (adapter.getItemCount() / 30 + 1), 30);
            }
        }

    }


    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                // Only RoomItem data reacts to a click. Status 1 opens the live player on that
                // anchor's stream, any other status opens the user's detail page, and other data
                // types are ignored.
                if (data instanceof RoomItem) {
                    RoomItem item = (RoomItem) data;
                    if (item.getStatus() == 1) {
                        LivePlayerActivity.start(_mActivity, new RoomItem(item.getAnchorId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(), item.getLivingImg()));
                    } else {
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, new Object[]{item.getUserId()});
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        };
    }

    @Override
    public void setRoomList(List<InviteDataBean> dataList, int listType, double mysqlStartIndex) {
        // mysqlStartIndex carries the starlight total from the presenter and is shown as the
        // accumulated figure. clear is passed to updateList so the adapter can tell a fresh load
        // from an appended page. updateViewState then refreshes the screen state.
        mAllText.setText("累计收益：" + StringUtil.formatNumber(mysqlStartIndex) + "星光");
        InviteItemListAdapter ila = ((InviteItemListAdapter) adapter);
        ila.updateList(dataList, clear);
        updateViewState();
    }

    @Override
    public void updateTotalCount(int count) {
        // Both count methods write to mTodayText. Only the format string differs, and which one is
        // used depends on the list this fragment shows.
        mTodayText.setText(String.format(getString(R.string.invite_total), count));
    }

    @Override
    public void updateTodayCount(int count) {
        mTodayText.setText(String.format(getString(R.string.invite_today), count));
    }

    @Override
    public BaseRecyclerListAdapter<InviteDataBean, ?> createAdapter() {
        return new InviteItemListAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_income;
    }


}
