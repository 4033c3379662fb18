/*
 * Serializable holder of room role flags as ints: guard type, manager and banned for one user,
 * plus a separate guard type and manager flag for the mySelf pair. The two groups share no fields
 * and no accessor writes across them; all values default to 0.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class RoomUserStatusBean implements Serializable {
    // 守护类型
    private int guardType;
    // 是否是管理
    private int manager;
    // 是否被禁言
    private int banned;
    // 自己的守护类型
    private int mySelfGuardType;
    // 自己是否是管理
    private int mySelfManager;

    /**
     * Only touches the mySelf fields; guardType and manager keep their own values.
     */
    public void setMySelfGuardType(int mySelfGuardType) {
        this.mySelfGuardType = mySelfGuardType;
    }

    public void setMySelfManager(int mySelfManager) {
        this.mySelfManager = mySelfManager;
    }

    public int getMySelfGuardType() {
        return mySelfGuardType;
    }

    public int getMySelfManager() {
        return mySelfManager;
    }

    public int getBanned() {
        return banned;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

}
