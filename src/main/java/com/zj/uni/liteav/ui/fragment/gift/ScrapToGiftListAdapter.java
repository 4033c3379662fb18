/*
 * Fills each scrap-gift cell from a GiftBean and enables its exchange button by comparing the
 * gift's scrap price with mDebrisNum, the user's scrap count.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.widget.round.RoundImageView;

/**
 * 碎片兑换列表的格子：礼物、所需碎片，拥有的碎片够时「兑换」可用。
 */
public class ScrapToGiftListAdapter extends BaseRecyclerListAdapter<GiftBean, ViewHolder> {

    /**
     * 用户拥有的碎片，列表页在余额变化时更新。
     */
    private long mDebrisNum;

    /**
     * Only stores the count; rows already bound keep their old button state until they are bound
     * again.
     */
    public void setmDebrisNum(long debrisNum) {
        this.mDebrisNum = debrisNum;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_scrap_gift;
    }

    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, GiftBean giftBean, int position) {
        RoundImageView imageView = holder.getView(R.id.iv_scrap_gift);
        // The launcher icon shows while the image loads, and dontAnimate skips the fade-in.
        Glide.with(holder.getContext()).load(giftBean.getIconUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_icon).dontAnimate())
                .into(imageView);
        holder.setText(R.id.tv_gift_name, giftBean.getGiftName());
        holder.getView(R.id.ll_scrap).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_gift_scrap, giftBean.getDebrisNum() + "");
        holder.getView(R.id.tv_gift_count).setVisibility(View.GONE);
        holder.setText(R.id.tv_to_scrap, "兑换");
        // Enabled when the price is at most the owned count: price 30 with 50 owned enables it, 30
        // with 30 also does, 60 with 50 disables it; before setmDebrisNum runs the count is 0, so
        // only gifts priced 0 are enabled.
        holder.getView(R.id.tv_to_scrap).setEnabled(giftBean.getDebrisNum() <= mDebrisNum);
    }
}
