/*
 * Builds the discover tab, a list of banner entries below a header that links to three ranking
 * boards. loadData asks the presenter for the top-one data and the banner list. The presenter
 * answers through setHotTitle, setDiscoverTypes or onError, which fill the header or adapter and
 * switch the page state. Taps on the header open RankHotPageFragment with an index, and taps on
 * list items route by subtype. Tapping the error view, a swipe refresh, or becoming visible while
 * still loading all re-send both requests.
 */
package com.zj.uni.fragment.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.fragment.discover.activities.DiscoverActivityListFragment;
import com.zj.uni.fragment.discover.game.GameListFragment;
import com.zj.uni.fragment.discover.invite.InviteWebviewFragment;
import com.zj.uni.fragment.ranking.hot.RankHotPageFragment;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.result.DiscoverTopResult;
import com.zj.uni.support.util.UserUtils;

/**
 * 说明：发现页
 */
public class DiscoverFragment extends MVPBaseListFragment<DiscoverContract.View, DiscoverPresenter, BannerBean>
        implements DiscoverContract.View, OnSwipeRefreshListener {

    RecyclerView mRecyclerView;

    MultiStateView mMultiStateView;

    TextView mTitle;
    /**
     * Inflated once in initEventAndData and reused by setHotTitle, which looks up the name and
     * avatar views inside it.
     */
    View headView;

    /**
     * The Bundle is empty, since the fragment needs no arguments.
     */
    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // The two requests are independent, so their callbacks can arrive in either order, and
        // each callback switches the view state by itself.
        presenter.getHotList();
        presenter.getDiscoverTypes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }



    @Override
    public BaseRecyclerListAdapter<BannerBean, ?> createAdapter() {
        return new DiscoverTypesAdapter();
    }

    /**
     * One listener serves all four header targets. The index passed to start is 0 for the
     * contribution background and the archive button, 1 for the sunlight background and 2 for the
     * PK background. Any other id does nothing.
     */
    View.OnClickListener onBangClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // This case has no break, so it falls through and shares the index-0 route with
                // the archive button.
                case R.id.contribute_bg://贡献榜bg
                case R.id.tv_hotbang_go://热度榜已归档按钮
                    RouterFragmentActivity.start(getContext(), true, RankHotPageFragment.class, 0);
                    break;
                case R.id.sunlight_bg://日光榜bg
                    RouterFragmentActivity.start(getContext(), true, RankHotPageFragment.class, 1);
                    break;
                case R.id.PK_bg://pk榜bg
                    RouterFragmentActivity.start(getContext(), true, RankHotPageFragment.class, 2);
                    break;
            }
        }
    };

    /**
     * 给view设置点击事件
     *
     * @param view 目标view
     */
    private void setViewClickListener(View view) {
        // The null checks let a header layout that lacks one of the ids skip it instead of
        // throwing.
        if (view != null) {
            if (onBangClick != null) {
                view.setOnClickListener(onBangClick);
            }
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Because the parent is null, the root view of head_discover_type gets no layout params
        // from its XML.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_discover_type, null);
        if (headView != null) {
            //设置头部布局点击事件
            setViewClickListener(headView.findViewById(R.id.contribute_bg));//贡献榜
            setViewClickListener(headView.findViewById(R.id.sunlight_bg));//日光榜
            setViewClickListener(headView.findViewById(R.id.PK_bg));//pk榜
            setViewClickListener(headView.findViewById(R.id.tv_hotbang_go));//已归档按钮

            adapter.setHeaderView(headView);
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // With a null item animator, setData replaces rows without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);

        if (null != mMultiStateView) {
            // The error-state view doubles as a retry button: a tap shows the loading state, then
            // re-runs both requests.
            View emptyView = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
            if (emptyView != null) {
                emptyView.setOnClickListener((v) -> {
                    changeViewStatus(MultiStateView.VIEW_STATE_LOADING);
                    loadData();
                });
            }
        }
    }

    /**
     * The null guard covers a layout that has no MultiStateView.
     */
    private void changeViewStatus(int status) {
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(status);
        }
    }

    @Override
    protected int setTitleBar() {
        return R.id.title_layout;
    }

    @Override
    public void setHotTitle(DiscoverTopResult.Data data) {
        // Each of the three boards is filled only when its entry is present. A missing entry
        // leaves whatever that part of the header showed before.
        if (data.getUserTopOne() != null) {
            //贡献榜
            ((TextView) headView.findViewById(R.id.contribute_top_name)).setText(data.getUserTopOne().getNickName());
            UserUtils.loadHead(getContext(), data.getUserTopOne().getAvatar(), (ImageView) headView.findViewById(R.id.contribute_top_img));
        }
        if (data.getAnchorTopOne() != null) {
            //日光榜
            ((TextView) headView.findViewById(R.id.sunlight_top_name)).setText(data.getAnchorTopOne().getNickName());
            UserUtils.loadHead(getContext(), data.getAnchorTopOne().getAvatar(), (ImageView) headView.findViewById(R.id.sunlight_top_img));
        }
        if (data.getPKTopOne() != null) {
            //pk榜
            ((TextView) headView.findViewById(R.id.PK_top_name)).setText(data.getPKTopOne().getNickName());
            UserUtils.loadHead(getContext(), data.getPKTopOne().getAvatar(), (ImageView) headView.findViewById(R.id.PK_top_img));
        }

        // Both success callbacks pass 0 to switchViewState and onError passes 1, so the state
        // shown is the one set by whichever reply arrives last.
        switchViewState(0);

    }

    @Override
    public void onError() {
        switchViewState(1);
    }

    @Override
    public void setDiscoverTypes(BannerResult result) {
        // The presenter calls this only when getDataList() is non-null. The list is handed to the
        // adapter as it is.
        adapter.setData(result.getDataList());
        switchViewState(0);
    }

    @Override
    public void onSwipeRefresh() {
        // A swipe reloads the header data as well as the list.
        loadData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // If no reply has moved the page out of the loading state, both requests are sent again
        // each time the page becomes visible.
        if (mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_LOADING) {
            onSwipeRefresh();
        }
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                // The cast relies on the adapter holding only BannerBean items. Subtype 1 opens
                // InviteWebviewFragment with the banner's target URL, 2 opens the activity list
                // and 3 opens the game list. Other subtypes are ignored.
                BannerBean bean = (BannerBean) data;
                switch (bean.getSubtype()) {
                    case 1://任务中心
                        RouterFragmentActivity.start(getActivity(), false, InviteWebviewFragment.class, bean.getTargetUrl());
                        break;
                    case 2://活动
                        RouterFragmentActivity.start(getActivity(), false, DiscoverActivityListFragment.class);
                        break;
                    case 3://回合制游戏榜
                        RouterFragmentActivity.start(getActivity(), false, GameListFragment.class);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        };
    }

    @Override
    protected boolean onInterceptLoadMore() {
        // Returns true on every call. loadData has no paging, so the whole banner list comes from
        // a single request.
        return true;
    }
}
