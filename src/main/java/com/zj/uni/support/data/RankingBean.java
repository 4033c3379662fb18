/*
 * Holds a ranked entry's identity, levels, status, totals with their cut values, four play
 * addresses, profile details and a PK score, almost all behind plain getters and setters. Only two
 * parts carry logic: getUserId falls back to anchorId, and the Jifen accessor pair reads and
 * writes totalPKScore.
 */
package com.zj.uni.support.data;

/**
 * "status": 1,
 "totalSunlight": 0,
 "totalKucoin": null,
 "urlPlayAcc": "",
 */
public class RankingBean {

    /**
     * Three distinct int codes, 1 to 3. They are not final, so they are not compile-time constants
     * and cannot serve as switch case labels.
     */
    public static int STATIC_LIVING = 1;
    public static int STATIC_FOLLOWED = 2;
    public static int STATIC_NO_FOLLOW = 3;

    private long anchorId;
    private String avatar;
    private int identityType;//anchor==1
    private int order;
    private String nickName;
    /**
     * Sunlight totals are doubles while Kucoin totals are longs, so the two kinds cannot be
     * swapped without a conversion.
     */
    private double totalSunlight;
    private double totalSunlightCut;
    private int anchorLevel;
    private int status;//directing==1
    private long totalKucoin;
    private long totalKucoinCut;
    private String urlPlayAcc;
    /**
     * The four play addresses are independent Strings; nothing here picks one or requires any of
     * them to be present.
     */
    private String urlPlayFlv;
    private String urlPlayHls;
    private String urlPlayRtmp;
    private int showType;//直播显示类型
    private int userLevel;
    private long userId;
    private int sex;
    private long birthday;
    private String streamId;
    /**
     * Reached only through getTotalJifen and setTotalJifen; no accessor uses this field's own
     * name.
     */
    private long totalPKScore;

    public double getTotalSunlightCut() {
        return totalSunlightCut;
    }

    public void setTotalSunlightCut(double totalSunlightCut) {
        this.totalSunlightCut = totalSunlightCut;
    }

    public long getTotalKucoinCut() {
        return totalKucoinCut;
    }

    public void setTotalKucoinCut(long totalKucoinCut) {
        this.totalKucoinCut = totalKucoinCut;
    }

    public int getShowType() {
        return showType;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotalSunlight() {
        return totalSunlight;
    }

    public void setTotalSunlight(double totalSunlight) {
        this.totalSunlight = totalSunlight;
    }

    public long getTotalKucoin() {
        return totalKucoin;
    }

    /**
     * Despite its parameter name, this writes totalPKScore; totalKucoin changes only through
     * setTotalKucoin. For example, setTotalJifen(50) leaves getTotalKucoin() as it was and makes
     * getTotalJifen() return 50.
     */
    public void setTotalJifen(long totalKucoin) {
        this.totalPKScore = totalKucoin;
    }

    public long getTotalJifen() {
        return totalPKScore;
    }

    public void setTotalKucoin(long totalKucoin) {
        this.totalKucoin = totalKucoin;
    }


    public String getUrlPlayAcc() {
        return urlPlayAcc;
    }

    public void setUrlPlayAcc(String urlPlayAcc) {
        this.urlPlayAcc = urlPlayAcc;
    }

    public String getUrlPlayFlv() {
        return urlPlayFlv;
    }

    public void setUrlPlayFlv(String urlPlayFlv) {
        this.urlPlayFlv = urlPlayFlv;
    }

    public String getUrlPlayHls() {
        return urlPlayHls;
    }

    public void setUrlPlayHls(String urlPlayHls) {
        this.urlPlayHls = urlPlayHls;
    }

    public String getUrlPlayRtmp() {
        return urlPlayRtmp;
    }

    public void setUrlPlayRtmp(String urlPlayRtmp) {
        this.urlPlayRtmp = urlPlayRtmp;
    }



    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Falls back to anchorId when userId is 0. For example, userId 0 with anchorId 42 returns 42,
     * while userId 7 returns 7 whatever anchorId holds. A result of 0 therefore appears only when
     * both fields are 0.
     */
    public long getUserId() {
        return userId == 0L ? anchorId : userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
