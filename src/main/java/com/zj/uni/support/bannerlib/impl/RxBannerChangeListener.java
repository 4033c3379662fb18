/*
 * Callback pair reporting the selected banner position and each scroll-state change.
 */
package com.zj.uni.support.bannerlib.impl;

public interface RxBannerChangeListener {
    void onBannerSelected(int position);
    void onBannerScrollStateChanged(int state);
}
