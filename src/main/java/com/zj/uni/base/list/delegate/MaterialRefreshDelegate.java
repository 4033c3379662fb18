/*
 * Adapts a MaterialRefreshLayout found in an activity or view to the RefreshDelegateListener
 * contract, so callers can drive pull-to-refresh without touching the widget. attach binds the
 * layout through ButterKnife and then connects the widget's refresh callback to the
 * OnSwipeRefreshListener given at construction. The remaining methods read or change the widget's
 * state and expect attach to have run first.
 */
package com.zj.uni.base.list.delegate;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.uni.R;
import com.zj.uni.widget.refresh.MaterialRefreshLayout;
import com.zj.uni.widget.refresh.MaterialRefreshListener;

public class MaterialRefreshDelegate implements RefreshDelegateListener {

    /**
     * Filled in by MaterialRefreshDelegate_ViewBinding when attach calls ButterKnife.bind.
     */
    @BindView(R.id.material_refresh_layout)
    MaterialRefreshLayout swipeRefreshLayout;

    // Used to hold the given listener function up above our abstraction
    private OnSwipeRefreshListener providedListener;

    public MaterialRefreshDelegate(OnSwipeRefreshListener listener) {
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
        // Null only while no attach has bound the layout; in that case no listener is installed.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                    // Every pull on the widget is forwarded to the listener passed to the
                    // constructor.
                    providedListener.onSwipeRefresh();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void setRefresh(boolean requestDataRefresh) {
        if (swipeRefreshLayout == null) return;
        // Only a stop request is acted on; passing true does nothing here, and showing the
        // indicator is left to the widget or to autoRefresh.
        if (!requestDataRefresh) {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // Unlike setRefresh, which quietly returns, this throws IllegalAccessError when called
        // before attach.
        if (swipeRefreshLayout == null)
            throw new IllegalAccessError("The SwipeRefreshLayout has not been initialized.");
        swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public boolean isShowingRefresh() {
        // Requires attach to have bound the layout first.
        return swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void autoRefresh() {
        swipeRefreshLayout.autoRefresh();
    }
}
