/*
 * Callback the refresh delegates invoke when the user pulls to refresh.
 */
package com.zj.uni.base.list.delegate;

public interface OnSwipeRefreshListener {
    void onSwipeRefresh();
}
