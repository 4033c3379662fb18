/*
 * Serializable holder for identity-card data: a card number, a name, and front and back image
 * fields, each stored both as a plain string and as base64. One constructor fills all six fields
 * and the other fills only the name, leaving the rest null until their setters run. toString
 * prints every field, including the card number and both base64 strings.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class IdentityInfoBean implements Serializable {

    /**
     * A fixed serialization version keeps earlier serialized instances readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -4939084730009583568L;

    private String identityCard; // 身份证号
    private String identityFront; // 身份证正面地址
    private String identityFrontBase64; //  身份证正面地址 base64
    private String identityReverse; // 身份证反面地址
    private String identityReverseBase64; // 身份证反面地址  base 64
    private String identityName; // 身份证姓名

    /**
     * All six arguments are positional Strings, so swapping two, such as front and reverse, still
     * compiles. Keep the order card, front, front base64, reverse, reverse base64, name.
     */
    public IdentityInfoBean(String identityCard,
                            String identityFront,
                            String identityFrontBase64,
                            String identityReverse,
                            String identityReverseBase64,
                            String identityName) {
        this.identityCard = identityCard;
        this.identityFront = identityFront;
        this.identityFrontBase64 = identityFrontBase64;
        this.identityReverse = identityReverse;
        this.identityReverseBase64 = identityReverseBase64;
        this.identityName = identityName;
    }

    /**
     * Only identityName is set, and the other five fields stay null until their setters are
     * called.
     */
    public IdentityInfoBean(String identityName){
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

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityFrontBase64() {
        return identityFrontBase64;
    }

    public void setIdentityFrontBase64(String identityFrontBase64) {
        this.identityFrontBase64 = identityFrontBase64;
    }

    public String getIdentityReverseBase64() {
        return identityReverseBase64;
    }

    public void setIdentityReverseBase64(String identityReverseBase64) {
        this.identityReverseBase64 = identityReverseBase64;
    }

    /**
     * Joins all six fields in declaration order, each wrapped in single quotes, and null fields
     * print as null. A base64 image can make the result very long.
     */
    @Override
    public String toString() {
        return "IdentityInfoBean{" +
                "identityCard='" + identityCard + '\'' +
                ", identityFront='" + identityFront + '\'' +
                ", identityFrontBase64='" + identityFrontBase64 + '\'' +
                ", identityReverse='" + identityReverse + '\'' +
                ", identityReverseBase64='" + identityReverseBase64 + '\'' +
                ", identityName='" + identityName + '\'' +
                '}';
    }
}
