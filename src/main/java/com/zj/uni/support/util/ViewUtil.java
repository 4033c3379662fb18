/*
 * Hit-tests a point against a view's rectangle in window coordinates.
 */
package com.zj.uni.support.util;

import android.view.View;

public class ViewUtil {

    /**
     * (x, y) 是窗口坐标系里的点（铺满窗口的父布局的 MotionEvent.getX/getY），判断它是否落在 view 上。
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // Position in window coordinates, the same space the caller's x and y must use.
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // Bounds are inclusive on both edges and use the measured size, so an unmeasured view
        // matches only its top-left corner.
        return x >= left && x <= left + view.getMeasuredWidth()
                && y >= top && y <= top + view.getMeasuredHeight();
    }
}
