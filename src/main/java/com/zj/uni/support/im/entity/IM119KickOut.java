/*
 * Wraps a kick-out message. The constructor sets retCode to IM_119_KICK_OUT, and the payload names
 * the operator who acted.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM119KickOut extends BaseEntity {


    IM119KickOutData data;

    public IM119KickOut() {
        super();
        this.retCode = TCConstants.Companion.getIM_119_KICK_OUT();
    }

    public IM119KickOutData getData() {
        return data;
    }

    public void setData(IM119KickOutData data) {
        this.data = data;
    }


    /**
     * Adds the operator's id and nickname to the BaseIMInfo fields. They default to 0 and null, so
     * an unset operatorId reads as 0.
     */
    public static class IM119KickOutData extends BaseIMInfo {
        private long operatorId;
        private String operatorNickname;

        public long getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(long operatorId) {
            this.operatorId = operatorId;
        }

        public String getOperatorNickname() {
            return operatorNickname;
        }

        public void setOperatorNickname(String operatorNickname) {
            this.operatorNickname = operatorNickname;
        }
    }

}
