/*
 * Callback pair for a MaterialRefreshLayout; onRefresh also gets the layout that started
 * refreshing.
 */
package com.zj.uni.widget.refresh;

/**
 * onRefresh when a pull (or autoRefresh) starts a refresh, onFinish when finishRefresh ends it.
 */
public interface MaterialRefreshListener {
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    void onFinish();
}
