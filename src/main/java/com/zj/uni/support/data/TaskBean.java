/*
 * Serializable record of one task: type codes, a name and icon URL, reward amounts, state, target
 * ids and counts, and a gift count. Each accessor reads or writes a single field, and unset values
 * default to 0 or null. Because the fields are package-private, code in the same package can read
 * or change them directly, without the getters or setters.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class TaskBean implements Serializable {

    /**
     * Package-private fields: same-package code may bypass the accessors, so no accessor can be
     * relied on to see every write.
     */
    int behaviorType;
    String iconUrl;
    long id;
    String name;
    int rewardActive;
    int rewardExp;
    int rewardGoldCoin;
    int state;
    /**
     * targetCount and targetNum are independent ints; no code here relates one to the other or
     * compares them.
     */
    int targetCount;
    long targetId;
    int targetNum;
    long taskConfigId;
    /**
     * type and behaviorType are separate int codes with no constants defined here.
     */
    int type;
    /**
     * Defaults to 0 when never set.
     */
    int giftCount;

    public int getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(int behaviorType) {
        this.behaviorType = behaviorType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRewardActive() {
        return rewardActive;
    }

    public void setRewardActive(int rewardActive) {
        this.rewardActive = rewardActive;
    }

    public int getRewardExp() {
        return rewardExp;
    }

    public void setRewardExp(int rewardExp) {
        this.rewardExp = rewardExp;
    }

    public int getRewardGoldCoin() {
        return rewardGoldCoin;
    }

    public void setRewardGoldCoin(int rewardGoldCoin) {
        this.rewardGoldCoin = rewardGoldCoin;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public long getTaskConfigId() {
        return taskConfigId;
    }

    public void setTaskConfigId(long taskConfigId) {
        this.taskConfigId = taskConfigId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
