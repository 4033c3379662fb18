/*
 * Holds one bank card and identity record as plain accessors over string and long fields, and can
 * pass through Java serialization. With no serialVersionUID declared, the JVM derives one from the
 * class shape, so adding or removing fields makes earlier serialized copies unreadable.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class BankCardBean implements Serializable {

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
    private String cardBankName;
    private String cardNumber;
    private String cardOpenAddress;
    /**
     * Kept as a String although the sample value above is numeric, so checks on it compare text,
     * such as "0", not numbers.
     */
    private String cardStatus;
    private String cardUserName;
    /**
     * id and userId are longs that read 0 when unset; every other field is a String that reads
     * null.
     */
    private long id;
    /**
     * The identity fields are plain strings; their setters store whatever they are given without
     * any format check.
     */
    private String identityCard;
    private String identityFront;
    private String identityName;
    private String identityReverse;
    private long userId;
    /**
     * A String, while the sample value in the field comment is numeric; any value is kept as text.
     */
    private String userNickname;

    public String getAuditMsg() {
        return auditMsg;
    }

    public void setAuditMsg(String auditMsg) {
        this.auditMsg = auditMsg;
    }

    public String getCardBankName() {
        return cardBankName;
    }

    public void setCardBankName(String cardBankName) {
        this.cardBankName = cardBankName;
    }

    /**
     * Returns the stored number unchanged; no masking happens in this class.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardOpenAddress() {
        return cardOpenAddress;
    }

    public void setCardOpenAddress(String cardOpenAddress) {
        this.cardOpenAddress = cardOpenAddress;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityReverse() {
        return identityReverse;
    }

    public void setIdentityReverse(String identityReverse) {
        this.identityReverse = identityReverse;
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
}
