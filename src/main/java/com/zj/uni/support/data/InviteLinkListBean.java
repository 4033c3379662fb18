/*
 * Serializable list item with two title strings, an image URL and an int type, all stored without
 * validation.
 */
package com.zj.uni.support.data;

import java.io.Serializable;

public class InviteLinkListBean implements Serializable{

    private String firstTitle;
    private String imageUrl;
    private String twoTitle;
    /**
     * type is a bare int, 0 by default; this class defines no named constants or allowed range for
     * it.
     */
    private int type;

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTwoTitle() {
        return twoTitle;
    }

    public void setTwoTitle(String twoTitle) {
        this.twoTitle = twoTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
