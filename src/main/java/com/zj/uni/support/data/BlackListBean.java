/*
 * Holds the profile fields shown for one blocked user, read-only through getters.
 */
package com.zj.uni.support.data;

/**
 * 黑名单中的用户。
 */
public class BlackListBean {
    private long userId;
    private String nickName;
    private String avatarUrl;
    private String signName;
    /**
     * A raw number, not a formatted date; the bean does no conversion.
     */
    private long birthDay;
    private int sex;// 1 男 2 女
    /**
     * Both levels are long, so values beyond int range are kept.
     */
    private long userLevel;
    private long anchorLevel;
    private int isAnchor;// 1 是主播

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSignName() {
        return signName;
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

    public int getIsAnchor() {
        return isAnchor;
    }
}
