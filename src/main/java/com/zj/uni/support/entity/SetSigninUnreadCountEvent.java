/*
 * Immutable event carrying a single count, set in the constructor and read by whoever shows the
 * dot.
 */
package com.zj.uni.support.entity;

/**
 * 签到红点：count 为未签到数，0 表示已签到。
 */
public class SetSigninUnreadCountEvent {
    private int count;

    public SetSigninUnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
