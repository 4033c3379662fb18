/*
 * Serializable record for a live room and its host: identity, profile details, playback URLs for
 * several protocols, images, counters and status flags. Some data lives in two fields or is
 * reached through two accessor names. nickName and nickname are kept in step by every name setter.
 * showPK is exposed both as IsPK and as ShowPK. The int flags also have boolean views that test
 * for 1. getUserId falls back to anchorId when userId is 0, and equals and hashCode key on that
 * resolved id. getLivingImg picks a display image through a four-step fallback.
 */
package com.zj.uni.support.data;

import android.text.TextUtils;

import java.io.Serializable;

public class RoomItem implements Serializable {
    /**
     * Pinned so stored or transferred serialized forms stay compatible across builds.
     */
    private static final long serialVersionUID = -2302942031651912311L;

    private long userId;// 用户id
    private long anchorId;// 主播id
    private int anchorLevel;// 主播等级
    private String avatarUrl;// 用户头像
    private String nickName;// 用户昵称
    private long showId;// 直播间id
    private int status;
    private long openTime;
    private String liveTitle;// 直播间标题
    private String playTitle;// 直播间标题
    private String urlPlayFlv;
    private String streamId;
    private String urlPlayRtmp;
    private String urlPlayAcc;
    private String coverUrl;// 封面图
    private String urlPlayHls;
    private String livingImg;
    private String distance;
    private String tag;
    private String avatar;//头像
    private String signName;//个性签名
    private int userLevel;//用户等级
    private int isAnchor;//主播身份 （1：是主播）
    private int isAttention;//用户是否被关注 1：是关注 0：未关注
    private int isPlaying;//是否正在直播 0：否  1：是
    private String audienceNum;
    private int sex;//性别
    private String city;//城市
    private int order;
    private long birthday;
    private int viewerCount;
    private String loginTime;
    /**
     * Read and written through both getIsPK/setIsPK and getShowPK/setShowPK; both pairs share this
     * one field.
     */
    private int showPK;//PK状态
    private String tagUrl;
    private int originType;
    private int acnchorLevel;
    /**
     * Holds the same value as nickName whenever either name setter ran; the name getters prefer
     * this field and fall back to nickName.
     */
    private String nickname;//昵称
    private String starLight;//星光
    private String timeslong;//直播时长
    private int newFansCount;//新增粉丝数
    private String slogan;
    private long sunlight;//星光
    private long totalSunlight;//总星光
    private String emotionStatus;//情感状态
    private String profession;//行业
    private int age;//年龄

    /**
     * audienceSize is an int and audienceNum a String; they are separate fields with separate
     * accessors and are not synchronized.
     */
    private int audienceSize;

    /**
     * follow is a separate field from isAttention; setFollow leaves isAttention untouched, and
     * isAttention() never reads follow.
     */
    private int follow;//是否关注
    private String pkOnlyCode;//PK唯一校验码
    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getEmotionStatus() {
        return emotionStatus;
    }

    public void setEmotionStatus(String emotionStatus) {
        this.emotionStatus = emotionStatus;
    }


    public String getPkOnlyCode() {
        return pkOnlyCode;
    }

