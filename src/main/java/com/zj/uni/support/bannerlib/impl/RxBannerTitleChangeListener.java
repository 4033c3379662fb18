/*
 * Single callback reporting the newly selected banner position, used for title changes.
 */
package com.zj.uni.support.bannerlib.impl;

public interface RxBannerTitleChangeListener {
    void onBannerSelected(int position);
}
