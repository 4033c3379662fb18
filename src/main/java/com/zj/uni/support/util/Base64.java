/*
 * Wraps android.util.Base64 with the NO_WRAP flag, so encoded output is a single line.
 * bitmapToString first decodes only the image bounds to choose a power-of-two sample size, then
 * decodes the pixels once at that size before the JPEG and Base64 steps.
 */
package com.zj.uni.support.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Base64（不换行），以及把图片文件转成 Base64 文本。
 */
public class Base64 {

    /** 转 Base64 前图片长边缩到这个像素以内 */
    private static final int MAX_SIDE = 1280;

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String src) {
        return android.util.Base64.decode(src, android.util.Base64.NO_WRAP);
    }

    /**
     * 读图片文件，按 JPEG（质量 80）压缩后转成 Base64；读不出图片时返回 ""。
     */
    public static String bitmapToString(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // The sample doubles until the longest side divided by it is at most 1280. E.g. 4000×3000:
        // 4000/2 = 2000 is still too big, 4000/4 = 1000 fits, so the sample is 4 and the image
        // decodes at about 1000×750. An unreadable file leaves the bounds at -1, so the loop does
        // not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // new String uses the platform default charset; Base64 output is ASCII, so the text is the
        // same in any ASCII-compatible charset.
        return new String(encode(out.toByteArray()));
    }
}
