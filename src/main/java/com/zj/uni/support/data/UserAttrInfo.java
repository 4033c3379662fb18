/*
 * Read-only snapshot of level, experience and diamond balance. The level is an int, while
 * experience, the next-level amount and the balance are longs.
 */
package com.zj.uni.support.data;

/**
 * 用户等级、经验与钻石余额（kucoin）。userNextEx 为升到下一级所需经验。
 */
public class UserAttrInfo {
    private int userLevel;
    private long userEx;
    private long userNextEx;
    private long kucoin;

    public int getUserLevel() {
        return userLevel;
    }

    public long getUserEx() {
        return userEx;
    }

    public long getUserNextEx() {
        return userNextEx;
    }

    public long getKucoin() {
        return kucoin;
    }
}
