/*
 * Converts dp and sp to pixels and reads screen and view sizes from a stored Context's Resources,
 * falling back to the system Resources until init is called. init should run early, because
 * getStatusHeight returns 0 before it and the system Resources cannot resolve the app's own
 * dimension ids.
 */
package com.zj.uni.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/**
 * 屏幕尺寸与单位换算。init 之前用系统的 Resources。
 */
public class DisplayUtils {

    private static Context mContext;

    public static void init(Context context) {
        // Keeping the application context means the static field never holds on to an Activity;
        // the given context is used only when it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Resources resources() {
        return mContext != null ? mContext.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: at density 1.5,
        // 3dp gives 4.5 + 0.5 = 5px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getWidthPixels() {
        return metrics().widthPixels;
    }

    public static int getHeightPixels() {
        return metrics().heightPixels;
    }

    public static int getStatusHeight() {
        return mContext != null ? StatusBarHeightUtil.getStatusBarHeight(mContext) : 0;
    }

    public static int getDimensionPixelSize(int dimenResId) {
        return resources().getDimensionPixelSize(dimenResId);
    }

    /**
     * 虚拟导航键占的高度（px）：屏幕真实高度减去应用可用高度，没有虚拟键时为 0。
     */
    public static int getHasVirtualKey(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics counts the full panel including system bars, while getMetrics leaves out
        // the navigation area; max(0, ...) keeps the result from going negative.
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /**
     * 按内容量出 view 的宽高（x 为宽，y 为高）。
     */
    public static Point measureView(View view) {
        // UNSPECIFIED with size 0 lets the view take whatever size its content asks for, with no
        // parent limit.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
