/*
 * Produces a blurred copy of a bitmap. It shrinks the source to 60%, runs the RenderScript
 * intrinsic blur from the shrunk copy into a second bitmap, and then releases the RenderScript
 * objects before returning the result.
 */
package com.zj.uni.liteav.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class ImageFilter {

    /**
     * Applied to both sides, so a 1000x500 source is blurred and returned at 600x300.
     */
    private static final float BITMAP_SCALE = 0.6f;

    /**
     * radius goes straight to ScriptIntrinsicBlur, which accepts only values above 0 and up to 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) throws OutOfMemoryError {
        Bitmap outBitmap;
        // 将缩小后的图片做为预渲染的图片，创建一张新的图片作为渲染后的图片。
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * BITMAP_SCALE),
                Math.round(bitmap.getHeight() * BITMAP_SCALE), false);
        outBitmap = Bitmap.createBitmap(inputBitmap);
        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        // 设置渲染的模糊程度
        blurScript.setRadius(radius);
        // 设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        // 将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);
        // 将输出内存中的数据复制到输出图片
        tmpOut.copyTo(outBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        // Recycles the shrunk copy only when it is a different object from both the caller's
        // bitmap and the returned result.
        if (inputBitmap != bitmap && inputBitmap != outBitmap) {
            inputBitmap.recycle();
        }
        return outBitmap;
    }


}
