/*
 * Shows short or long toasts through ToastUtils with the application context from BaseApplication,
 * so callers without a Context can use the shared instance.
 */
package com.zj.uni.support.util;

import com.zj.uni.support.BaseApplication;

/**
 * 不需要 Context 的吐司，用应用的 Context 交给 ToastUtils 显示。
 */
public class PromptUtils {

    private static final PromptUtils INSTANCE = new PromptUtils();

    public static PromptUtils getInstance() {
        return INSTANCE;
    }

    public void showShortToast(String msg) {
        ToastUtils.showShortToast(BaseApplication.getApplication(), msg);
    }

    public void showLongToast(String msg) {
        ToastUtils.showLongToast(BaseApplication.getApplication(), msg);
    }
}
