/*
 * Game prize runway bean: the constructor sets the 136 code, and data carries the winner, the
 * game, the prize name, icon and count, plus the flag that chooses the bar.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Game prize runway, tagged with the 136 code; upRunwayBig sends it to the big (global) bar.
 */
public class IM136GameRunway extends BaseEntity {
    private IM136GameRunwayData data;

    public IM136GameRunway() {
        retCode = TCConstants.Companion.getIM_136_GAME_RUNWAY();
    }

    public IM136GameRunwayData getData() {
        return data;
    }

    public static class IM136GameRunwayData {
        /**
         * A boolean, unlike the int globalFlag in IM109RunWay, so it is read through
         * isUpRunwayBig; false keeps the message off the big bar.
         */
        private boolean upRunwayBig;
        private String userNickName;
        private String gameName;
        private String giftName;
        private String iconUrl;
        private int count;

        public boolean isUpRunwayBig() {
            return upRunwayBig;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getGameName() {
            return gameName;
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
    }
}
