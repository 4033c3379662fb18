/*
 * Reads the status bar height from the platform's own dimension resource, looked up by name at
 * runtime; a missing id yields 0.
 */
package com.zj.uni.support.util;

import android.content.Context;

public class StatusBarHeightUtil {

    /**
     * 系统状态栏高度（px），取不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
