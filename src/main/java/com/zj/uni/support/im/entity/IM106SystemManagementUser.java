/*
 * Bean for a system action against the current user: the constructor sets the 106 code, and data
 * holds the action type and the text to show.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

/**
 * System action on the current user, tagged with the 106 code: type 1 warns, 2 ends the live
 * push, 3 logs the user out; message is shown to the user.
 */
public class IM106SystemManagementUser extends BaseEntity {
    private IM106SystemManagementUserData data;

    public IM106SystemManagementUser() {
        retCode = TCConstants.Companion.getIM_106_SYSTEM_MANAGEMENT_USER();
    }

    public IM106SystemManagementUserData getData() {
        return data;
    }

    public static class IM106SystemManagementUserData {
        /**
         * Only 1 to 3 are given a meaning; other values are passed through as plain ints.
         */
        private int type;
        private String message;

        public int getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }
}
