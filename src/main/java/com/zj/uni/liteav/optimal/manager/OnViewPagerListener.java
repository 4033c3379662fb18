/*
 * Callback contract a paging view uses to report release, selection, dragging and a stop event for
 * its pages, with the page position where one is given.
 */
package com.zj.uni.liteav.optimal.manager;

public interface OnViewPagerListener {
    /**
     * 释放时
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 被选中
     */
    void onPageSelected(int position, boolean isBottom);

    void onPageStopPop();

    /**
     * 拖动时
     */
    void onPageDragging(int position);

}
