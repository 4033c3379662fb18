/*
 * Click and long-click callbacks that pass a title's position along with its text.
 */
package com.zj.uni.support.bannerlib.impl;

public interface RxBannerTitleClickListener {
    void onTitleClick(int position, String title);

    void onTitleLongClick(int position, String title);
}
