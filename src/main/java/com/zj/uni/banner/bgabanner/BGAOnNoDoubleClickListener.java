/*
 * Ignores clicks that come within a throttle window of the last accepted click and passes the rest
 * to onNoDoubleClick; the window defaults to 1000 ms.
 */
package com.zj.uni.banner.bgabanner;

import android.view.View;

/**
 * 重复点击事件监听器
 *
 */
public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {

    private int mThrottleFirstTime = 1000;
    private long mLastClickTime = 0;

    public BGAOnNoDoubleClickListener() {
    }

    public BGAOnNoDoubleClickListener(int throttleFirstTime) {
        mThrottleFirstTime = throttleFirstTime;
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // Strictly greater: with 1000 ms, a click exactly 1000 ms later is still ignored.
        if (currentClickTime - mLastClickTime > mThrottleFirstTime) {
            //足够的防抖时间，响应点击事件
            mLastClickTime = currentClickTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 不是重复的点击事件
     */
    public abstract void onNoDoubleClick(View v);
}
