/*
 * Wraps a user level-up message. The constructor sets retCode to IM_113_USER_LEVEL_UPGRADE, and
 * the payload IM113UserLevelUpData adds only an int type to what BaseIMInfo holds. That type
 * defaults to 0 until setType runs.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM113UserLevelUp extends BaseEntity {

    IM113UserLevelUpData data;

    public IM113UserLevelUp() {
        super();
        this.retCode = TCConstants.Companion.getIM_113_USER_LEVEL_UPGRADE();
    }

    public IM113UserLevelUpData getData() {
        return data;
    }

    public void setData(IM113UserLevelUpData data) {
        this.data = data;
    }


    public static class IM113UserLevelUpData extends BaseIMInfo {
        /**
         * 用户等级提升类型
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
