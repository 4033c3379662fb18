/*
 * Shows the followed users' rooms that are live now, in a two-column grid. loadData asks the
 * presenter for the playing list. The presenter then calls setFollowPlayingList, which refills
 * roomList, shows it and posts it in an AttentionLiveEvent. A back press posts the latest list
 * again before normal back handling. A tap on a room enters it if it is playing, and otherwise
 * opens that user's detail page.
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
import com.zj.uni.event.AttentionLiveEvent;
import com.zj.uni.fragment.live.childs.adapter.FollowDetailListAdapter;
import com.zj.uni.fragment.live.childs.contract.FollowListContract;
import com.zj.uni.fragment.live.childs.presenter.FollowListPresenter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 正在直播详情页
 */

public class FollowLiveFragment extends MVPBaseListFragment<FollowListContract.View,FollowListPresenter,RoomItem> implements FollowListContract.View {

    /**
     * Assigned by FollowLiveFragment_ViewBinding from appbar_bottom_line. initEventAndData hides
     * it, so the binding must run before that method.
     */
    View bottomLine;

    /**
     * Filled by the binding from the navigation color resource; this class never reads it.
     */
    int navigationColor;
    /**
     * Column count passed to the GridLayoutManager in createLayoutManager.
     */
    private int spanCount = 2;
    /**
     * Fragment-owned list that is cleared and refilled on each playing-list result. Both the grid
     * update and every AttentionLiveEvent, including the one sent on back press, are built from
     * it.
     */
    private ArrayList<RoomItem> roomList = new ArrayList<>();


    /**
     * The bundle is empty, and this class reads no arguments.
     */
    public static FollowLiveFragment newInstance() {
        Bundle bundle = new Bundle();

        FollowLiveFragment fragment = new FollowLiveFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        offsetStatusView(R.id.toolbar);
        bottomLine.setVisibility(View.GONE);
        setBarTitle("直播动态");
        // Gives 5dp padding on the left, top and right, and none at the bottom.
        recyclerView.setPadding(DisplayUtils.dp2px(5),DisplayUtils.dp2px(5),DisplayUtils.dp2px(5),0);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_details;
    }


    @Override
    protected void loadData() {
        // The result comes back through setFollowPlayingList, not through a return value.
        presenter.getFollowPlayingList();
    }

    /**
     * Part of FollowListContract.View. This screen ignores recommend results.
     */
    @Override
    public void setRecommendList(RoomItemResult roomsResult) {

    }

    /**
     * Left empty, so a plain follow-list result changes nothing on this screen.
     */
    @Override
    public void setFollowList(List<RoomItem> roomItems) {

    }

    /**
     * Keeps every playing room. On a null or empty result the list ends up empty, and that empty
     * list is still shown and broadcast.
     */
    @Override
    public void setFollowPlayingList(List<RoomItem> roomItems) {
        roomList.clear();
        if (roomItems != null && !roomItems.isEmpty()) {
            roomList.addAll(roomItems);
        }
        updateList(roomList);

        // Posted after updateList, so subscribers get the same contents the grid now shows, even
        // when that is empty.
        EventBus.getDefault().post(new AttentionLiveEvent(roomList));
    }


    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {

        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder viewHolder, Object object) {

                if (object instanceof RoomItem) {
                    RoomItem item = (RoomItem) object;
                    // Playing rooms are entered directly. Rooms that are not playing open the
                    // owner's profile instead.
                    if(item.isPlaying()){
                        Utils.enterRoom(item);
                    }else{
                        // The user id is passed as the only element of the parameter array.
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, new Object[]{item.getUserId()});
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder viewHolder, Object object) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount);
    }


    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new FollowDetailListAdapter();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The last result is broadcast again on the way out, so listeners get the current list
        // even if no new result arrived since the last post.
        EventBus.getDefault().post(new AttentionLiveEvent(roomList));
        return super.onBackPressedSupport();
    }


}
