/*
 * Feeds followed rooms into a vlayout section as item_follow4_3 cards, by default in a two-column
 * grid with 10dp side margins, and shows one placeholder card when the list is empty and
 * showEmptyView is set. Passing a layoutHelper also changes the card text: a slogan may replace
 * the nickname, and both signature views stay hidden. Tapping any cover opens the live player with
 * a copy of the whole list.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.graphics.Color;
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
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.List;

public class FollowListAdapterNew extends DelegateAdapter.Adapter<ViewHolder> {

    private final int EMPTY_FOLLOW_VIEW = 1;
    private boolean showEmptyView;

    private List<RoomItem> listData = new ArrayList<>();

    /**
     * This also acts as a mode flag, because onBindViewHolder checks it for null to choose the
     * card's text layout.
     */
    private LayoutHelper layoutHelper;

    public FollowListAdapterNew(boolean showEmptyView, LayoutHelper layoutHelper) {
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
        // This is checked before adding because the placeholder makes the adapter report 1 row: 3
        // new rooms then give 3 rows, not 4, so they need a full refresh rather than a range
        // insert.
        boolean showedPlaceholder = showEmptyView && this.listData.isEmpty();
        this.listData.addAll(listData);
        if (showedPlaceholder) {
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
        gridLayoutHelper.setMargin(DisplayUtils.dp2px(10), 0, DisplayUtils.dp2px(10), DisplayUtils.dp2px(5));
        //设置垂直间的间隔
        gridLayoutHelper.setVGap(DisplayUtils.dp2px(5));
        //设置左右间的间隔
        gridLayoutHelper.setHGap(DisplayUtils.dp2px(5));
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == EMPTY_FOLLOW_VIEW ? R.layout.item_empty_follow : R.layout.item_follow4_3;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if ((listData == null || listData.isEmpty()) && showEmptyView)
            return EMPTY_FOLLOW_VIEW;
        // Falls back to the base value 0, which onCreateViewHolder maps to the normal card.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any other position can only be the placeholder row that getItemCount adds for an empty
        // list.
        if (listData != null && position < listData.size()) {
            RoomItem item = listData.get(position);

            // INVISIBLE rather than GONE keeps the card's grid cell so its neighbours do not move,
            // and the click listener below is still attached.
            if (TextUtils.isEmpty(item.getLivingImg())) {
                holder.getConvertView().setVisibility(View.INVISIBLE);
            } else {
                holder.getConvertView().setVisibility(View.VISIBLE);
                holder.setText(R.id.id_star_number_name, item.getNickName());
                // In default-grid mode, the multi-line signature view shows getSignName in dark
                // text and the single-line view is hidden.
                if (layoutHelper == null) {
                    holder.setText(R.id.id_signature_name_multi, item.getSignName());
                    holder.setVisibility(R.id.id_signature_name_multi, View.VISIBLE);
                    holder.setVisibility(R.id.id_signature_name, View.GONE);
                    holder.setTextColor(R.id.id_signature_name_multi, Color.parseColor("#2A2A2A"));
                } else {
                    // With a caller's helper, a non-empty slogan replaces the nickname, and both
                    // signature views are hidden.
                    String slogan = item.getSlogan();
                    if (!TextUtils.isEmpty(slogan)) {
                        holder.setText(R.id.id_star_number_name, slogan);
                    }
                    holder.setVisibility(R.id.id_signature_name_multi, View.GONE);
                    holder.setVisibility(R.id.id_signature_name, View.GONE);
                    holder.setTextColor(R.id.id_signature_name, Color.parseColor("#FFFFFF"));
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
            holder.setOnClickListener(R.id.id_cover_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengConfig.onEvent("Uni_2010015");
                    // Every room in the list is passed, live or not, as a new ArrayList, so later
                    // changes to listData do not alter the list the player received.
                    LivePlayerActivity.start(holder.getContext(), new RoomItem(item.getUserId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(), item.getLivingImg(), 2),
                            new ArrayList<>(getListData()));
                }
            });

        } else {
            // The mask height is the screen height divided by 2.5, so 2000 px gives 800 px; the
            // cast needs the view's parent to be a LinearLayout.
            LinearLayout.LayoutParams paramsMask = (LinearLayout.LayoutParams) holder.getView(R.id.id_view_layer).getLayoutParams();
            paramsMask.height = (int) (DisplayUtils.getHeightPixels() / 2.5f);
            holder.setText(R.id.tv_empty_tip, "暂无关注的主播开播，看看热门吧～");
        }
    }

    /**
     * Hands out the internal list itself, so changes made through it skip the notify calls.
     */
    public List<RoomItem> getListData() {
        return listData;
    }

    @Override
    public int getItemCount() {
        int count = listData == null ? 0 : listData.size();
        // With showEmptyView set, an empty list still yields 1 row for the placeholder.
        return ((showEmptyView) && count == 0) ? 1 : count;
    }
}
