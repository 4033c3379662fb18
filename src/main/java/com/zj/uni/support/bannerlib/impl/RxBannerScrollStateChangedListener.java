/*
 * Forwards a RecyclerView scroll-state change, passing the view and its new state value.
 */
package com.zj.uni.support.bannerlib.impl;

import androidx.recyclerview.widget.RecyclerView;

public interface RxBannerScrollStateChangedListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}
