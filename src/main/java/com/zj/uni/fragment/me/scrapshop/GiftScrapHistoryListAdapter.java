/*
 * Binds rows of decomposition and exchange records; each row shows the time, the goods name with
 * its quantity and a debris amount whose sign depends on the show type set by the fragment.
 */
package com.zj.uni.fragment.me.scrapshop;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.DecomposeGiftRecordBean;

class GiftScrapHistoryListAdapter extends BaseRecyclerListAdapter<DecomposeGiftRecordBean, ViewHolder> {

  /**
   * These use the same values as the fragment's type constants, so an int from either class works
   * with setShowType.
   */
  static int TYPE_GIFT_TO_SCRAP = 1;
  static int TYPE_SCRAP_TO_GIFT = 2;

  int showType = TYPE_GIFT_TO_SCRAP;

  public GiftScrapHistoryListAdapter() {
  }

  @Override
  protected void convert(ViewHolder holder, DecomposeGiftRecordBean giftScrapHistoryListBean,
      int position) {
    holder.setText(R.id.tv_time, giftScrapHistoryListBean.getCreateTime());
    // Only the debris sign differs: gift-to-scrap records show debris gained (e.g. +30), and any
    // other type shows it as spent (-30).
    if (showType == TYPE_GIFT_TO_SCRAP) {
      holder.setText(R.id.tv_name_count,
          giftScrapHistoryListBean.getGoodsName() + " x" + giftScrapHistoryListBean
              .getGoodsNum());
      holder.setText(R.id.tv_scrap_count, "+" + giftScrapHistoryListBean.getDebrisNum());
    } else {
      holder.setText(R.id.tv_name_count,
          giftScrapHistoryListBean.getGoodsName() + " x" + giftScrapHistoryListBean
              .getGoodsNum());
      holder.setText(R.id.tv_scrap_count, "-" + giftScrapHistoryListBean.getDebrisNum());

    }
  }

  public void setShowType(int showType) {
    this.showType = showType;

  }

  @Override
  protected int getItemViewLayoutId() {
    return R.layout.item_gift_scrap_history_list;
  }
}
