/*
 * Builds the follow tab as a single RecyclerView whose rows come from five stacked adapters in a
 * DelegateAdapter: header, followed-room list, a title row, a second room list and a footer. Two
 * presenter requests fill it: setFollowPlayingList feeds the followed-room adapter, and
 * setFollowList feeds the second list, the footer and the title. Loading starts only after the
 * fragment first becomes visible, then repeats on swipe, on tapping the error or empty view, and
 * every 15 seconds while visible. A MultiStateView, when the layout has one, switches between
 * content, error, empty and loading.
 */
package com.zj.uni.fragment.live.childs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.base.list.delegate.MaterialRefreshDelegate;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.base.list.delegate.RefreshDelegateListener;
import com.zj.uni.fragment.live.childs.adapter.FollowFooterAdapter;
import com.zj.uni.fragment.live.childs.adapter.FollowHeadAdapter;
import com.zj.uni.fragment.live.childs.adapter.FollowListAdapter;
import com.zj.uni.fragment.live.childs.adapter.FollowListAdapterNew;
import com.zj.uni.fragment.live.childs.adapter.FollowTitleAdapter;
import com.zj.uni.fragment.live.childs.contract.FollowListContract;
import com.zj.uni.fragment.live.childs.helper.FollowListAdapterHelper;
import com.zj.uni.fragment.live.childs.presenter.FollowListPresenter;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.RxTimerUtil;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注页
 */
