/*
 * An ImageSpan that centres its drawable on the middle of the text's ascent-to-descent box:
 * getSize widens the line's metrics when the image is taller and reports its width, and draw
 * shifts the canvas to the centred position.
 */
package com.zj.uni.liteav.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片与文字垂直居中对齐的 ImageSpan（默认的 ImageSpan 贴着基线或底部）。
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The drawable's bounds must be set beforehand; the width returned is rect.right, which
        // equals the image width only when the bounds start at x 0.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // The line grows so the image fits when it is taller than the text.
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int centerY = pfm.ascent + (pfm.descent - pfm.ascent) / 2;
            // Example: ascent -30 and descent 10 give centerY -10; a 50px image needs -35 to 15,
            // so ascent becomes -35 and descent 15.
            fm.ascent = Math.min(pfm.ascent, centerY - rect.height() / 2);
            fm.descent = Math.max(pfm.descent, centerY + rect.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centre of the text on this line: baseline y plus the middle of ascent and descent.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Same example with baseline y 100: 100 + (-10) - 25 = 65, so the image spans 65 to 115
        // and is centred at 90.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
