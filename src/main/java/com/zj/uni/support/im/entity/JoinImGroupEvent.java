/*
 * Event carrying a join result code; groupId is never assigned in this class, so getGroupId
 * returns null for events built here.
 */
package com.zj.uni.support.im.entity;

/**
 * Result of joining the room's IM group. IM_CONNECT_FAIR is posted when the IM connection stays
 * lost for 15 seconds.
 */
public class JoinImGroupEvent {
    public static final int IM_CONNECT_FAIR = -1;

    private int code;
    private String groupId;

    public JoinImGroupEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getGroupId() {
        return groupId;
    }
}
