/*
 * Wraps a user link-mic success message whose constructor sets IM_123_LIVE_IN_LC_SUCCESS. Its
 * payload is a bare String rather than a nested object.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM123UserLinkMicSuccess extends BaseEntity {

    String data;

    public IM123UserLinkMicSuccess() {
        super();
        this.retCode = TCConstants.Companion.getIM_123_LIVE_IN_LC_SUCCESS();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
