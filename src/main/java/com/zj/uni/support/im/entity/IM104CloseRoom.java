/*
 * Message entity tagged with the close-room type code. Its payload extends BaseIMInfo with the
 * anchor id, audience and new-fan counts, and keeps star light and duration as text.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM104CloseRoom extends BaseEntity{
    IM104CloseRoomData data;

    public IM104CloseRoom() {
        retCode = TCConstants.Companion.getIM_104_CLOSE_ROOM();
    }

    public IM104CloseRoomData getData() {
        return data;
    }

    public void setData(IM104CloseRoomData data) {
        this.data = data;
    }

    public static class IM104CloseRoomData extends BaseIMInfo {
        private long anchorId;
        private String starLight;
        private String timeslong;
        private int audienceSize;
        private int newFansCount;

        /**
         * Falls back to anchorId when the inherited user id is 0. For example, an inherited 0 with
         * anchorId 42 returns 42, while an inherited 7 returns 7 whatever anchorId holds. If both
         * are 0 the result is 0.
         */
        @Override
        public long getUserId() {
            return super.getUserId() == 0 ? anchorId : super.getUserId();
        }

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public String getStarLight() {
            return starLight;
        }

        public void setStarLight(String starLight) {
            this.starLight = starLight;
        }

        public String getTimeslong() {
            return timeslong;
        }

        public void setTimeslong(String timeslong) {
            this.timeslong = timeslong;
        }

        public int getAudienceSize() {
            return audienceSize;
        }

        public void setAudienceSize(int audienceSize) {
            this.audienceSize = audienceSize;
        }

        /**
         * The accessor names drop the Count suffix of the field newFansCount.
         */
        public int getNewFans() {
            return newFansCount;
        }

        public void setNewFans(int newFansCount) {
            this.newFansCount = newFansCount;
        }

    }
}
