/*
 * Fetches the followed-room list page by page into the base list fragment and handles taps: a live
 * room is entered directly, any other room opens the user's detail page. loadData chooses the page
 * from how many rows the adapter already holds, and setFollowList hands each result to the base
 * class's updateList.
 */
package com.zj.uni.fragment.live.childs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.follower.adapter.FollowerListAdapter;
import com.zj.uni.fragment.live.childs.contract.FollowListContract;
import com.zj.uni.fragment.live.childs.presenter.FollowListPresenter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.utils.Utils;

import java.util.List;

/**
 * description: 全部主播列表 支持加载更多
 **/
public class FollowAllDetailsFragment extends MVPBaseListFragment<FollowListContract.View
        , FollowListPresenter, RoomItem> implements FollowListContract.View {

    /**
     * Filled by the generated binding class from the navigation color resource.
     */
    int navigationColor;

    public static FollowAllDetailsFragment newInstance() {

        Bundle args = new Bundle();
        FollowAllDetailsFragment fragment = new FollowAllDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

   boolean isfrist=true;

    @Override
    protected void loadData() {
        if (isfrist){
            isfrist=false;
            // Forces the very first request to page 1 with a list reset, whatever value of clear
            // the base class holds.
            clear=true;
        }
        // Pages hold 20 rows: with 40 rows loaded the next request asks for page 3, and because of
        // integer division 45 rows also yields page 3.
        presenter.getFollowList(clear ? 1 : adapter.getItemCount() / 20 + 1, 0);
    }

    /**
     * Left empty: this screen only shows the paged list from setFollowList.
     */
    @Override
    public void setFollowPlayingList(List<RoomItem> rooms) {

    }

    @Override
    public void setFollowList(List<RoomItem> rooms) {
        Log.e("wcg","clear2="+clear);
        updateList(rooms);
    }

    @Override
    public void setRecommendList(RoomItemResult roomsResult) {

    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object item) {
                if (item instanceof RoomItem) {
                    RoomItem roomItem = (RoomItem) item;
                    // Live rooms open the room; any other room shows the owner's profile by user
                    // id.
                    if (roomItem.isPlaying()) {
                        Utils.enterRoom((RoomItem) item);
                    } else {
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class,
                                ((RoomItem) item).getUserId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object item) {
                return false;
            }
        };

    }


    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new FollowerListAdapter();
    }
}
