/*
 * Serializable record mixing finance-entry fields (ids, sizes, type and direction strings,
 * partition key) with anchor session figures such as open duration, star totals, reward time,
 * start time and gift details. Every member is a plain field with a getter and setter, and no
 * value is derived from another.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class IncomeAnchor implements Serializable {

    /**
     * accrualSize, initialSize and surplusSize are independent longs, and no balance rule links
     * them here.
     */
    private long accrualSize;
    /**
     * anchorStarEnd and totalStarSum are doubles while starlightSize is a long, so only the first
     * two can hold fractions.
     */
    private double anchorStarEnd;
    private String financeActivate;
    private String financeDirect;
    private String financeRootId;
    /**
     * financeTimestamp is a String, while rewardTimestamp and startTime are longs, so convert
     * before comparing them.
     */
    private String financeTimestamp;
    private String financeType;
    private long id;
    private long initialSize;
    private String partitionKey;
    private long surplusSize;
    private long userId;
    private long starlightSize;
    private String userNickName;
    private long openLongTime;
    private double totalStarSum;
    private long rewardTimestamp;
    private long startTime;
    /**
     * giftType is a String here, while GiftBean keeps giftType as an int.
     */
    private String giftType;
    private String userType;
    private String giftName;

    public long getOpenLongTime() {
        return openLongTime;
    }

    public void setOpenLongTime(long openLongTime) {
        this.openLongTime = openLongTime;
    }

    /**
     * The startTime getter is named getSartTime while its setter is setStartTime. Callers, and any
     * lookup that goes by JavaBeans property names, therefore see sartTime as the readable name
     * and startTime as the writable one.
     */
    public long getSartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public double getTotalStarSum() {
        return totalStarSum;
    }

    public void setTotalStarSum(double totalStarSum) {
        this.totalStarSum = totalStarSum;
    }

    public long getRewardTimestamp() {
        return rewardTimestamp;
    }

    public void setRewardTimestamp(long rewardTimestamp) {
        this.rewardTimestamp = rewardTimestamp;
    }


    public long getAccrualSize() {
        return accrualSize;
    }

    public void setAccrualSize(long accrualSize) {
        this.accrualSize = accrualSize;
    }

    public String getFinanceActivate() {
        return financeActivate;
    }

    public void setFinanceActivate(String financeActivate) {
        this.financeActivate = financeActivate;
    }

    public String getFinanceDirect() {
        return financeDirect;
    }

    public void setFinanceDirect(String financeDirect) {
        this.financeDirect = financeDirect;
    }

    public String getFinanceRootId() {
        return financeRootId;
    }

    public void setFinanceRootId(String financeRootId) {
        this.financeRootId = financeRootId;
    }

    public String getFinanceTimestamp() {
        return financeTimestamp;
    }

    public void setFinanceTimestamp(String financeTimestamp) {
        this.financeTimestamp = financeTimestamp;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getInitialSize() {
        return initialSize;
    }

    public void setInitialSize(long initialSize) {
        this.initialSize = initialSize;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public long getSurplusSize() {
        return surplusSize;
    }

    public void setSurplusSize(long surplusSize) {
        this.surplusSize = surplusSize;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getStarlightSize() {
        return starlightSize;
    }

    public void setStarlightSize(long starlightSize) {
        this.starlightSize = starlightSize;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public double getAnchorStarEnd() {
        return anchorStarEnd;
    }

    public void setAnchorStarEnd(double anchorStarEnd) {
        this.anchorStarEnd = anchorStarEnd;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }
}
