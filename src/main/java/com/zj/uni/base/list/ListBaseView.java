/*
 * Callbacks a list presenter uses to drive a list screen's refresh, end-of-data, loading and error
 * state.
 */
package com.zj.uni.base.list;

import com.zj.uni.support.mvp.BaseView;

public interface ListBaseView extends BaseView {
    void setRefresh(boolean refresh);

    void setEnd(boolean isEnd);

    void notifyLoadingStarted();

    void notifyLoadingFinished();

    void error(int erroState);

    void error();
}
