/*
 * Keeps one app-wide SharedPreferences file, opened in private mode, in a static field so every
 * caller reads the same instance. All reads and edit() go through preferences(), which opens the
 * file from the application context if init was never called, so calling init first is optional.
 */
package com.zj.uni.support.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zj.uni.support.BaseApplication;

/**
 * 应用的 SharedPreferences（文件名 SharedPreferenceKey.UNI_SHARE_PREFERENCE_NAME）。
 * edit() 每次返回新的 Editor，写入后要 commit 或 apply。
 */
public class Preferences {

    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(SharedPreferenceKey.UNI_SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lazy fallback: if init has not run, the file is opened through BaseApplication's context; a
     * race between two threads here only makes both assign the field.
     */
    private static SharedPreferences preferences() {
        if (mPreferences == null) {
            init(BaseApplication.getApplication());
        }
        return mPreferences;
    }

    public static SharedPreferences.Editor edit() {
        return preferences().edit();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return preferences().getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }
}
