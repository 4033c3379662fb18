/*
 * Serializable record for one live-room or anchor entry: identity ids, levels, profile text,
 * playback URLs, images, and several 0/1 flags stored as ints. getUserId resolves the id by
 * falling back to anchorId when userId is 0. equals and hashCode both build on that resolved id,
 * so two items count as the same entry whenever their resolved ids match. getLivingImg chooses a
 * display image from three URL fields in priority order. It then adds a "_cover" suffix to URLs on
 * one image host.
 */
package com.zj.uni.support.data;

import android.text.TextUtils;

import java.io.Serializable;

public class RookieItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after the class
     * shape changes; without it the runtime would derive one from the fields.
     */
    private static final long serialVersionUID = -2302942031651912311L;

    /**
     * A userId of 0 counts as unset: getUserId then answers with anchorId, and equals and hashCode
     * follow that choice.
     */
    private long userId;// 用户id
    private long anchorId;// 主播id
    private int anchorLevel;// 主播等级
    private int acnchorLevel;
    private String avatarUrl;// 用户头像
    private String nickName;// 用户昵称
    private long showId;// 直播间id
    private int status;
    private String liveTitle;// 直播间标题
    private String playTitle;// 直播间标题
    private String urlPlayFlv;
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
    /**
     * isAnchor, isAttention and isPlaying are ints that the boolean accessors compare against 1,
     * so any other value, such as 0, 2 or -1, reads as false.
     */
    private int isAnchor;//主播身份 （1：是主播）
    private int isAttention;//用户是否被关注 1：是关注 0：未关注
    private int isPlaying;//是否正在直播 0：否  1：是
    private String audienceNum;
    private int sex;//性别
    private int order;
    private String streamId;
    private int viewerCount;
    private long sunlight;
    private long totalSunlight;
    private String tagUrl;


    public RookieItem() {}

    /**
     * The id argument is stored in userId, not anchorId, so getUserId returns it while getAnchorId
     * stays 0 for items built this way.
     */
    public RookieItem(long anchorId, String urlPlayFlv, String urlPlayAcc, String livingImg) {
        this.userId = anchorId;
        this.urlPlayFlv = urlPlayFlv;
        this.urlPlayAcc = urlPlayAcc;
        this.livingImg = livingImg;
    }

    public void setAudienceNum(String audienceNum) {
        this.audienceNum = audienceNum;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    /**
     * Example: userId 0 and anchorId 42 returns 42; userId 7 returns 7 whatever anchorId holds.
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
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignName() {
        return signName;
    }

    public String getUrlPlayAcc() {
        return urlPlayAcc;
    }

    public String getUrlPlayFlv() {
        return urlPlayFlv;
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

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getUrlPlayRtmp() {
        return urlPlayRtmp;
    }

    /**
     * Priority is livingImg, then coverUrl, then avatarUrl, each skipped when null or empty. For
     * example, livingImg "" and coverUrl "x/pic" yields "x/pic". If all three are empty, the
     * result is the avatarUrl value, which may be null or "".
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
        // The TextUtils.isEmpty test runs first, so contains is never called on null. The endsWith
        // check means a URL that already ends in "_cover" is returned unchanged instead of getting
        // "_cover_cover". The fields themselves are never modified.
        if (!TextUtils.isEmpty(img) && img.contains("img.photohost.example")) {
            if (!img.endsWith("_cover")) {
                img += "_cover";
            }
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

    /**
     * Stores the raw int; isAttention() reports true only when that int is exactly 1.
     */
    public void setAttention(int isAttention) {
        this.isAttention = isAttention;
    }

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

    public boolean isAnchor() {
        return isAnchor == 1;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Two items are equal when getUserId() matches, including the anchorId fallback. hashCode is
     * derived from getUserId() as well, so equal items hash alike in hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RookieItem) {
            RookieItem temp = (RookieItem) obj;
            // Compares resolved ids, so an item with userId 0 and anchorId 5 equals one with
            // userId 5. Two items with both ids 0 are also equal.
            return temp.getUserId() == getUserId();
        }
        // For null or any non-RookieItem argument this yields false, because Object.equals
        // compares references and this object is a RookieItem.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        long id = getUserId();
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, like Long.hashCode.
        // For example, id 42 hashes to 42.
        return (int) (id ^ (id >>> 32));
    }

}
