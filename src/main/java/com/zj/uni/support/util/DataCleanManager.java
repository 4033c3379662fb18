/*
 * Measures and deletes the app's cache: the internal cache directory always, and the external one
 * only while external storage reports MEDIA_MOUNTED. Sizes are summed recursively by getFolderSize
 * and turned into a two-decimal label with a unit by getFormatSize. Clearing goes through
 * deleteDir, which removes contents depth-first and then the directory itself.
 */
package com.zj.uni.support.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {


    /**
     * 获取应用缓存
     *
     * @param context
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is added only when mounted; if getExternalCacheDir still gives null,
        // getFolderSize catches the failure and adds 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除本应用内部缓存(/data/data/com.your.Package/cache)
     * 清除本应用外部缓存(/mnt/sdcard/android/data/com.your.Package/cache)
     *
     * @param context
     */
    public static void clearAllCache(Context context) {
        // Each cache directory is removed together with its contents, not just emptied.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //清除文件及其文件夹本身
    private static boolean deleteDir(File dir) {
        // Children go before the parent because File.delete only removes an empty directory; a
        // plain file skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first child that cannot be deleted aborts the walk and returns false,
                // leaving later siblings and the parent in place.
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }


    /**
     * 获取目录文件大小
     *
     * @param dir
     * @return
     */
    public static long getFolderSize(File dir) throws Exception {
        long size = 0;
        // Any exception, such as a null dir or listFiles returning null for an unreadable
        // directory, is printed and ends the scan of this directory, which then returns what was
        // summed so far.
        try {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 bytes the result is always 0(KB); e.g. 1536 bytes gives 1.5 KB, shown as
        // 1.50(KB), and 5242880 bytes gives 5.00(MB).
        if (kiloByte < 1) {
            return "0(KB)";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the HALF_UP rounding to two places work on the
            // printed decimal value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "(KB)";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "(MB)";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "(GB)";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "(TB)";
    }
}
