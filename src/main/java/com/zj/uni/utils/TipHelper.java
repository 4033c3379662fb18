/*
 * Plays a vibration pattern on the activity's Vibrator when the device has one.
 */
package com.zj.uni.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class TipHelper {

    /**
     * 按 pattern（等待、震动交替的毫秒数）震动；isRepeat 为 true 时从头循环。
     */
    public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        if (activity == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Repeat index 0 loops the whole pattern until cancelled, and -1 plays it once. For
            // example, {0, 200, 100, 200} buzzes twice.
            vibrator.vibrate(pattern, isRepeat ? 0 : -1);
        }
    }
}
