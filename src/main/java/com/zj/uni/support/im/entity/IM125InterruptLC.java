/*
 * Wraps an interrupt link-mic message. The constructor sets retCode to IM_125_INTERRUPT_LC, and
 * the payload IM125InterruptLCData carries an anchorId on top of BaseIMInfo.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM125InterruptLC extends BaseEntity {

    IM125InterruptLCData data;

    public IM125InterruptLC() {
        super();
        this.retCode = TCConstants.Companion.getIM_125_INTERRUPT_LC();
    }

    public IM125InterruptLCData getData() {
        return data;
    }

    public void setData(IM125InterruptLCData data) {
        this.data = data;
    }


    public class IM125InterruptLCData extends BaseIMInfo {

        /**
         * Package-private long that defaults to 0 until setAnchorId runs.
         */
        long anchorId;

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }
    }
}
