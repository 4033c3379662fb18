/*
 * Serializable result of one sign-in: content type, gift name, an int gift count and an image
 * link, each behind a plain setter and getter.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class GoSigninBean implements Serializable {

    // 签到内容类型
    private int contentType;

    // 签到礼物的名字
    private String giftName;

    //签到礼物数量
    private int giftNum;

    // 签到数据的图片
    private String iconUrl;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * giftNum here is an int, unlike GiftBean's String giftNum, so values passed between the two
     * need conversion.
     */
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGiftName() {
        return giftName;
    }
}
