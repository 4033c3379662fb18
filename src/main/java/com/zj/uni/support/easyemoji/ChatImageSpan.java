/*
 * Image span that sizes and draws the image around the text's vertical centre. getSize widens the
 * line metrics so a tall image fits above and below that centre. draw then moves the drawable so
 * its middle lines up with the same centre.
 */
package com.zj.uni.support.easyemoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Emoji image in text, centred on the line's text rather than sitting on its baseline.
 */
public class ChatImageSpan extends ImageSpan {

    public ChatImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is requested, so the metrics are adjusted only when
        // layout passes them in.
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = rect.height();
            // Centre of the text box. For example, ascent -30 and descent 8 give fontHeight 38 and
            // centerY -11, so a 44px image needs ascent -33 and descent 11.
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drawableHeight / 2);
            // top and bottom follow ascent and descent so that the line box does not clip the
            // image.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The right bound is used as the advance width, which equals the image width only when the
        // left bound is 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, (ascent + descent) / 2 moves to the text centre, and subtracting half
        // the image height reaches its top edge. With ascent -30, descent 8 and a 44px image the
        // result is y - 11 - 22 = y - 33.
        int transY = y + (fm.ascent + fm.descent) / 2 - d.getBounds().height() / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        // Restoring undoes the translation, so later spans draw from the original origin.
        canvas.restore();
    }
}
