/*
 * Mutable record of one viewer in the mic request list: id, nickname, avatar, guard level and
 * whether the viewer is on mic.
 */
package com.zj.uni.support.data;

/**
 * 申请连麦的观众；isMic 为主播已同意上麦。guardType 1~3 为守护等级。
 */
public class MicRequestUserBean {
    private long userId;
    private String nickName;
    private String avatar;
    private int guardType;
    /**
     * Defaults to false, so a newly built request counts as not on mic until setisMic(true) is
     * called.
     */
    private boolean isMic;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    /**
     * The accessors are named getisMic and setisMic, not isMic, and callers reach the flag only
     * through these names.
     */
    public boolean getisMic() {
        return isMic;
    }

    public void setisMic(boolean isMic) {
        this.isMic = isMic;
    }
}
