/*
 * Serializable event carrying a user id and an isLiveRoomChat flag, both fixed at construction and
 * exposed only through getters.
 */
package com.zj.uni.event;

import java.io.Serializable;

public class OpenChatListEvent implements Serializable{

    private long userId;
    private boolean isLiveRoomChat;

    public OpenChatListEvent(long userId, boolean isLiveRoomChat) {
        this.userId = userId;
        this.isLiveRoomChat = isLiveRoomChat;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLiveRoomChat() {
        return isLiveRoomChat;
    }
}
