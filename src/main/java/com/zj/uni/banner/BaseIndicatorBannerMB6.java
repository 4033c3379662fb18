/*
 * Same banner with its dot row 6 dp above the bottom, set after the base constructor's 10 dp
 * default; subclasses bind E and T just as they do with the base.
 */
package com.zj.uni.banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * BaseIndicatorBanner with its indicator dots 6 dp above the bottom edge.
 */
public abstract class BaseIndicatorBannerMB6<E, T extends BaseIndicatorBannerMB6<E, T>> extends BaseIndicatorBanner<E, T> {

    public BaseIndicatorBannerMB6(Context context) {
        this(context, null);
    }

    public BaseIndicatorBannerMB6(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBannerMB6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndicatorMarginBottom(dp(6));
    }
}
