/*
 * Event carrying one string in the liveList field. The field starts empty, but the constructor
 * always overwrites it, and setShotPath replaces it.
 */
package com.zj.uni.event;

/**
 * 发送推流状态
 */
public class ShowLiHdEvent {
    private String liveList = "";

    public ShowLiHdEvent(String liveList) {
        this.liveList = liveList;
    }

    public String getLiveList() {
        return liveList;
    }

    public void setShotPath(String liveList) {
        this.liveList = liveList;
    }
}
