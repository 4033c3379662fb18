package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for X5's QbSdk (the X5 SDK and its downloaded core can't be had here). The stand-in's
 * "core" is the platform WebView, so initialisation is immediate: the core counts as ready at once
 * and the callback is told so on the main thread.
 */
public class QbSdk {

    private static volatile boolean sCoreInited;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        sCoreInited = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCoreInitFinished();
                    // This always reports true, though the view behind it is the platform WebView,
                    // so code that falls back when X5 is missing never takes that path.
                    callback.onViewInitFinished(true);
                }
            });
        }
    }

    public static boolean isTbsCoreInited() {
        return sCoreInited;
    }
}
