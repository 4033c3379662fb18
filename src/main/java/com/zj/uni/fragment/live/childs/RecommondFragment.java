/*
 * Shows the live-room recommendation screen as one RecyclerView. Its rows come from a chain of
 * delegate adapters on a VirtualLayoutManager: a banner, a title bar, a first room list, a
 * scrolling headline strip, a second room list and a footer. Data is requested from the presenter
 * on swipe refresh, when the fragment becomes visible, when an error view is tapped, and every 15
 * seconds while visible. Results come back through the RecommendContract.View callbacks; only the
 * hot-room list, banner, headline and error ones do work. Each full room list is split between the
 * two room adapters, and the adapter chain is rebuilt when the split changes layout mode.
 */
package com.zj.uni.fragment.live.childs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zj.uni.fragment.live.childs.adapter.RecommondBannerAdapter;
import com.zj.uni.fragment.live.childs.adapter.RecommondListAdapter;
import com.zj.uni.fragment.live.childs.adapter.RecommondRollAdapter;
import com.zj.uni.fragment.live.childs.adapter.RecommondTitleSeleteAdapter;
import com.zj.uni.fragment.live.childs.contract.RecommendContract;
import com.zj.uni.fragment.live.childs.presenter.RecommendPresenter;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RollDataBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.RxTimerUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommondFragment extends MVPBaseFragment<RecommendContract.View, RecommendPresenter>
        implements RecommendContract.View, OnSwipeRefreshListener {
    /**
     * Layout mode that initAdapters last built the chain with: true for the fewer-than-8 split,
     * false for the 8-or-more split. setRecommendListJx compares against it so the chain is
     * rebuilt only when the mode changes.
     */
    private boolean isOneOrTwo=true;
    /**
     * Page sent on a refresh. It is only ever set to 1 here, and setRecommendListJx treats 1 as a
     * full replace of both room lists.
     */
    private int postion=1;
    /**
     * Every room received since the last full refresh. Its size drives the page number in
     * loadData, and it is handed to both room adapters as their full list.
     */
    List<RoomItem>roomes=new ArrayList<>();
    /**
     * Bound optionally by the generated binding, so it can be null; every use here checks for
     * that.
     */
    protected MultiStateView multiStateView;
    @BindView(R.id.recycler_view)
    RecyclerView listView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Ordered chain given to delegateAdapter. initAdapters appends to it, so it must be empty or
     * freshly replaced before each call, or the rows would be duplicated.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private RecommondBannerAdapter mRecommondBannerAdapter;//banner
    private RecommondTitleSeleteAdapter mRecommondTitleSeleteAdapter;
    private RecommondListAdapter mRecommondJxListAdapter;//窄条
    private RecommondRollAdapter mRecommondRollAdapter;
    private RecommondListAdapter mRecommondJx2ListAdapter;//靠边
    private RecommondListAdapter mRecommondJx3ListAdapter;
    private FollowFooterAdapter mFollowFooterAdapter;

    public static RecommondFragment newInstance() {
        Bundle bundle = new Bundle();
        RecommondFragment fragment = new RecommondFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }
    /**
     * Created in initEventAndData and attached in onViewCreated, so attach relies on
     * initEventAndData having run first.
     */
    private RefreshDelegateListener refreshDelegate;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshDelegate.attach(view);
    }
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadData(false);
        if (_mActivity!=null&&(!_mActivity.isFinishing())){
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRecommondRollAdapter!=null)
                        mRecommondRollAdapter.setIsBack(false);
                }
            });
        }

    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        listView.setPadding(0, DisplayUtils.dp2px(10),0,0);
        refreshDelegate = new MaterialRefreshDelegate(this);
        // A dedicated view pool shared by all the delegate adapters' rows in this list.
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        listView.setRecycledViewPool(recycledViewPool);
         layoutManager = new VirtualLayoutManager(_mActivity);
        listView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters = new LinkedList<>();

        // Builds the chain in the fewer-than-8 mode before any data arrives, with one empty
        // RoomItem as a placeholder row in the first list.
        initAdapters(true);

        delegateAdapter.setAdapters(adapters);
        listView.setAdapter(delegateAdapter);


        // The views for states 1 and 2 retry with the same load used on becoming visible; state 1
        // is the one error() switches to.
        if (multiStateView != null) {
            View mErrorView = multiStateView.getView(1);
            View mNetworkView = multiStateView.getView(2);
            if (mErrorView != null) {
                mErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(false);
                    }
                });
            }
            if (mNetworkView != null) {
                mNetworkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(false);
                    }
                });
            }
        }

        // Starts the first load at page 1, as a full replace.
        onSwipeRefresh();

        // every 15 s: reload while visible, otherwise mark the roll adapter as in background
        RxTimerUtil.intervalUserExp(15 * (1000), new RxTimerUtil.IRxNext() {

            @Override
            public void doNext(long number) {
                if (isSupportVisible()) {
                    loadData(false);
                }else {
                    if (_mActivity!=null&&(!_mActivity.isFinishing())){
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecommondRollAdapter!=null)
                                    mRecommondRollAdapter.setIsBack(true);
                            }
                        });
                    }

                }
            }
        });
    }
    /**
     * Creates a fresh instance of each adapter and appends six of them to adapters in display
     * order: banner, title, first list, roll strip, second list, footer. The banner starts with
     * one built-in entry, which loadData later passes to the presenter. The flag b sets setOne on
     * both room lists and is stored in isOneOrTwo. Callers must install adapters on
     * delegateAdapter afterwards for the new instances to show.
     */
    private void initAdapters(boolean b) {
        mRecommondBannerAdapter = new RecommondBannerAdapter() ;
        List<BannerBean> list=new ArrayList<>();
        BannerBean bannerBean=new BannerBean();
        bannerBean.setTargetUrl("http://cdn.example/banner/6bdf39b9-1767-41fa-9fb1-0e99e52775ad.png");
        bannerBean.setTitle("平台公约");
        bannerBean.setImageUrl("http://cdn.example/banner/614a4c67-9406-4012-a18d-ca4c1b7f78e3.png");
        list.add(bannerBean);
        mRecommondBannerAdapter.setBannerData(list);

        mRecommondTitleSeleteAdapter = new RecommondTitleSeleteAdapter(getActivity());
        List<RoomItem>roomItemList=new ArrayList<>();
        roomItemList.add(new RoomItem());
        isOneOrTwo=b;
        mRecommondJxListAdapter = new RecommondListAdapter(true,false);
        mRecommondJxListAdapter.setListData(roomItemList);
        if (b){
            mRecommondJxListAdapter.setOne(true);
        }else {
            mRecommondJxListAdapter.setOne(false);
        }

        mRecommondRollAdapter = new RecommondRollAdapter(getActivity());

         mRecommondJx2ListAdapter = new RecommondListAdapter(false,false);
         if (b){
             mRecommondJx2ListAdapter.setOne(true);
         }else {
             mRecommondJx2ListAdapter.setOne(false);
         }

        mFollowFooterAdapter = new FollowFooterAdapter(false);
        adapters.add(mRecommondBannerAdapter);
        adapters.add(mRecommondTitleSeleteAdapter);
        adapters.add(mRecommondJxListAdapter);
        adapters.add(mRecommondRollAdapter);
        adapters.add(mRecommondJx2ListAdapter);
        adapters.add(mFollowFooterAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        getSupportDelegate().onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * With first true, the page is postion. Otherwise the page is computed from held rooms in
     * pages of 30: 45 rooms gives 45/30+1 = 2, and 0 rooms gives page 1. The banner request is
     * sent only once the banner adapter exists.
     */
    protected void loadData(boolean first) {
        if (!first){
            presenter.getRecommendHot(roomes.size()/30+1,"0","0");

        }else {
            presenter.getRecommendHot(postion,"0","0");

        }
        if (mRecommondBannerAdapter != null && mRecommondBannerAdapter.getBannerData() != null) {
            presenter.getRecommendListBanner(mRecommondBannerAdapter.getBannerData());
        }
        presenter.getAnchorheadline();
    }

    @Override
    public void setRecommendListJx(List<RoomItem> list) {
        Log.e("isOne","isOne=rooms "+list.size());
        mRecommondJxListAdapter.setEmpty(true);
        if (postion==1){

            // Clears the held rooms and replaces the chain field with an empty list, so a
            // following initAdapters call builds a fresh chain. roomes receives the full list
            // before the list is trimmed below, so roomes keeps every item.
            roomes.removeAll(roomes);
            adapters=new LinkedList<>();
            roomes.addAll(list);
            if (list != null &&list.size()==0){
                // The empty case rebuilds in fewer-than-8 mode only when the current chain was
                // built for 8 or more.
                if (!isOneOrTwo){
                    initAdapters(true);
                    delegateAdapter.setAdapters(adapters);
                    listView.setAdapter(delegateAdapter);
                }
                mRecommondTitleSeleteAdapter.setVisibility(false);
                mRecommondJxListAdapter.setListData(list);
                mRecommondJxListAdapter.setAllList(roomes);
                mRecommondJx2ListAdapter.setListData(list);
                mRecommondJx2ListAdapter.setAllList(roomes);
                mRecommondRollAdapter.setVisibility(false);
                mFollowFooterAdapter.setFooterState(3);
            }else if (list != null && list.size() < 8){
                mRecommondTitleSeleteAdapter.setVisibility(true);
                if (list != null && list.size() < 2){
                    if (!isOneOrTwo){
                        initAdapters(true);
                        delegateAdapter.setAdapters(adapters);
                        listView.setAdapter(delegateAdapter);
                    }
                    mRecommondJxListAdapter.setListData(list);
                    mRecommondJxListAdapter.setAllList(roomes);
                    mRecommondRollAdapter.setVisibility(true);
                }else {//不少于2的
                    if (list != null && list.size() >= 2){
                        Log.e("isOne","isOne=1" );
                        List<RoomItem>roomItemList=new ArrayList<>();
                        // Moves the first two rooms from the head of list into the first adapter's
                        // data, leaving the rest in list for the second adapter. This changes the
                        // list object the caller passed in.
                        for (int i=0;i<2;i++){
                            roomItemList.add(list.get(0));
                            list.remove(0);
                        }
                        if (!isOneOrTwo){
                            initAdapters(true);
                            delegateAdapter.setAdapters(adapters);
                            listView.setAdapter(delegateAdapter);
                        }
                        Log.e("isOne","isOne=rooms "+list.size());
                        mRecommondRollAdapter.setVisibility(true);
                        mRecommondJxListAdapter.setListData(roomItemList);
                        mRecommondJxListAdapter.setAllList(roomes);
                        mRecommondJx2ListAdapter.setListData(list);
                        mRecommondJx2ListAdapter.setAllList(roomes);
                    }

                }
                mFollowFooterAdapter.setFooterState(2);
            }else {//不少于8的
                mRecommondTitleSeleteAdapter.setVisibility(true);
                // Eight or more rooms need the other mode, so the chain is rebuilt with false only
                // when it was last built with true.
                if (list != null && list.size() < 6){
                    if (isOneOrTwo){
                        initAdapters(false);
                        delegateAdapter.setAdapters(adapters);
                        listView.setAdapter(delegateAdapter);
                    }
                    mRecommondJxListAdapter.setListData(list);
                    mRecommondJxListAdapter.setAllList(roomes);
                    mRecommondRollAdapter.setVisibility(true);
                }else {
                    if (list != null && list.size() >= 6){
                        List<RoomItem>roomItemList=new ArrayList<>();
                        // The first six rooms fill the first list and whatever remains goes to the
                        // second. For example, 10 rooms leaves 4 for the second.
                        for (int i=0;i<6;i++){
                            roomItemList.add(list.get(0));
                            list.remove(0);
                        }

                        if (isOneOrTwo){
                            initAdapters(false);
                            delegateAdapter.setAdapters(adapters);
                            listView.setAdapter(delegateAdapter);
                        }
                        mRecommondRollAdapter.setVisibility(true);
                        mRecommondJxListAdapter.setListData(roomItemList);
                        mRecommondJxListAdapter.setAllList(roomes);
                        mRecommondJx2ListAdapter.setListData(list);
                        mRecommondJx2ListAdapter.setAllList(roomes);
                    }
                }
                mFollowFooterAdapter.setFooterState(2);
            }
        }else {//加载更多
            // Appending path: new rooms are added to the second list's current data and to roomes,
            // and the first list is left unchanged.
            List<RoomItem> datas = mRecommondJx2ListAdapter.getListData();
            datas.addAll(list);
            roomes.addAll(list);
            mRecommondJx2ListAdapter.setListData(datas);
            mRecommondJx2ListAdapter.setAllList(roomes);
            mFollowFooterAdapter.setFooterState(2);
        }
        // Ends the pull-to-refresh indicator and shows content state 0, whichever branch ran.
        refreshDelegate.setRefresh(false);
        switchViewState(0);
    }

    @Override
    public void setRecommendListGf(List<RoomItem> list) {
    }

    @Override
    public void setRecommendListScroll(List<RoomItem> list) {
    }

    @Override
    public void setRecommendListJx2(List<RoomItem> list) {
    }

    @Override
    public void setRecommendListJx3(List<RoomItem> list) {
    }

    @Override
    public void setRecommendListBanner(List<BannerBean> list) {
        // A null or empty banner result keeps the existing banner and view state.
        if (list != null && list.size() > 0) {
            mRecommondBannerAdapter.setBannerData(list);
            switchViewState(0);
        }
    }

    @Override
    public void setContributeRankList(List<RankingBean> list, RankingBean rankingBean) {
    }

    @Override
    public void setAnchorRankList(List<RankingBean> list, RankingBean rankingBean) {
    }

    @Override
    public void setAnchorheadlineList(List<RollDataBean> list) {
        // A null headline result leaves the roll strip's current entries in place.
        if (list!=null){
            mRecommondRollAdapter.setList(list);
        }

    }

    @Override
    public void notifyLoadingStarted() {
    }

    /**
     * Does nothing when no multi-state view is bound.
     */
    private void switchViewState(int state) {
        if (multiStateView != null) {
            multiStateView.setViewState(state);
        }
    }

    @Override
    public void notifyLoadingFinished() {
    }

    @Override
    public void error() {
        switchViewState(1);
    }

    @Override
    public void error(int errorCode) {
        if (multiStateView != null) {
            View mErrorView = multiStateView.getView(1);
            if (mErrorView != null) {
                ImageView imageView = ButterKnife.findById(mErrorView, R.id.text_error);
                TextView tv_error = ButterKnife.findById(mErrorView, R.id.id_error_hint);
                if (errorCode == -2) {
                    imageView.setImageResource(R.mipmap.icon_state_no_network);
                    tv_error.setText(R.string.sate_no_notwork);
                } else {
                    imageView.setImageResource(R.mipmap.icon_state_sys_error);
                    tv_error.setText(R.string.sate_system_error);
                }
            }
        }
        error();

    }

    @Override
    public void setEnd(boolean end) {
    }

    @Override
    public void setRefresh(boolean refresh) {
    }

    @Override
    public void onSwipeRefresh() {
        postion=1;
        Log.e("onSwipeRefresh","onSwipeRefresh=onSwipeRefresh ");
        loadData(true);
    }
}
