/*
 * Full user profile, read-only apart from the values with setters. It implements Serializable with
 * a fixed serialVersionUID, so a cached copy can be read back as long as the field layout stays
 * compatible. Setters exist only for the id, avatar, mobile, user level and experience, the anchor
 * flag, the first-charge medal, diamonds, earnings and the card frame, so those are the only
 * values that can be changed in place.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

/**
 * 用户资料（自己的资料放在 Cache 里，并序列化到缓存目录）。
 * 性别 sex：1 男 2 女；birthday、createTime 为毫秒时间戳；isAnchor 为 1 表示主播；
 * attention 为 1 表示已关注；uniZuanshi 为钻石余额，uniShouyi 为收益。
 */
public class UserInfo implements Serializable {
    /**
     * Fixed at 1 so that Java serialization does not derive a new id from the class shape.
     * Changing it makes every previously cached profile fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private long userId;
    private String nickName;
    private String avatarUrl;
    private String bigAvatarUrl;
    private String coverUrl;
    private String mobile;
    private String accountQq;
    private String accountWeixin;
    /**
     * A long rather than an int, unlike the int sex in RoomDialogListBean.
     */
    private long sex;
    private long birthday;
    private String signName;
    private String city;
    private String emotionStatus;// 情感状态
    private String profession;// 行业
    private String shape;// 身材
    private long createTime;
    private long userLevel;
    private long userExp;
    private long levelUpNeedExpUser;
    private long anchorLevel;
    private long anchorExp;
    private long levelUpNeedExpAnchor;
    /**
     * An int flag, not a boolean: the default when unset is 0, and checks must compare it with 1.
     */
    private int isAnchor;
    private int attention;
    private long attentionCount;
    private long fansCount;
    private long groupId;// 所在家族
    private long myGroupId;// 自己创建的家族
    /**
     * Read through getIsGroupLeader(), while isPlaying below uses isPlaying(); callers must use
     * each accessor exactly as it is named.
     */
    private boolean isGroupLeader;
    private long medal;
    /**
     * Has a setter while medal does not, so only this medal value can be updated locally.
     */
    private long todayFirstChargeMedal;
    private long uniZuanshi;
    /**
     * A double, unlike the long diamond balance, so the earnings value can hold fractions.
     */
    private double uniShouyi;
    private long donation;// 送出钻石
    private long starLight;// 星光
    private boolean isPlaying;
    /**
     * The stream id and the playback address of this user's stream, read alongside isPlaying.
     */
    private String streamId;
    private String urlPlayAcc;
    private String attentionAutoResp;// 被关注时的自动回复
    /**
     * Decoration ids for the avatar frame and the business card. Of these three, only
     * businessCardFrame has a setter.
     */
    private int userAvatarFrameId;
    private int businessCardFrame;
    private int businessCardShading;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBigAvatarUrl() {
        return bigAvatarUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccountQq() {
        return accountQq;
    }

    public String getAccountWeixin() {
        return accountWeixin;
    }

    public long getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getSignName() {
        return signName;
    }

    public String getCity() {
        return city;
    }

    public String getEmotionStatus() {
        return emotionStatus;
    }

    public String getProfession() {
        return profession;
    }

    public String getShape() {
        return shape;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUserLevel() {
        return userLevel;
    }

    /**
     * Together with setUserExp and setLevelUpNeedExpUser, this lets the three user-level values be
     * updated in place without reloading the profile.
     */
    public void setUserLevel(long userLevel) {
        this.userLevel = userLevel;
    }

    public long getUserExp() {
        return userExp;
    }

    public void setUserExp(long userExp) {
        this.userExp = userExp;
    }

    public long getLevelUpNeedExpUser() {
        return levelUpNeedExpUser;
    }

    public void setLevelUpNeedExpUser(long levelUpNeedExpUser) {
        this.levelUpNeedExpUser = levelUpNeedExpUser;
    }

    public long getAnchorLevel() {
        return anchorLevel;
    }

    public long getAnchorExp() {
        return anchorExp;
    }

    public long getLevelUpNeedExpAnchor() {
        return levelUpNeedExpAnchor;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getAttention() {
        return attention;
    }

    public long getAttentionCount() {
        return attentionCount;
    }

    public long getFansCount() {
        return fansCount;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getMyGroupId() {
        return myGroupId;
    }

    public boolean getIsGroupLeader() {
        return isGroupLeader;
    }

    public long getMedal() {
        return medal;
    }

    public long getTodayFirstChargeMedal() {
        return todayFirstChargeMedal;
    }

    public void setTodayFirstChargeMedal(long todayFirstChargeMedal) {
        this.todayFirstChargeMedal = todayFirstChargeMedal;
    }

    public long getUniZuanshi() {
        return uniZuanshi;
    }

    /**
     * Overwrites the balance directly, so callers pass the new total, not a difference.
     */
    public void setUniZuanshi(long uniZuanshi) {
        this.uniZuanshi = uniZuanshi;
    }

    public void setUniShouyi(double uniShouyi) {
        this.uniShouyi = uniShouyi;
    }

    public long getDonation() {
        return donation;
    }

    public long getStarLight() {
        return starLight;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUrlPlayAcc() {
        return urlPlayAcc;
    }

    public String getAttentionAutoResp() {
        return attentionAutoResp;
    }

    public int getUserAvatarFrameId() {
        return userAvatarFrameId;
    }

    public int getBusinessCardFrame() {
        return businessCardFrame;
    }

    public void setBusinessCardFrame(int businessCardFrame) {
        this.businessCardFrame = businessCardFrame;
    }

    public int getBusinessCardShading() {
        return businessCardShading;
    }
}
