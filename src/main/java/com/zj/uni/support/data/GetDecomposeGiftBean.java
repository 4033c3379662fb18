/*
 * Serializable pair of an int debrisNum count and a list of GiftBean entries.
 */
package com.zj.uni.support.data;

import java.io.Serializable;
import java.util.List;

public class GetDecomposeGiftBean implements Serializable {

    private int debrisNum;
    /**
     * The list is stored and returned by reference, so it can be null, and changes made through it
     * show in this bean.
     */
    private List<GiftBean> giftInfoList;

    public int getDebrisNum() {
        return debrisNum;
    }

    public void setDebrisNum(int debrisNum) {
        this.debrisNum = debrisNum;
    }

    public List<GiftBean> getGiftInfoList() {
        return giftInfoList;
    }

    public void setGiftInfoList(List<GiftBean> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }
}