public class FollowFragment extends MVPBaseFragment<FollowListContract.View, FollowListPresenter> implements
        FollowListContract.View, FollowTitleAdapter.ChangeRecommendCallBack, OnSwipeRefreshListener {

    /**
     * Optional in the binding, so it may be null; every use checks it first.
     */
    @Nullable
    @BindView(R.id.multi_state_view)
    protected MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView listView;
    private FollowHeadAdapter mFollowHeadAdapter;//头部的主播关注，滑动区
    private FollowTitleAdapter mFollowTitleAdapter;
    private FollowFooterAdapter mFollowFooterAdapter;//底部的查看，加载，404动画适配器
    private FollowTitleAdapter mChangeAdapter; //切换推荐列表
    private FollowListAdapter mFollowRecomAdapter; //推荐详情
    private FollowListAdapterNew mFollowListAdapter; //关注切换
    /**
     * Set from setEnd; load-more callbacks are ignored once the presenter reports the end.
     */
    private boolean hasLoadMore;
    private VirtualLayoutManager layoutManager;

    private RefreshDelegateListener refreshDelegate;

    private int changeNum = 4;
    private DelegateAdapter delegateAdapter;
    /**
     * The order of this list is the on-screen order of the sections.
     */
    private List<DelegateAdapter.Adapter> adapters;

    public static FollowFragment newInstance() {

        Bundle args = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void notifyLoadingFinished() {
    }

    @Override
    public void notifyLoadingStarted() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshDelegate is assigned only in initEventAndData, which must have run by this point
        // or the attach throws.
        refreshDelegate.attach(view);
    }

    private boolean isfirst=false;
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Until this is set, loadData does nothing, so the onSwipeRefresh call in initEventAndData
        // sends no request before the fragment is first visible.
        this.isfirst =true;
        // 1 = error state, 2 = empty state
        if (multiStateView != null && (multiStateView.getViewState() == 1 || multiStateView.getViewState() == 2)
                || mFollowListAdapter.getListData().size()==0){
            // Reached when the state view shows error or empty, or whenever the followed-room list
            // is empty even with no state view, because && binds tighter than ||.
            loadData();
        }
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        listView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(10),
                DisplayUtils.dp2px(5), 0);
        refreshDelegate = new MaterialRefreshDelegate(this);
        //虚拟试图类
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        listView.setRecycledViewPool(recycledViewPool);
        layoutManager = new VirtualLayoutManager(_mActivity);
        listView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters = new LinkedList<>();
        initAdapters();
        // initAdapters must have filled adapters first; the DelegateAdapter lays out the sections
        // in that list's order.
        delegateAdapter.setAdapters(adapters);
        listView.setAdapter(delegateAdapter);


        if (multiStateView != null) {

            View errorView = multiStateView.getView(1);
            View emptyView = multiStateView.getView(2);

            if (errorView != null) {
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 3 shows loading while the retry runs; the error and empty views
                        // both retry the same way.
                        switchViewState(3);
                        loadData();
                    }
                });
            }
            if (emptyView != null) {
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchViewState(3);
                        loadData();
                    }
                });
            }
        }


       onSwipeRefresh();

        // Every 15 000 ms, and only while visible, both lists are fetched again from page 1,
        // without going through isfirst.
        RxTimerUtil.intervalUserExp(15 * 1000L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (isSupportVisible()) {
                    presenter.getFollowPlayingList();
                    presenter.getFollowList(1, 1);
                }
            }
        });
    }

    private void loadData(){
        // Requests the followed rooms and page 1 of the list; the load-more listener reuses this
        // method.
        if (isfirst) {
            presenter.getFollowPlayingList();
            presenter.getFollowList(1, 1);
        }
    }
    private void initAdapters() {
        mFollowHeadAdapter = new FollowHeadAdapter();
        // Its helper calls back on load more, and the callback loads only while hasLoadMore is
        // true.
        mFollowListAdapter = new FollowListAdapterNew(true,
                new FollowListAdapterHelper(1, new FollowListAdapterHelper.LoadMoreListener() {
                    @Override
                    public void loadMore() {
                        if (hasLoadMore)
                            loadData();
                    }
                }));
        mFollowTitleAdapter = new FollowTitleAdapter("关注的全部主播", R.mipmap.guanzhu_all);
        // The second list gets no load-more helper; its rows come only from setFollowList.
        mFollowRecomAdapter = new FollowListAdapter(false, null);
        mFollowFooterAdapter = new FollowFooterAdapter(false);
        adapters.add(mFollowHeadAdapter);
        adapters.add(mFollowListAdapter);
        adapters.add(mFollowTitleAdapter);
        adapters.add(mFollowRecomAdapter);
        adapters.add(mFollowFooterAdapter);
    }

    @Override
    public void setFollowPlayingList(List<RoomItem> rooms) {
        // A null result keeps the old rows but still ends the refresh spinner and shows content.
        if (rooms != null) {
            mFollowListAdapter.setListData(rooms);
        }
        refreshDelegate.setRefresh(false);
        switchViewState(0);
    }

    @Override
    public void setFollowList(List<RoomItem> rooms) {
        mFollowRecomAdapter.setListData(rooms);

        refreshDelegate.setRefresh(false);
        switchViewState(0);
        // Footer goes to state 2 after each list result, and setNULL tells the title row whether
        // the list came back empty or null.
        mFollowFooterAdapter.setFooterState(2);

        if (rooms != null && rooms.size() > 0) {
            mFollowTitleAdapter.setNULL(false);
        } else {
            mFollowTitleAdapter.setNULL(true);
        }

    }

    @Override
    public void setRecommendList(RoomItemResult rooms) {

    }


    @Override
    public void changeRecommend() {
        // Posts a FragmentEvent with EVENT_SET_HOT on the default EventBus; its subscribers do the
        // handling.
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SET_HOT));
    }

    /**
     * 切换展示页面
     * loading/error/empty/content
     *
     * @param viewState
     */
    private void switchViewState(int viewState) {
        // Does nothing when the layout has no MultiStateView.
        if (multiStateView != null) multiStateView.setViewState(viewState);
    }

    @Override
    public void onSwipeRefresh() {
        loadData();
    }

    @Override
    public void setEnd(boolean end) {
        // An end flag of true from the presenter stops further load-more calls.
        this.hasLoadMore = !end;
    }

    @Override
    public void error() {
        switchViewState(1);
    }

    @Override
    public void error(int errorCode) {
        if (multiStateView != null) {
            View errorView = multiStateView.getView(1);
            if (errorView != null) {
                final ImageView mIvError = (ImageView) ButterKnife.findById(errorView, R.id.text_error);
                final TextView mTvErrorHint = (TextView) ButterKnife.findById(errorView, R.id.id_error_hint);

                // -2 picks the no-network icon and text, and any other code picks the system-error
                // ones; error() then switches to state 1 in either case.
                if (errorCode == -2) {
                    mIvError.setImageResource(R.mipmap.icon_state_no_network);
                    mTvErrorHint.setText(R.string.sate_no_notwork);
                } else {
                    mIvError.setImageResource(R.mipmap.icon_state_sys_error);
                    mTvErrorHint.setText(R.string.sate_system_error);
                }
            }
        }

        error();
    }

    @Override
    public void setRefresh(boolean enable) {
    }


}
