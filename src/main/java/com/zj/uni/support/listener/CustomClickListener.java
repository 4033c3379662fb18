/*
 * Splits view clicks into single and fast clicks by the time since the last accepted click.
 * Subclasses supply both handlers, and the gap is 1000 ms unless the constructor is given another
 * one.
 */
package com.zj.uni.support.listener;

import android.view.View;

/**
 * <p>
 * Description:点击监听器 防止用户过快点击
 */
public abstract class CustomClickListener implements View.OnClickListener {

    /**
     * 点击时间间隔 ms
     */
    private long timeInterval = 1000;

    private long mLastClickTime; // 最后一次点击的时间

    protected abstract void onSingleClick(View v); // 单击事件
    protected abstract void onFastClick(View v); // 快速点击事件

    public CustomClickListener() {
    }

    public CustomClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis(); // 当前系统时间
        // Math.abs keeps the gap positive if the system clock moves back. mLastClickTime starts at
        // 0, so the first click always counts as single.
        long betweenClick = Math.abs(currentTime - mLastClickTime); // 两次点击时间差


        if (betweenClick > timeInterval) { // 如果两次点击时间大于预设的间隔时间
            this.onSingleClick(v);
            // Only single clicks reset the time. With a 1000 ms gap, clicks at t, t+600 and t+1100
            // give single, fast, single. A gap of exactly 1000 ms counts as fast because the test
            // is strictly greater.
            mLastClickTime = currentTime; // 重置上一次点击时间
        } else { // 否则, 视为快速点击
            this.onFastClick(v);
        }
    }



}
