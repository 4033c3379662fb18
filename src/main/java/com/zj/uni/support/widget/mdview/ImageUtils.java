/*
 * Static bitmap helpers, each returning a new bitmap: decode a file at reduced size, crop to a
 * centred square, stretch to an exact size, draw one bitmap over another, fill a rounded
 * rectangle, and write text in the top-right corner. The drawing helpers copy the source into a
 * mutable bitmap before drawing, so the caller's input is left unchanged.
 */
package com.zj.uni.support.widget.mdview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers for the share posters and screenshots: load, crop, scale, overlay and mark.
 */
public class ImageUtils {

    /**
     * Decodes a file, keeping one pixel in inSampleSize per side; null when it can't be read.
     */
    public static Bitmap getBitmap(String filePath, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 keeps a quarter of the width and height, about 1/16 of the pixels.
        // BitmapFactory treats values of 1 or less as full size.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The centred square of the bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        // Example: 1080x1920 gives side 1080 at x 0, y 420, so the excess is trimmed equally from
        // the top and the bottom.
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
    }

    /**
     * The bitmap stretched to width x height px; null for a null or empty source.
     */
    public static Bitmap scaleWithWH(Bitmap src, int width, int height) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Scale factors are computed separately per axis, so the aspect ratio is not kept.
        // Example: 100x50 to 200x200 scales by 2 and 4.
        matrix.postScale((float) width / src.getWidth(), (float) height / src.getHeight());
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * A copy of background with foreground drawn over it, its top-left corner at (left, top) px.
     */
    public static Bitmap compoundBitmap(Bitmap background, Bitmap foreground, int left, int top) {
        // copy with mutable true is needed because a Canvas can only draw into a mutable bitmap.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // A null paint draws at full opacity. Any part of the foreground that lies outside the
        // background's bounds is lost.
        canvas.drawBitmap(foreground, left, top, null);
        return result;
    }

    /**
     * A copy of the bitmap with a rounded rectangle (x, y, width, height, corner radius in px)
     * filled with color, e.g. a white hole for a QR code.
     */
    public static Bitmap scoopBitmap(Bitmap bitmap, int x, int y, int width, int height, int radius, int color) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Corner radius is used for both x and y. With the ANTI_ALIAS paint the rectangle is
        // filled, covering whatever was there before.
        canvas.drawRoundRect(new RectF(x, y, x + width, y + height), radius, radius, paint);
        return result;
    }

    /**
     * A copy of the bitmap with text (size in dp) written in its top-right corner,
     * paddingRight / paddingTop px from the edges.
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap bitmap, String text, int size, int color,
                                            int paddingRight, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // Size in dp is multiplied by the screen density, e.g. 12 at density 3 gives 36 px.
        paint.setTextSize(size * context.getResources().getDisplayMetrics().density);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Keeps the source's config, falling back to ARGB_8888 when the bitmap reports none.
        Bitmap result = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // x right-aligns the measured text width, e.g. width 1000, text 120, padding 20 gives 860.
        // y is the baseline, placed the text height below paddingTop so the glyphs start near
        // paddingTop.
        canvas.drawText(text, result.getWidth() - bounds.width() - paddingRight, paddingTop + bounds.height(), paint);
        return result;
    }
}
