/*
 * Message bean for a room's audience list. The constructor tags it with the 100 code from
 * TCConstants, and data carries the entry rows together with the audience and guard totals.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

import java.util.List;

/**
 * Audience list of a room, tagged with the 100 code. Each list entry is an array of strings:
 * [0] user id, [1] avatar, [2] contributed diamonds, [4] avatar frame id, [7] medal.
 */
public class IM100RoomAudienceList extends BaseEntity {
    private IM100RoomAudienceListData data;

    public IM100RoomAudienceList() {
        retCode = TCConstants.Companion.getIM_100_ROOM_AUDIENCE_LIST();
    }

    public IM100RoomAudienceListData getData() {
        return data;
    }

    public static class IM100RoomAudienceListData {
        /**
         * The rows are positional string arrays, so a reader must check each array's length before
         * using an index such as 7.
         */
        private List<String[]> list;
        private int number;// 观众总数
        private int guardNum;// 守护人数

        public List<String[]> getList() {
            return list;
        }

        public int getNumber() {
            return number;
        }

        public int getGuardNum() {
            return guardNum;
        }
    }
}
