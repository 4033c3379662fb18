/*
 * Carries one anchor task record: integer counts, targets and reward amounts with getters and
 * setters, plus string fields that can only be read. Two getters reshape their raw strings: the
 * special reward number is parsed to an int, and a null special reward flag becomes an empty
 * string. As a Serializable class, instances can be written to and restored from Java object
 * streams, and the fixed serialVersionUID decides which stored copies still load.
 */
package com.zj.uni.support.data;

import android.text.TextUtils;

import java.io.Serializable;

public class AnchorTaskListBean implements Serializable {

    /**
     * Kept fixed so that edits to the class keep earlier serialized instances readable; changing
     * this number makes reading those copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2317212284993989808L;
    /**
     * All of these ints default to 0, so a task built without calling the setters reads 0 for
     * every count, target and reward.
     */
    private int id, taskConfigId, type, targetCount, state, behaviorType, targetNum, targetId, rewardActive, rewardExp, rewardGoldCoin;
    private String name;
    private int anchorTaskFinishedCount, anchorTaskRewardState;
    /**
     * None of these six has a setter and nothing in this class assigns them, so they stay null
     * unless filled by reflection or deserialization.
     */
    private String anchorSpecialRewardFlag, anchorSpecialRewardName, iconUrl, anchorSpecialRewardNum, anchorSpecialRewardUrl, anchorTaskFinishedFlag;

    public String getAnchorSpecialRewardName() {
        return anchorSpecialRewardName;
    }

    /**
     * A null or empty string gives 0; otherwise Integer.valueOf parses the text and the result is
     * unboxed, so "12" gives 12, while "1.5", " 3" or a number past the int range throws
     * NumberFormatException.
     */
    public int getAnchorSpecialRewardNum() {
        return TextUtils.isEmpty(anchorSpecialRewardNum) ? 0 : Integer.valueOf(anchorSpecialRewardNum);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskConfigId() {
        return taskConfigId;
    }

    public void setTaskConfigId(int taskConfigId) {
        this.taskConfigId = taskConfigId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(int behaviorType) {
        this.behaviorType = behaviorType;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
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

    public int getAnchorTaskFinishedCount() {
        return anchorTaskFinishedCount;
    }

    public void setAnchorTaskFinishedCount(int anchorTaskFinishedCount) {
        this.anchorTaskFinishedCount = anchorTaskFinishedCount;
    }

    public int getAnchorTaskRewardState() {
        return anchorTaskRewardState;
    }

    public void setAnchorTaskRewardState(int anchorTaskRewardState) {
        this.anchorTaskRewardState = anchorTaskRewardState;
    }

    /**
     * Unlike the other string getters, null is turned into an empty string, so callers can compare
     * or measure the result without a null check.
     */
    public String getAnchorSpecialRewardFlag() {
        return anchorSpecialRewardFlag == null ? "" : anchorSpecialRewardFlag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAnchorSpecialRewardUrl() {
        return anchorSpecialRewardUrl;
    }

    public String getAnchorTaskFinishedFlag() {
        return anchorTaskFinishedFlag;
    }
}
