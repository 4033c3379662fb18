/*
 * Binds RoomItem rows of watch history: avatar, a started frame animation, a live badge shown only
 * for status 1, and the nickname only when it is not empty.
 */
package com.zj.uni.fragment.search;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;

public class LiveHistoryListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_live_history;
    }

    @Override
    protected void convert(ViewHolder holder, RoomItem roomItem, int position) {
        holder.setImageByUrl(R.id.iv_head, roomItem.getAvatar());
        ImageView img = holder.getView(R.id.iv_animate);
        // The iv_animate drawable must be an AnimationDrawable or this cast throws; the animation
        // is restarted on every bind.
        AnimationDrawable anim = (AnimationDrawable) img.getDrawable();
        anim.start();
        holder.setVisibility(R.id.ll_live_ing, roomItem.getStatus() == 1);
        // An empty nickname leaves the text as it was, so a recycled row can still show the
        // previous item's name.
        if (!TextUtils.isEmpty(roomItem.getNickName())) {
            holder.setText(R.id.tv_name, roomItem.getNickName());
        }
    }
}
