/*
 * Subclasses implement onLimitClick. onNoDoubleClick, called by BGAOnNoDoubleClickListener for the
 * clicks it lets through, only forwards to it.
 */
package com.zj.uni.widget.gift.combo;

import android.view.View;

import com.zj.uni.banner.bgabanner.BGAOnNoDoubleClickListener;

/**
 * Click listener that drops clicks coming within limitTime ms of the last accepted one.
 */
public abstract class LimitClickListener extends BGAOnNoDoubleClickListener {

    public LimitClickListener(int limitTime) {
        super(limitTime);
    }

    public abstract void onLimitClick(View v);

    @Override
    public void onNoDoubleClick(View v) {
        onLimitClick(v);
    }
}
