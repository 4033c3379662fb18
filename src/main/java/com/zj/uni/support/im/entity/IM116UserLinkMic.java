/*
 * Link-mic request bean that can be parsed or built locally: setters on it and on its data let a
 * sender fill the payload, and the constructor stamps the 116 code. The sender's identity comes
 * from the inherited BaseIMInfo fields.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * Link-mic request from a viewer to the anchor, tagged with the 116 code. type: 0 cancels the
 * request, 1 applies, 2 ends the link normally, 3 reports a push-address failure.
 */
public class IM116UserLinkMic extends BaseEntity {
    private IM116UserLinkMicData data;

    public IM116UserLinkMic() {
        retCode = TCConstants.Companion.getIM_116_LIVE_IN_LC();
    }

    public IM116UserLinkMicData getData() {
        return data;
    }

    public void setData(IM116UserLinkMicData data) {
        this.data = data;
    }

    public static class IM116UserLinkMicData extends BaseIMInfo {
        private long anchorId;
        private int type;
        /**
         * The sender's guard type, sent along with the request.
         */
        private int guardType;

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getGuardType() {
            return guardType;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }
    }
}
