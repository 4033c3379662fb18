/*
 * Gift list result with an extra giftType tag that defaults to 0. ShopModule sets it to 3 for pack
 * gifts.
 */
package com.zj.uni.support.result;

import com.zj.uni.support.data.GiftBean;

import java.io.Serializable;

public class GiftListResult extends DataListResult<GiftBean> implements Serializable{

    private int giftType = 0;
    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }
}
