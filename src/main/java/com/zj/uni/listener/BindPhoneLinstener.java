/*
 * Callbacks for a phone-binding popup: bind with a code, or dismiss it.
 */
package com.zj.uni.listener;

public interface BindPhoneLinstener {
    /**
     * 绑定手机按钮
     */
    public void onBind(String code);

    /**
     * 关闭按钮
     */
    public void onDissmiss();
}
