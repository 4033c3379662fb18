/*
 * Serializable holder for one member's profile and live figures: user id, follow flag, avatar
 * link, live status, nickname, totals, start time, sex and two levels. Fields sit next to their
 * accessors in mixed order, and each accessor only reads or writes its own field.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class FamilyDataBean implements Serializable {

    private int userId;
    /**
     * isAttention is an int, not a boolean, so its meaning rests on the codes callers store, with
     * 0 as the default.
     */
    private int isAttention;
    private String avatarUrl;
    private int liveStatus;
    private String nickName;
    private int playTimeTotal;
    /**
     * starLightTotal is a double while playTimeTotal is an int, so only the star total can hold
     * fractions.
     */
    private double starLightTotal;
    /**
     * startTime is kept as text, and no parsing or validation happens here.
     */
    private String startTime;

    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * anchorLevel and userLevel are separate values, and nothing here ties one to the other.
     */
    private int anchorLevel;

    private int userLevel;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setPlayTimeTotal(int playTimeTotal) {
        this.playTimeTotal = playTimeTotal;
    }

    public int getPlayTimeTotal() {
        return playTimeTotal;
    }

    public void setStarLightTotal(double starLightTotal) {
        this.starLightTotal = starLightTotal;
    }

    public double getStarLightTotal() {
        return starLightTotal;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
