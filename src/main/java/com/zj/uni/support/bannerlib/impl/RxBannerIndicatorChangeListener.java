/*
 * Selection and scroll-state callbacks with the same signatures as the banner change listener.
 */
package com.zj.uni.support.bannerlib.impl;

public interface RxBannerIndicatorChangeListener {
    void onBannerSelected(int position);

    void onBannerScrollStateChanged(int state);
}
