/*
 * Serializable holder for one day's sign-in entry: sign type, content type, a price count, an icon
 * link, a sign status and a today flag, each behind a plain getter and setter.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class DailySigninBean implements Serializable {

    // 签到类型
    private int signType;

    // 签到数据内容类型
    private int contentType;

    /**
     * priceNum has no label of its own, and like the other ints it stays 0 if it is never set.
     */
    private int priceNum;

    // 签到数据内容 icon链接
    private  String iconUrl;

    // 签到状态 是否签过
    private int signStatus;

    // 是否是今天
    private  boolean todayFlag;

    /**
     * todayFlag is the only boolean here, while signStatus above is an int, so its meaning rests
     * on whatever codes the caller stores.
     */
    public boolean isTodayFlag() {
        return todayFlag;
    }

    public void setTodayFlag(boolean todayFlag) {
        this.todayFlag = todayFlag;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getPriceNum() {
        return priceNum;
    }

    public void setPriceNum(int priceNum) {
        this.priceNum = priceNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
