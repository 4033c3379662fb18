/*
 * Holds one charge option, made of a code, a kucoin amount and starlight amounts, together with
 * two int flags, clickable and checked, that start at 0 and are changed only through their setters
 * or directly within the package.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class ChargeCoinBean implements Serializable {

    /**
     * code : string
     * extraGiveVal : 0
     * kucoin : 0
     * starLight : 0
     */

    String code;
    /**
     * Fields are package-private, so classes in this package can read or change them without the
     * accessors.
     */
    int kucoin;
    int starLight;//按比例换算出的星光数
    /**
     * extraGiveVal has a getter but no setter, so from outside this package it can only be filled
     * by reflection or deserialization.
     */
    int extraGiveVal;//赠送的 所以用户能得到的星光值是 starLight + extraGiveVal
    int clickable = 0;
    int checked = 0;


    public int getExtraGiveVal() {
        return extraGiveVal;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getKucoin() {
        return kucoin;
    }

    public void setKucoin(int kucoin) {
        this.kucoin = kucoin;
    }

    public int getStarLight() {
        return starLight;
    }

    public void setStarLight(int starLight) {
        this.starLight = starLight;
    }

    public int getClickable() {
        return clickable;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
