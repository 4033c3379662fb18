/*
 * Holds an anchor's rank in an activity; no setter exists.
 */
package com.zj.uni.support.data;

/**
 * 活动进度：主播在活动中的名次。
 */
public class ActivityProgressBean {
    private int rank;

    public int getRank() {
        return rank;
    }
}
