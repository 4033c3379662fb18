/*
 * Serializable record of one exchange entry: user, timestamp, several long sizes and string
 * identifiers, plus a nested AttachmentBean with its own finance fields. The outer object holds
 * the attachment by reference, so setAttachment replaces it wholesale and getAttachment returns
 * that same instance. The nested class reuses the outer key names id, financeRootId and userId
 * through Gson's @SerializedName, so JSON with the same keys at both levels fills both objects.
 */
package com.zj.uni.support.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeListBean implements Serializable {

    /**
     * A fixed serialization version lets previously serialized objects read back after compatible
     * field changes. Changing this value makes old serialized data fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7785925491561180308L;
    /**
     * This field has a getter but no setter, so no method here changes it, and it stays 0 unless
     * the field itself is written.
     */
    private long extraGivekucoinSize;
    private long exchangeTimestamp;
    private String financeRootId;
    private long id;
    private long kucoinSize;
    private String partitionKey;
    private long starlightSize;
    private String starlightType;
    /**
     * userId is a long here, while the nested attachment stores its userId key as a String, so
     * comparing the two needs a conversion.
     */
    private long userId;
    private String userNickname;
    /**
     * Null until setAttachment is called or data fills it, so check it before reading nested
     * fields.
     */
    private AttachmentBean attachment;

    public long getExtraGivekucoinSize() {
        return extraGivekucoinSize;
    }


    public long getExchangeTimestamp() {
        return exchangeTimestamp;
    }

    public void setExchangeTimestamp(long exchangeTimestamp) {
        this.exchangeTimestamp = exchangeTimestamp;
    }

    public String getFinanceRootId() {
        return financeRootId;
    }

    public void setFinanceRootId(String financeRootId) {
        this.financeRootId = financeRootId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getKucoinSize() {
        return kucoinSize;
    }

    public void setKucoinSize(long kucoinSize) {
        this.kucoinSize = kucoinSize;
    }

    public String getPartitionKey() {
        return partitionKey;
    }

    public void setPartitionKey(String partitionKey) {
        this.partitionKey = partitionKey;
    }

    public long getStarlightSize() {
        return starlightSize;
    }

    public void setStarlightSize(long starlightSize) {
        this.starlightSize = starlightSize;
    }

    public String getStarlightType() {
        return starlightType;
    }

    public void setStarlightType(String starlightType) {
        this.starlightType = starlightType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public AttachmentBean getAttachment() {
        return attachment;
    }

    public void setAttachment(AttachmentBean attachment) {
        this.attachment = attachment;
    }

    /**
     * Because the class is static, it holds no reference to an enclosing ExchangeListBean and can
     * be built on its own. It must be Serializable for a non-null attachment field to survive Java
     * serialization of the outer object.
     */
    public static class AttachmentBean implements Serializable {

        private long financeTimestamp;
        /**
         * Gson reads and writes this field under the key id rather than idX, while the Java getter
         * and setter keep the X name.
         */
        @SerializedName("id")
        private long idX;
        /**
         * Same mapping: the JSON key is financeRootId and the Java name is financeRootIdX.
         */
        @SerializedName("financeRootId")
        private String financeRootIdX;
        /**
         * Mapped from the key userId but typed as String, unlike the outer long userId.
         */
        @SerializedName("userId")
        private String userIdX;
        private String userType;
        private String financeType;
        private String financeActivate;
        private String financeDirect;
        /**
         * initialSize, accrualSize and surplusSize are independent longs, and no rule linking them
         * is enforced here.
         */
        private long initialSize;
        private long accrualSize;
        private long surplusSize;
        /**
         * Typed as Object, so its runtime class depends on how it was filled; Gson turns an
         * untyped JSON object into a Map. For Java serialization the value must itself be
         * Serializable or writing fails with NotSerializableException.
         */
        private Object accessory;

        public long getFinanceTimestamp() {
            return financeTimestamp;
        }

        public void setFinanceTimestamp(long financeTimestamp) {
            this.financeTimestamp = financeTimestamp;
        }

        public long getIdX() {
            return idX;
        }

        public void setIdX(long idX) {
            this.idX = idX;
        }

        public String getFinanceRootIdX() {
            return financeRootIdX;
        }

        public void setFinanceRootIdX(String financeRootIdX) {
            this.financeRootIdX = financeRootIdX;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserIdX() {
            return userIdX;
        }

        public void setUserIdX(String userIdX) {
            this.userIdX = userIdX;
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

        public Object getAccessory() {
            return accessory;
        }

        public void setAccessory(Object accessory) {
            this.accessory = accessory;
        }
    }
}
