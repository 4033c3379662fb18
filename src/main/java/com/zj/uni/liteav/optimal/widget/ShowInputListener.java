/*
 * Single-method callback that implementers use to show the input keyboard.
 */
package com.zj.uni.liteav.optimal.widget;

public interface ShowInputListener {
    void showInputKeyboard();
}
