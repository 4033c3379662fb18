/*
 * Serializable holder for one rendered chat line: a result code, the styled text to show and the
 * id of the user the line belongs to, each read and written through plain getters and setters.
 */
package com.zj.uni.liteav.ui.bean;

import android.text.SpannableString;

import java.io.Serializable;

public class LiveChatListBean implements Serializable {
    private int retCode;
    private SpannableString spannableString;
    private Long userId;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }
}
