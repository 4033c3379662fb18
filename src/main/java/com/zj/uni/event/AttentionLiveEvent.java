/*
 * Event carrying a list of RoomItem entries to subscribers.
 */
package com.zj.uni.event;

import com.zj.uni.support.data.RoomItem;

import java.util.ArrayList;

public class AttentionLiveEvent {
    private ArrayList<RoomItem> liveList = new ArrayList<RoomItem>();

    public AttentionLiveEvent(ArrayList<RoomItem> liveList) {
        // Keeps the caller's list object itself, so a later setShotPath clears and refills that
        // same list.
        this.liveList = liveList;
    }

    public ArrayList<RoomItem> getLiveList() {
        return liveList;
    }

    /**
     * Replaces the contents in place rather than swapping the reference.
     */
    public void setShotPath(ArrayList<RoomItem> liveList) {
        this.liveList.clear();;
        this.liveList.addAll(liveList);;
    }
}
