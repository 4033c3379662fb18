/*
 * Serializable bean holding the sender fields that IM payload data classes inherit. It has no
 * logic: values are filled from the message JSON and are read or changed only through plain
 * getters and setters.
 */
package com.zj.uni.support.im.entity;

import java.io.Serializable;

/**
 * Sender fields shared by the IM payloads (the data part of each message). userLevel and
 * anchorLevel may be raised by IMLiveKit.checkUserLevels before the message is posted;
 * userIdAnchorLevel is the sender's own anchor level.
 */
public class BaseIMInfo implements Serializable {
    /**
     * Identifies the sender; where a receiver matters, subclasses describe it in their own fields.
     */
    private long userId;
    private String nickname;
    private String avatar;
    private int userLevel;
    private int anchorLevel;
    private int userIdAnchorLevel;
    private boolean isAnchor;
    private long todayFirstChargeMedal;// 今日首充勋章

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserLevel() {
        return userLevel;
    }

    /**
     * Used when levels are raised after parsing, so the stored value can differ from the one the
     * server sent.
     */
    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getUserIdAnchorLevel() {
        return userIdAnchorLevel;
    }

    public void setUserIdAnchorLevel(int userIdAnchorLevel) {
        this.userIdAnchorLevel = userIdAnchorLevel;
    }

    public boolean getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public long getTodayFirstChargeMedal() {
        return todayFirstChargeMedal;
    }

    public void setTodayFirstChargeMedal(long todayFirstChargeMedal) {
        this.todayFirstChargeMedal = todayFirstChargeMedal;
    }
}
