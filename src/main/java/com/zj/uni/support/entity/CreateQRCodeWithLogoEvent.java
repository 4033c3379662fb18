/*
 * Immutable event carrying the generated bitmap, so handlers must check it for null before using
 * it.
 */
package com.zj.uni.support.entity;

import android.graphics.Bitmap;

/**
 * 带 logo 的二维码已生成；bitmap 为 null 表示生成失败。
 */
public class CreateQRCodeWithLogoEvent {
    private Bitmap bitmap;

    public CreateQRCodeWithLogoEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
