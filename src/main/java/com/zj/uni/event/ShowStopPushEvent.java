/*
 * Event carrying one string in liveList; the empty default is always overwritten by the
 * constructor, and setShotPath can replace it.
 */
package com.zj.uni.event;

public class ShowStopPushEvent {
    private String liveList = "";

    public ShowStopPushEvent(String liveList) {
        this.liveList = liveList;
    }

    public String getLiveList() {
        return liveList;
    }

    public void setShotPath(String liveList) {
        this.liveList = liveList;
    }
}
