/*
 * Serializable description of one gift: id, name, price, type, links, anchor share values, status,
 * times, guard value, decompose flag, validity type, free flag and title fields.
 * GetDecomposeGiftBean holds a list of these, and each entry also carries its own debrisNum and an
 * int num beside the String giftNum. Every member is a plain field with a getter and setter, and
 * nothing is computed or checked.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class GiftBean implements Serializable {

    private int giftId;
    private String giftName;
    /**
     * giftPrice is an int, so prices have no fractional part, unlike the double anchor share
     * fields below.
     */
    private int giftPrice;
    private int giftType;
    /**
     * giftNum is a String while num further down is an int; they are separate fields and are never
     * synced.
     */
    private String giftNum;
    /**
     * anchorRatio, anchorStarlight and anchorSunlight are stored as given, and no product of price
     * and ratio is computed here.
     */
    private double anchorRatio;
    private double anchorStarlight;
    private double anchorSunlight;
    private String iconUrl;
    private String animationUrl;
    private int giftStatus;
    private int giftScore;
    /**
     * createTime, modifyTime and expireTime are plain text, and no parsing or expiry check happens
     * in this class.
     */
    private String createTime;
    private String modifyTime;
    private String expireTime;
    private String webAnimationUrl;
    //守护礼物使用的守护值
    private int guardValue;
    // 是否可分解转碎片
    private int isdecompose;

    private int validTimeType;

    /**
     * isFree and setFree follow the JavaBeans form for a boolean property named free, even though
     * the field itself is named isFree.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        // The parameter name differs from the field name, so the assignment needs no this prefix.
        isFree = free;
    }

    /**
     * Declared after its accessors, which does not change behaviour, and it defaults to false.
     */
    private boolean isFree;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public double getAnchorRatio() {
        return anchorRatio;
    }

    public void setAnchorRatio(double anchorRatio) {
        this.anchorRatio = anchorRatio;
    }

    public double getAnchorStarlight() {
        return anchorStarlight;
    }

    public void setAnchorStarlight(double anchorStarlight) {
        this.anchorStarlight = anchorStarlight;
    }

    public double getAnchorSunlight() {
        return anchorSunlight;
    }

    public void setAnchorSunlight(double anchorSunlight) {
        this.anchorSunlight = anchorSunlight;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public int getGiftStatus() {
        return giftStatus;
    }

    public void setGiftStatus(int giftStatus) {
        this.giftStatus = giftStatus;
    }

    public int getGiftScore() {
        return giftScore;
    }

    public void setGiftScore(int giftScore) {
        this.giftScore = giftScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getWebAnimationUrl() {
        return webAnimationUrl;
    }

    public void setWebAnimationUrl(String webAnimationUrl) {
        this.webAnimationUrl = webAnimationUrl;
    }

    public int getGuardValue() {
        return guardValue;
    }

    public void setGuardValue(int guardValue) {
        this.guardValue = guardValue;
    }

    public int getIsdecompose() {
        return isdecompose;
    }

    public void setIsdecompose(int isdecompose) {
        this.isdecompose = isdecompose;
    }

    public int getValidTimeType() {
        return validTimeType;
    }

    public void setValidTimeType(int validTimeType) {
        this.validTimeType = validTimeType;
    }

    /**
     * Package-private, like num below, so code in com.zj.uni.support.data can reach it without the
     * accessors.
     */
    int debrisNum;

    public int getDebrisNum() {
        return debrisNum;
    }

    public void setDebrisNum(int debrisNum) {
        this.debrisNum = debrisNum;
    }

    int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

//  赠送礼物:标题
    private int giftTitle; //标题类型
    private String giftTitleUrl; //标题

    /**
     * giftTitle holds a type code and giftTitleUrl the matching link, and setting one does not
     * update the other.
     */
    public int getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(int giftTitle) {
        this.giftTitle = giftTitle;
    }

    public String getGiftTitleUrl() {
        return giftTitleUrl;
    }

    public void setGiftTitleUrl(String giftTitleUrl) {
        this.giftTitleUrl = giftTitleUrl;
    }
}
