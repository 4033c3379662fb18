/*
 * Holds one IM message whose retCode is fixed by the constructor from TCConstants. Its payload is
 * a nested IM140Data that adds a multiplier, a win amount and a channel type to the fields it
 * inherits from BaseIMInfo.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM140Win extends BaseEntity {
    public IM140Win() {
        // retCode is inherited from BaseEntity and set here, so callers never need to set it
        // themselves.
        this.retCode = TCConstants.Companion.getIM_140_WIN();
    }

    /**
     * Package-private and null until setData is called.
     */
    IM140Data data;

    public IM140Data getData() {
        return data;
    }

    public void setData(IM140Data data) {
        this.data = data;
    }

    public static class IM140Data extends BaseIMInfo {




        /**
         * Both values are doubles, so fractional multipliers and amounts are kept as sent.
         */
        private double times;//倍数
        private double winKucoin;//赢三角钱数

        public double getTimes() {
            return times;
        }

        public void setTimes(double times) {
            this.times = times;
        }

        public double getWinKucoin() {
            return winKucoin;
        }

        public void setWinKucoin(double winKucoin) {
            this.winKucoin = winKucoin;
        }
        private int channelType;

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }
    }

}
