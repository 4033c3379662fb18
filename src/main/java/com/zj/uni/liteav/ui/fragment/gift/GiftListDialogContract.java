/*
 * Declares the callbacks GiftListDialogPresenter makes on the gift panel, each one after the
 * matching request finishes.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import com.zj.uni.support.data.UserAttrInfo;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.widget.gift.combo.LimitClickComboBySendGiftCallBack;

/**
 * 礼物面板（GiftListDialogFragment / GiftListDialogPresenter）的契约。
 */
public class GiftListDialogContract {

    public interface View extends BaseView {

        /**
         * 用户等级、经验和钻石；请求失败时不回调。
         */
        void fillUserInfo(UserAttrInfo userAttrInfo);

        /**
         * 背包礼物列表，giftType 已设为背包页（3）。
         */
        void setPackGiftList(GiftListResult giftListResult);

        /**
         * 送礼后的钻石、金币余额；giftPrice 为本次花费，用于加经验。
         */
        void updateUserCoinCount(long coin, long gold, int giftType, long giftPrice);

        /**
         * Called after updateUserCoinCount when the response has balance data; without that data
         * both win values are 0.
         */
        void sendGiftSuccess(long giftId, int giftNum, int giftType, long winLargeKucoin, long winSmallKucoin);

        /**
         * On failure this is the only place clickCallBack goes; the presenter does not call it
         * itself.
         */
        void sendGiftFailed(long giftId, int giftType, int code, String message, LimitClickComboBySendGiftCallBack clickCallBack);
    }
}
