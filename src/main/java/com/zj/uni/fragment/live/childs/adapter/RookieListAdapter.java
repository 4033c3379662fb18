/*
 * Binds newcomer room items into the item_room_rookie layout, one convert call per item supplied
 * by BaseRecyclerListAdapter, with a cover image from a URL, a title and an audience count.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.text.TextUtils;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RookieItem;

/**
 * Desc 新人页面
 */

public class RookieListAdapter extends BaseRecyclerListAdapter<RookieItem, ViewHolder> {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_room_rookie;
    }

    @Override
    protected void convert(final ViewHolder holder, final RookieItem item, int position) {
        //设置封面
        holder.setImageByUrl(R.id.id_cover_img, item.getLivingImg());
        // The live title is used when non-empty; otherwise the nickname is shown.
        holder.setText(R.id.id_title_name, TextUtils.isEmpty(item.getLiveTitle()) ? item
                .getNickName() : item.getLiveTitle());
        //设置在线人数
        holder.setText(R.id.id_audience_num, item.getAudienceNum());
    }

}
