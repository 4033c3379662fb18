/*
 * Wraps a room activity update. The constructor sets retCode to IM_134_ROOM_UPDATE_ACTIVITY, and
 * the payload holds an activity id and a rank on top of BaseIMInfo.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM134RoomUpdateActivity extends BaseEntity {

    private IM134RoomUpdateActivityData data;

    public IM134RoomUpdateActivity() {
        super();
        this.retCode = TCConstants.Companion.getIM_134_ROOM_UPDATE_ACTIVITY();
    }

    public IM134RoomUpdateActivityData getData() {
        return data;
    }

    public void setData(IM134RoomUpdateActivityData data) {
        this.data = data;
    }

    public static class IM134RoomUpdateActivityData extends BaseIMInfo {
        // 活动Id
        private Integer activityId;
        // 排名
        private Integer rank;

        /**
         * Returns a boxed Integer that is null when unset. Unboxing that null to an int throws
         * NullPointerException, unlike the int fields in sibling payloads.
         */
        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }
    }
}
