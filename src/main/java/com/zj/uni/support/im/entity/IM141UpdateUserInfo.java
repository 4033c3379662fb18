/*
 * Carries the message code read from TCConstants in its constructor, and a payload that holds only
 * the id of the user whose info changed.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM141UpdateUserInfo extends BaseEntity {
    public IM141UpdateUserInfo() {
        this.retCode = TCConstants.Companion.getIM_141_UPDATE_USERINFO();
    }

    private IM137UpdateUserInfoData data;

    public IM137UpdateUserInfoData getData() {
        return data;
    }

    public void setData(IM137UpdateUserInfoData data) {
        this.data = data;
    }

    public static class IM137UpdateUserInfoData {


        /**
         * A primitive long, so it reads 0 rather than null until setUserId is called.
         */
        long userId;


        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}
