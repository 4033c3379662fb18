/*
 * Shows the rookie list as a two-column grid of RookieItem entries, loaded page by page from
 * RookieListPresenter. loadData asks the presenter for a page, and setRoomList passes each result
 * to updateList. onSupportVisible triggers a load when the fragment becomes visible with no data.
 * Tapping an entry opens its live room or the user's detail page, depending on its status.
 */
package com.zj.uni.fragment.live.childs;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.live.childs.adapter.RookieListAdapter;
import com.zj.uni.fragment.live.childs.contract.RookieListContract;
import com.zj.uni.fragment.live.childs.presenter.RookieListPresenter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RookieItem;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RookieFragment extends MVPBaseListFragment<RookieListContract.View, RookieListPresenter, RookieItem>
        implements RookieListContract.View {

    /**
     * 创建Fragment的工厂
     *
     * @return RookieFragment实例
     */
    public static RookieFragment newInstance() {
        Bundle args = new Bundle();
        RookieFragment fragment = new RookieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {//初始化部分控件的属性
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(7)));
        recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(10), DisplayUtils.dp2px(5), 0);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        getSupportDelegate().onEnterAnimationEnd(savedInstanceState);
    }

    /*Fragment 的可见性状态回调*/
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Loads only when the list is empty and no request is running, so returning to a filled
        // tab keeps its data.
        if (adapter != null && adapter.getDataSize() == 0 && !isLoading()) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Returns while a request is in flight, so the same page is not requested twice.
        if (isLoading()) {
            return;
        }
        // 通过P层请求服务器获取数据，这里传入了一个页码，按每页30条计算
        presenter.getRookieList(clear ? 1 : (adapter.getItemCount() / 30) + 1);
    }

    @Override
    public void setRoomList(List<RookieItem> rooms) {
        // Every page result goes through updateList; this class does no merging of its own.
        updateList(rooms);
    }

    /**
     * 提供了页面布局的Layout ID,可以使用该变量引用Resource
     *
     * @return LayoutId资源文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }

    /**
     * 创建列表使用的Adapter
     *
     * @return 需要使用Adapter的实例
     */
    @Override
    public BaseRecyclerListAdapter<RookieItem, ViewHolder> createAdapter() {
        return new RookieListAdapter();
    }

    /**
     * 使用网格排列的布局管理器
     *
     * @return 需要使用的网格布局管理器
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    /**
     * 重新封装点击事件
     *
     * @return 实现的点击监听的接口
     */
    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, ViewHolder holder, Object itemData) {
                // Items of any other type are ignored.
                if (itemData instanceof RookieItem) {
                    RookieItem roomItem = (RookieItem) itemData;
                    // Status 1 opens the live room, passing every loaded live item as the list of rooms
                    // to move between. Any other status opens the user's detail page.
                    if (roomItem.getStatus() == 1) {
                        List<RookieItem> data = adapter.getData();
                        List<RoomItem> rooms = new ArrayList<>();
                        for (RookieItem item : data) {
                            if (item.getStatus() != 1) {
                                continue;
                            }
                            // Each live item is rebuilt as a RoomItem, with the play URL passed as
                            // both the second and fourth arguments.
                            rooms.add(new RoomItem(item.getAnchorId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(), item.getLivingImg()));
                        }
                        //点击直播中的item进入直播间
                        LivePlayerActivity.start(getContext(), new RoomItem(roomItem.getAnchorId(), roomItem.getUrlPlayAcc(), roomItem.getStreamId(), roomItem.getUrlPlayAcc(), roomItem.getLivingImg()), new ArrayList<>(rooms));
                    } else {//非直播状态进入主页
                        // Opens UserDetailFragment with the user id as its only argument.
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, new Object[]{roomItem.getUserId()});
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, ViewHolder holder, Object itemData) {
                // Long presses are not consumed.
                return false;
            }
        };
    }

}
