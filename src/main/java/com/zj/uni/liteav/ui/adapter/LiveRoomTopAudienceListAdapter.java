/*
 * Binds each online audience entry to a round avatar row. Glide loads the avatar with the launcher
 * icon as placeholder and error image, a medal badge is shown or hidden, and an entry with a
 * positive reward gets a contribution label whose background follows its rank. Tapping a row logs
 * an analytics event and opens the user info dialog; setRoomId must be called first so that event
 * can compare the room id with the signed-in user's id.
 */
package com.zj.uni.liteav.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.umeng.UMengConfig;

public class LiveRoomTopAudienceListAdapter extends BaseRecyclerListAdapter<RoomOnlineListBean, ViewHolder> {
    /**
     * Stays 0 until setRoomId is called and is compared with the current user's id on each tap.
     */
    private long roomId;

    @Override
    protected void convert(ViewHolder holder, final RoomOnlineListBean audienceBean, final int position) {
        RoundImageView roundImageView = (RoundImageView) holder.getView(R.id.iv_live_top_head_audience);
        ImageView medalView = (ImageView) holder.getView(R.id.iv_live_top_head_medal);
        Glide.with(MyApplication.getApplication()).load(audienceBean.getAvatar()).apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate()).into(roundImageView);
        // Only medals 1 and 2 pick an image here; any positive value makes the badge visible, and
        // 0 or below hides it.
        if (audienceBean.getMedal() > 0) {
            if (audienceBean.getMedal() == 1) {
                medalView.setImageResource(R.mipmap.medal_head_l);
            } else if (audienceBean.getMedal() == 2) {
                medalView.setImageResource(R.mipmap.medal_head_f);
            }
            medalView.setVisibility(View.VISIBLE);
        } else {
            medalView.setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event name ends with the 1-based rank, so position 0 logs suffix _1. The
                // prefix depends on whether the room id equals the current user's id.
                if (roomId == UserUtils.getUserInfo().getUserId()) {
                    UMengConfig.onEvent("Uni_3010017_" + (position + 1));
                } else {
                    UMengConfig.onEvent("Uni_3010034_" + (position + 1));
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showUserInfoDialog(audienceBean.getUid());
                }
            }
        });
        if (audienceBean.getRewardKucoin() > 0) {
            holder.setVisibility(R.id.tv_live_top_head_contribute, View.VISIBLE);
            holder.setText(R.id.tv_live_top_head_contribute, StringUtil.formatNumberForDiamondsWithTwoPoints(audienceBean.getRewardKucoin()));
            // The first three ranks get their own backgrounds and the rest share one; every branch
            // sets a background, so a recycled row never keeps an old rank's color.
            if (position == 0) {
                holder.getView(R.id.tv_live_top_head_contribute).setBackgroundResource(R.drawable.rect_solid_bg_66111111_f3c63b);
            } else if (position == 1) {
                holder.getView(R.id.tv_live_top_head_contribute).setBackgroundResource(R.drawable.rect_solid_bg_66111111_8aeff7);
            } else if (position == 2) {
                holder.getView(R.id.tv_live_top_head_contribute).setBackgroundResource(R.drawable.rect_solid_bg_66111111_ef933a);
            } else {
                holder.getView(R.id.tv_live_top_head_contribute).setBackgroundResource(R.drawable.rect_solid_bg_66111111);
            }
        } else {
            holder.setVisibility(R.id.tv_live_top_head_contribute, View.GONE);
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_circle_headimg;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
