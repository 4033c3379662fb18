/*
 * Adapts an AndroidX SwipeRefreshLayout to RefreshDelegateListener, forwarding pulls to the
 * listener passed in and showing or hiding the spinner on request. attach calls ButterKnife.bind
 * and then installs the colour and the listener. The layout field has no @BindView annotation, so
 * setup does nothing while the field is still null.
 */
package com.zj.uni.base.list.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

public class SwipeRefreshDelegate implements RefreshDelegateListener {

    /**
     * Package-private and unannotated; every method guards against it being null or requires it to
     * be set.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    // Used to hold the given listener function up above our abstraction
    private OnSwipeRefreshListener providedListener;

    public SwipeRefreshDelegate(OnSwipeRefreshListener listener) {
        this.providedListener = listener;
    }

    @Override
    public void attach(Activity activity) {
        ButterKnife.bind(this, activity);
        trySetupSwipeRefresh();
    }

    @Override
    public void attach(View fragment) {
        ButterKnife.bind(this, fragment);
        trySetupSwipeRefresh();
    }

    private void trySetupSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The spinner uses one fixed accent colour.
            swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A null listener is tolerated, so a pull is simply ignored when none was
                    // given.
                    if (providedListener != null) {
                        providedListener.onSwipeRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void setRefresh(boolean requestDataRefresh) {
        if (swipeRefreshLayout == null) {
            return;
        }

        if (!requestDataRefresh) {
            // Hiding is delayed by 1000 ms, so the spinner stays up one more second after the stop
            // request. The inner null check covers the field being cleared before the delay ends.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }, 1000);
        } else {
            // A request of true shows the spinner at once, with no delay.
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // Throws IllegalAccessError when no layout has been set, while setRefresh just returns in
        // that case.
        if (swipeRefreshLayout == null)
            throw new IllegalAccessError("The SwipeRefreshLayout has not been initialized.");
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public boolean isShowingRefresh() {
        // Requires the layout field to be set.
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * autoRefresh is a no-op in this delegate.
     */
    @Override
    public void autoRefresh() {

    }
}
