/*
 * Payload extending BaseIMInfo that describes a PK stage between two anchors: each side's id,
 * score, accelerated stream address and backer list, plus the server time, the start time and four
 * phase durations. Most fields have a getter and setter pair, while code and the two backer lists
 * have getters only.
 */
package com.zj.uni.support.data;

import com.zj.uni.support.im.entity.BaseIMInfo;

import java.io.Serializable;
import java.util.List;

public class PKStageInfoBean extends BaseIMInfo implements Serializable {

    private long pkStartTime; // pk开始时间倒计时（毫秒数）
    private long serverTime; // 服务器当前毫秒数
    private long anchorId; // 主播id
    private long totalScore; // 本场贡献分
    private String accUrl; // 加速拉流url（callback 类型为 pk 且 t 为2时）
    private long byPKAnchorId; // 对手主播id
    private String byPKAvatar; // 对手主播头像
    private String byPKNickname; // 对手主播昵称
    private long byPKTotalScore; // 对手本场贡献分
    private String byPKAccUrl; // 对手加速拉流url

    /**
     * code, userAvatar and byPKUserAvatar have no setters, so they can be filled only by writing
     * the fields directly, for instance during deserialization.
     */
    private String code;
    private List<PKBackerBean> userAvatar;
    private List<PKBackerBean> byPKUserAvatar;
    /**
     * The four phase lengths are unchecked ints; nothing here requires them to be non-negative or
     * relates them to pkStartTime or serverTime.
     */
    private int prepareTime;
    private int scoringTime;
    private int countTime;
    private int punishTime;

    public String getCode() {
        return code;
    }

    /**
     * Returns the held list reference, not a copy, and may be null; the same holds for
     * getByPKUserAvatar.
     */
    public List<PKBackerBean> getUserAvatar() {
        return userAvatar;
    }

    public List<PKBackerBean> getByPKUserAvatar() {
        return byPKUserAvatar;
    }

    /**
     * Stored as received, since this class does no clock arithmetic; callers that combine it with
     * serverTime must put both on the same millisecond scale.
     */
    public long getPkStartTime() {
        return pkStartTime;
    }

    public void setPkStartTime(long pkStartTime) {
        this.pkStartTime = pkStartTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public String getAccUrl() {
        return accUrl;
    }

    public void setAccUrl(String accUrl) {
        this.accUrl = accUrl;
    }

    public long getByPKAnchorId() {
        return byPKAnchorId;
    }

    public void setByPKAnchorId(long byPKAnchorId) {
        this.byPKAnchorId = byPKAnchorId;
    }

    public String getByPKAvatar() {
        return byPKAvatar;
    }

    public void setByPKAvatar(String byPKAvatar) {
        this.byPKAvatar = byPKAvatar;
    }

    public String getByPKNickname() {
        return byPKNickname;
    }

    public void setByPKNickname(String byPKNickname) {
        this.byPKNickname = byPKNickname;
    }

    public long getByPKTotalScore() {
        return byPKTotalScore;
    }

    public void setByPKTotalScore(long byPKTotalScore) {
        this.byPKTotalScore = byPKTotalScore;
    }

    public String getByPKAccUrl() {
        return byPKAccUrl;
    }

    public void setByPKAccUrl(String byPKAccUrl) {
        this.byPKAccUrl = byPKAccUrl;
    }

    public int getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(int prepareTime) {
        this.prepareTime = prepareTime;
    }

    public int getScoringTime() {
        return scoringTime;
    }

    public void setScoringTime(int scoringTime) {
        this.scoringTime = scoringTime;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getPunishTime() {
        return punishTime;
    }

    public void setPunishTime(int punishTime) {
        this.punishTime = punishTime;
    }
}
