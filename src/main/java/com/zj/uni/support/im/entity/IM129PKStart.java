/*
 * Wraps a PK-start message. The constructor sets retCode to IM_129_ROOM_PK_START, and the payload
 * is a PKStageInfoBean stored and returned by reference through getData and setData.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.data.PKStageInfoBean;
import com.zj.uni.support.im.TCConstants;

public class IM129PKStart extends BaseEntity {
    private PKStageInfoBean data;

    public IM129PKStart() {
        super();
        this.retCode = TCConstants.Companion.getIM_129_ROOM_PK_START();
    }

    public PKStageInfoBean getData() {
        return data;
    }

    public void setData(PKStageInfoBean data) {
        this.data = data;
    }
}
