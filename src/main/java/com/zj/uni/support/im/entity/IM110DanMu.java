/*
 * Message entity tagged with the IM_110_LIVE_ROOM_DANMU code. Its payload extends BaseIMInfo with
 * the message text, barrage type, guard type, medal, own room id and a room-manage value.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM110DanMu extends BaseEntity{
    IM110DanMuData data;

    public IM110DanMu() {
        retCode = TCConstants.Companion.getIM_110_LIVE_ROOM_DANMU();
    }

    public IM110DanMuData getData() {
        return data;
    }

    public void setData(IM110DanMuData data) {
        this.data = data;
    }

    public static class IM110DanMuData extends BaseIMInfo{
        private String message;
        private int barrageType;
        private int guardType;
        /**
         * Separate from the medal on the outer message, which comes from BaseEntity.
         */
        private long medal;
        /**
         * Kept as a long, while setOwnRoomId takes an int that is widened when stored.
         */
        private long ownRoomId;
        /**
         * Read back through getRoomManage as an int, not a boolean.
         */
        private int roomManage;

        public int getRoomManage() {
            return roomManage;
        }

        public void setRoomManage(int roomManage) {
            this.roomManage = roomManage;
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

        public int getBarrageType() {
            return barrageType;
        }

        public void setBarrageType(int barrageType) {
            this.barrageType = barrageType;
        }

        public long getOwnRoomId() {
            return ownRoomId;
        }

        public void setOwnRoomId(int ownRoomId) {
            this.ownRoomId = ownRoomId;
        }

        public long getMedal() {
            return medal;
        }

        public void setMedal(long medal) {
            this.medal = medal;
        }

    }
}
