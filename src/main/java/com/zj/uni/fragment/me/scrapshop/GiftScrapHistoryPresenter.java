/*
 * Fetches one page of gift-scrap history, using the decomposition endpoint for the gift-to-scrap
 * type and the exchange endpoint for any other value. Both requests go through the base class
 * paging operators with the same page index and size. On success, each gives the page's data list
 * to the view.
 */
package com.zj.uni.fragment.me.scrapshop;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.DecomposeGiftRecordBean;
import com.zj.uni.support.result.DataPageListResult;

public class GiftScrapHistoryPresenter extends
    ListBasePresenterImpl<GiftScrapHistoryConstrat.View, DecomposeGiftRecordBean> implements GiftScrapHistoryConstrat.Presenter {

  @Override
  public void getHistory(int type, int pageIndex, int pageSize) {
    // Any type other than TYPE_GIFT_TO_SCRAP, not only TYPE_SCRAP_TO_GIFT, falls into the exchange
    // branch.
    if (type == GiftScrapHistoryListFragment.TYPE_GIFT_TO_SCRAP) {
      DefaultRetrofitAPI.api().getDecomposeGiftRecord(pageIndex, pageSize)
          .compose(applyPageCommonOperators(pageIndex, pageSize))
          .subscribe(new BaseObserver<DataPageListResult<DecomposeGiftRecordBean>>() {
            @Override
            public void onSuccess(
                DataPageListResult<DecomposeGiftRecordBean> giftScrapHistoryListBeans) {
              // Only the data list is passed on; the page result's other fields are dropped here.
              view.getHistorySuccess(giftScrapHistoryListBeans.getDataList());
            }
          });
    } else {
      DefaultRetrofitAPI.api().getExchangeGiftRecord(pageIndex, pageSize)
          .compose(applyPageCommonOperators(pageIndex, pageSize))
          .subscribe(new BaseObserver<DataPageListResult<DecomposeGiftRecordBean>>() {
            @Override
            public void onSuccess(
                DataPageListResult<DecomposeGiftRecordBean> giftScrapHistoryListBeans) {
              view.getHistorySuccess(giftScrapHistoryListBeans.getDataList());
            }
          });
    }

  }
}
