/*
 * Common base for the IM message entities. Most subclasses set retCode in their constructor to
 * their own type code and add a data payload. The other fields here are shared by every message
 * type and exposed through plain getters and setters.
 */
package com.zj.uni.support.im.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    /**
     * 消息类型码，见 {@link com.zj.uni.support.im.TCConstants}
     */
    protected int retCode;
    protected String retMsg;
    protected String msgCode;
    /**
     * groupId and medal are primitives, so a message that never sets them reads back 0.
     */
    protected long groupId;
    protected String openIdentify;
    /**
     * 徽章
     */
    protected long medal;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getOpenIdentify() {
        return openIdentify;
    }

    public void setOpenIdentify(String openIdentify) {
        this.openIdentify = openIdentify;
    }

    public void setMedal(long medal) {
        this.medal = medal;
    }

    public long getMedal() {
        return medal;
    }

}
