/*
 * Wraps a set-manager message. The constructor sets retCode to IM_118_SET_MANAGER, and the payload
 * adds only an int type to BaseIMInfo; that type reads 0 until setType assigns it.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM118SetManager extends BaseEntity {

    IM118SetManagerData data;

    public IM118SetManager() {
        super();
        this.retCode = TCConstants.Companion.getIM_118_SET_MANAGER();
    }

    public IM118SetManagerData getData() {
        return data;
    }

    public void setData(IM118SetManagerData data) {
        this.data = data;
    }


    public static class IM118SetManagerData extends BaseIMInfo {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
