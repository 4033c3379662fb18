/*
 * Posts runnables to the main thread after a delay through one shared Handler bound to the main
 * Looper, so it can be called from any thread.
 */
package com.zj.uni.support.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class HandlerUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelay(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
