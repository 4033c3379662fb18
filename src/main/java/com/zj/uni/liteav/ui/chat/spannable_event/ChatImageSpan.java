/*
 * A vertically centred chat span whose Bitmap constructor wraps the bitmap in a BitmapDrawable
 * that already has its size set.
 */
package com.zj.uni.liteav.ui.chat.spannable_event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zj.uni.liteav.ui.adapter.VerticalImageSpan;

/**
 * 聊天行里的图标（等级、勋章、礼物图），与文字垂直居中。
 */
public class ChatImageSpan extends VerticalImageSpan {

    public ChatImageSpan(Drawable drawable) {
        super(drawable);
    }

    public ChatImageSpan(Context context, Bitmap bitmap) {
        super(bitmapDrawable(context, bitmap));
    }

    /**
     * Static because it runs inside the super() call; it sets the bounds to the intrinsic size,
     * since VerticalImageSpan sizes and centres from the bounds and a new BitmapDrawable has empty
     * ones.
     */
    private static Drawable bitmapDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
