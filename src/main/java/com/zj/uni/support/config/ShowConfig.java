/*
 * Creates the object cache, log and launch image folders once at startup and keeps their absolute
 * paths in static fields. Every getter returns null until init has run.
 */
package com.zj.uni.support.config;

import com.zj.uni.support.BaseApplication;

import java.io.File;

/**
 * 本地目录配置，BaseApplication 启动时 init。
 * 对象缓存（含登录信息）放在应用私有目录；SDK 日志和开屏图放在应用的外部目录，没有外部存储时也放私有目录。
 */
public class ShowConfig {

    private static final String LAUNCH_IMAGE_CONFIG_FILE = "launch_image.json";

    private static String mCacheFolderPath;
    private static String mZegoLogFolderPath;
    private static String mLaunchImageCacheFolderPath;

    public static void init(BaseApplication application) {
        File external = application.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so logs and launch
        // images fall back to internal storage.
        if (external == null) {
            external = application.getFilesDir();
        }
        // Always internal storage, whatever external storage exists.
        mCacheFolderPath = folder(application.getFilesDir(), "objectCache");
        mZegoLogFolderPath = folder(external, "zegoLogs");
        mLaunchImageCacheFolderPath = folder(external, "launchImage");
    }

    private static String folder(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getCacheFolderPath() {
        return mCacheFolderPath;
    }

    public static String getZegoLogFolderPath() {
        return mZegoLogFolderPath;
    }

    public static String getLaunchImageCacheFolderPath() {
        return mLaunchImageCacheFolderPath;
    }

    /**
     * 开屏图列表（BannerResult 的 json）保存的文件
     */
    public static String getLaunchImageCacheFilePath() {
        // Only the folder is created by init; this file is not created here.
        return mLaunchImageCacheFolderPath + File.separator + LAUNCH_IMAGE_CONFIG_FILE;
    }
}
