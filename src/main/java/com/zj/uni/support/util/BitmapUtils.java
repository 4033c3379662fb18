/*
 * Bitmap helpers: rendering any Drawable to a Bitmap, scaling a Bitmap with a matrix, and a
 * cache-only Glide lookup meant for background threads.
 */
package com.zj.uni.support.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.Glide;

public class BitmapUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap, not a copy, so recycling the result also affects the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which is raised to 1 here so createBitmap
        // always gets a positive size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放到 newWidth x newHeight；某一边传 0 时按另一边等比缩放。
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // A zero side follows the other side's scale; e.g. 200×100 with newWidth 0 and newHeight
        // 50: scaleWidth = 50/100 = 0.5, scaleHeight = 0.5, giving 100×50.
        float scaleWidth = newWidth > 0 ? (float) newWidth / width : (float) newHeight / height;
        float scaleHeight = newHeight > 0 ? (float) newHeight / height : scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument enables filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * 只从 Glide 的缓存里取图，不发网络请求；缓存里没有、或在主线程上调用（不能等）时返回 null。
     */
    public static Bitmap getBitmapForCache(Context context, String path, int width, int height) {
        // submit().get() blocks until the load ends, so on the main thread the method returns null
        // instead of waiting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            // With onlyRetrieveFromCache a cache miss makes the load fail; get then throws, and
            // the catch turns that into null.
            return Glide.with(context).asBitmap().load(path).onlyRetrieveFromCache(true).submit(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }
}
