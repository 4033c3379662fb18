/*
 * Locally created state notice: the constructor always sets the getIM_1314520_CONNECT_STATE code
 * and stores which of the three connection states occurred, and the state never changes
 * afterwards.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Local notice of the IM connection state, shown as a system line in the room chat.
 */
public class IMStateEntity extends BaseEntity {

    public enum STATE {
        STATE_CONNECTED,
        STATE_DISCONNECT,
        STATE_JOIN_GROUP
    }

    private STATE state;

    public IMStateEntity(STATE state) {
        retCode = TCConstants.Companion.getIM_1314520_CONNECT_STATE();
        this.state = state;
    }

    public STATE getState() {
        return state;
    }
}
