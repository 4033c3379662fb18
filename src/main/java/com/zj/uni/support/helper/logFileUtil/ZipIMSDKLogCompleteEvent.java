/*
 * Immutable event that carries the zip path given at construction; the path is only read back
 * through getPath.
 */
package com.zj.uni.support.helper.logFileUtil;

/**
 * SDK 日志打包完成，path 为 zip 文件路径
 */
public class ZipIMSDKLogCompleteEvent {

    private String path;

    public ZipIMSDKLogCompleteEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
