/*
 * The constructor used decides success. The varargs one marks success and keeps the callback
 * arguments. A call with exactly an int and a String resolves to the failure one, because varargs
 * constructors are considered last.
 */
package com.zj.uni.support.entity;

/**
 * 腾讯 IM 登录结果：登录成功时带回 SDK 的回调参数，失败时带回错误码与说明。
 */
public class TXIMLoginResultEvent {
    private boolean success;
    private Object[] args;
    private int code;
    private String errInfo;

    public TXIMLoginResultEvent(Object... args) {
        this.success = true;
        this.args = args;
    }

    public TXIMLoginResultEvent(int code, String errInfo) {
        this.success = false;
        this.code = code;
        this.errInfo = errInfo;
    }

    public boolean isSuccess() {
        return success;
    }
}
