/*
 * Wraps an update-user-info message. The constructor sets retCode to IM_137_UPDATE_USERINFO, and
 * the payload names only the affected userId.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM137UpdateUserInfo extends BaseEntity {

    private IM137UpdateUserInfoData data;

    public IM137UpdateUserInfo() {
        super();
        this.retCode = TCConstants.Companion.getIM_137_UPDATE_USERINFO();
    }

    public IM137UpdateUserInfoData getData() {
        return data;
    }

    public void setData(IM137UpdateUserInfoData data) {
        this.data = data;
    }

    /**
     * Does not extend BaseIMInfo. Its one package-private long userId defaults to 0 until
     * setUserId runs.
     */
    public static class IM137UpdateUserInfoData {
        long userId;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
