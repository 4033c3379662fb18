/*
 * Small system queries: turning a relative update path into a full address on the API host,
 * checking whether a named Activity is on top of the foreground task, and reading free external
 * storage.
 */
package com.zj.uni.support.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zj.uni.support.config.APIConfig;

import java.util.List;

public class SystemUtil {

    /**
     * 安装包的下载地址：已是完整地址时原样返回，相对路径按接口域名补全。
     */
    public static String getUpdateVersionUrl(String url) {
        // Null, empty and already absolute http/https URLs are returned untouched. A relative path
        // loses one leading slash so the host's trailing slash is not doubled, e.g. "/apk/a.apk"
        // becomes host + "apk/a.apk".
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // 接口域名以 / 结尾
        return APIConfig.getAPIHost() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * className 对应的 Activity 是否在前台任务栈顶。
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task; a missing ActivityManager or an empty list
        // yields false.
        List<ActivityManager.RunningTaskInfo> tasks = am != null ? am.getRunningTasks(1) : null;
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            // Compares the fully qualified class name, so className must be given in the form
            // ComponentName.getClassName returns.
            return top != null && className.equals(top.getClassName());
        }
        return false;
    }

    /**
     * 外部存储的可用空间（字节）；没有挂载外部存储时为 0。
     */
    public static long getAvailableExternalMemorySize(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        // StatFs reads the file system holding the external storage directory, and
        // getAvailableBytes counts the bytes available to apps there.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
