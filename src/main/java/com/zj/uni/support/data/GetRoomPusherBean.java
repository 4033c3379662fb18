/*
 * Describes one co-hosting user pushing a stream in the room, with the stream fields and the
 * profile needed to show them.
 */
package com.zj.uni.support.data;

/**
 * 房间里正在推流的连麦用户。
 */
public class GetRoomPusherBean {
    private long userId;
    private String urlPlayAcc;
    private String steamId;
    private String avatar;
    private String nickname;

    public long getUserId() {
        return userId;
    }

    public String getUrlPlayAcc() {
        return urlPlayAcc;
    }

    public String getSteamId() {
        return steamId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
