/*
 * Wraps one IM138Gift, set by reference through setIm138Gift, and sets the same IM_138_WIN retCode
 * as IM138Gift. It keeps no other state.
 */
package com.zj.uni.support.im.entity;

import com.zj.uni.support.im.TCConstants;

public class IM138GiftWithDrawable extends BaseEntity {

    IM138Gift im138Gift;

    public IM138GiftWithDrawable() {
        super();
        this.retCode = TCConstants.Companion.getIM_138_WIN();
    }

    public IM138Gift getIm138Gift() {
        return im138Gift;
    }

    public void setIm138Gift(IM138Gift im112Gift) {
        this.im138Gift = im112Gift;
    }
}
