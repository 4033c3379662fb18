/*
 * Holds an anchor's avatar, name, experience and level, two message prices, a rank, a refresh
 * time, a push address and two balances. Each value sits behind a getter and setter with no logic
 * between them, and nothing is derived from the stored values.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * "openLiveVo": {
 * "anchorEx": 23463,
 * "anchorLevel": 1,
 * "anchorNextEx": 32000,
 * "barragePrice": 1,
 * "dayRank": 0,
 * "refreshTime": 0,
 * "starlight": 0,
 * "sunlight": 1
 * }
 */
public class OpenLiveBean implements Serializable {

    /**
     * An int flag rather than a boolean, so callers must compare it against specific values; the
     * setter stores any int without checking it.
     */
    private int gameOpenFlag;

    public int getGameOpenFlag() {
        return gameOpenFlag;
    }

    public void setGameOpenFlag(int gameOpenFlag) {
        this.gameOpenFlag = gameOpenFlag;
    }

    private String anchorAvatar;
    /**
     * Nothing here keeps anchorEx below anchorNextEx or ties either to anchorLevel, so a progress
     * figure such as 23463 of 32000 has to be worked out by the caller.
     */
    private long anchorEx;
    private long anchorLevel;
    private long anchorNextEx;
    private String anchorNikeName;
    private int barragePrice;
    private long dayRank;
    private String pushUrl;
    private long refreshTime;
    /**
     * Both balances are doubles, so fractional amounts survive, but sums of them carry binary
     * rounding error.
     */
    private double starlight; // 金钱
    private double sunlight; // 积分
    private int barrageWorldPrice;//世界弹幕出售价格

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public long getAnchorEx() {
        return anchorEx;
    }

    public void setAnchorEx(long anchorEx) {
        this.anchorEx = anchorEx;
    }

    public long getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(long anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public long getAnchorNextEx() {
        return anchorNextEx;
    }

    public void setAnchorNextEx(long anchorNextEx) {
        this.anchorNextEx = anchorNextEx;
    }

    public String getAnchorNikeName() {
        return anchorNikeName;
    }

    public void setAnchorNikeName(String anchorNikeName) {
        this.anchorNikeName = anchorNikeName;
    }

    /**
     * Widens the int field to long on read; the setter takes an int, so the returned value always
     * lies within int range.
     */
    public long getBarragePrice() {
        return barragePrice;
    }

    public void setBarragePrice(int barragePrice) {
        this.barragePrice = barragePrice;
    }

    public long getDayRank() {
        return dayRank;
    }

    public void setDayRank(long dayRank) {
        this.dayRank = dayRank;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public double getStarlight() {
        return starlight;
    }

    public void setStarlight(double starlight) {
        this.starlight = starlight;
    }

    public double getSunlight() {
        return sunlight;
    }

    public void setSunlight(double sunlight) {
        this.sunlight = sunlight;
    }

    public int getBarrageWorldPrice() {
        return barrageWorldPrice;
    }

    public void setBarrageWorldPrice(int barrageWorldPrice) {
        this.barrageWorldPrice = barrageWorldPrice;
    }
}
