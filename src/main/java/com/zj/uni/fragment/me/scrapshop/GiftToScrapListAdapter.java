/*
 * Binds gift cards in the decomposition grid: the icon, the name, a fixed decompose label and the
 * debris each gift yields, with the owned count shown only when it is above one.
 */
package com.zj.uni.fragment.me.scrapshop;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.widget.round.RoundImageView;

public class GiftToScrapListAdapter extends BaseRecyclerListAdapter<GiftBean, ViewHolder> {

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
    // The launcher icon fills the view while loading, and dontAnimate turns off Glide's transition
    // so the image is set directly.
    RequestOptions requestOptions = new RequestOptions()
        .placeholder(R.mipmap.ic_launcher_icon).dontAnimate();

    Glide
        .with(holder.getContext()).load(giftBean.getIconUrl()).apply(requestOptions).into(imageView);
    holder.setText(R.id.tv_gift_name, giftBean.getGiftName());
    holder.setText(R.id.tv_to_scrap, "分解");
    holder.getView(R.id.ll_scrap).setVisibility(View.VISIBLE);
    holder.setText(R.id.tv_gift_scrap, giftBean.getDebrisNum() + "");
      // A count of 1 or less hides the badge; the else branch is needed because a recycled holder
      // may still show a previous gift's count.
      if (giftBean.getNum() > 1) {
      holder.getView(R.id.tv_gift_count).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_gift_count, giftBean.getNum() + "");
    } else {
      holder.getView(R.id.tv_gift_count).setVisibility(View.GONE);

    }

  }



}
