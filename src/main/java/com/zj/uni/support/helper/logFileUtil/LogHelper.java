/*
 * Thin entry points that delegate to Logger: one prefixes a line with the current time in
 * FORMAT_DATETIME and saves it, the other starts SDK log zipping.
 */
package com.zj.uni.support.helper.logFileUtil;

import android.content.Context;

import java.util.Date;

/**
 * 应用日志入口：写入按用户分的日志文件（Logger），以及打包 SDK 日志。
 */
public class LogHelper {

    /**
     * 带时间写一行日志
     */
    public static void savaNomarlLog(Context context, String log) {
        Logger.saveLog(context, Logger.dateToString(new Date(), Logger.FORMAT_DATETIME) + " " + log);
    }

    /**
     * 打包 SDK 日志，完成后发出 ZipIMSDKLogCompleteEvent
     */
    public static void zipSDKLogs(Context context) {
        Logger.zipSDKLog(context);
    }
}
