/*
 * Unlike the SDK, this stub opens no cashier: the activity and isShowPayLoading are ignored.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alipay SDK's pay task (the SDK, the Alipay app and its servers can't be had
 * here). It takes over the Alipay cashier pages (an alipay host) and answers on the main thread
 * that nothing was paid: "6001", the user cancelled. Other pages are left to the caller. Only a
 * test may make it answer paid, through {@link #setTestResultCode}.
 */
public class PayTask {

    public static final String CANCELLED = "6001";

    private static volatile String sTestResultCode = CANCELLED;

    /** The cashier urls it took over, in order. */
    public static final List<String> URLS = new ArrayList<>();

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the result code the next payments answer ("9000" = paid); null restores the
     * default, cancelled.
     */
    public static void setTestResultCode(String resultCode) {
        sTestResultCode = resultCode == null ? CANCELLED : resultCode;
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || !host.contains("alipay")) {
            return false;
        }
        synchronized (URLS) {
            URLS.add(url);
        }
        final H5PayResultModel result = new H5PayResultModel(sTestResultCode);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onPayResult(result);
                }
            });
        }
        return true;
    }
}
