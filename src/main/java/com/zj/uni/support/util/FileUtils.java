/*
 * Works with cache files on disk: builds stable file names for downloaded URLs, reads whole text
 * files, and removes files, whole directory trees or entries older than an age limit. The private
 * recursive delete(File) is the step shared by delete(String) and clearFolder.
 */
package com.zj.uni.support.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public class FileUtils {

    /**
     * 下载文件在缓存目录里的名字：url 的 MD5，加上 url 里文件的扩展名。
     * 例如 http://a/b/pic.jpg?x=1 -> folder/&lt;md5&gt;.jpg
     */
    public static String convertFileName(String folder, String url) {
        String name = url;
        // The query is cut only to find the extension; the hash below still uses the full url, so
        // URLs that differ only in their query get different files.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // The extension keeps its dot; a last segment with no dot, or a url ending in '/', gives
        // no extension.
        String ext = dot >= 0 ? name.substring(dot) : "";
        return folder + File.separator + SecurityUtils.MD5.stringToMD5Hex(url) + ext;
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 读出文本文件的全部内容（UTF-8）；文件不存在或读失败时返回 null。
     */
    public static String load(String path) {
        if (!exists(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 删除文件，或删除整个目录。
     */
    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file, so only directories recurse; children go first
        // because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Results of child deletes are ignored; the return value reflects only this file or
        // directory itself.
        return file.delete();
    }

    /**
     * 删除目录下最后修改时间早于 maxAgeMillis 以前的文件。
     */
    public static void clearFolder(String folder, long maxAgeMillis) {
        if (TextUtils.isEmpty(folder)) {
            return;
        }
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            // Only direct entries are aged; an old subdirectory is removed whole, whatever the age
            // of its contents.
            if (now - file.lastModified() > maxAgeMillis) {
                delete(file);
            }
        }
    }
}
