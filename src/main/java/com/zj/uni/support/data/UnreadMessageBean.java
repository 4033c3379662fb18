/*
 * Two read-only counters, each 0 until filled, since int fields default to 0.
 */
package com.zj.uni.support.data;

/**
 * 未读的客服消息、家族消息数
 */
public class UnreadMessageBean {
    private int kefuCount;
    private int jiazuCount;

    public int getKefuCount() {
        return kefuCount;
    }

    public int getJiazuCount() {
        return jiazuCount;
    }
}
