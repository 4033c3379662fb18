/*
 * Carries an anchor's handling of a link-mic request. The constructor sets retCode to
 * IM_115_ANCHOR_DEAL_LC, and the payload holds an int type and a long anchorId.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM115AchorDealLinkMic extends BaseEntity {

    IM115AchorDealLinkMicData data;

    public IM115AchorDealLinkMic() {
        super();
        this.retCode = TCConstants.Companion.getIM_115_ANCHOR_DEAL_LC();
    }

    public IM115AchorDealLinkMicData getData() {
        return data;
    }

    public void setData(IM115AchorDealLinkMicData data) {
        this.data = data;
    }


    /**
     * Unlike most payloads here, this class does not extend BaseIMInfo, so these two fields are
     * all it carries.
     */
    public static class IM115AchorDealLinkMicData {
        private int type;
        private long anchorId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }
    }

}
