/*
 * Represents a user-out message whose constructor sets IM_120_USER_OUT. IM120UserOutData declares
 * no fields of its own, so its content is only what BaseIMInfo provides.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM120UserOut extends BaseEntity {

    IM120UserOutData data;

    public IM120UserOut() {
        super();
        this.retCode = TCConstants.Companion.getIM_120_USER_OUT();
    }

    public IM120UserOutData getData() {
        return data;
    }

    public void setData(IM120UserOutData data) {
        this.data = data;
    }


    public static class IM120UserOutData extends BaseIMInfo {
    }

}
