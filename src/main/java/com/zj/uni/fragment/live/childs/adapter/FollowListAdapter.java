/*
 * Feeds followed rooms into a vlayout section, by default as a two-column grid of cards, and shows
 * one placeholder card instead when the list is empty and showEmptyView is set. listData drives
 * getItemCount, getItemViewType and onBindViewHolder, and setListData, setData and addListData
 * each notify the adapter after changing it. Tapping a cover opens the live player with this
 * list's live rooms, or opens the user's detail page for a room that is not playing.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * View type for the placeholder; any other type inflates the normal follow card.
     */
    private final int EMPTY_FOLLOW_VIEW = 1;
    private boolean showEmptyView;

    private List<RoomItem> listData = new ArrayList<>();

    private LayoutHelper layoutHelper;

    public FollowListAdapter(boolean showEmptyView, LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
        this.showEmptyView = showEmptyView;
    }

    public void setListData(List<RoomItem> listData) {
        this.listData.clear();
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }

    public void setData(RoomItem item) {
        listData.clear();
        listData.add(item);
        notifyDataSetChanged();
    }

    public void addListData(List<RoomItem> listData) {
        // This is checked before adding because the placeholder makes the adapter report 1 row:
        // adding 3 rooms then gives 3 rows, not 4, so a range insert would miscount and a full
        // refresh is used instead.
        boolean placeholderShown = showEmptyView && this.listData.isEmpty();
        this.listData.addAll(listData);
        if (placeholderShown) {
            notifyDataSetChanged();
            return;
        }
        // Example: 4 rooms plus 3 new ones gives size 7, which is reported as 3 items inserted at
        // position 4.
        notifyItemRangeInserted(this.listData.size() - listData.size(), listData.size());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        if (layoutHelper != null) {
            return layoutHelper;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        //设置所需要的margin
        gridLayoutHelper.setMargin(DisplayUtils.dp2px(5), 0, DisplayUtils.dp2px(5), DisplayUtils.dp2px(5));
        //设置垂直间的间隔
        gridLayoutHelper.setVGap(DisplayUtils.dp2px(5));
        //设置左右间的间隔
        gridLayoutHelper.setHGap(DisplayUtils.dp2px(5));
        // With auto-expand off, a lone card in the last row keeps one column's width instead of
        // spanning both columns.
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == EMPTY_FOLLOW_VIEW ? R.layout.item_empty_follow : R.layout.item_follow;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Otherwise the base RecyclerView.Adapter value 0 applies, and onCreateViewHolder maps
        // that to the normal card.
        if ((listData == null || listData.isEmpty()) && showEmptyView)
            return EMPTY_FOLLOW_VIEW;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The only position outside the list is the placeholder row, which exists when
        // getItemCount reports 1 for an empty list.
        if (listData != null && position < listData.size()) {
            RoomItem item = listData.get(position);

            // INVISIBLE rather than GONE keeps the card's grid cell, so neighbouring cards do not
            // move.
            if (TextUtils.isEmpty(item.getLivingImg())) {
                holder.getConvertView().setVisibility(View.INVISIBLE);
            } else {
                holder.getConvertView().setVisibility(View.VISIBLE);
                // The nickname is shown unless a non-empty slogan overwrites it just below.
                holder.setText(R.id.id_star_number_name, item.getNickName());
                String slogan = item.getSlogan();
                if (!TextUtils.isEmpty(slogan)){
                    holder.setText(R.id.id_star_number_name,slogan);
                }
                if (item.isPlaying()) {
                    holder.setVisibility(R.id.tv_live_tag, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_live_tag, View.GONE);
                }
                if (item.getCity() != null && !item.getCity().isEmpty()) {
                    holder.setText(R.id.tv_location, item.getCity());
                }
                holder.setText(R.id.id_audience_num, String.valueOf(item.getViewerCount()));
                holder.setImageByUrl(R.id.id_cover_img, item.getLivingImg());
                /// 设置用户等级
                ImageView mIconLevel = (ImageView) holder.getView(R.id.id_star_level);
                UserUtils.setLevelImageResource(mIconLevel, item.getAnchorLevel(), true);
            }
            // The click listener is set even for invisible items; live rooms open the player with
            // the live rooms of the current list, others open the user detail page.
            holder.setOnClickListener(R.id.id_cover_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengConfig.onEvent("Uni_2010016");
                    if (item.isPlaying()) {
                        // Only playing rooms are passed to the player, in list order, together
                        // with a new RoomItem built from the tapped room's fields.
                        List<RoomItem> rooms = new ArrayList<>();
                        for (RoomItem room : getListData()) {
                            if (room.isPlaying()) {
                                rooms.add(room);
                            }
                        }
                        LivePlayerActivity.start(holder.getContext(), new RoomItem(item.getUserId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(), item.getLivingImg(), 2),
                                rooms);
                    } else {
                        RouterFragmentActivity.start(holder.getContext(), true, UserDetailFragment.class,
                                item.getUserId());
                    }
                }
            });

        } else {
            // The mask height is the screen height divided by 2.5, so 2000 px gives 800 px; the
            // cast needs that view's parent to be a LinearLayout.
            LinearLayout.LayoutParams paramsMask = (LinearLayout.LayoutParams) holder.getView(R.id.id_view_layer).getLayoutParams();
            paramsMask.height = (int) (DisplayUtils.getHeightPixels() / 2.5f);
            holder.setText(R.id.tv_empty_tip, "去看看关注吧～");
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip the notify
     * calls.
     */
    public List<RoomItem> getListData() {
        return listData;
    }

    @Override
    public int getItemCount() {
        int count = listData == null ? 0 : listData.size();
        // With showEmptyView set, 0 rooms give 1 placeholder row and 5 rooms give 5 rows; without
        // it, an empty list gives 0 rows.
        return ((showEmptyView) && count == 0) ? 1 : count;
    }
}
