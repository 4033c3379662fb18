/*
 * Mute notice bean: the constructor sets the 117 code, and data adds the action type and the
 * operator to the inherited BaseIMInfo user fields.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Mute notice, tagged with the 117 code: type 1 mutes the user, 0 lifts it; operatorId and
 * operatorNickname name who did it.
 */
public class IM117BandMessage extends BaseEntity {
    private IM117BandMessageData data;

    public IM117BandMessage() {
        retCode = TCConstants.Companion.getIM_117_BAND_MESSAGE();
    }

    public IM117BandMessageData getData() {
        return data;
    }

    public static class IM117BandMessageData extends BaseIMInfo {
        /**
         * 1 mutes and 0 lifts the mute; other values carry no meaning here.
         */
        private int type;
        private long operatorId;
        private String operatorNickname;

        public int getType() {
            return type;
        }

        public long getOperatorId() {
            return operatorId;
        }

        public String getOperatorNickname() {
            return operatorNickname;
        }
    }
}
