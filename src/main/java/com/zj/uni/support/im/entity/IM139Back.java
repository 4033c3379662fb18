/*
 * Bean for an anchor leaving or coming back. The constructor sets the 139 code through
 * getIM_139_WIN, and setters let the message be built locally as well as parsed.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * The anchor left (type 0) or came back (type 1), tagged with the 139 code.
 */
public class IM139Back extends BaseEntity {
    private IM139Data data;

    public IM139Back() {
        retCode = TCConstants.Companion.getIM_139_WIN();
    }

    public IM139Data getData() {
        return data;
    }

    public void setData(IM139Data data) {
        this.data = data;
    }

    public static class IM139Data {
        private long anchorId;
        /**
         * 0 means the anchor left and 1 means it returned; message holds the accompanying text.
         */
        private int type;
        private String message;

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
