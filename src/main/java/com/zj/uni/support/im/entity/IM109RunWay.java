/*
 * Bean for a gift runway message. The constructor sets the 109 code, and data carries the sender,
 * the gift, the count and the receiving anchor, plus the flag and the optional text that decide
 * which bar shows the message and what it says.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Gift runway message, tagged with the 109 code. globalFlag 1 shows it on the big (global) bar;
 * sysMsg, when present, replaces the gift text on the small bar.
 */
public class IM109RunWay extends BaseEntity {
    private IM109RunWayData data;

    public IM109RunWay() {
        retCode = TCConstants.Companion.getIM_109_LIVE_ROOM_RUNWAY();
    }

    public IM109RunWayData getData() {
        return data;
    }

    public static class IM109RunWayData {
        /**
         * Compared against 1; any other value keeps the message off the big bar.
         */
        private int globalFlag;
        private String userNickName;
        private long anchorId;
        private String anchorNickName;
        private String giftName;
        private String iconUrl;
        private int count;
        /**
         * When null or absent, the small bar builds its text from the gift fields instead.
         */
        private String sysMsg;

        public int getGlobalFlag() {
            return globalFlag;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public String getAnchorNickName() {
            return anchorNickName;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getCount() {
            return count;
        }

        public String getSysMsg() {
            return sysMsg;
        }
    }
}
