/*
 * Wraps a PK score update. The constructor sets retCode to IM_132_ROOM_PK_SCORE, and the payload
 * gives a pkId, a per-message int score, a long total score and a list of PKBackerBean reward
 * users.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.data.PKBackerBean;
import com.zj.uni.support.im.TCConstants;

import java.util.List;

public class IM132PKScore extends BaseEntity {
    private PKScoreData data;

    public IM132PKScore() {
        super();
        this.retCode = TCConstants.Companion.getIM_132_ROOM_PK_SCORE();
    }

    public PKScoreData getData() {
        return data;
    }

    public void setData(PKScoreData data) {
        this.data = data;
    }

    /**
     * Exposes getters only, so code outside this class cannot change these fields. Until they are
     * filled, they read as 0 or null.
     */
    public static class PKScoreData extends BaseIMInfo {
        private long pkId;
        private int pkIdScore;
        private long pkIdTotalScore;
        private List<PKBackerBean> pkRewardUsers;

        public long getPkId() {
            return pkId;
        }

        public int getPkIdScore() {
            return pkIdScore;
        }

        public long getPkIdTotalScore() {
            return pkIdTotalScore;
        }

        public List<PKBackerBean> getPkRewardUsers() {
            return pkRewardUsers;
        }
    }
}
