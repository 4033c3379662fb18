/*
 * Shows and hides the soft keyboard for a given view through InputMethodManager, and keeps the
 * last keyboard height in private SharedPreferences so a screen can size a panel before the
 * keyboard has been measured again.
 */
package com.zj.uni.support.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示、隐藏，以及记住上次量到的键盘高度（表情面板按它定高）。
 */
public class KeyboardUtil {

    private static final String PREFS = "keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";
    /** 还没量到键盘时用的高度 */
    private static final int DEFAULT_HEIGHT_DP = 260;

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first because the input method is shown for the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void saveKeyboardHeight(Context context, int height) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_HEIGHT, height).apply();
    }

    public static int getKeyboardHeight(Context context) {
        // The fallback goes from dp to px with rounding: at density 3 it is 260 * 3 = 780px, and
        // it applies only until saveKeyboardHeight has stored a value.
        int def = (int) (DEFAULT_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_HEIGHT, def);
    }
}
