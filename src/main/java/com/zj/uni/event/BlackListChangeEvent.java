/*
 * Immutable event giving a target id and whether that target is now blacklisted (true) or not.
 */
package com.zj.uni.event;

public class BlackListChangeEvent {
    private boolean isBlack;
    private long targetId;

    public BlackListChangeEvent(long targetId, boolean isBlack) {
        this.targetId = targetId;
        this.isBlack = isBlack;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public long getTargetId() {
        return targetId;
    }
}
