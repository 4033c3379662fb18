/*
 * Serializable summary of a long duration value, a start time kept as a String and a long star
 * total.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class IncomeTimes implements Serializable{

    private long openLongTime;
    private String startTime;
    private long totalStarSum;

    public long getOpenLongTime() {
        return openLongTime;
    }

    public void setOpenLongTime(long openLongTime) {
        this.openLongTime = openLongTime;
    }

    /**
     * The startTime getter is named getSartTime while the setter is setStartTime, so callers must
     * use these exact names.
     */
    public String getSartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getTotalStarSum() {
        return totalStarSum;
    }

    public void setTotalStarSum(long totalStarSum) {
        this.totalStarSum = totalStarSum;
    }


}
