/*
 * Immutable event telling the message list which row's badge to change and to what number, e.g.
 * index 2 and count 0 set row 2's unread count to 0.
 */
package com.zj.uni.event;

/**
 * 消息列表某一项（index）的未读数变为 count。
 */
public class SetMessageUnreadCountEvent {
    private int index;
    private int count;

    public SetMessageUnreadCountEvent(int index, int count) {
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
