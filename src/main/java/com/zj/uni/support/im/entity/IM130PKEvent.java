/*
 * Wraps a PK event message. The constructor sets retCode to IM_130_ROOM_PK_EVENT, and the payload
 * PKEventData holds a text message, an accelerateURL, int fromType and messageType values, and a
 * PKSyncStageBean. The outer class also declares six int constants valued 0 through 5, which
 * nothing in this class reads.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.data.PKSyncStageBean;
import com.zj.uni.support.im.TCConstants;

public class IM130PKEvent extends BaseEntity {
    private PKEventData data;

    public IM130PKEvent() {
        super();
        this.retCode = TCConstants.Companion.getIM_130_ROOM_PK_EVENT();
    }

    public PKEventData getData() {
        return data;
    }

    public void setData(PKEventData data) {
        this.data = data;
    }

    /**
     * Extends BaseIMInfo. Each setter simply assigns its field, so a later call overwrites an
     * earlier value and the getters return the most recent one.
     */
    public static class PKEventData extends BaseIMInfo {
        private String message;

        private String accelerateURL;

        private int fromType;

        /**
         * An int defaulting to 0. setMessageType stores its argument here unchanged, and
         * getMessageType returns it.
         */
        private int messageType;

        /**
         * Assigned by setPKSyncStage and returned unchanged by getStageBean. It is held by
         * reference and stays null until set.
         */
        private PKSyncStageBean stageBean;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAccelerateURL() {
            return accelerateURL;
        }

        public void setAccelerateURL(String accelerateURL) {
            this.accelerateURL = accelerateURL;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public void setMessageType(int msgType) {
            this.messageType = msgType;
        }

        public void setPKSyncStage(PKSyncStageBean stageBean) {
            this.stageBean = stageBean;
        }

        public int getFromType() {
            return fromType;
        }

        public int getMessageType() {
            return messageType;
        }

        public PKSyncStageBean getStageBean() {
            return stageBean;
        }
    }
    //发起方
    public static final int PK_IM_SPONSOR = 0;
    //接受PK
    public static final int PK_IM_ACCEPT = 1;
    //拒绝PK
    public static final int PK_IM_REJECT = 2;
    //同步时间
    public static final int PK_IM_SYNC_TIME = 3;
    //错误消息
    public static final int PK_IM_ERROR = 4;
    // 再来一轮
    public static final int PK_IM_RE_PLAY = 5;
}
