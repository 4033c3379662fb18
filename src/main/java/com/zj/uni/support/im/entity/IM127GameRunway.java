/*
 * Wraps a game-runway message with a code separate from IM114GameRunway; the constructor sets
 * retCode to IM_127_GAME_RUNWAY. The payload IM127GameRunwayData describes a gift by count, name
 * and icon URL, together with a team name and the user's id and nickname. Every accessor simply
 * reads or writes its field.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM127GameRunway extends BaseEntity {

        /**
         * Declared private, unlike the package-private data fields in most sibling messages, so
         * only getData and setData can reach it.
         */
        private IM127GameRunwayData data;

        public IM127GameRunway() {
            super();
            this.retCode = TCConstants.Companion.getIM_127_GAME_RUNWAY();
        }

        public IM127GameRunwayData getData() {
            return data;
        }

        public void setData(IM127GameRunwayData data) {
            this.data = data;
        }

        /**
         * Static and not derived from BaseIMInfo, so the user's identity is held in its own userId
         * and userNickName fields.
         */
        public static class IM127GameRunwayData {
            /**
             * An int defaulting to 0. The setter stores it as given, so a negative count is kept
             * unchanged.
             */
            private int count;

            private String giftName;

            private String iconUrl;

            private String teamName;

            private long userId;

            private String userNickName;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }
        }
}
