/*
 * Bean announcing that a ranked anchor started a show: the constructor sets the 133 code, and data
 * gives the activity name, the anchor's rank and nickname.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * A ranked anchor of an activity started a live show, tagged with the 133 code.
 */
public class IM133StartLiveNotifty extends BaseEntity {
    private IM133StartLiveNotiftyData data;

    public IM133StartLiveNotifty() {
        retCode = TCConstants.Companion.getIM_133_ROOM_START_LIVE_NOTIFY();
    }

    public IM133StartLiveNotiftyData getData() {
        return data;
    }

    public static class IM133StartLiveNotiftyData {
        private String activityName;
        /**
         * The rank within the named activity, as the server sent it.
         */
        private int rank;
        private String nickName;

        public String getActivityName() {
            return activityName;
        }

        public int getRank() {
            return rank;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
