/*
 * Immutable event with a single flag fixed at construction and read back through isMyselfRoom().
 */
package com.zj.uni.support.entity;

/**
 * 开始录屏；isMyselfRoom 为在自己的直播间。
 */
public class StartRecorderEvent {
    private boolean isMyselfRoom;

    public StartRecorderEvent(boolean isMyselfRoom) {
        this.isMyselfRoom = isMyselfRoom;
    }

    public boolean isMyselfRoom() {
        return isMyselfRoom;
    }
}
