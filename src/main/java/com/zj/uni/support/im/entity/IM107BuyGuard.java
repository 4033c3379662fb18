/*
 * Message entity tagged with the buy-guard type code. Its payload extends BaseIMInfo with a guard
 * name, two guard type ints, and the anchor's id, experience and next-level experience.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM107BuyGuard extends BaseEntity{
    IM107BuyGuardData data;

    public IM107BuyGuard() {
        retCode = TCConstants.Companion.getIM_107_USER_BUY_GUARD();
    }

    public IM107BuyGuardData getData() {
        return data;
    }

    public void setData(IM107BuyGuardData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own without an enclosing IM107BuyGuard. Unset
     * numeric fields read 0 and guardName reads null.
     */
    public static class IM107BuyGuardData extends BaseIMInfo {

        private String guardName;
        private long anchorExp;
        private long anchorNextLevelExp;
        private long anchorId;
        /**
         * highGuardType and guardType are independent ints; setting one leaves the other
         * unchanged.
         */
        private int highGuardType;
        private int guardType;

        public String getGuardName() {
            return guardName;
        }

        public void setGuardName(String guardName) {
            this.guardName = guardName;
        }

        public int getGuardType() {
            return guardType;
        }

        public void setGuardType(int guardType) {
            this.guardType = guardType;
        }

        public long getAnchorExp() {
            return anchorExp;
        }

        public void setAnchorExp(long anchorExp) {
            this.anchorExp = anchorExp;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public long getAnchorNextLevelExp() {
            return anchorNextLevelExp;
        }

        public void setAnchorNextLevelExp(long anchorNextLevelExp) {
            this.anchorNextLevelExp = anchorNextLevelExp;
        }

        public int getHighGuardType() {
            return highGuardType;
        }

        public void setHighGuardType(int highGuardType) {
            this.highGuardType = highGuardType;
        }

    }
}
