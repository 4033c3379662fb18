/*
 * Message entity whose constructor sets retCode through TCConstants' getIM_137_UPDATE_USERINFO.
 * Its payload extends BaseIMInfo with a target user id and nickname, a follow value, and the
 * room-manage, guard type and medal fields other payloads also carry.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM111Focus extends BaseEntity {
    IM111FocusData data;

    public IM111Focus() {
        retCode = TCConstants.Companion.getIM_137_UPDATE_USERINFO();
    }

    public IM111FocusData getData() {
        return data;
    }

    public void setData(IM111FocusData data) {
        this.data = data;
    }

    public static class IM111FocusData extends BaseIMInfo {
        /**
         * dstUId and dstNickname are held apart from the ids inherited through BaseIMInfo, so one
         * payload can name two users at once.
         */
        private long dstUId;
        private String dstNickname;
        /**
         * An int rather than a boolean, returned as stored by getFollow.
         */
        private int follow;
        private int roomManage;
        private int guardType;
        private long medal;

        public long getDstUId() {
            return dstUId;
        }

        public void setDstUId(long dstUId) {
            this.dstUId = dstUId;
        }

        public String getDstNickname() {
            return dstNickname;
        }

        public void setDstNickname(String dstNickname) {
            this.dstNickname = dstNickname;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getRoomManage() {
            return roomManage;
        }

        public void setRoomManage(int roomManage) {
            this.roomManage = roomManage;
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
}
