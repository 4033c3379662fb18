/*
 * Message entity tagged with the update-star-light type code, carrying a day rank and two amounts
 * as longs in a nested data object.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM103UpdateNewStarlight extends BaseEntity{
    Im103Data data;

    public Im103Data getData() {
        return data;
    }

    public void setData(Im103Data data) {
        this.data = data;
    }

    public IM103UpdateNewStarlight() {
        retCode = TCConstants.Companion.getIM_103_UPDATE_USER_STAR_LIGHT();
    }

    /**
     * Declared as an inner class, so each Im103Data instance belongs to an enclosing
     * IM103UpdateNewStarlight and cannot be created without one.
     */
    public class Im103Data{
        private long dayRank;
        private long starLight;
        private long sunLight;

        public long getDayRank() {
            return dayRank;
        }

        public void setDayRank(long dayRank) {
            this.dayRank = dayRank;
        }

        public long getStarLight() {
            return starLight;
        }

        public void setStarLight(long starLight) {
            this.starLight = starLight;
        }

        public long getSunLight() {
            return sunLight;
        }

        public void setSunLight(long sunLight) {
            this.sunLight = sunLight;
        }
    }
}
