/*
 * Immutable event carrying the download mode as a string code rather than an int.
 */
package com.zj.uni.event;

/**
 * 开始下载新版本：type "1" 后台下载，"2" 在更新对话框里下载。
 */
public class StartUpdateEvent {
    private String type;

    public StartUpdateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
