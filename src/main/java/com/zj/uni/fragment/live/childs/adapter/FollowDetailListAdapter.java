/*
 * Binds one RoomItem per row of a plain recycler list into the recycle_item_follow_live layout,
 * showing the city as the title, the nickname, a cover image loaded by URL and an anchor level
 * badge. Live rooms also show an end-status view and their viewer count, and the PK icon is always
 * hidden.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.UserUtils;

public class FollowDetailListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {
    @Override
    protected void convert(ViewHolder holder, RoomItem item, int position) {
        holder.setText(R.id.id_title_name, item.getCity());
        holder.setText(R.id.tv_name, item.getNickName());
        holder.setImageByUrl(R.id.id_cover_img, item.getLivingImg());
        /// 设置用户等级
        ImageView mIconLevel = (ImageView) holder.getView(R.id.iv_level);
        UserUtils.setLevelImageResource(mIconLevel, item.getAnchorLevel(), true);
        // The status view and the audience count are switched together, so a non-live row never
        // shows a count left over from a recycled live row.
        if (item.isPlaying()) {
            holder.setVisibility(R.id.live_room_end_status, true);
            holder.setVisibility(R.id.id_audience_num, true);
            holder.setText(R.id.id_audience_num, String.valueOf(item.getViewerCount()));
        } else {
            holder.setVisibility(R.id.live_room_end_status, false);
            holder.setVisibility(R.id.id_audience_num, false);
        }
        ((ImageView) holder.getView(R.id.iv_pk_icon)).setVisibility(View.GONE);

    }


    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_follow_live;
    }
}
