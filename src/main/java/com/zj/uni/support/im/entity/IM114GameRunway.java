/*
 * Wraps a game-runway message. The constructor sets retCode to IM_114_GAME_RUNWAY, and the payload
 * holds an int type, an int goldSurface, a long kucoin and a list of showText strings on top of
 * BaseIMInfo.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

import java.util.List;

public class IM114GameRunway extends BaseEntity {


    IM114GameRunwayData data;

    public IM114GameRunway() {
        super();
        this.retCode = TCConstants.Companion.getIM_114_GAME_RUNWAY();
    }

    public IM114GameRunwayData getData() {
        return data;
    }

    public void setData(IM114GameRunwayData data) {
        this.data = data;
    }

    public static class IM114GameRunwayData extends BaseIMInfo {
        private int type;

        private int goldSurface;

        private long kucoin;

        /**
         * The setter stores the list reference and getShowText returns that same reference, so
         * changes made through either holder are visible to the other. The field is null until it
         * is set.
         */
        private List<String> showText;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getGoldSurface() {
            return goldSurface;
        }

        public void setGoldSurface(int goldSurface) {
            this.goldSurface = goldSurface;
        }

        public long getKucoin() {
            return kucoin;
        }

        public void setKucoin(long kucoin) {
            this.kucoin = kucoin;
        }

        public List<String> getShowText() {
            return showText;
        }

        public void setShowText(List<String> showText) {
            this.showText = showText;
        }
    }
}
