/*
 * Holds one car entry with its prices, state flags and media links, and can pass through Java
 * serialization together with its nested CarBuyFeeBean. Most fields have a getter and a setter,
 * but nickName has only a getter and isSpecial only a setter. Two accessors do more than return a
 * field: isRenew turns an int into a boolean, and getCarBuyFee never hands back null.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class CarBean implements Serializable {

    /**
     * Type and status codes; nothing in this class compares any field with them, so callers decide
     * which field each one belongs to.
     */
    public static final int CAR_TYPE_SHOP = 0;
    public static final int CAR_TYPE_SPECIAL = 1;
    public static final int USER_STATUS = 0;
    public static final int UNUSER_STATUS = 1;//过期
    public static final int INVALID_STATUS = 2;//无效（无效或下架状态）

    private int id;
    private String name;
    private int type;
    private int sortId;
    /**
     * Stored as an int; callers write it through setIsRenew and read it back only as a boolean
     * through isRenew.
     */
    private int isRenew;
    private int indate;
    private String carIcon, carPrice;
    private String urlIcon, urlAnimation, nickName, carName, details;
    /**
     * isSpecial has a setter but no getter, so nothing in this class reads it back.
     */
    private int carId, carType, carStatus, status, avtivityId, isSpecial;
    /**
     * A long that reads 0 until set; its unit is not fixed by this class.
     */
    private long expireTime;
    /**
     * May be null; reading it through getCarBuyFee avoids handling that case.
     */
    private CarBuyFeeBean carBuyFee;
    private boolean purchased;//是否已购买

    public String getNickName() {
        return nickName;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True only when the stored value is 0; 1 or any other value gives false, so a field never set
     * reads as true.
     */
    public boolean isRenew() {
        return isRenew == 0;
    }

    public void setIsRenew(int isRenew) {
        this.isRenew = isRenew;
    }

    public int getIndate() {
        return indate;
    }

    public void setIndate(int indate) {
        this.indate = indate;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    public String getUrlAnimation() {
        return urlAnimation;
    }

    public void setUrlAnimation(String urlAnimation) {
        this.urlAnimation = urlAnimation;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getAvtivityId() {
        return avtivityId;
    }

    public void setAvtivityId(int avtivityId) {
        this.avtivityId = avtivityId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial =isSpecial;
    }

    /**
     * On null, returns a fresh CarBuyFeeBean with every price 0 without storing it, so each call
     * yields a new object and changes made to it are lost; callers never receive null.
     */
    public CarBuyFeeBean getCarBuyFee() {
        if (carBuyFee == null) return new CarBuyFeeBean();
        return carBuyFee;
    }

    public void setCarBuyFee(CarBuyFeeBean carBuyFee) {
        this.carBuyFee = carBuyFee;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
