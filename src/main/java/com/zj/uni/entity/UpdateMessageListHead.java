/*
 * Mutable carrier for one chat partner's id, head URL and nickname, filled through setters; only
 * the head URL has a getter.
 */
package com.zj.uni.entity;

/**
 * 私聊对象的最新头像与昵称（从用户详情页发往消息列表）。
 */
public class UpdateMessageListHead {
    private String userId;
    private String headUrl;
    private String nickName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
