/*
 * Click and long-click callbacks that receive an item position and its data object.
 */
package com.zj.uni.support.bannerlib.impl;

public interface RxBannerClickListener {
    void onItemClick(int Position, Object info);

    void onItemLongClick(int Position, Object info);
}
