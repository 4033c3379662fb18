/*
 * Base for MVP dialog fragments that show a paged list. It wires a RecyclerView with the adapter
 * from createAdapter, an optional footer, a load-more delegate and a refresh delegate, and
 * implements the ListBaseView callbacks a presenter drives. notifyLoadingStarted and
 * notifyLoadingFinished keep an in-flight counter that isLoading reports to the load-more
 * delegate, setEnd stops paging, and error(int) fills the error view. The clear flag, set by
 * onSwipeRefresh, onLoadMore and clearList, tells updateList whether to replace or append. The
 * first load starts from onActivityCreated through the subclass's loadData.
 */
package com.zj.uni.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.LifecycleTransformer;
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
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.widget.FooterView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MODEL is the item type, shared by the adapter and the presenter T, which is typed on the same
 * view V.
 */
public abstract class MVPBaseListDialogFragment<V extends ListBaseView, T extends ListBasePresenterImpl<V, MODEL>, MODEL>
        extends MVPBaseDialogFragment<V, T> implements ListBaseView,OnSwipeRefreshListener, LoadMoreDelegate.LoadMoreSubject {

    protected BaseRecyclerListAdapter<MODEL, ?> adapter;
    protected RecyclerView recyclerView;
    protected MultiStateView multiStateView;
    /**
     * Selects between replacing the data (true) and appending to it (false) in updateList.
     */
    protected boolean clear = true;
    private boolean isEnd;
    private FooterView mFooterView;
    private AtomicInteger loadingCount;
    private RefreshDelegateListener refreshDelegate;
    private LoadMoreDelegate loadMoreDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter, delegates and counter already exist after onCreate, so isLoading and
        // setRefresh do not hit null fields before the view is built.
        adapter = createAdapter();
        refreshDelegate = new SwipeRefreshDelegate(this);
        loadMoreDelegate = new LoadMoreDelegate(this);
        loadingCount = new AtomicInteger(0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the delegates made in onCreate with ones matched to the layout:
        // swipe_refresh_layout picks the swipe delegate, otherwise the material one.
        if (view.findViewById(R.id.swipe_refresh_layout) != null) {
            refreshDelegate = new SwipeRefreshDelegate(this);
        } else {
            refreshDelegate = new MaterialRefreshDelegate(this);
        }
        loadMoreDelegate = new LoadMoreDelegate(this);
        // recyclerView must be assigned by this point, since it is used without a null check.
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setItemAnimator(null);
        adapter.setOnItemClickListener(getOnItemClickListener());
        if(!onInterceptLoadMore()) {
            mFooterView = new FooterView(getContext());
            mFooterView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The footer is added to the adapter before setAdapter, so the first layout already
            // includes it.
            adapter.setFooterView(mFooterView);
        }
        recyclerView.setAdapter(adapter);
        loadMoreDelegate.attach(recyclerView);
        refreshDelegate.attach(view);
        if (multiStateView != null) {
            // state 1 is the error view, 2 the empty view, 3 the loading view
            View viewError = multiStateView.getView(1);
            View viewEmpty = multiStateView.getView(2);
            if (viewError != null) {
                viewError.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        switchViewState(3);
                        loadData();
                    }

                    @Override
                    protected void onFastClick(View view) {
                        PromptUtils.getInstance().showShortToast(getString(R.string.fast_refresh));
                    }
                });
            }
            if (viewEmpty != null) {
                viewEmpty.setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        switchViewState(3);
                        loadData();
                    }

                    @Override
                    protected void onFastClick(View view) {
                        PromptUtils.getInstance().showShortToast(getString(R.string.fast_refresh));
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    public abstract BaseRecyclerListAdapter<MODEL, ?> createAdapter();

    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    @Override
    public void setRefresh(boolean value) {
        // Always non-null after onCreate, because onCreate assigns a delegate and onViewCreated
        // only replaces it.
        refreshDelegate.setRefresh(value);
    }

    protected abstract void loadData();

    @Override
    public void onSwipeRefresh() {
        clear = true;
        loadData();
    }

    @Override
    public final void onLoadMore() {
        // Scrolling to the bottom loads the next page only when paging has not ended and is not
        // intercepted. clear is set to false so the page is appended.
        if (!isEnd() && !onInterceptLoadMore()) {
            clear = false;
            loadData();
        }
    }

    protected boolean onInterceptLoadMore() {
        return false;
    }

    protected boolean isShowingRefresh() {
        return refreshDelegate.isShowingRefresh();
    }

    @Override
    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Lets a subclass turn pull-to-refresh on or off through the delegate.
     */
    protected void setSwipeToRefreshEnabled(boolean enabled) {
        refreshDelegate.setEnabled(enabled);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public boolean isLoading() {
        return loadingCount.get() > 0;
    }

    @Override
    public void notifyLoadingStarted() {
        loadingCount.getAndIncrement();
    }

    @Override
    public void notifyLoadingFinished() {
        // Lowers the counter, then posts the footer update so it runs on the footer's message
        // queue. The footer shows loading only when paging is not ended and not intercepted.
        loadingCount.decrementAndGet();
        if (mFooterView != null) {
            mFooterView.post(new Runnable() {
                @Override
                public void run() {
                    if(onInterceptLoadMore()){
                        mFooterView.setFooterState(false);
                    } else {
                        mFooterView.setFooterState(!isEnd);
                    }
                }
            });
        }
    }

    public void setFooterText(CharSequence text) {
        if (mFooterView != null) {
            mFooterView.setFooterState(false);
            ((TextView) mFooterView.findViewById(R.id.id_footer_text)).setText(text);
        }
    }

    public void setFooterTextColor(int color) {
        if (mFooterView != null) {
            ((TextView) mFooterView.findViewById(R.id.id_footer_text)).setTextColor(color);
        }
    }

    public FooterView getFooterView() {
        return mFooterView;
    }
    /**
     * Needs the footer, which exists only when onInterceptLoadMore returned false in
     * onViewCreated.
     */
    public void setFooterDeviderColor(int color) {
        mFooterView.findViewById(R.id.v_foot_1).setBackgroundColor(color);
        mFooterView.findViewById(R.id.v_foot_2).setBackgroundColor(color);
    }
    public void setFooterViewState(boolean isLoading) {
        // Also needs the footer. Passing true shows its loading state.
        mFooterView.setFooterState(isLoading);
    }

    @Override
    public void error(int errorCode) {
        // A code of -2 shows the no-network image and text, and any other code the system-error
        // ones. error() then decides whether the error view is shown.
        if (multiStateView != null) {
            View viewError = multiStateView.getView(1);
            if (viewError != null) {
                ImageView mIvError = ButterKnife.findById(viewError, R.id.text_error);
                TextView mTvError = ButterKnife.findById(viewError, R.id.id_error_hint);
                if (errorCode == -2) {
                    mIvError.setImageResource(R.mipmap.icon_state_no_network);
                    mTvError.setText(R.string.sate_no_notwork);
                } else {
                    mIvError.setImageResource(R.mipmap.icon_state_sys_error);
                    mTvError.setText(R.string.sate_system_error);
                }
            }
        }
        error();
    }

    @Override
    public void error() {
        // The error view is shown only when the adapter holds no items, so a failed page load
        // leaves loaded rows visible.
        if (adapter.getData().size() == 0) {
            switchViewState(1);
        }
    }

    /**
     * Sets the layout resource MultiStateView uses for the given state.
     */
    protected void replaceMultiStateView(int state, @LayoutRes int view) {
        if (multiStateView != null) {
            multiStateView.setViewForState(view, state);
        }
    }

    protected void switchViewState(int state) {
        if (multiStateView != null) {
            multiStateView.setViewState(state);
        }
    }

    /**
     * Unlike updateViewState, this does not change the view state. Callers pick the content or
     * empty view afterwards.
     */
    protected void updateList(List<MODEL> list) {
        if (clear) {
            adapter.setData(list);
        } else {
            adapter.addAll(list);
        }
    }

    /**
     * Empties the adapter and makes the next result replace rather than append.
     */
    protected void clearList() {
        clear = true;
        adapter.clear();
    }

    protected void updateViewState() {
        if (adapter.getDataSize() > 0) {
            switchViewState(0);
        } else {
            switchViewState(2);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return this.bindToLifecycle();
    }
}
