/*
 * Shows a paged, single-column list of followed users fetched through FollowerListPresenter, and
 * routes taps either into the live player or into a user detail screen. loadData computes a page
 * number from the current adapter count and asks the presenter, which answers through
 * setConcernList or error; these hand the outcome to the list base class. The clear flag and the
 * footer view are state inherited from, and shared with, that base class.
 */
package com.zj.uni.fragment.follower;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.follower.adapter.FollowerListAdapter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 关注列表
 *
 */

public class FollowerFragment extends MVPBaseListFragment<FollowerListContract.View, FollowerListPresenter, RoomItem> implements FollowerListContract.View {

    public static FollowerFragment newInstance() {

        Bundle args = new Bundle();

        FollowerFragment fragment = new FollowerFragment();
        fragment.setArguments(args);
        return fragment;
    }
/**
 * Forces the first load after creation to request page 1 with clear set.
 */
boolean isfrist=true;
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        recyclerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void loadData() {
        if (isfrist){

            isfrist=false;
            clear=true;
            // The page is 1 when clearing, otherwise the loaded item count divided by 20 plus one;
            // with 40 items loaded the next request is page 3, and with 45 it is also page 3.
            presenter.getConcernList(clear?1:adapter.getItemCount()/20+1);

        }else {
            presenter.getConcernList(clear?1:adapter.getItemCount()/20+1);
        }
    }

    @Override
    public void setConcernList(List<RoomItem> list) {
        Log.e("wcg", "clear1=" + clear);
        updateList(list);
    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new FollowerListAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A grid with a single column, so items lay out as a vertical list.
        return new GridLayoutManager(getContext(), 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_pull_view;
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder viewHolder, Object data) {
                // Live users: close every routed screen, then either tell an open player to switch
                // rooms or start a new player; users not live open their detail page.
                if (data instanceof RoomItem) {
                    RoomItem item = (RoomItem) data;
                    long userId = item.getUserId();
                    if (item.isPlaying()) { //直播页面跳转
                        // Close the current container first: the whole activity if it is a router
                        // activity, otherwise pop this fragment.
                        if (_mActivity instanceof RouterFragmentActivity) {
                            _mActivity.finish();
                        } else {
                            pop();
                        }

                        // Also finish any other router activities still in the app's activity
                        // list.
                        List<Activity> activities = BaseApplication.getActivitys();
                        if (activities != null) {
                            for (Activity activity : activities) {
                                if (activity instanceof RouterFragmentActivity) {
                                    activity.finish();
                                }
                            }
                        }

                        // If a player activity already exists it receives an
                        // EVENT_CHANGE_CURRENT_ROOM event carrying a new RoomItem built from this
                        // item's fields, instead of a second player being started.
                        if (BaseApplication.getActivityWithName(LivePlayerActivity.class.getName()) != null) {
                            //发送房间消息更新广播
                            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CHANGE_CURRENT_ROOM, true, new RoomItem(item.getUserId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(), item.getLivingImg())));
                        } else {
                            LivePlayerActivity.start(_mActivity, new RoomItem(item.getUserId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(), item.getLivingImg()));
                        }

                    } else {//个人信息页面
                        // Opens UserDetailFragment inside a router activity, passing the user id
                        // as its parameter.
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, userId);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder viewHolder, Object data) {
                return false;
            }
        };
    }

    /**
     * Marks the list as ended, then queues the footer state change with post so it runs later on
     * the footer's message queue.
     */
    @Override
    public void error() {
        Log.e("wcg", "clear error =" + clear);
        if (mFooterView != null) {
            setEnd(true);
            mFooterView.post(new Runnable() {
                @Override
                public void run() {
                    mFooterView.setFooterState(true);
                }
            });
        }
    }
}
