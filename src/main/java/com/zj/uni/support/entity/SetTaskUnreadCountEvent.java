/*
 * Immutable event carrying a single count, set in the constructor and read by whoever shows the
 * dot.
 */
package com.zj.uni.support.entity;

/**
 * 任务红点：count 大于 0 表示有可领取的奖励。
 */
public class SetTaskUnreadCountEvent {
    private int count;

    public SetTaskUnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
