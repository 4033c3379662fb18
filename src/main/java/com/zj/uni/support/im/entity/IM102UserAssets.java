/*
 * Message entity tagged with the user-assets type code; its payload is a single long, 0 until set.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM102UserAssets extends BaseEntity{
    long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public IM102UserAssets() {
        retCode = TCConstants.Companion.getIM_102_USER_ASSETS();
    }
}
