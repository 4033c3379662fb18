/*
 * Carries two double amounts and three int rankings in a nested data object, each with a getter
 * and setter. There is no constructor, so retCode stays 0 unless setRetCode is called.
 */
package com.zj.uni.support.im.entity;

public class IM101Starlight extends BaseEntity{
    IM101StarlightData data;

    public IM101StarlightData getData() {
        return data;
    }

    public void setData(IM101StarlightData data) {
        this.data = data;
    }

    public static class IM101StarlightData {
        /**
         * Numeric fields read 0 until set, as no initial values are given.
         */
        private int dayRank;
        /**
         * 日流水
         */
        private double starLight;
        /**
         * 总流水
         */
        private double sunLight;
        /**
         * 总排名
         */
        private int sunlightRank;
        /**
         * 小时排名
         */
        private int sunlightHourRank;

        public int getSunlightRank() {
            return sunlightRank;
        }

        /**
         * Writes only sunlightRank; dayRank is changed through setDayRank.
         */
        public void setSunlightRank(int dayRank) {
            this.sunlightRank = dayRank;
        }

        public int getSunlightHourRank() {
            return sunlightHourRank;
        }

        /**
         * Writes only sunlightHourRank, whatever the parameter is called.
         */
        public void setSunlightHourRank(int dayRank) {
            this.sunlightHourRank = dayRank;
        }
        public int getDayRank() {
            return dayRank;
        }

        public void setDayRank(int dayRank) {
            this.dayRank = dayRank;
        }

        public double getStarLight() {
            return starLight;
        }

        public void setStarLight(double starLight) {
            this.starLight = starLight;
        }

        public double getSunLight() {
            return sunLight;
        }

        public void setSunLight(double sunLight) {
            this.sunLight = sunLight;
        }

    }
}
