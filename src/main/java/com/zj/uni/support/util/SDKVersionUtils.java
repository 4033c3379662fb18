/*
 * Compares the running platform API level against fixed version codes; each check is true on that
 * version or newer.
 */
package com.zj.uni.support.util;

import android.os.Build;

public class SDKVersionUtils {

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
