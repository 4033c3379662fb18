/*
 * Serializable holder for one user in a room's online list: identity, levels, avatar and card
 * decoration ids, coin amounts, guard data and int status codes for identity, ban and manager
 * role. Every accessor reads or writes one field with no checks, so unset numbers stay 0 and
 * strings stay null. The avatar-frame id is the one field reached through two accessor pairs.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class RoomOnlineListBean implements Serializable {

    /**
     * 主播等级
     */
    private int anchorLevel;
    /**
     * 直播用户头像
     */
    private String avatar;
    /**
     * 直播管理员或房主
     */
    private int identityType;
    /**
     * 直播用户昵称
     */
    private String nickname;
    /**
     * 直播用户性别
     */
    private int sex;
    /**
     * 直播用户ID
     */
    private long uid;
    /**
     * 直播用户等级
     */
    private int userLevel;
    /**
     * 金币
     */
    private long kucoin;
    /**
     * 签名
     */
    private String userSign;
    /**
     * 直播奖励
     */
    private double rewardKucoin;
    /**
     * 直播用户头像框（新）
     */
    private long userAvatarFrameIdNew;
    /**
     * 用户名片
     */
    private long businessCardFrame;
    /**
     * 用户名片底纹
     */
    private long businessCardShading;
    /**
     * 勋章
     */
    private long medal;

    /**
     * 守护类型
     */
    private int guardType;
    /**
     * 守护有效值
     */
    private int guardValue;
    /**
     * 是否被禁言
     */
    private int banned;
    // 是否是管理
    private int manager;
    // 生日
    private long birthday;

    /**
     * Alias of getUserAvatarFrameIdNew: both return userAvatarFrameIdNew.
     */
    public long getUserAvatarFrameId() {
        return userAvatarFrameIdNew;
    }

    /**
     * Writes userAvatarFrameIdNew, so a value set here is what getUserAvatarFrameIdNew returns and
     * the reverse.
     */
    public void setUserAvatarFrameId(long userAvatarFrameId) {
        this.userAvatarFrameIdNew = userAvatarFrameId;
    }

    public long getUserAvatarFrameIdNew() {
        return userAvatarFrameIdNew;
    }

    public void setUserAvatarFrameIdNew(long userAvatarFrameIdNew) {
        this.userAvatarFrameIdNew = userAvatarFrameIdNew;
    }

    public long getBusinessCardFrame() {
        return businessCardFrame;
    }

    public void setBusinessCardFrame(long businessCardFrame) {
        this.businessCardFrame = businessCardFrame;
    }

    public long getBusinessCardShading() {
        return businessCardShading;
    }

    public void setBusinessCardShading(long businessCardShading) {
        this.businessCardShading = businessCardShading;
    }

    public long getKucoin() {
        return kucoin;
    }

    public void setKucoin(long kucoin) {
        this.kucoin = kucoin;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public int getGuardValue() {
        return guardValue;
    }

    public void setGuardValue(int guardValue) {
        this.guardValue = guardValue;
    }

    /**
     * Returns the raw int; nothing in this class turns it into a boolean or limits its range.
     */
    public int getBanned() {
        return banned;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Stored as a raw int; this class defines no constants for the identity codes.
     */
    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Primary key of the entry; no equals or hashCode override uses it, so instances compare by
     * reference.
     */
    public long getUid() {
        return uid;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    /**
     * A double, while kucoin is a long; the two amounts are separate fields and are not converted
     * into each other.
     */
    public double getRewardKucoin() {
        return rewardKucoin;
    }

    public void setRewardKucoin(double rewardKucoin) {
        this.rewardKucoin = rewardKucoin;
    }

    public long getMedal() {
        return medal;
    }

    public void setMedal(long medal) {
        this.medal = medal;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
