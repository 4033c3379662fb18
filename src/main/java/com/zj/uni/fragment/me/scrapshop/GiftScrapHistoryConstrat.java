/*
 * Contract for the paged gift-scrap history screen: the presenter fetches one page for a record
 * type, and the view receives its items.
 */
package com.zj.uni.fragment.me.scrapshop;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.DecomposeGiftRecordBean;

import java.util.List;

public class GiftScrapHistoryConstrat {

  public interface View extends ListBaseView {

    void getHistorySuccess(List<DecomposeGiftRecordBean> list);
  }

  public interface Presenter{

    void getHistory(int type,int pageIndex,int pageSize);

  }



}
