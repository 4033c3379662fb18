/*
 * Single click callback for a custom indicator, receiving one int position.
 */
package com.zj.uni.support.bannerlib.impl;

public interface RxBannerCustomIndicatorClickListener {
    /**
     * @param position 自定义视图所绑定的数据
     */
    void onClick(int position);
}
