/*
 * Private chat message bean whose JSON serves both as the IM message text and as the row stored in
 * the local chat table. The constructor tags it with the 200 code. Its data extends BaseIMInfo,
 * which describes the sender, and adds the text, its type, a millisecond timestamp, the receiver's
 * id, name and avatar, and extras for system notices. Setters let the app build outgoing messages
 * and mark resends.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Private (C2C) chat message, tagged with the 200 code. Its JSON is the text of the IM message
 * and is what the local chat table (IM1C2CChatEntityDao) stores. data.type: 1 system notice,
 * 4 ordinary text, 5/6 blacklist on/off.
 */
public class IM1C2CChat extends BaseEntity {
    private IM1C2CChatData data;

    public IM1C2CChat() {
        retCode = TCConstants.Companion.getIM_200_USER_PRIME_MESSAGE();
    }

    public IM1C2CChatData getData() {
        return data;
    }

    public void setData(IM1C2CChatData data) {
        this.data = data;
    }

    /**
     * The sender is in the BaseIMInfo fields; receiveId/toNickName/toAvatar describe the receiver.
     */
    public static class IM1C2CChatData extends BaseIMInfo {
        private String message;
        /**
         * System notices, type 1, are the only type whose url and picUrl are described.
         */
        private int type;
        private long messageTime;// 毫秒
        /**
         * Receiver details travel inside the message, so one stored row describes both sides of
         * the conversation.
         */
        private long receiveId;
        private String toNickName;
        private String toAvatar;
        private String url;// 系统消息的详情链接
        private String picUrl;// 系统消息的图片
        private boolean resend;// 重发的消息
        /**
         * Has a setter but no getter, so it can be written into outgoing JSON but is never read
         * back through this class.
         */
        private boolean robot;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getMessageTime() {
            return messageTime;
        }

        public void setMessageTime(long messageTime) {
            this.messageTime = messageTime;
        }

        public long getReceiveId() {
            return receiveId;
        }

        public void setReceiveId(long receiveId) {
            this.receiveId = receiveId;
        }

        public String getToNickName() {
            return toNickName;
        }

        public void setToNickName(String toNickName) {
            this.toNickName = toNickName;
        }

        public String getToAvatar() {
            return toAvatar;
        }

        public void setToAvatar(String toAvatar) {
            this.toAvatar = toAvatar;
        }

        public String getUrl() {
            return url;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public boolean isResend() {
            return resend;
        }

        public void setResend(boolean resend) {
            this.resend = resend;
        }

        public void setRobot(boolean robot) {
            this.robot = robot;
        }
    }
}
