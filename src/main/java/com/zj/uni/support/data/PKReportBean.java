/*
 * Result of one PK round: winner and loser ids with their scores, a type code, an MVP entry and a
 * backer list for each side. The constructor fills only the type, the ids and the scores. The MVP
 * fields and both lists have no setter, so they stay null unless the fields are written directly.
 */
package com.zj.uni.support.data;

import java.io.Serializable;
import java.util.List;

public class PKReportBean implements Serializable {

    private int type; // 0 发起人获得 1 被动邀请人获得
    private long winnerId;// 赢家id
    private long loserId;// 输家id
    private String mvpNickName;
    private long mvpUserId;
    private String mvpAvatar;
    private long winnerScore;// 赢家贡献分
    private long loserScore;// 输家贡献分
    private List<PKBackerBean> loserRewardUsers; // 输家的客户
    private List<PKBackerBean> winnerRewardUsers; // 赢家的客户

    public String getMvpNickName() {
        return mvpNickName;
    }

    public long getMvpUserId() {
        return mvpUserId;
    }

    public String getMvpAvatar() {
        return mvpAvatar;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean; the
     * result may be null, as the constructor never sets it.
     */
    public List<PKBackerBean> getLoserRewardUsers() {
        return loserRewardUsers;
    }

    public List<PKBackerBean> getWinnerRewardUsers() {
        return winnerRewardUsers;
    }

    public long getWinnerScore() {
        return winnerScore;
    }

    public long getLoserScore() {
        return loserScore;
    }

    public long getLoserId() {
        return loserId;
    }

    public void setLoserId(long loserId) {
        this.loserId = loserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PKReportBean(int type, long winnerId, long loserId, long winnerScore, long loserScore) {
        this.type = type;
        this.winnerId = winnerId;
        this.loserId = loserId;
        this.winnerScore = winnerScore;
        this.loserScore = loserScore;
    }

    public long getWinnerId() {
        return winnerId;
    }

    public void setWinnerId(long winnerId) {
        this.winnerId = winnerId;
    }

}
