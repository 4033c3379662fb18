/*
 * Matches case-insensitively on either the manufacturer or the brand field; a null field counts as
 * no match.
 */
package com.zj.uni.liteav.ui.widget.utils;

import android.os.Build;

/**
 * 判断手机厂商（定制系统），用于绕开个别机型的输入法问题。
 */
public class RomUtils {

    public static boolean isVivo() {
        return contains(Build.MANUFACTURER, "vivo") || contains(Build.BRAND, "vivo");
    }

    private static boolean contains(String value, String rom) {
        return value != null && value.toLowerCase().contains(rom);
    }
}
