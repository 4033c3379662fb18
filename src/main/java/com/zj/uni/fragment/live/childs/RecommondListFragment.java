/*
 * Shows the recommended live-room list: a two-column grid whose header holds a banner, a scrolling
 * ranking headline and a smaller grid for the first rooms. On a fresh load, loadData asks the
 * presenter for page 1 of hot rooms, the banners and the headline; on later calls it requests the
 * next page of 30. The presenter answers through the RecommendContract.View callbacks, chiefly
 * setRecommendListJx, setRecommendListBanner and setAnchorheadlineList. The fields postion,
 * isFirst and roomes carry paging state between these calls, and mLat/mLng hold the coordinates
 * sent with each hot-room request. A repeating timer, swipe refresh and the reload button all
 * reset paging to page 1 and reload.
 */
package com.zj.uni.fragment.live.childs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.amap.api.location.AMapLocation;
import com.zj.uni.R;
import com.zj.uni.banner.BannerView;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.delegate.MaterialRefreshDelegate;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.base.list.delegate.RefreshDelegateListener;
import com.zj.uni.fragment.live.ScrollTextView;
import com.zj.uni.fragment.live.childs.adapter.RecommondBannerAdapter;
import com.zj.uni.fragment.live.childs.adapter.RecommondListAdapter;
import com.zj.uni.fragment.live.childs.adapter.RecommondListNewAdapter;
import com.zj.uni.fragment.live.childs.adapter.RecommondRollAdapter;
import com.zj.uni.fragment.live.childs.adapter.RecommondTitleSeleteAdapter;
import com.zj.uni.fragment.live.childs.contract.RecommendContract;
import com.zj.uni.fragment.live.childs.presenter.RecommendPresenter;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RollDataBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.utils.RxTimerUtil;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommondListFragment extends MVPBaseListFragment<RecommendContract.View, RecommendPresenter, RoomItem>
        implements RecommendContract.View, OnSwipeRefreshListener {
    /**
     * Banners received so far; the same list is handed to the presenter on each fresh load, and
     * new banners are appended to it in setRecommendListBanner.
     */
    public List<BannerBean> bannerData = new ArrayList<>();
    /**
     * Grid inside the header view that shows the first rooms of page 1; assigned in setTopHead.
     */
    RecyclerView listView;
    /**
     * Reload button of the error state, bound from R.id.id_reload_btn by the generated binding
     * class.
     */
    TextView idReloadBtn;
    private LinearLayout mLlays;
    private BannerView mBannerView;
    private View mHeadView;
    private VirtualLayoutManager layoutManager;
    private List<DelegateAdapter.Adapter> adapters;
    private RecommondRollAdapter mRecommondRollAdapter;
    private ScrollTextView marqueeText;
    private RecommondTitleSeleteAdapter mRecommondTitleSeleteAdapter;
    private RecommondBannerAdapter mRecommondBannerAdapter;
    private RecommondListNewAdapter mRecommondJx2ListAdapter;
    private RecommondListAdapter mRecommondJxListAdapter;
    /**
     * Header container for the scrolling headline; it stays hidden until page 1 returns at least
     * one room.
     */
    private LinearLayout mLlayRoll;
    private RefreshDelegateListener refreshDelegate;
    private boolean isOneOrTwo = false;
    /**
     * Current 1-based page of hot rooms; while it is 1, the next result replaces the whole list
     * instead of being appended.
     */
    private int postion = 1;
    /**
     * Coordinates sent with hot-room requests; 0 in either one means no location yet, and a zero
     * value is sent as the string "0".
     */
    private double mLat = 0;
    private double mLng = 0;
    /**
     * When true, the next loadData call does a full reload of page 1, banners and headline;
     * loadData(true) sets it back to false.
     */
    private boolean isFirst = true;

    public static RecommondListFragment newInstance() {
        Bundle args = new Bundle();
        RecommondListFragment fragment = new RecommondListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshDelegate is created in setTopHead, so that method must have run before this
        // attach call.
        refreshDelegate.attach(view);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (_mActivity == null || _mActivity.isFinishing()) {
            return;
        }
        _mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mRecommondRollAdapter != null) {
                    // Marks the roll adapter as back in the foreground; the timer sets the flag to
                    // true while the fragment is hidden.
                    mRecommondRollAdapter.setIsBack(false);
                }
            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(5)));
        recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(10), DisplayUtils.dp2px(5), 0);
        // Inflated without a parent, so layout params are set by hand to full width and content
        // height.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_hot_new, null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(mHeadView);
        setTopHead();
        idReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as swipe refresh: a full reload starting from page 1.
                postion = 1;
                isFirst = true;
                LogUtils.e("onSwipeRefresh", "网络错误，重新加载");
                loadData(isFirst);
            }
        });
        // Repeating timer. While the fragment is visible and still on page 1, it reloads the first
        // page; while hidden, it only marks the roll adapter as in the background. Once paging has
        // moved past page 1, the visible branch does nothing, so appended pages are not replaced.
        RxTimerUtil.intervalUserExp(15 * 1000, new RxTimerUtil.IRxNext() {

            public void doNext(long number) {
                if (isSupportVisible()) {
                    if (postion == 1) {
                        isFirst = true;
                        loadData(isFirst);
                    }
                } else {
                    if (_mActivity == null || _mActivity.isFinishing()) {
                        return;
                    }
                    _mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (mRecommondRollAdapter != null) {
                                mRecommondRollAdapter.setIsBack(true);
                            }
                        }
                    });
                }
            }
        });
    }


    private void setTopHead() {
        mBannerView = mHeadView.findViewById(R.id.id_banner_view);
        mLlays = mHeadView.findViewById(R.id.ll_lays);
        listView = mHeadView.findViewById(R.id.recycler_view_head);
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        listView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(5)));
        mLlayRoll = (LinearLayout) mHeadView.findViewById(R.id.ll_lay);
        marqueeText = mHeadView.findViewById(R.id.marqueeText);
        mLlayRoll.setVisibility(View.GONE);
        // Created here, before onViewCreated attaches it to the view.
        refreshDelegate = new MaterialRefreshDelegate(this);
        initAdapters(isOneOrTwo);
    }

    /**
     * 更新Adapters
     */
    private void initAdapters(boolean isOneOrTwo) {
        // Seeds the header grid with a single empty RoomItem until real rooms arrive in
        // setRecommendListJx.
        List<RoomItem> mDatas = new ArrayList<>();
        RoomItem item = new RoomItem();
        mDatas.add(item);
        this.isOneOrTwo = isOneOrTwo;
        mRecommondJxListAdapter = new RecommondListAdapter(true, false);
        mRecommondJxListAdapter.setListData(mDatas);
        mRecommondJxListAdapter.setOne(false);


        listView.setAdapter(mRecommondJxListAdapter);

    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        getSupportDelegate().onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public BaseRecyclerListAdapter createAdapter() {
        // Kept as mRecommondJx2ListAdapter so that setRecommendListJx can feed it the rooms after
        // the first six.
        mRecommondJx2ListAdapter = new RecommondListNewAdapter(false, false);
        mRecommondJx2ListAdapter.setOne(false);
        return mRecommondJx2ListAdapter;
    }

    @Override
    protected void loadData() {
        // Starts location only while a coordinate is still unknown; startLocation itself also
        // returns early otherwise.
        if (mLat == 0 || mLng == 0) {
            startLocation();
        }
        // In view state 3 the request restarts from page 1 as a full reload.
        if (getSwitchViewState() == 3) {
            postion = 1;
            isFirst = true;
            LogUtils.e("onSwipeRefresh", "错误页点击过来的额");
        }
        loadData(isFirst);
    }

    /**
     * Every room received across pages; its size gives the next page number, and it is passed to
     * both adapters via setAllList.
     */
    List<RoomItem> roomes = new ArrayList<>();

    protected void loadData(boolean clear) {
        if (clear) {
            isFirst = false;
            presenter.getRecommendHot(postion, mLng == 0 ? "0" : String.valueOf(mLng), mLat == 0 ? "0" : String.valueOf(mLat));
            presenter.getRecommendListBanner(bannerData);
            presenter.getAnchorheadline();
        } else {
            // Next page follows from the rooms held, 30 per page. For example, 30 or 45 rooms both
            // give 2, so a repeated call while postion is already 2 makes no second request. Page
            // 1 is never requested here, only through a full reload.
            int i = (roomes.size() / 30) + 1;
            if (i != postion) {
                postion = i;
                if (postion != 1) {
                    presenter.getRecommendHot(postion, mLng == 0 ? "0" : String.valueOf(mLng), mLat == 0 ? "0" : String.valueOf(mLat));
                }
            }
        }
    }


    @Override
    public void error() {
        switchViewState(1);
    }

    @Override
    public void error(int netErrorCode) {
        if (multiStateView != null) {
            View view = multiStateView.getView(1);
            if (view != null) {
                ImageView textError = ButterKnife.findById(view, R.id.text_error);
                TextView errorHint = ButterKnife.findById(view, R.id.id_error_hint);
                // -2 selects the no-network image and text; any other code shows the system-error
                // image and text.
                if (netErrorCode == -2) {
                    textError.setImageResource(R.mipmap.icon_state_no_network);
                    errorHint.setText(R.string.sate_no_notwork);
                } else {
                    textError.setImageResource(R.mipmap.icon_state_sys_error);
                    errorHint.setText(R.string.sate_system_error);
                }
            }
        }
        // Then switches to the error view (state 1) that was just filled in.
        error();
    }

    @Override
    public void notifyLoadingFinished() {
    }

    @Override
    public void notifyLoadingStarted() {
    }

    @Override
    public void onSwipeRefresh() {
        // Same reset as the reload button: back to page 1 with a full reload.
        postion = 1;
        isFirst = true;
        LogUtils.e("onSwipeRefresh", "onSwipeRefresh=" + "onSwipeRefresh ");
        loadData(this.isFirst);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }


    @Override
    public void setRecommendListBanner(List<BannerBean> banner) {
        // Non-empty banners are appended to bannerData and shown scrolling; an empty or null
        // result hides the banner only if it has never received data.
        if (banner != null && banner.size() > 0) {
            bannerData.addAll(banner);
            mBannerView.setSource(banner).startScroll();
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            if (mBannerView.getDatas() == null) {
                mBannerView.setVisibility(View.GONE);
            }
        }
        // The content state (0) is shown after any banner answer, whatever its contents.
        switchViewState(0);
    }

    @Override
    public void setAnchorheadlineList(List<RollDataBean> catchBean) {
        // Builds each headline text in place and hands the list to the marquee; a null list leaves
        // the marquee as it was.
        if (catchBean != null) {
            List<RollDataBean> mData = new ArrayList<>();
            for (int i = 0; i < catchBean.size(); i++) {
                String phone = "";
                RollDataBean li = catchBean.get(i);
                // Text starts with the role label (anchor or rich user), then a period label for
                // type 1, 2 or 3 (day, week, month); other types add no period.
                if (li.getIsAnchor()) {
                    phone = "主播";
                } else {
                    phone = "富豪";
                }
                if (li.getType() == 1) {
                    phone += "日榜 ";
                } else if (li.getType() == 2) {
                    phone += "周榜 ";
                } else if (li.getType() == 3) {
                    phone += "月榜 ";
                }
                // A named entry adds the name and the title matching its type; an empty or null
                // name gets the vacant-seat text instead.
                if (li.getNickName() != null && !li.getNickName().isEmpty()) {
                    String mobile = catchBean.get(i).getNickName();
                    // 如果用户姓名中英文加起来超过8个英文的长度,就截取前4个字
                    if (StringUtil.getTotalBytes(mobile) > 8) {
                        mobile = StringUtil.getSubStringByCNlength(mobile, 4) + "···";
                    }
                    phone += mobile;
                    if (li.getType() == 1) {
                        phone += " 获得: " + "今日之星 ";
                    } else if (li.getType() == 2) {
                        phone += " 获得: " + "超级之星 ";
                    } else if (li.getType() == 3) {
                        phone += " 获得: " + "传奇之星";
                    }
                } else {
                    phone += "虚席以待";
                }
                // The built text overwrites the bean's nickname, so the items of the input list
                // are changed too.
                li.setNickName(phone);
                mData.add(li);
            }


            marqueeText.setList(getContext(), mData);
            marqueeText.startScroll();
        }
    }

    @Override
    public void switchViewState(int viewState) {
        if (null != multiStateView) {
            multiStateView.setViewState(viewState);
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //定位相关
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 读取缓存的定位结果，并发起一次定位命令
     */
    private void startLocation() {
        // Skips everything, including the location command, once both coordinates are known.
        if ((this.mLng != 0) && (this.mLat != 0)) {
            return;
        }
        // A cached fix is used at once; the LOCATION command below is issued whether or not the
        // cache had one.
        AMapLocation location = Cache.getAMapLocation();
        if (location != null) {
            this.mLng = location.getLongitude();
            this.mLat = location.getLatitude();
        } else {
            mLng = 0;
            mLat = 0;
        }
        CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
    }

    @Override
    public void setRecommendListGf(List<RoomItem> rooms) {

    }

    @Override
    public void setRecommendListJx2(List<RoomItem> rooms) {

    }

    @Override
    public void setRecommendListScroll(List<RoomItem> rooms) {

    }

    @Override
    public void setRecommendListJx(List<RoomItem> rooms) {
        mRecommondJxListAdapter.setEmpty(true);
        if (postion == 1) {
            // Page 1 replaces all held rooms. roomes is filled before the split below, so it keeps
            // every room even after the first six are removed from rooms.
            roomes.removeAll(roomes);
            adapters = new LinkedList<>();
            roomes.addAll(rooms);
            // Empty page 1: both header sections are hidden and both adapters get the empty list.
            if (rooms != null && rooms.size() == 0) {
                mLlays.setVisibility(View.GONE);
                mRecommondJxListAdapter.setListData(rooms);
                mRecommondJxListAdapter.setAllList(roomes);

                mRecommondJx2ListAdapter.setData(rooms);
                mRecommondJx2ListAdapter.setAllList(roomes);
                mLlayRoll.setVisibility(View.GONE);
            } else {
                mLlays.setVisibility(View.VISIBLE);
                // With fewer than six rooms all of them go to the header grid, and the main
                // adapter is given an empty list.
                if (rooms != null && rooms.size() < 6) {
                    mRecommondJxListAdapter.setListData(rooms);
                    mRecommondJxListAdapter.setAllList(roomes);
                    mRecommondJx2ListAdapter.setData(new ArrayList<RoomItem>());
                    mRecommondJx2ListAdapter.setAllList(roomes);
                    mLlayRoll.setVisibility(View.VISIBLE);
                } else if (rooms != null && rooms.size() >= 6) {
                    List<RoomItem> data = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        data.add(rooms.get(0));
                        rooms.remove(0);
                    }
                    mLlayRoll.setVisibility(View.VISIBLE);
                    mRecommondJxListAdapter.setListData(data);
                    mRecommondJxListAdapter.setAllList(roomes);
                    mRecommondJx2ListAdapter.setData(rooms);
                    mRecommondJx2ListAdapter.setAllList(roomes);
                }
            }
        } else {
            // Later pages are appended to the main list only; the header grid keeps its first six.
            roomes.addAll(rooms);
            updateList(rooms);
            mRecommondJx2ListAdapter.setAllList(roomes);
        }
        // Ends the refresh indicator and shows the content state for every page.
        refreshDelegate.setRefresh(false);
        switchViewState(0);
    }

    @Override
    public void setRecommendListJx3(List<RoomItem> rooms) {

    }

    @Override
    public void setEnd(boolean isEnd) {

    }

    @Override
    public void setAnchorRankList(List<RankingBean> actor, RankingBean record) {

    }

    @Override
    public void setContributeRankList(List<RankingBean> famous, RankingBean records) {

    }

    @Override
    public void setRefresh(boolean isEd) {
    }
}
