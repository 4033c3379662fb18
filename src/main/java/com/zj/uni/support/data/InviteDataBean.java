/*
 * Holds one invited user's id, nickname, avatar and invitation time; there is no constructor or
 * setter, so the fields can only be filled by reflection.
 */
package com.zj.uni.support.data;

/**
 * 我邀请的用户。invitationTime 为毫秒时间戳。
 */
public class InviteDataBean {
    private long id;
    private String nickName;
    private String avatarUrl;
    private long invitationTime;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getInvitationTime() {
        return invitationTime;
    }
}
