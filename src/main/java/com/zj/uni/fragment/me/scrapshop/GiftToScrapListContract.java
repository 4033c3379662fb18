/*
 * Contract for the gift decomposition screen: load the decomposable gifts with the debris total,
 * and confirm decomposing a chosen count of one gift.
 */
package com.zj.uni.fragment.me.scrapshop;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.result.GetDecomposeGiftResult;

public class GiftToScrapListContract {

  public interface View extends ListBaseView {

    void getScrapListSuccess(GetDecomposeGiftResult result);

    void confirmToScrapSuccess(int scrap);

  }

  public interface Presenter {

    void getScrapList();

    void confirmToScrap(long giftId, int debrisNum, int count);
  }


}
