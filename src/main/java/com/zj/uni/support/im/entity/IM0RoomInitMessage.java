/*
 * Message entity whose constructor sets the room-init type code from TCConstants; its payload
 * holds one text message.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM0RoomInitMessage extends BaseEntity {
    public IM0RoomInitMessage() {
        retCode = TCConstants.Companion.getIM_0_ROOM_INIT_MESSAGE();
    }

    /**
     * Null until a payload is assigned through setData.
     */
    IM0RoomInitMessageData data;

    public static class IM0RoomInitMessageData {
        String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public IM0RoomInitMessageData getData() {
        return data;
    }

    public void setData(IM0RoomInitMessageData data) {
        this.data = data;
    }
}
