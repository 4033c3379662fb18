/*
 * Binds hot-list rooms into recycle_item_hot_room rows, showing the audience number, the live
 * title (or the nickname when the title is empty), the distance, the cover image, a rank label,
 * and a PK icon shown only when getIsPK() returns 1.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;

public class HotRoomListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {
    @Override
    protected void convert(ViewHolder holder, RoomItem item, int position) {
        holder.setText(R.id.id_audience_num, item.getAudienceNum());
        holder.setText(R.id.id_title_name, TextUtils.isEmpty(item.getLiveTitle()) ? item.getNickName() : item.getLiveTitle());
        holder.setText(R.id.id_star_dist, item.getDistance());
        holder.setImageByUrl(R.id.id_cover_img, item.getLivingImg());
        TextView labelView = (TextView) holder.getView(R.id.id_label_view);
        // Positions 0 to 19 show rank position + 1, so position 0 gives 热门 1 and position 19 gives
        // 热门 20; from position 20 on, every label reads 热门20+.
        labelView.setText(position < 20 ? "热门 " + (position + 1) : "热门20+");
        labelView.setVisibility(View.VISIBLE);
        labelView.setBackgroundResource(R.mipmap.ic_launcher_icon);
        ((ImageView) holder.getView(R.id.iv_pk_icon)).setVisibility(item.getIsPK() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_hot_room;
    }
}
