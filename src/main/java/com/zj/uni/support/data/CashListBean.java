/*
 * Holds one withdrawal record and, nested inside it, the card and identity details attached to
 * that withdrawal. Values are spread across several types: timestamps and ids are longs,
 * starlightSize, userAmoutEnd and withdrawServiceRate are doubles, and starlightType,
 * userAmoutFirst, withdrawServiceIncome and withdrawStatus are Strings, so related values may need
 * parsing before they can be compared or added. Both the outer and the nested class are
 * Serializable, which lets a whole record, attachment included, pass through Java object streams.
 * Every accessor stores or returns its field unchanged.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class CashListBean implements Serializable {

    /**
     * cardNumber : string
     * cardUser : string
     * endTimestamp : 0
     * financeRootId : string
     * id : 0
     * partitionKey : string
     * starlightSize : 0
     * starlightType : 0
     * userAmoutEnd : 0
     * userAmoutFirst : 0
     * userId : 0
     * withdrawAttachment :
     * withdrawChannel :
     * withdrawId :
     * withdrawMsg :
     * withdrawServiceIncome :
     * withdrawServiceRate :
     * withdrawStatus :
     * withdrawTimestamp : 0
     */
    private long id;
    /**
     * Timestamps are longs that read 0 when absent; their unit is not fixed by this class.
     */
    private long withdrawTimestamp;
    private long userId;
    private long endTimestamp;
    /**
     * Doubles, so fractional amounts and rates survive, unlike the long fields above.
     */
    private double starlightSize;
    private double userAmoutEnd;
    private double withdrawServiceRate;
    private String partitionKey;
    private String financeRootId;
    /**
     * A String although the sample value above is numeric; equality checks on it must compare
     * text, for example "0" rather than 0.
     */
    private String starlightType;
    private String cardNumber;
    private String cardUser;
    private String withdrawChannel;
    /**
     * userAmoutFirst is text while its counterpart userAmoutEnd is a double, so comparing the two
     * needs Double.parseDouble or similar first, which throws NumberFormatException on non-numeric
     * text.
     */
    private String userAmoutFirst;
    /**
     * withdrawServiceIncome is stored as text next to the double withdrawServiceRate; nothing here
     * computes the income from the rate.
     */
    private String withdrawServiceIncome;
    private String withdrawId;
    /**
     * withdrawStatus is text, so status checks compare strings.
     */
    private String withdrawStatus;
    private String withdrawMsg;
    /**
     * May be null when a record has no attachment. Because CashListBean is Serializable, writing
     * an instance with a non-null attachment works only as long as this type stays Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    private WithdrawAttachmentBean withdrawAttachment;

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

    public long getWithdrawTimestamp() {
        return withdrawTimestamp;
    }

    public void setWithdrawTimestamp(long withdrawTimestamp) {
        this.withdrawTimestamp = withdrawTimestamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getStarlightType() {
        return starlightType;
    }

    public void setStarlightType(String starlightType) {
        this.starlightType = starlightType;
    }

    public double getStarlightSize() {
        return starlightSize;
    }

    public void setStarlightSize(double starlightSize) {
        this.starlightSize = starlightSize;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardUser() {
        return cardUser;
    }

    public void setCardUser(String cardUser) {
        this.cardUser = cardUser;
    }

    public String getWithdrawChannel() {
        return withdrawChannel;
    }

    public void setWithdrawChannel(String withdrawChannel) {
        this.withdrawChannel = withdrawChannel;
    }

    public double getWithdrawServiceRate() {
        return withdrawServiceRate;
    }

    public void setWithdrawServiceRate(double withdrawServiceRate) {
        this.withdrawServiceRate = withdrawServiceRate;
    }

    public String getUserAmoutFirst() {
        return userAmoutFirst;
    }

    public void setUserAmoutFirst(String userAmoutFirst) {
        this.userAmoutFirst = userAmoutFirst;
    }

    public String getWithdrawServiceIncome() {
        return withdrawServiceIncome;
    }

    public void setWithdrawServiceIncome(String withdrawServiceIncome) {
        this.withdrawServiceIncome = withdrawServiceIncome;
    }

    public double getUserAmoutEnd() {
        return userAmoutEnd;
    }

    public void setUserAmoutEnd(double userAmoutEnd) {
        this.userAmoutEnd = userAmoutEnd;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getWithdrawMsg() {
        return withdrawMsg;
    }

    public void setWithdrawMsg(String withdrawMsg) {
        this.withdrawMsg = withdrawMsg;
    }

    /**
     * Returns the field as stored, so callers must handle null; being a static nested type, it can
     * also be built on its own with new CashListBean.WithdrawAttachmentBean().
     */
    public WithdrawAttachmentBean getWithdrawAttachment() {
        return withdrawAttachment;
    }

    public void setWithdrawAttachment(WithdrawAttachmentBean withdrawAttachment) {
        this.withdrawAttachment = withdrawAttachment;
    }

    /**
     * Same fields as BankCardBean, but it is a separate type. Like the enclosing CashListBean,
     * it is Serializable.
     */
    public static class WithdrawAttachmentBean implements Serializable {
        /**
         * auditMsg : 审核内容
         * cardBankName : string
         * cardNumber : string
         * cardOpenAddress : string
         * cardStatus : 0
         * cardUserName : string
         * id : 0
         * identityCard : string
         * identityFront : string
         * identityName : string
         * identityReverse : string
         * userId : 0
         * userNickname : 0
         */

        private String auditMsg;
        /**
         * Each field reads null or 0 until set; nothing in the nested type fills defaults.
         */
        private String cardBankName;
        private String cardNumber;
        private String cardOpenAddress;
        /**
         * cardStatus is text here, though the sample value above is numeric.
         */
        private String cardStatus;
        private String cardUserName;
        /**
         * id and userId are the only numeric fields in this nested type, reading 0 when unset.
         */
        private long id;
        private String identityCard;
        private String identityFront;
        private String identityName;
        private String identityReverse;
        private long userId;
        /**
         * Stored as a String although its sample value above is numeric.
         */
        private String userNickname;

        /**
         * The accessors follow a different order from the fields, but each one reads or writes
         * only its own field.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }

        public String getIdentityFront() {
            return identityFront;
        }

        public void setIdentityFront(String identityFront) {
            this.identityFront = identityFront;
        }

        public String getIdentityReverse() {
            return identityReverse;
        }

        public void setIdentityReverse(String identityReverse) {
            this.identityReverse = identityReverse;
        }

        public String getCardUserName() {
            return cardUserName;
        }

        public void setCardUserName(String cardUserName) {
            this.cardUserName = cardUserName;
        }

        public String getCardBankName() {
            return cardBankName;
        }

        public void setCardBankName(String cardBankName) {
            this.cardBankName = cardBankName;
        }

        public String getCardOpenAddress() {
            return cardOpenAddress;
        }

        public void setCardOpenAddress(String cardOpenAddress) {
            this.cardOpenAddress = cardOpenAddress;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getAuditMsg() {
            return auditMsg;
        }

        public void setAuditMsg(String auditMsg) {
            this.auditMsg = auditMsg;
        }
    }
}
