/*
 * Dismiss request carrying a tag string fixed at construction.
 */
package com.zj.uni.event;

/**
 * 关闭房间里的充值/在线列表等对话框。
 */
public class DialogDissmissEvent {
    private String tag;

    public DialogDissmissEvent(String tag) {
        this.tag = tag;
    }
}
