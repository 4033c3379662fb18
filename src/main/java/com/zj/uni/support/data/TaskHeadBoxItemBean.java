/*
 * Serializable, read-only reward box holding the activity threshold, its state, the reward gift
 * and an icon address, so the whole item can be stored through Java serialization as one object.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * 任务页的活跃度宝箱：active 为开启所需活跃度，state 为宝箱状态，giftType/giftName/giftNum
 * 为奖励。
 */
public class TaskHeadBoxItemBean implements Serializable {
    private int active;
    private int state;
    private int giftType;
    private String giftName;
    private int giftNum;
    private String iconUrl;

    public int getActive() {
        return active;
    }

    public int getState() {
        return state;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
