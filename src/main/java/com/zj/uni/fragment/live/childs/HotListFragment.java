/*
 * Shows hot rooms in a two-column grid with a banner header and pages of 30. Each load requests
 * banners and one page of rooms at once, passing coordinates that come from the cached location or
 * from a later LOCATION_SUCCESS command. The presenter answers through updateBannerView,
 * updateHostPage and error. These pick state 0 when a banner or any rooms exist, state 2 when both
 * are empty, and state 1 on an error with no rooms. A sticky OpenWebViewEvent with a URL opens a
 * web page.
 */
package com.zj.uni.fragment.live.childs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.banner.BannerView;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.OpenWebViewEvent;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.live.childs.adapter.HotRoomListAdapter;
import com.zj.uni.fragment.live.childs.contract.HotListContract;
import com.zj.uni.fragment.live.childs.presenter.HotListPresenter;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门
 */

public class HotListFragment extends MVPBaseListFragment<HotListContract.View,
        HotListPresenter, RoomItem> implements HotListContract.View{


    /**
     * Shared by the layout manager and the spacing decoration, so the grid and its spacing always
     * agree on the column count.
     */
    private int spanCount = 2;
    /**
     * Zero means the coordinate is not known yet. Zero is sent as null, and once both values are
     * nonzero neither the cache nor the callback replaces them.
     */
    private double mLat = 0,mLng = 0;
    /**
     * Taken from the header. loadData passes its current banners to getBannerList, and the
     * callbacks check them to choose the view state.
     */
    private BannerView mBannerView;


    public static HotListFragment newInstance() {
        Bundle bundle = new Bundle();

        HotListFragment fragment = new HotListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //add banner view
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, null);
        mBannerView = (BannerView) headerView.findViewById(R.id.id_banner_view);
        adapter.setHeaderView(headerView);

        // Cells are spaced 7dp apart. The padding is 5dp on the sides and 10dp on top.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,DisplayUtils.dp2px(5+2)));
        recyclerView.setPadding(DisplayUtils.dp2px(5),DisplayUtils.dp2px(10),DisplayUtils.dp2px(5),0);
        // Starts in state 2 before any data, the same state updateHostPage picks when both rooms
        // and banners are empty.
        switchViewState(2);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        getSupportDelegate().onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on becoming visible only if nothing is shown and no request is running, so
        // returning to a filled tab makes no request.
        if(adapter != null && adapter.getDataSize() == 0 && !isLoading()){
            loadData();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }



    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    protected void loadData() {
        // Prevents overlapping requests. A call while loading is dropped, not queued.
        if(isLoading()){
            return;
        }
        AMapLocation aMapLocation = Cache.getAMapLocation();
        if(aMapLocation != null){
            // The cache fills the coordinates only while either one is still zero.
            if(mLng == 0 || mLat == 0){
                mLng = aMapLocation.getLongitude();
                mLat = aMapLocation.getLatitude();
            }
        }
        presenter.clearDisposables();
        presenter.getBannerList(mBannerView.getDatas());
        // With clear set, this is page 1. Otherwise it is 1 + itemCount/30, so 30 items give page
        // 2 and 59 items also give page 2.
        int page = 1;
        if(!clear){
            page += adapter.getItemCount()/30;
        }
        presenter.getHotPageList(
                page,
                mLng == 0?null:String.valueOf(mLng),
                mLat == 0?null:String.valueOf(mLat));
    }


    @Override
    public void updateBannerView(List<BannerBean> bannerBeans) {
        if(bannerBeans == null || bannerBeans.isEmpty()){
            if(mBannerView.getDatas() == null){
                mBannerView.setVisibility(View.GONE);
            }
        }else{
            mBannerView.setSource(bannerBeans).startScroll();
            mBannerView.setVisibility(View.VISIBLE);
            switchViewState(0);
        }
    }

    @Override
    public void updateHostPage(RoomItemResult roomItemResult) {
        // Checked before setData changes the data size. When loading more, a result the same size
        // as the current data marks the end; for example, 30 shown and 30 returned.
        if(!clear && roomItemResult.getDataList().size() == adapter.getDataSize()){
            setEnd(true);
        }
        adapter.setData(roomItemResult.getDataList());
        List<BannerBean> bannerList = mBannerView.getDatas();
        // State 2 only when there are no rooms and no banners. A banner alone is enough for state
        // 0.
        if(adapter.getDataSize() <= 0 &&
                (bannerList == null || bannerList.isEmpty())){
            switchViewState(2);
        }else{
            switchViewState(0);
        }

    }

    @Override
    public void error(int requestCode) {
        // An error shows state 1 only when there are no rooms. Rooms already shown stay as they
        // are.
        if(adapter.getDataSize() == 0){
            switchViewState(1);
        }
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {

        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder viewHolder, Object object) {

                if (object instanceof RoomItem) {
                    RoomItem item = (RoomItem) object;
                    // The player gets a new ArrayList holding the adapter's current rooms,
                    // alongside the tapped item.
                    LivePlayerActivity.start(getContext(), item,new ArrayList<>(adapter.getData()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder viewHolder, Object object) {
                return false;
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount);
    }

    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandIDMap) throws NoSuchMethodException {
        // The string must match the public method name below, because the command is mapped to it
        // by name.
        CommandMapBuilder.from(this, commandIDMap)
                .build(CommandID.LOCATION_SUCCESS, "onLocationSuccess");
    }

    /**
     * Location reports are used only while visible and only while a coordinate is still zero. A
     * report that arrives while hidden is dropped here, and later loads read the cache instead.
     */
    public void onLocationSuccess(AMapLocation aMapLocation){
        if(this.isSupportVisible()){
            if(mLng == 0 || mLat == 0){
                mLng = aMapLocation.getLongitude();
                mLat = aMapLocation.getLatitude();
                // If a load is already running, loadData returns at once, so the new coordinates
                // wait for the next load.
                loadData();
            }
        }

    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new HotRoomListAdapter();
    }

    /**
     * Sticky and on the main thread, so an event posted before registration still arrives. The
     * sticky copy is removed only when it has a URL; events with an empty URL stay and are
     * delivered again.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWebViewEvent event){
        if (!TextUtils.isEmpty(event.getUrl())) {
            EventBus.getDefault().removeStickyEvent(event);
            RouterFragmentActivity.start(getContext(), WebViewFragment.class,event.getTitle(),event.getUrl());
        }
    }
}
