/*
 * Base fragment that wires a RecyclerView list to a refresh delegate, a load-more delegate, a
 * MultiStateView for loading, empty and error screens, and a footer row. Loading itself is left to
 * loadData(). The clear flag decides whether the next updateList() replaces the list (refresh) or
 * appends to it (load-more). A list presenter drives the ListBaseView callbacks.
 * notifyLoadingStarted and notifyLoadingFinished keep a counter that isLoading() reads, setEnd
 * stops further load-more, and error() shows the error screen only over an empty list. Set-up runs
 * only if recyclerView is assigned once super.onViewCreated returns, and the delegates also need
 * multiStateView; the first load starts when the enter animation ends.
 */
package com.zj.uni.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.base.list.delegate.LoadMoreDelegate;
import com.zj.uni.base.list.delegate.MaterialRefreshDelegate;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.base.list.delegate.RefreshDelegateListener;
import com.zj.uni.base.list.delegate.SwipeRefreshDelegate;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.widget.FooterView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MVPBaseListFragment<V extends ListBaseView, T extends ListBasePresenterImpl<V, MODEL>, MODEL> extends MVPBaseFragment<V, T> implements ListBaseView, OnSwipeRefreshListener, LoadMoreDelegate.LoadMoreSubject {
    protected MultiStateView multiStateView;
    protected RecyclerView recyclerView;
    /**
     * Created in onCreate, before any view exists; onViewCreated attaches it to recyclerView.
     */
    protected BaseRecyclerListAdapter<MODEL, ?> adapter;
    // 刷新代理
    private RefreshDelegateListener refreshDelegate;
    // 加载更多代理
    private LoadMoreDelegate loadMoreDelegate;
    /**
     * Set by the presenter when a page returns fewer items than the page size; while true,
     * onLoadMore does nothing and the footer gets its false state.
     */
    private boolean isEnd;
    /**
     * Count of requests in flight. It stays null unless onViewCreated reaches the multiStateView
     * branch, and while it is null isLoading() reports true.
     */
    private AtomicInteger loadingCount;
    /**
     * true makes the next updateList replace the adapter data and false makes it append. Refresh
     * sets it to the passed value, load-more sets it false and clearList sets it true.
     */
    protected boolean clear = true;
    /**
     * Footer row added only when load-more is not intercepted; while it is null the footer helpers
     * below do nothing.
     */
    protected FooterView mFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must return a non-null adapter, since later list methods dereference it
        // without a check.
        adapter = createAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a RecyclerView the rest of set-up is skipped, leaving the delegates and
        // loadingCount null.
        if (recyclerView == null) {
            return;
        }
        // The layout manager is set before the adapter so that
        // BaseRecyclerListAdapter.onAttachedToRecyclerView can find a GridLayoutManager and give
        // the header and footer the full span.
        recyclerView.setLayoutManager(createLayoutManager());
        // With no item animator, inserts and changes from the adapter appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // This is set before any holder is created, because the adapter installs click handlers
        // only in holders created while a listener is present.
        adapter.setOnItemClickListener(getOnItemClickListener());
        if (multiStateView != null) {
            // The delegate is picked by layout: a view with id swipe_refresh_layout gets the swipe
            // delegate, and any other layout gets the Material one.
            if (view.findViewById(R.id.swipe_refresh_layout) != null) {
                refreshDelegate = new SwipeRefreshDelegate(this);
            } else {
                refreshDelegate = new MaterialRefreshDelegate(this);
            }
            loadMoreDelegate = new LoadMoreDelegate(this);
            loadingCount = new AtomicInteger(0);
            // The footer is added only when load-more is not intercepted.
            if (!onInterceptLoadMore()) {
                mFooterView = new FooterView(_mActivity);
                mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adapter.setFooterView(mFooterView);
            }
            loadMoreDelegate.attach(recyclerView);
            refreshDelegate.attach(view);
            View errorView = multiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
            View emptyView = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
            if (errorView != null) {
                // A single tap shows the loading state and reloads, while onFastClick only shows a
                // toast.
                errorView.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        switchViewState(MultiStateView.VIEW_STATE_LOADING);
                        loadData();
                    }

                    @Override
                    protected void onFastClick(View v) {
                        PromptUtils.getInstance().showShortToast(getString(R.string.fast_refresh));
                    }
                });
            }
            // The empty screen retries the same way as the error screen.
            if (emptyView != null) {
                emptyView.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        switchViewState(MultiStateView.VIEW_STATE_LOADING);
                        loadData();
                    }

                    @Override
                    protected void onFastClick(View v) {
                        PromptUtils.getInstance().showShortToast(getString(R.string.fast_refresh));
                    }
                });
            }
        }

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits for the enter animation to end instead of starting in
        // onViewCreated.
        loadData();
    }

    public abstract BaseRecyclerListAdapter<MODEL, ?> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {

        // The default is a vertical, non-reversed list; if an override returns a grid, the adapter
        // spans the header and footer across all columns.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 手动刷新数据.
     * 触发数据加载.
     * 同步刷新下拉的动画.
     */
    public void autoRefresh() {
        if (refreshDelegate != null) {
            refreshDelegate.autoRefresh();
        }
    }

    /**
     * 设置是否刷新.
     * 这里主要是用于标志刷新显示的状态.
     */
    @Override
    public void setRefresh(boolean refresh) {
        if (refreshDelegate != null) {
            refreshDelegate.setRefresh(refresh);
        }
    }

    @Override
    public void onSwipeRefresh() {
        // A pull-to-refresh always reloads from scratch, so clear becomes true.
        onSwipeRefresh(true);
    }

    /**
     * Passing false reloads with clear false, so the result is appended rather than replacing the
     * list.
     */
    public void onSwipeRefresh(boolean action) {
        LogUtils.e("wcgcg", "onSwipeRefresh=" + action);
        clear = action;
        loadData();
    }

    /**
     * This one method serves first load, refresh, retry and load-more, so implementations can read
     * clear to tell a refresh (true) from a load-more (false).
     */
    protected abstract void loadData();

    /**
     * 加载更多
     */
    @Override
    public final void onLoadMore() {
        // No request is made once the presenter has marked the end, or when a subclass intercepts
        // load-more.
        if (isEnd() || onInterceptLoadMore()) {
            return;
        }
        LogUtils.e("wcgcg", "clear onLoadMore=" + clear);
        // Marks this load as an append for updateList; clear stays false until the next refresh or
        // clearList.
        clear = false;
        loadData();
    }

    /**
     * Returning true disables load-more: no footer is added in onViewCreated, onLoadMore returns
     * early, and an existing footer is set to false after each load.
     */
    protected boolean onInterceptLoadMore() {
        return false;
    }

    protected boolean isShowingRefresh() {
        return refreshDelegate != null && refreshDelegate.isShowingRefresh();
    }

    /**
     * 是否没有更多数据
     */
    @Override
    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public boolean isEnd() {
        return this.isEnd;
    }

    /**
     * 启用或禁用下拉刷新功能.
     */
    protected void setSwipeToRefreshEnabled(boolean enabled) {
        if (refreshDelegate != null) {
            refreshDelegate.setEnabled(enabled);
        }
    }

    /**
     * 滚动到指定的位置
     */
    public void smoothScrollToPosition(int positon) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(positon);
        }
    }

    public AtomicInteger getLoadingCount() {
        return loadingCount;
    }

    @Override
    public boolean isLoading() {
        // A missing counter counts as loading; otherwise this is true while at least one started
        // request has not finished.
        return loadingCount == null || loadingCount.get() > 0;
    }

    @Override
    public void notifyLoadingStarted() {
        // The presenter pairs this with notifyLoadingFinished through doOnSubscribe and doFinally,
        // so the count returns to zero after each request.
        loadingCount.getAndIncrement();
    }

    @Override
    public void notifyLoadingFinished() {
        LogUtils.e("wcgcg", "clear notifyLoadingFinished " + " isEnd=" + isEnd);
        loadingCount.decrementAndGet();
        if (mFooterView != null) {
            // View.post defers the footer change to the UI thread's message queue, and it runs
            // after the counter has already been decremented.
            mFooterView.post(new Runnable() {
                @Override
                public void run() {
                    if (onInterceptLoadMore()) {
                        mFooterView.setFooterState(false);
                    } else {
                        // Example: with SIZE 30, a page of 30 leaves isEnd false and passes true;
                        // a page of 12 sets isEnd and passes false, the "no more" state.
                        mFooterView.setFooterState(!isEnd);//设置没有更多
                    }
                }
            });

        }
    }

    public void setFooterText(CharSequence charSequence) {
        if (mFooterView != null) {
            // The footer is switched to the same false state used for "no more" before its text is
            // replaced.
            mFooterView.setFooterState(false);
            TextView headerTitle = (TextView) mFooterView.findViewById(R.id.id_footer_text);
            headerTitle.setText(charSequence);
        }
    }


    public void setFooterAlLoadBackground(boolean isTransparent) {
        if (mFooterView != null) {
            mFooterView.setFooterAlLoadBackground(isTransparent);
        }
    }

    @Override
    public void error(int erroState) {
        if (multiStateView != null) {
            View errorView = multiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
            if (errorView != null) {
                ImageView errorImage = ButterKnife.findById(errorView, R.id.text_error);
                TextView id_error_hint = ButterKnife.findById(errorView, R.id.id_error_hint);
                // erroState comes from the presenter: -2 for network and runtime failures, the
                // status code for HTTP errors, and 0 otherwise. Any value other than -2 shows the
                // system-error image and text.
                if (erroState == -2) {
                    errorImage.setImageResource(R.mipmap.icon_state_no_network);
                    id_error_hint.setText(R.string.sate_no_notwork);
                } else if (erroState == -2) {
                    errorImage.setImageResource(R.mipmap.icon_state_no_loaction);
                    id_error_hint.setText("您还没有开启定位");
                } else {
                    errorImage.setImageResource(R.mipmap.icon_state_sys_error);
                    id_error_hint.setText(R.string.sate_system_error);
                }
            }
        }
        // The screen switch is left to error(), which keeps existing content visible.
        error();
    }

    @Override
    public void error() {
        // A failed refresh or load-more over a non-empty list keeps the content, and the error
        // screen only replaces an empty list.
        if (adapter.getDataSize() == 0) {
            switchViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * 布局状态替换
     */
    protected void replaceMultiStateView(int state, int resId) {
        if (null != multiStateView) {
            multiStateView.setViewForState(resId, state);
        }
    }

    /**
     * 界面布局切换
     */
    protected void switchViewState(int state) {
        if (null != multiStateView) {
            multiStateView.setViewState(state);
        }
    }

    /**
     * 获取界面布局状态
     */
    protected int getSwitchViewState() {
        // Returns 0 when there is no MultiStateView.
        return null != multiStateView ? multiStateView.getViewState() : 0;
    }

    /**
     * 更新列表
     */
    protected void updateList(List<MODEL> dataList) {
        // When clear is true the page replaces the data, as on a first load or refresh; otherwise
        // it is appended after the rows already loaded.
        if (clear) {
            adapter.setData(dataList);
        } else {
            adapter.addAll(dataList);
        }
        // The screen follows the total data size: an empty replacement shows the empty screen, but
        // an empty append over existing rows keeps the content.
        updateViewState();
    }

    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        // null means no listener, so the adapter installs no click or long-click handlers.
        return null;
    }

    /**
     * 清除列表数据
     */
    protected void clearList() {
        // Resets clear so that the next updateList replaces the data rather than appending to it.
        clear = true;
        adapter.clear();
    }

    /**
     * 更新布局状态
     */
    protected void updateViewState() {
        if (adapter.getDataSize() > 0) {
            switchViewState(MultiStateView.VIEW_STATE_CONTENT);

        } else {
            switchViewState(MultiStateView.VIEW_STATE_EMPTY);

        }
    }
}
