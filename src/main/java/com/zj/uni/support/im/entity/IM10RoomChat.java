/*
 * Message entity tagged with the in-room chat type code. Its payload extends BaseIMInfo with the
 * chat text, a type, a guard type, a medal and a room-manage value.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM10RoomChat extends BaseEntity {

    public IM10RoomChat() {
        retCode = TCConstants.Companion.getIM_10_LIVE_IN_CHAT();
    }

    RoomChatData data;

    public static class RoomChatData extends BaseIMInfo {
        String message;
        int guardType;
        /**
         * Separate from the medal field the outer message inherits from BaseEntity; reading one
         * does not give the other.
         */
        long medal;
        int roomManage;
        int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Despite the is prefix, it returns the raw int stored in roomManage, not a boolean.
         */
        public int isManager() {
            return roomManage;
        }

        public void setManager(int manager) {
            this.roomManage = manager;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getGuardType() {
            return guardType;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public long getMedal() {
            return medal;
        }

        public void setMedal(long medal) {
            this.medal = medal;
        }
    }

    public RoomChatData getData() {
        return data;
    }

    public void setData(RoomChatData data) {
        this.data = data;
    }
}
