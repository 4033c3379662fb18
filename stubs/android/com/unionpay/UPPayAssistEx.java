package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for UnionPay's payment plugin entry (the plugin and UnionPay's servers can't be had
 * here). The plugin answers the calling activity through onActivityResult with the extra
 * "pay_result"; the stand-in answers, on the main thread, "cancel": nothing was paid. Only a test
 * may make it answer "success", through {@link #setTestPayResult}.
 */
public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;
    public static final String CANCEL = "cancel";

    private static volatile String sTestPayResult = CANCEL;

    /**
     * For tests only: the pay_result the next payments answer ("success", "fail", "cancel");
     * null restores the default, cancel.
     */
    public static void setTestPayResult(String payResult) {
        sTestPayResult = payResult == null ? CANCEL : payResult;
    }

    /**
     * spId, sysProvider, orderInfo and mode are all ignored, whereas UnionPay's plugin pays the
     * order that orderInfo names, in the mode given; no activity is started, so no plugin screen
     * ever shows.
     */
    public static int startPay(final Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        final Intent data = new Intent();
        data.putExtra("pay_result", sTestPayResult);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
        return 0;
    }

    private static void deliver(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
