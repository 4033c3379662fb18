/*
 * Gates Android logging behind one static switch and, for the error level only, appends each
 * message with a time stamp and optional stack trace to a per-day text file in a configurable
 * folder. The folder can be set at any time; while it is null, file output is skipped.
 */
package com.zj.uni.support.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志开关。关闭时什么都不打印；设置了日志目录时，e 级别的日志同时追加到该目录下当天的文件里。
 */
public class LogUtils {

    private static boolean mEnable = true;
    private static String mLogFileFolder;

    public static void setEnable(boolean enable) {
        mEnable = enable;
    }

    public static void setLogFileFolder(String folder) {
        mLogFileFolder = folder;
    }

    public static void d(String tag, String msg) {
        if (mEnable) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (mEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        // The cast to Throwable picks the three-argument overload instead of the varargs one.
        e(tag, msg, (Throwable) null);
    }

    /**
     * 按 String.format 拼出消息（Kotlin 的 IM 日志这样调用）。
     */
    public static void e(String tag, String format, Object... args) {
        e(tag, String.format(format, args), (Throwable) null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (!mEnable) {
            return;
        }
        Log.e(tag, String.valueOf(msg), tr);
        writeToFile(tag, msg, tr);
    }

    /**
     * Synchronized so lines from different threads are not interleaved inside the file.
     */
    private static synchronized void writeToFile(String tag, String msg, Throwable tr) {
        if (mLogFileFolder == null) {
            return;
        }
        Date now = new Date();
        // The file name carries the day, so each day starts a new file, which is opened in append
        // mode.
        File file = new File(mLogFileFolder, "uni_log_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now) + " " + tag + ": " + msg + "\n");
            if (tr != null) {
                writer.write(Log.getStackTraceString(tr) + "\n");
            }
        } catch (Exception ignored) {
            // 写不了文件（无权限、目录不存在）时只打印到 logcat
        }
    }
}
