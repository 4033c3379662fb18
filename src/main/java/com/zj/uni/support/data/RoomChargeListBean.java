/*
 * Serializable holder for one entry of a room charge list: an int charge type plus name, icon and
 * tag strings, reached only through plain getters and setters with no checks. Unset fields stay 0
 * or null. No serialVersionUID is declared, so the Java runtime computes one from the class shape.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class RoomChargeListBean implements Serializable {

    /**
     * 费用类型
     */
    private int chargeType;
    /**
     * 费用名称
     */
    private String goodsName;
    /**
     * 费用图标
     */
    private String goodsIcon;
    /**
     * 费用描述
     */
    private String goodsTag;

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }
    public int getChargeType() {
        return chargeType;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }
    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }
    public String getGoodsTag() {
        return goodsTag;
    }
}
