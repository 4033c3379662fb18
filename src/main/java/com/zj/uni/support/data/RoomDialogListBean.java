/*
 * Read-only row of the room admin or mute list, with id, name, avatar, birthday, sex, and both
 * user and anchor levels.
 */
package com.zj.uni.support.data;

/**
 * 房间管理员/禁言列表中的用户。
 */
public class RoomDialogListBean {
    private long uid;
    private String nickname;
    private String avatar;
    private long birthDay;
    private int sex;// 1 男 2 女
    /**
     * Both levels are longs here, while UserAttrInfo keeps the user level as an int.
     */
    private long userLevel;
    private long anchorLevel;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public int getSex() {
        return sex;
    }

    public long getUserLevel() {
        return userLevel;
    }

    public long getAnchorLevel() {
        return anchorLevel;
    }
}
