/*
 * Turns text into QR code bitmaps with zxing: createQRCode encodes and shows the result at once on
 * the calling thread, while createQRCodeWithLogo encodes on a new thread, stamps a logo in the
 * centre, optionally writes a PNG, and reports through an EventBus event. Both rely on encode,
 * which maps each cell of the zxing matrix to one ARGB pixel of the given colours.
 */
package com.zj.uni.support.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zj.uni.helper.Shotter;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.entity.CreateQRCodeWithLogoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码（zxing 生成）。
 */
public class QRcodeUtils {

    /** createQRCodeWithLogo(..., true) 时二维码图片另存的位置（截屏分享图用它） */
    public static final String QR_CODE_WITH_LOGO_PATH = Shotter.SHOT_PATH + "qr_code_with_logo.png";

    /**
     * 生成黑白二维码显示到 imageView 上，边长 sizeDp。
     */
    public static void createQRCode(String content, ImageView imageView, int sizeDp) {
        // Medium error correction is used since nothing is drawn over this code; if encode returns
        // null the ImageView keeps what it showed.
        Bitmap bitmap = encode(content, DisplayUtils.dp2px(sizeDp), 0xff000000, 0xffffffff, ErrorCorrectionLevel.M);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 在后台生成中间带 logo 的二维码（边长 sizeDp，前景 color、背景 bgColor），生成后发 CreateQRCodeWithLogoEvent（生成失败时其中的 bitmap 为 null）；
     * saveToFile 为 true 时同时存成 PNG 到 {@link #QR_CODE_WITH_LOGO_PATH}（先存后发事件）。
     */
    public static void createQRCodeWithLogo(final String content, final int logoResId, final int color, final int bgColor,
                                            final int sizeDp, final boolean saveToFile) {
        new Thread(() -> {
            int size = DisplayUtils.dp2px(sizeDp);
            Bitmap qr = encode(content, size, color, bgColor, ErrorCorrectionLevel.H);
            if (qr == null) {
                EventBus.getDefault().post(new CreateQRCodeWithLogoEvent(null));
                return;
            }
            // A logo that cannot be decoded leaves a plain code, which is still saved and posted.
            Bitmap logo = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), logoResId);
            if (logo != null) {
                // logo 占二维码边长的 1/5，H 级纠错足以盖住中间这一块
                int logoSize = size / 5;
                // Example: 200dp at density 3 is 600px, so the logo is 120px and starts at (600 -
                // 120) / 2 = 240, filling 240..360 on both axes.
                int left = (size - logoSize) / 2;
                new Canvas(qr).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
            }
            if (saveToFile) {
                File file = new File(QR_CODE_WITH_LOGO_PATH);
                // The result of mkdirs is not checked; if the folder cannot be made, the stream
                // throws, the failure is logged and the event still goes out.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    qr.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    LogUtils.e("QRcodeUtils", "save qr code failed: " + e.getMessage());
                }
            }
            // The event is posted from this worker thread, so subscribers that touch views need a
            // main-thread mode.
            EventBus.getDefault().post(new CreateQRCodeWithLogoEvent(qr));
        }, "QRcodeUtils").start();
    }

    private static Bitmap encode(String content, int size, int color, int bgColor, ErrorCorrectionLevel level) {
        // Empty content or a size under one pixel returns null without calling zxing.
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A margin of 1 leaves a one-cell quiet border, narrower than zxing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are row-major, index y * size + x, matching the stride size passed to
            // setPixels.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? color : bgColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            LogUtils.e("QRcodeUtils", "encode failed: " + e.getMessage());
            return null;
        }
    }
}
