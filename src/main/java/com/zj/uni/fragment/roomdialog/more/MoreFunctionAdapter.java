/*
 * Binds each MoreFunctionBean to an item_room_more cell, showing its label, icon and a red tip.
 */
package com.zj.uni.fragment.roomdialog.more;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.MoreFunctionBean;

/**
 * 房间更多功能adapter
 */

public class MoreFunctionAdapter extends BaseRecyclerListAdapter<MoreFunctionBean, ViewHolder> {

    @Override
    protected void convert(ViewHolder holder, MoreFunctionBean bean, int position) {
        holder.setText(R.id.tv_game, bean.getName());
        // The icon is a resource id, passed through setImageByUrl.
        holder.setImageByUrl(R.id.iv_game, bean.getIconRes());
        // The tip shows only for a count above zero; -1 and 0 both hide it.
        holder.setVisibility(R.id.tv_red_tips, bean.getMessageCount() > 0);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_room_more;
    }

}
