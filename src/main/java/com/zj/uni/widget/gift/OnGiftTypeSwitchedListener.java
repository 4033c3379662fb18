/*
 * Callbacks for selecting a gift with its position, changing gift pages, sending a gift with a
 * combo callback, and setting a combo id.
 */
package com.zj.uni.widget.gift;

import com.zj.uni.support.data.GiftBean;
import com.zj.uni.widget.gift.combo.LimitClickComboBySendGiftCallBack;

public interface OnGiftTypeSwitchedListener {
    /*礼物切换*/
    void onGiftSwitched(GiftBean giftBean, int check_position);

    /*礼物页切换*/
    void onGiftPageSwitched(int position);

    /*发送礼物*/
    void onGiftSend(LimitClickComboBySendGiftCallBack callBack);

    void onSetCombolID(String combolID);
}
