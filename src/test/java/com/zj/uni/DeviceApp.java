/*
 * Puts an ANDROID_ID into the device's secure settings and only then hands over to
 * MyApplication.onCreate(), so none of the app's start-up code runs before that value exists.
 */
package com.zj.uni;

import android.provider.Settings;

/**
 * MyApplication on a phone. Robolectric's device has no ANDROID_ID, which every phone has and the
 * app sends as the imei header of each request (OkHttp refuses a null header), so the device gets
 * one before the app starts; the app itself runs as it is.
 */
public class DeviceApp extends MyApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        super.onCreate();
    }
}
