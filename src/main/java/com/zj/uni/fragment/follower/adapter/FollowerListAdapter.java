/*
 * Binds room items for followed users into rows with name, optional signature, avatar, sex icon,
 * user level, anchor level and a live badge. It also listens for room state changes: onStateChange
 * rewrites one item's attention flag and status and refreshes that row, so the next bind shows the
 * new state.
 */
package com.zj.uni.fragment.follower.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.RoomStateView;

public class FollowerListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> implements RoomStateView.OnStateChangeListener {

    @Override
    protected void convert(ViewHolder viewHolder, RoomItem item, int position) {
        viewHolder.setText(R.id.concern_username_tv, item.getNickName());
        // A null or empty signature hides the view and also clears its text, so a recycled row
        // keeps no old signature.
        if (TextUtils.isEmpty(item.getSignName())) {
            viewHolder.setVisibility(R.id.concern_sign_tv, View.GONE);
            viewHolder.setText(R.id.concern_sign_tv, "");
        } else {
            viewHolder.setVisibility(R.id.concern_sign_tv, View.VISIBLE);
            viewHolder.setText(R.id.concern_sign_tv, item.getSignName());
        }
        viewHolder.setImageByUrl(R.id.concern_img, item.getAvatarUrl());
        viewHolder.setBackgroundResource(R.id.concern_sex_icon
                , item.getSex() == 1 ? R.mipmap.nan_zhuce : R.mipmap.nv_zhuce);
        UserUtils.setLevelImageResource((ImageView) viewHolder.getView(R.id.concern_usergrade_tv), item.getUserLevel(), false);
        // The anchor level is shown only when isAnchor is 1; otherwise it is hidden, so a recycled
        // row does not keep a previous anchor's level.
        if (item.getIsAnchor() == 1) {
            viewHolder.setVisibility(R.id.concern_star_level, View.VISIBLE);
            UserUtils.setLevelImageResource((ImageView) viewHolder.getView(R.id.concern_star_level), item.getAnchorLevel(), true);
        } else {
            viewHolder.setVisibility(R.id.concern_star_level, View.GONE);
        }
        TextView liveStatus = (TextView) viewHolder.getView(R.id.id_living_state);
        // The live badge shows when either status or isPlaying equals 1.
        if (item.getStatus() == 1 || item.getIsPlaying() == 1) {
            liveStatus.setVisibility(View.VISIBLE);
        } else {
            liveStatus.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_concern;
    }

    @Override
    public void onStateChange(int position, int roomState) {
        // roomState 2 sets attention to 1 and any other value sets it to 0, while status takes
        // roomState directly; for example, 2 gives attention 1 and status 2, and a roomState of 1
        // makes the badge show on rebind.
        getItem(position).setAttention(roomState == 2 ? 1 : 0);
        getItem(position).setStatus(roomState);
        notifyItemChanged(position);
    }
}