    public void setPkOnlyCode(String pkOnlyCode) {
        this.pkOnlyCode = pkOnlyCode;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFollow() {
        return follow;
    }


    /**
     * Alias of getShowPK: both return showPK.
     */
    public int getIsPK() {
        return showPK;
    }

    public void setIsPK(int isPK) {
        this.showPK = isPK;
    }


    public RoomItem() {

    }

    /**
     * The id argument goes into userId, leaving anchorId at 0, so getUserId returns it and
     * getAnchorId returns 0.
     */
    public RoomItem(long anchorId, String urlPlayFlv, String streamId, String urlPlayAcc, String livingImg) {
        this.userId = anchorId;
        this.urlPlayFlv = urlPlayFlv;
        this.streamId = streamId;
        this.urlPlayAcc = urlPlayAcc;
        this.livingImg = livingImg;
    }

    /**
     * Same as the five-argument constructor, plus originType; the five-argument form leaves
     * originType at 0.
     */
    public RoomItem(long anchorId, String urlPlayFlv, String streamId, String urlPlayAcc, String livingImg, int originType) {
        this.userId = anchorId;
        this.urlPlayFlv = urlPlayFlv;
        this.streamId = streamId;
        this.urlPlayAcc = urlPlayAcc;
        this.livingImg = livingImg;
        this.originType = originType;
    }

    public void setAudienceNum(String audienceNum) {
        this.audienceNum = audienceNum;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    /**
     * Example: userId 0 and anchorId 9 gives 9; any non-zero userId wins over anchorId.
     */
    public long getUserId() {
        if (this.userId == 0) {
            return anchorId;
        }
        return userId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        // Prefers nickname and returns nickName only when nickname is null or empty. The two
        // differ only when fields are filled without these setters, for example by Java
        // deserialization, which restores fields directly.
        return TextUtils.isEmpty(nickname) ? nickName : nickname;
    }

    /**
     * Writes both spellings so getNickName and getNickname return the same value afterwards,
     * including null.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        this.nickname = nickName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getUrlPlayAcc() {
        return urlPlayAcc;
    }

    public void setUrlPlayFlv(String urlPlayFlv) {
        this.urlPlayFlv = urlPlayFlv;
    }

    public String getUrlPlayFlv() {
        return urlPlayFlv;
    }

    public String getUrlPlayRtmp() {
        return urlPlayRtmp;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public String getAudienceNum() {
        return audienceNum;
    }

    public String getDistance() {
        return distance;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    /**
     * Priority is livingImg, coverUrl, avatarUrl, then avatar, each skipped when null or empty.
     * For example, empty livingImg and coverUrl with avatarUrl "u" gives "u". Unlike RookieItem,
     * no "_cover" suffix is ever added here.
     */
    public String getLivingImg() {
        String img;
        if (TextUtils.isEmpty(livingImg)) {
            if (TextUtils.isEmpty(coverUrl)) {
                img = avatarUrl;
            } else {
                img = coverUrl;
            }
        } else {
            img = livingImg;
        }
        // This last fallback uses the avatar field. If it is also empty, the method returns that
        // empty value or null.
        if (TextUtils.isEmpty(img)) {
            img = avatar;
        }
        return img;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int anchor) {
        this.isAnchor = anchor;
    }

    public void setAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * true only for exactly 1; getIsAttention gives the raw int.
     */
    public boolean isAttention() {
        return this.isAttention == 1;
    }

    public int getSex() {
        return this.sex;
    }

    public boolean isPlaying() {
        return isPlaying == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public int getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }

    public boolean isAnchor() {
        return isAnchor == 1;
    }

    /**
     * Equality uses getUserId() alone, so the anchorId fallback applies. hashCode is
     * overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        // Two rooms are equal when their resolved ids match, so userId 0 with anchorId 3 equals
        // userId 3.
        if (obj instanceof RoomItem) {
            RoomItem temp = (RoomItem) obj;
            return temp.getUserId() == getUserId();
        }
        // A null or non-RoomItem argument yields false, since Object.equals compares references.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        long id = getUserId();
        // Folds the high and low 32 bits with XOR, as Long.hashCode does, keeping hashing
        // consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public void setUrlPlayAcc(String urlPlayAcc) {
        this.urlPlayAcc = urlPlayAcc;
    }

    public String getUrlPlayHls() {
        return urlPlayHls;
    }

    public void setUrlPlayHls(String urlPlayHls) {
        this.urlPlayHls = urlPlayHls;
    }

    public void setUrlPlayRtmp(String urlPlayRtmp) {
        this.urlPlayRtmp = urlPlayRtmp;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLivingImg(String livingImg) {
        this.livingImg = livingImg;
    }

    public long getSunlight() {
        return sunlight;
    }

    public void setSunlight(long sunlight) {
        this.sunlight = sunlight;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAcnchorLevel() {
        return acnchorLevel;
    }

    public void setAcnchorLevel(int acnchorLevel) {
        this.acnchorLevel = acnchorLevel;
    }

    /**
     * Raw value of the flag; isPlaying() is the boolean view that tests for 1.
     */
    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public int getIsAttention() {
        return isAttention;
    }

    /**
     * Writes the same field as setAttention; the two setters are interchangeable.
     */
    public void setIsAttention(int attention) {
        this.isAttention = attention;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getTotalSunlight() {
        return totalSunlight;
    }

    public void setTotalSunlight(long totalSunlight) {
        this.totalSunlight = totalSunlight;
    }

    public int getShowPK() {
        return showPK;
    }

    public void setShowPK(int showPK) {
        this.showPK = showPK;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getNickname() {
        // Same logic as getNickName: nickname first, nickName when nickname is empty.
        return TextUtils.isEmpty(nickname) ? nickName : nickname;
    }

    /**
     * Like setNickName, this updates both fields, so the two spellings never disagree after a
     * setter call.
     */
    public void setNickname(String nickname) {
        this.nickName = nickname;
        this.nickname = nickname;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getStarLight() {
        return starLight;
    }

    public void setStarLight(String starLight) {
        this.starLight = starLight;
    }

    public String getTimeslong() {
        return timeslong;
    }

    public void setTimeslong(String timeslong) {
        this.timeslong = timeslong;
    }

    public int getAudienceSize() {
        return audienceSize;
    }

    public void setAudienceSize(int audienceSize) {
        this.audienceSize = audienceSize;
    }
    /**
     * Reads newFansCount; the accessor name differs from the field name.
     */
    public int getNewFans(){
        return newFansCount;
    }
    public void setNewFans(int newFans){this.newFansCount = newFans;}

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Exposes the class's fixed serialization id statically; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
