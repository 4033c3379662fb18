/*
 * Shows followed rooms as a two-column paged grid under a toolbar titled 全部主播, with its bottom
 * divider hidden. loadData requests a page computed from the adapter's row count, and
 * setFollowList passes each result to the base class's updateList. A tap either enters a live room
 * or opens the owner's profile.
 */
package com.zj.uni.fragment.live.childs;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.live.childs.adapter.FollowDetailListAdapter;
import com.zj.uni.fragment.live.childs.contract.FollowListContract;
import com.zj.uni.fragment.live.childs.presenter.FollowListPresenter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.Utils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.util.List;

/**
 * description: 全部主播列表 支持加载更多
 **/
public class FollowDetailsFragment extends MVPBaseListFragment<FollowListContract.View
        , FollowListPresenter, RoomItem> implements FollowListContract.View {

    /**
     * Bound by FollowDetailsFragment_ViewBinding; set back to null on unbind.
     */
    @BindView(R.id.appbar_bottom_line)
    View bottomLine;
    int navigationColor;

    public static FollowDetailsFragment newInstance() {

        Bundle args = new Bundle();
        FollowDetailsFragment fragment = new FollowDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_details;
    }

    /**
     * Used by both the grid layout manager and the spacing decoration, so changing it keeps
     * columns and gaps in step.
     */
    private int spanCount = 2;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        offsetStatusView(R.id.toolbar);
        bottomLine.setVisibility(View.GONE);
        setBarTitle("全部主播");
        // 7 dp gaps between cells, plus 5 dp of side padding on the list, give the grid its outer
        // margin.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DisplayUtils.dp2px(7)));
        recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(0),
                DisplayUtils.dp2px(5), 0);
    }


    @Override
    protected void loadData() {
        // Twenty rows per page: with clear set the request restarts at page 1; otherwise 20 loaded
        // rows ask for page 2. The second argument is 1 here, while FollowAllDetailsFragment
        // passes 0.
        presenter.getFollowList(clear ? 1 : adapter.getItemCount() / 20 + 1, 1);
    }

    /**
     * Left empty: only setFollowList feeds this grid.
     */
    @Override
    public void setFollowPlayingList(List<RoomItem> rooms) {

    }

    @Override
    public void setFollowList(List<RoomItem> rooms) {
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
                    // Live rooms open directly; others open the profile by user id.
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

    /**
     * Replaces the base list's layout manager so the grid uses spanCount columns.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), spanCount);
    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new FollowDetailListAdapter();
    }

}
