/*
 * Declares the scrap-exchange callbacks: ListView and View both take the exchange list and an
 * exchange result, View alone also takes user attributes, and Presenter names the three requests.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.data.UserAttrInfo;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.ExchangeGiftResult;
import com.zj.uni.support.result.GetDecomposeGiftResult;

/**
 * 碎片兑换礼物：个人中心的列表页（ListView）和直播间的面板（View）共用一套请求。
 */
public class ScrapToGiftContract {

    /**
     * 个人中心「碎片兑换」列表页。
     */
    public interface ListView extends ListBaseView {
        void getScrapListSuccess(GetDecomposeGiftResult result);

        void exchangeSuccess(GiftBean giftBean, ExchangeGiftResult result);
    }

    /**
     * 直播间礼物面板里的碎片兑换面板。
     */
    public interface View extends BaseView {
        void getScrapListSuccess(GetDecomposeGiftResult result);

        /**
         * ScrapToGiftDialogPresenter passes back the same GiftBean that was given to
         * toExchangeGift.
         */
        void exchangeSuccess(GiftBean giftBean, ExchangeGiftResult result);

        /**
         * Not called while the user is logged out, because ScrapToGiftDialogPresenter makes no
         * request then.
         */
        void getUserAttrsSuccess(UserAttrInfo userAttrInfo);
    }

    public interface Presenter {
        //可兑换的礼物和拥有的碎片
        void getExchangeList();

        //用碎片兑换一个礼物
        void toExchangeGift(GiftBean giftBean);

        //用户等级和经验
        void getUserAttrs();
    }
}
