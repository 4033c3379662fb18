/*
 * Test Application that starts the app the way BaseApplication does, with the shared
 * GeneralParameters filled from BuildConfig first and no SDKs started afterwards. The tests that
 * run under it get the real Cache, ModuleManager and DBHelper set up once per application.
 */
package com.zj.uni.support;

import android.provider.Settings;

import com.zj.uni.BuildConfig;
import com.zj.uni.support.util.EnvironmentUtils;

/**
 * The app's own start (BaseApplication.init: Preferences, ShowConfig, Cache, ModuleManager, DBHelper),
 * with the shared parameters MyApplication fills before it and none of the SDKs MyApplication starts after it.
 */
public class InfraTestApp extends BaseApplication {

    @Override
    public void onCreate() {
        // a device has an ANDROID_ID (the imei header of every request); Robolectric's is empty
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // EnvironmentUtils and the parameters are filled before super.onCreate(), the same order
        // the app uses before the base init runs.
        EnvironmentUtils.init(this);
        EnvironmentUtils.GeneralParameters.parameters().put("version_name", BuildConfig.VERSION_NAME);
        EnvironmentUtils.GeneralParameters.parameters().put("version_code", BuildConfig.VERSION_CODE);
        EnvironmentUtils.GeneralParameters.parameters().put("print_url", BuildConfig.ENABLE_PRINT_URL);
        EnvironmentUtils.GeneralParameters.parameters().put("test_mode", BuildConfig.ENABLE_TEST_MODE);
        EnvironmentUtils.GeneralParameters.parameters().put("print_log", BuildConfig.ENABLE_PRINT_LOG);
        EnvironmentUtils.GeneralParameters.parameters().put("build_time", BuildConfig.BUILD_TIME);
        super.onCreate();
    }

    /**
     * Overridden with an empty body, so a call made during a test returns without doing anything.
     */
    @Override
    public void exitProcess() {
    }
}
