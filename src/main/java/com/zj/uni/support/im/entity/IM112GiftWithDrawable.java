/*
 * Pairs an IM112Gift message with an Android Drawable for its gift image, each held by reference
 * through its own setter. The constructor gives the wrapper the same IM_112_GIFT retCode as the
 * wrapped message.
 */
package com.zj.uni.support.im.entity;

import android.graphics.drawable.Drawable;

import com.zj.uni.support.im.TCConstants;

public class IM112GiftWithDrawable extends BaseEntity {

    IM112Gift im112Gift;

    Drawable giftDrawable;

    public IM112GiftWithDrawable() {
        super();
        this.retCode = TCConstants.Companion.getIM_112_GIFT();
    }

    public IM112Gift getIm112Gift() {
        return im112Gift;
    }

    public void setIm112Gift(IM112Gift im112Gift) {
        this.im112Gift = im112Gift;
    }

    public Drawable getGiftDrawable() {
        return giftDrawable;
    }

    public void setGiftDrawable(Drawable giftDrawable) {
        this.giftDrawable = giftDrawable;
    }
}
