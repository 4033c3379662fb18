/*
 * Serializable bundle of live-room state: anchor profile and experience figures, int codes and
 * flags, prices, ranks, entry-effect settings and stream data. Every field is a plain value behind
 * its own getter and setter. No method derives one field from another, so keeping them consistent
 * is left to whoever fills the bean. isTodayFirstCharge is the only boolean; every other yes/no
 * style value is an int.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class LiveUserEnterRoomBean implements Serializable {
    /**
     * refreshTime is a long with no unit fixed here; its setter sits near the end of the class
     * beside setPushUrl and setAccUrl.
     */
    private long refreshTime;
    private String openIdentify;
    /**
     * guardType is an int, 0 until set; no constants for it are defined in this class.
     */
    private int guardType;
    private String anchorAvatar;
    /**
     * anchorEx and anchorNextEx are separate longs; progress between them, e.g. 300 of 500, has to
     * be worked out by the caller.
     */
    private long anchorEx;
    private long anchorId;
    private int anchorLevel;
    private long anchorNextEx;
    private String accUrl;
    /**
     * openStatus, gameOpenFlag, pkOpenFlag, backstage, banned, follow and manager are int codes
     * whose meaning per value is not defined in this class.
     */
    private int openStatus;
    private int gameOpenFlag;
    private String pushUrl;
    private String anchorNikeName;
    private int backstage;
    private int banned;
    /**
     * barragePrice and barrageWorldPrice are whole longs, while starlight is a double, so
     * arithmetic that mixes them is promoted to double.
     */
    private long barragePrice;
    /**
     * dayRank, sunlightRank and sunlightHourRank default to 0, which this class cannot tell apart
     * from a real rank of 0.
     */
    private int dayRank;
    private int follow;
    private int manager;
    private double starlight;
    private long sunlight;
    private long barrageWorldPrice;
    /**
     * dueTime is kept as a String, so no date parsing or format check happens here.
     */
    private String dueTime;
    private int pkOpenFlag;
    private long medal;
    /**
     * The accessors keep the is prefix inside their names: getIsTodayFirstCharge and
     * setIsTodayFirstCharge.
     */
    private boolean isTodayFirstCharge;
    private int sunlightRank;
    private int sunlightHourRank;

    /**
     * carName, carUrl, enterSpecialEffect and showCardFlag are stored independently of each other.
     */
    private String carName;
    private String carUrl;
    private int enterSpecialEffect;
    private int showCardFlag;

    /**
     * openTime is a long with no unit fixed here; originType is an int code with no values defined
     * in this class.
     */
    private long openTime;
    private int originType;

    /**
     * streamId is null until set; audienceSize is an int count, 0 until set.
     */
    private String streamId;
    private int audienceSize;

    /**
     * Its setter, setAccUrl, is declared near the end of the class.
     */
    public String getAccUrl() {
        return accUrl;
    }

    public boolean getIsTodayFirstCharge() {
        return isTodayFirstCharge;
    }

    public void setIsTodayFirstCharge(boolean isTodayFirstCharge) {
        this.isTodayFirstCharge = isTodayFirstCharge;
    }

    public int getSunlightRank() {
        return sunlightRank;
    }

    public void setSunlightRank(int sunlightRank) {
        this.sunlightRank = sunlightRank;
    }

    public int getSunlightHourRank() {
        return sunlightHourRank;
    }

    public void setSunlightHourRank(int sunlightHourRank) {
        this.sunlightHourRank = sunlightHourRank;
    }

    /**
     * Getter only at this spot; setPushUrl is declared further down.
     */
    public String getPushUrl() {
        return pushUrl;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public int getGameOpenFlag() {
        return gameOpenFlag;
    }

    public void setGameOpenFlag(int gameOpenFlag) {
        this.gameOpenFlag = gameOpenFlag;
    }

    public String getOpenIdentify() {
        return openIdentify;
    }

    public void setOpenIdentify(String openIdentify) {
        this.openIdentify = openIdentify;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public long getAnchorEx() {
        return anchorEx;
    }

    public void setAnchorEx(long anchorEx) {
        this.anchorEx = anchorEx;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public long getAnchorNextEx() {
        return anchorNextEx;
    }

    public void setAnchorNextEx(long anchorNextEx) {
        this.anchorNextEx = anchorNextEx;
    }

    public String getAnchorNikeName() {
        return anchorNikeName;
    }

    public void setAnchorNikeName(String anchorNikeName) {
        this.anchorNikeName = anchorNikeName;
    }

    public int getBackstage() {
        return backstage;
    }

    public void setBackstage(int backstage) {
        this.backstage = backstage;
    }

    public int getBanned() {
        return banned;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public long getBarragePrice() {
        return barragePrice;
    }

    public void setBarragePrice(long barragePrice) {
        this.barragePrice = barragePrice;
    }

    public int getDayRank() {
        return dayRank;
    }

    public void setDayRank(int dayRank) {
        this.dayRank = dayRank;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public double getStarlight() {
        return starlight;
    }

    public void setStarlight(double starlight) {
        this.starlight = starlight;
    }

    public long getSunlight() {
        return sunlight;
    }

    public void setSunlight(long sunlight) {
        this.sunlight = sunlight;
    }
    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public long getBarrageWorldPrice() {
        return barrageWorldPrice;
    }

    public void setBarrageWorldPrice(long barrageWorldPrice) {
        this.barrageWorldPrice = barrageWorldPrice;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public int getPkOpenFlag() {
        return pkOpenFlag;
    }

    public void setPkOpenFlag(int pkOpenFlag) {
        this.pkOpenFlag = pkOpenFlag;
    }

    public long getMedal() {
        return medal;
    }

    public void setMedal(long medal) {
        this.medal = medal;
    }

    /**
     * setPushUrl, setRefreshTime and setAccUrl sit apart from their getters near the top but pair
     * with them.
     */
    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setAccUrl(String accUrl) {
        this.accUrl = accUrl;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public int getEnterSpecialEffect() {
        return enterSpecialEffect;
    }

    public void setEnterSpecialEffect(int enterSpecialEffect) {
        this.enterSpecialEffect = enterSpecialEffect;
    }

    public int getShowCardFlag() {
        return showCardFlag;
    }

    public void setShowCardFlag(int showCardFlag) {
        this.showCardFlag = showCardFlag;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getAudienceSize() {
        return audienceSize;
    }

    public void setAudienceSize(int audienceSize) {
        this.audienceSize = audienceSize;
    }
}
