/*
 * Binds each room item to a recycled row of the host's room list. Each row gets a status label
 * chosen from the item's status code and a cover image loaded from its URL, with the launcher icon
 * as fallback. The title and the audience count are set as text.
 */
package com.zj.uni.liteav.ui.adapter;

import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.ui.CustomizedProgressBar;
import com.zj.uni.support.data.RoomItem;

import java.util.HashMap;
import java.util.Map;

public class LiveHostListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {
    private Map<TextView, CustomizedProgressBar> viewMap = new HashMap<>();

    @Override
    protected void convert(ViewHolder holder, final RoomItem bottomListBean, int position) {
        // Only status 1 gets the first label; every other value, including 0 or unknown codes,
        // gets the second.
        if (bottomListBean.getStatus() == 1) {
            holder.setText(R.id.live_room_end_status, "直播中");
        } else {
            holder.setText(R.id.live_room_end_status, "下播");
        }
        holder.setImageByUrl(R.id.id_cover_img, bottomListBean.getLivingImg(), R.mipmap.ic_launcher_icon, 0);
        holder.setText(R.id.id_title_name, bottomListBean.getLiveTitle());
        holder.setText(R.id.audience_num, String.valueOf(bottomListBean.getAudienceNum()));
    }

    public Map<TextView, CustomizedProgressBar> getViewMap() {
        return viewMap;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_live_item_room;
    }
}
