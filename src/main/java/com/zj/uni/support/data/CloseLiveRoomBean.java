/*
 * Serializable holder for four figures: an int audience size, a double starlight value, a String
 * timeslong and an int new-fan count, each read and written only through a plain getter and
 * setter.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class CloseLiveRoomBean implements Serializable {

    private int audienceSize;

    private double starlight;

    /**
     * Kept as a String, so any duration formatting is up to whoever fills it, and no parsing
     * happens here.
     */
    private String timeslong;

    private int newFansCount;

    public int getAudienceSize() {
        return audienceSize;
    }

    public void setAudienceSize(int audienceSize) {
        this.audienceSize = audienceSize;
    }

    public double getStarlight() {
        return starlight;
    }

    public void setStarlight(double starlight) {
        this.starlight = starlight;
    }

    public String getTimeslong() {
        return timeslong;
    }

    public void setTimeslong(String timeslong) {
        this.timeslong = timeslong;
    }

    public int getNewFansCount() {
        return newFansCount;
    }

    public void setNewFansCount(int newFansCount) {
        this.newFansCount = newFansCount;
    }
}
