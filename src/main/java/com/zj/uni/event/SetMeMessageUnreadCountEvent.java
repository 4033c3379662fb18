/*
 * Immutable pair of unread counts; note that index here is a count too, not a list position.
 */
package com.zj.uni.event;

/**
 * “我的”页的未读数：index 为客服未读，count 为系统消息未读。
 */
public class SetMeMessageUnreadCountEvent {
    private int index;
    private int count;

    public SetMeMessageUnreadCountEvent(int index, int count) {
        this.index = index;
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
