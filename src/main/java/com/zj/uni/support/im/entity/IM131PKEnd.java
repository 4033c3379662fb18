/*
 * Wraps a PK-end message. The constructor sets retCode to IM_131_ROOM_PK_END, and the payload is a
 * PKReportBean held by reference.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.data.PKReportBean;
import com.zj.uni.support.im.TCConstants;

public class IM131PKEnd extends BaseEntity {
    private PKReportBean data;

    public IM131PKEnd() {
        super();
        this.retCode = TCConstants.Companion.getIM_131_ROOM_PK_END();
    }

    public PKReportBean getData() {
        return data;
    }

    public void setData(PKReportBean data) {
        this.data = data;
    }
}
