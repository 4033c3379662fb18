/*
 * Message entity tagged with the anchor-experience type code. Its payload holds current and next
 * experience as longs and the level as an int.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM108AnchorExperience extends BaseEntity{
    IM108AnchorExperienceData data;

    public IM108AnchorExperience() {
        retCode = TCConstants.Companion.getIM_108_ANCHOR_EXPERIENCE();
    }

    public IM108AnchorExperienceData getData() {
        return data;
    }

    public void setData(IM108AnchorExperienceData data) {
        this.data = data;
    }

    /**
     * Does not extend BaseIMInfo, so, unlike the other payloads shown, it has no getUserId.
     */
    public static class IM108AnchorExperienceData {
        private long anchorEx;
        private long anchorNextEx;
        private int anchorLevel;

        public long getAnchorNextEx() {
            return anchorNextEx;
        }

        public void setAnchorNextEx(long anchorNextEx) {
            this.anchorNextEx = anchorNextEx;
        }
        public long getAnchorEx() {
            return anchorEx;
        }

        public void setAnchorEx(long anchorEx) {
            this.anchorEx = anchorEx;
        }

        public int getAnchorLevel() {
            return anchorLevel;
        }

        public void setAnchorLevel(int anchorLevel) {
            this.anchorLevel = anchorLevel;
        }

    }
}
