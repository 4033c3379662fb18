/*
 * One payment record holding order and finance ids, payer and target, amounts and fees, channel,
 * status, timestamps and an attachment, each behind a getter and setter with no logic. The
 * monetary fields are Strings, so any arithmetic requires the caller to parse them first.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class PayListBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class;
     * changing this value makes earlier serialized copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3761167782446343392L;
    /**
     * id : 432
     * payTimestamp : 1518665918000
     * uniOrderId : 20180215150517sn9qif6n93ctifci
     * financeRootId : 54205425953400832
     * rechargeAmout : CNY10
     * payChannel : 微信
     * payServiceRate : 0.0
     * payServiceAmout : CNY0.00
     * operatorServiceIncome : CNY0.00
     * targetKucoinIncome : KUCOIN0.0
     * payId :
     * endTimestamp: 1518665918000
     * payStatus : NOTICING
     * payMsg :
     * serviceRateProvider : 0
     * targetLevel : 0
     * regitSource : 直播类
     */

    private long id;
    /**
     * The time fields are raw longs; nothing here converts them or requires endTimestamp to be at
     * or after payTimestamp.
     */
    private long payTimestamp;
    private String uniOrderId;
    /**
     * Kept as a String although the sample value is numeric, so it is never parsed and an id of
     * any length passes through intact.
     */
    private String financeRootId;
    /**
     * userId and targetId are separate longs; nothing ties the payer to the target or rejects
     * zero.
     */
    private long userId;
    private String userNickname;
    /**
     * The amount fields (rechargeAmout, payServiceAmout, operatorServiceIncome and
     * targetKucoinIncome) keep the currency text inside the value, so comparing two of them
     * compares text, not quantities.
     */
    private String rechargeAmout;
    private String payChannel;
    /**
     * The rate is a String as well, unlike serviceRateProvider and targetLevel, which are longs.
     */
    private String payServiceRate;
    private String payServiceAmout;
    private String operatorServiceIncome;
    private long targetId;
    private String targetName;
    private String targetKucoinIncome;
    private String payId;
    private long endTimestamp;
    /**
     * payStatus is free text with no enforced set of allowed values, so callers must match the
     * exact strings they receive.
     */
    private String payStatus;
    private String payMsg;
    private String payAttachment;
    private long serviceRateProvider;
    private long targetLevel;
    private String regitSource;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPayTimestamp() {
        return payTimestamp;
    }

    public void setPayTimestamp(long payTimestamp) {
        this.payTimestamp = payTimestamp;
    }

    public String getUniOrderId() {
        return uniOrderId;
    }

    public void setUniOrderId(String uniOrderId) {
        this.uniOrderId = uniOrderId;
    }

    /**
     * Declared to return Object even though the field is a String, so callers must cast before
     * using String methods; a null field returns null.
     */
    public Object getFinanceRootId() {
        return financeRootId;
    }

    public void setFinanceRootId(String financeRootId) {
        this.financeRootId = financeRootId;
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

    public String getRechargeAmout() {
        return rechargeAmout;
    }

    public void setRechargeAmout(String rechargeAmout) {
        this.rechargeAmout = rechargeAmout;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayServiceRate() {
        return payServiceRate;
    }

    public void setPayServiceRate(String payServiceRate) {
        this.payServiceRate = payServiceRate;
    }

    public String getPayServiceAmout() {
        return payServiceAmout;
    }

    public void setPayServiceAmout(String payServiceAmout) {
        this.payServiceAmout = payServiceAmout;
    }

    public String getOperatorServiceIncome() {
        return operatorServiceIncome;
    }

    public void setOperatorServiceIncome(String operatorServiceIncome) {
        this.operatorServiceIncome = operatorServiceIncome;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetKucoinIncome() {
        return targetKucoinIncome;
    }

    public void setTargetKucoinIncome(String targetKucoinIncome) {
        this.targetKucoinIncome = targetKucoinIncome;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayMsg() {
        return payMsg;
    }

    public void setPayMsg(String payMsg) {
        this.payMsg = payMsg;
    }

    public String getPayAttachment() {
        return payAttachment;
    }

    public void setPayAttachment(String payAttachment) {
        this.payAttachment = payAttachment;
    }

    public long getServiceRateProvider() {
        return serviceRateProvider;
    }

    public void setServiceRateProvider(long serviceRateProvider) {
        this.serviceRateProvider = serviceRateProvider;
    }

    public long getTargetLevel() {
        return targetLevel;
    }

    public void setTargetLevel(long targetLevel) {
        this.targetLevel = targetLevel;
    }

    public String getRegitSource() {
        return regitSource;
    }

    public void setRegitSource(String regitSource) {
        this.regitSource = regitSource;
    }

    /**
     * Static accessor for the constant above, which does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
