/*
 * Serializable record of one finance entry for a user, with a nested AccessoryBean carrying the
 * gift and reward detail behind it. The outer bean holds identifiers, a timestamp, string type and
 * direction markers and three long size counters. The accessory holds ids, rates and paired First
 * and End star values. Both classes only store what their setters or a deserializer give them:
 * nothing is computed, validated or cross-checked, so any sum or relation between fields is up to
 * the code that fills them.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class IncomeInvite implements Serializable{

    /**
     * Numeric id, 0 until set; AccessoryBean has its own id and this code never links the two.
     */
    private long id;
    /**
     * partitionKey and financeRootId also exist in AccessoryBean as separate fields; setting one
     * copy does not update the other.
     */
    private String partitionKey;
    private String financeRootId;
    /**
     * Stored as a plain long; this class applies no unit or time zone to it.
     */
    private long financeTimestamp;
    private String userType;
    /**
     * userId is a String here but a long in AccessoryBean, so comparing the two needs a
     * conversion, e.g. "42" against 42L.
     */
    private String userId;
    /**
     * Null until setAccessory is called or a deserializer fills it, so callers must check it
     * before reading any gift field.
     */
    private AccessoryBean accessory;
    /**
     * financeType, financeActivate and financeDirect are plain Strings, so no set of allowed
     * values is enforced here.
     */
    private String financeType;
    private String financeActivate;
    private String financeDirect;
    /**
     * initialSize, accrualSize and surplusSize are independent longs with no relation kept among
     * them: setting 100, 30 and 5 stores exactly 100, 30 and 5.
     */
    private long initialSize;
    private long accrualSize;
    private long surplusSize;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public String getFinanceRootId() {
        return financeRootId;
    }

    public void setFinanceRootId(String financeRootId) {
        this.financeRootId = financeRootId;
    }

    public long getFinanceTimestamp() {
        return financeTimestamp;
    }

    public void setFinanceTimestamp(long financeTimestamp) {
        this.financeTimestamp = financeTimestamp;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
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

    public long getInitialSize() {
        return initialSize;
    }

    public void setInitialSize(long initialSize) {
        this.initialSize = initialSize;
    }

    public long getAccrualSize() {
        return accrualSize;
    }

    public void setAccrualSize(long accrualSize) {
        this.accrualSize = accrualSize;
    }

    public long getSurplusSize() {
        return surplusSize;
    }

    public void setSurplusSize(long surplusSize) {
        this.surplusSize = surplusSize;
    }

    /**
     * Returns the stored reference, not a copy, so edits made through it change this bean's
     * accessory.
     */
    public AccessoryBean getAccessory() {
        return accessory;
    }

    /**
     * Keeps the given object by reference; later edits to it are visible through getAccessory.
     */
    public void setAccessory(AccessoryBean accessory) {
        this.accessory = accessory;
    }

    /**
     * Static nested class, so it can be built without an outer instance. It implements
     * Serializable, so it is serialized together with its IncomeInvite.
     */
    public static class AccessoryBean implements Serializable {

        /**
         * The accessory's own id, separate from the outer bean's id.
         */
        private long id;
        private String partitionKey;
        private String financeRootId;
        /**
         * rewardTimestamp is a long with no unit fixed by this class.
         */
        private long rewardTimestamp;
        /**
         * A long here, unlike the String userId of the outer bean.
         */
        private long userId;
        private long giftId;
        /**
         * giftKucoin is stored as given; nothing here derives it from giftPrice or giftCount.
         */
        private long giftKucoin;
        /**
         * giftAnchorRate, giftGroupRate and groupAnchorRate are doubles, so a value such as 0.35
         * keeps its fraction, while every star, price and count field is a whole long.
         */
        private double giftAnchorRate;
        private double giftGroupRate;
        private long giftSunEnd;
        private long anchorId;
        /**
         * anchorStarFirst/anchorStarEnd and groupStarFirst/groupStarEnd are set independently; no
         * End value is derived from a First value and a rate.
         */
        private long anchorStarFirst;
        private long groupId;
        private long groupStarFirst;
        private double groupAnchorRate;
        private long groupAnchorStar;
        private long anchorStarEnd;
        private long groupStarEnd;
        /**
         * giftPrice and giftCount are stored separately; a total such as price 10 times count 3 =
         * 30 has to be computed by the caller.
         */
        private long giftPrice;
        private long giftCount;
        /**
         * The only String besides partitionKey and financeRootId; null if never set.
         */
        private String userNickName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPartitionKey() {
            return partitionKey;
        }

        public void setPartitionKey(String partitionKey) {
            this.partitionKey = partitionKey;
        }

        public String getFinanceRootId() {
            return financeRootId;
        }

        public void setFinanceRootId(String financeRootId) {
            this.financeRootId = financeRootId;
        }

        public long getRewardTimestamp() {
            return rewardTimestamp;
        }

        public void setRewardTimestamp(long rewardTimestamp) {
            this.rewardTimestamp = rewardTimestamp;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getGiftId() {
            return giftId;
        }

        public void setGiftId(long giftId) {
            this.giftId = giftId;
        }

        public long getGiftKucoin() {
            return giftKucoin;
        }

        public void setGiftKucoin(long giftKucoin) {
            this.giftKucoin = giftKucoin;
        }

        public double getGiftAnchorRate() {
            return giftAnchorRate;
        }

        public void setGiftAnchorRate(double giftAnchorRate) {
            this.giftAnchorRate = giftAnchorRate;
        }

        public double getGiftGroupRate() {
            return giftGroupRate;
        }

        public void setGiftGroupRate(double giftGroupRate) {
            this.giftGroupRate = giftGroupRate;
        }

        public long getGiftSunEnd() {
            return giftSunEnd;
        }

        public void setGiftSunEnd(long giftSunEnd) {
            this.giftSunEnd = giftSunEnd;
        }

        public long getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(long anchorId) {
            this.anchorId = anchorId;
        }

        public long getAnchorStarFirst() {
            return anchorStarFirst;
        }

        public void setAnchorStarFirst(long anchorStarFirst) {
            this.anchorStarFirst = anchorStarFirst;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public long getGroupStarFirst() {
            return groupStarFirst;
        }

        public void setGroupStarFirst(long groupStarFirst) {
            this.groupStarFirst = groupStarFirst;
        }

        public double getGroupAnchorRate() {
            return groupAnchorRate;
        }

        public void setGroupAnchorRate(double groupAnchorRate) {
            this.groupAnchorRate = groupAnchorRate;
        }

        public long getGroupAnchorStar() {
            return groupAnchorStar;
        }

        public void setGroupAnchorStar(long groupAnchorStar) {
            this.groupAnchorStar = groupAnchorStar;
        }

        public long getAnchorStarEnd() {
            return anchorStarEnd;
        }

        public void setAnchorStarEnd(long anchorStarEnd) {
            this.anchorStarEnd = anchorStarEnd;
        }

        public long getGroupStarEnd() {
            return groupStarEnd;
        }

        public void setGroupStarEnd(long groupStarEnd) {
            this.groupStarEnd = groupStarEnd;
        }

        public long getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(long giftPrice) {
            this.giftPrice = giftPrice;
        }

        public long getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(long giftCount) {
            this.giftCount = giftCount;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }
    }
}
