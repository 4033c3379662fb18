/*
 * Intent extra keys for the download service and where downloads are stored. APP_ROOT_PATH is
 * computed once, when the class loads, from external storage and the package name. Files go to
 * APP_ROOT_PATH + DOWNLOAD_DIR + file name.
 */
package com.zj.uni.utils.download;

import android.os.Environment;

import com.zj.uni.support.BaseApplication;

/**
 * Describe: 下载常量类
 */

public class DownloadConstant {

    public static final String DOWNLOAD_URL = "download_url";
    public static final String DOWNLOAD_ID = "download_id";
    public static final String DOWNLOAD_FILE = "download_file";

    public final static String DOWNLOAD_DIR = "/download/";

    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + BaseApplication.getApplication().getPackageName();
}
