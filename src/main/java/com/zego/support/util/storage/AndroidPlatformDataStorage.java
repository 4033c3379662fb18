/*
 * Persists string settings in a private SharedPreferences file named by sharedPreferName.
 * saveParam writes with apply(), which updates memory at once and writes to disk in the
 * background, so a return of 0 does not mean the value has reached disk. getParam returns def when
 * the key is absent.
 */
package com.zego.support.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zego.support.DataStorageUtil;

/**
 * Android platform data storage, use SharedPreferences.
 */
public class AndroidPlatformDataStorage extends DataStorageUtil {

    private String sharedPreferName = "zego_config_v1";

    private SharedPreferences mSharedPreferences;

    public AndroidPlatformDataStorage(Context context) {
        mSharedPreferences = context.getSharedPreferences(sharedPreferName, Context.MODE_PRIVATE);
    }

    @Override
    public int saveParam(String key, String value) {
        if (mSharedPreferences == null) {
            return -1;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
        return 0;
    }

    @Override
    public String getParam(String key, String def) {
        if (mSharedPreferences == null) {
            return def;
        }

        return mSharedPreferences.getString(key, def);
    }
}
