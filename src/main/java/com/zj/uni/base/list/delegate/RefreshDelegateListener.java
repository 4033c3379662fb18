/*
 * Common contract for refresh delegates: bind to an activity or a view with attach, then control
 * the refresh indicator, the enabled state and programmatic refresh.
 */
package com.zj.uni.base.list.delegate;

import android.app.Activity;
import android.view.View;

public interface RefreshDelegateListener {
    /**
     * One of the two attach overloads must run before any other method.
     */
    void attach(Activity activity);
    void attach(View fragment);

    /**
     * Sets the refresh state to requesting refresh or not.
     * @param requestDataRefresh whether or not to refresh
     */
    void setRefresh(boolean requestDataRefresh);

    /**
     * Sets the SwipeRefreshLayout widget to be enabled.
     * @param enable whether to enable it or not
     */
    void setEnabled(boolean enable);

    /**
     * Reports whether the indicator is currently refreshing.
     */
    boolean isShowingRefresh();

    /**
     * 主动刷新
     */
   void autoRefresh();

}
