/*
 * Base for list fragments fed by RxJava: it inflates the subclass layout, binds views, and wires a
 * RecyclerView to an adapter, an optional footer, a load-more delegate and a pull-to-refresh
 * delegate. Requests built with dataPageTransformer or dataListTransformer run on the IO scheduler
 * and deliver on the main thread. Each request raises loadingCount when subscribed and, on
 * termination, lowers it, stops the refresh indicator and updates the footer. The clear flag, set
 * by swipe refresh and load more, decides whether updateList replaces or appends items. Loading
 * starts in onActivityCreated and restarts on taps on the error or empty view.
 */
package com.zj.uni.base;

import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.base.list.delegate.LoadMoreDelegate;
import com.zj.uni.base.list.delegate.MaterialRefreshDelegate;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.base.list.delegate.RefreshDelegateListener;
import com.zj.uni.base.list.delegate.SwipeRefreshDelegate;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.DataPageListResult;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.widget.FooterView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.HttpException;

/**
 * MODEL is the item type held by the adapter, and both transformers carry results of it.
 */
public abstract class BaseListRxFragment<MODEL> extends RxFragment implements OnSwipeRefreshListener, LoadMoreDelegate.LoadMoreSubject {
    protected BaseRecyclerListAdapter<MODEL, ViewHolder> adapter;
    protected RecyclerView recyclerView;
    protected MultiStateView multiStateView;
    protected TextView tvEmptyText;
    /**
     * True means the next result replaces the adapter data, false means it is appended.
     * onSwipeRefresh sets it to true and onLoadMore sets it to false.
     */
    protected boolean clear = true;
    /**
     * Once true, onLoadMore does nothing and the footer stops showing its loading state.
     */
    private boolean isEnd;
    protected FooterView mFooterView;
    protected Unbinder unbinder;
    /**
     * Count of requests in flight. It is created in onViewCreated only when both recyclerView and
     * multiStateView are set.
     */
    private AtomicInteger loadingCount;
    private RefreshDelegateListener refreshDelegate;
    /**
     * Wraps a paged request so the counter, refresh indicator, footer and error view follow its
     * life. A subclass applies it with compose and subscribes in loadData.
     */
    protected final ObservableTransformer<DataPageListResult<MODEL>, DataPageListResult<MODEL>> dataPageTransformer =
            new ObservableTransformer<DataPageListResult<MODEL>, DataPageListResult<MODEL>>() {
                @Override
                public ObservableSource<DataPageListResult<MODEL>> apply(Observable<DataPageListResult<MODEL>> upstream) {
                    // bindToLifecycle comes first so the whole chain is disposed with the
                    // fragment. Disposal still runs doFinally, so the counter comes back down.
                    return upstream
                            .compose(bindToLifecycle())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(@NonNull Disposable disposable) throws Exception {
                                    // Runs at subscription, before any IO work starts. isLoading
                                    // is therefore already true while a load-more scroll could
                                    // fire again, which keeps a second page request from starting.
                                    notifyLoadingStarted();
                                }
                            })
                            .doOnNext(new Consumer<DataPageListResult<MODEL>>() {
                                @Override
                                public void accept(DataPageListResult<MODEL> dataResult) throws Exception {

                                }
                            })
                            .doOnNext(new Consumer<DataPageListResult<MODEL>>() {
                                @Override
                                public void accept(@NonNull DataPageListResult<MODEL> models) throws Exception {
                                    // Every emitted result marks the list as ended. After that,
                                    // onLoadMore is ignored until setEnd(false) is called.
                                    setEnd(true);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(e -> {
                                // -2 marks network and runtime failures, 0 any other error
                                int errorCode = 0;
                                // An HTTP 500 gives errorCode 500, which error(int) shows as a
                                // system error. A SocketTimeoutException gives -2 and the
                                // no-network picture. Checked non-IO exceptions keep 0.
                                if (e instanceof HttpException) {
                                    errorCode = ((HttpException) e).code();
                                } else if (e instanceof SocketTimeoutException
                                        || e instanceof ConnectException
                                        || e instanceof UnknownHostException
                                        || e instanceof UnknownServiceException
                                        || e instanceof IOException
                                        || e instanceof NetworkOnMainThreadException
                                        || e instanceof RuntimeException) {
                                    errorCode = -2;
                                }
                                error(errorCode);
                            })
                            .doFinally(() -> {
                                // doFinally fires once after completion, error or disposal, so
                                // each subscription balances the earlier increment.
                                setRefresh(false);
                                notifyLoadingFinished();
                            });
                }
            };
    /**
     * The same pipeline as dataPageTransformer, for unpaged DataListResult responses.
     */
    protected final ObservableTransformer<DataListResult<MODEL>, DataListResult<MODEL>> dataListTransformer =
        observable -> observable
            .compose(bindToLifecycle())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    notifyLoadingStarted();
                }
            })
            .doOnNext(new Consumer<DataListResult<MODEL>>() {
                @Override
                public void accept(DataListResult<MODEL> dataResult) throws Exception {

                }
            })
            .doOnNext(new Consumer<DataListResult<MODEL>>() {
                @Override
                public void accept(@NonNull DataListResult<MODEL> models) throws Exception {
                    setEnd(true);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable t) throws Exception {
                    int errorCode = 0;
                    if (t instanceof HttpException) {
                        errorCode = ((HttpException) t).code();
                    } else if (t instanceof SocketTimeoutException
                            || t instanceof ConnectException
                            || t instanceof UnknownHostException
                            || t instanceof UnknownServiceException
                            || t instanceof IOException
                            || t instanceof NetworkOnMainThreadException
                            || t instanceof RuntimeException) {
                        errorCode = -2;
                    }
                    error(errorCode);
                }
            })
            .doFinally(() -> {
                setRefresh(false);
                notifyLoadingFinished();
            });

    public String getTopFragmentSimpleName() {
        return this.getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can release these view bindings.
        unbinder = ButterKnife.bind(this, inflate);
        // Paired with onPageEnd in onDestroyView under the same simple class name.
        StatService.onPageStart(getContext(), getTopFragmentSimpleName());

        return inflate;
    }

    protected abstract void initEventAndData(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the null check below. A subclass must have recyclerView set by the time this
        // returns, and multiStateView as well if it wants refresh, load more and state views.
        initEventAndData(savedInstanceState);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setBackgroundColor(0xffffffff);
            // With no item animator, replacing or appending data redraws rows directly.
            recyclerView.setItemAnimator(null);
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
            // createAdapter returns null unless overridden, so a subclass that sets recyclerView
            // must override it.
            adapter.setOnItemClickListener(getOnItemClickListener());
            if (multiStateView != null) {
                // The refresh delegate is chosen by whether the layout contains
                // swipe_refresh_layout.
                if (view.findViewById(R.id.swipe_refresh_layout) != null) {
                    refreshDelegate = new SwipeRefreshDelegate(this);
                } else {
                    refreshDelegate = new MaterialRefreshDelegate(this);
                }
                loadMoreDelegate = new LoadMoreDelegate(this);
                loadingCount = new AtomicInteger(0);
                // The footer is built only when load more is not intercepted. Otherwise
                // mFooterView stays null and the footer helpers do nothing.
                if(!onInterceptLoadMore()) {
                    mFooterView = new FooterView(getContext());
                    mFooterView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    adapter.setFooterView(mFooterView);
                }
                loadMoreDelegate.attach(recyclerView);
                refreshDelegate.attach(view);

                // state 1 is the error view, 2 the empty view, 3 the loading view
                View viewError = multiStateView.getView(1);
                View viewEmpty = multiStateView.getView(2);
                if (viewError != null) {
                    viewError.setOnClickListener(new CustomClickListener() {
                        @Override
                        protected void onSingleClick(View view) {
                            // Shows the loading view and reloads. Repeated fast taps only show a
                            // toast.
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
    }

    public void setFooterAlLoadBackground(boolean isLast) {
        if (mFooterView != null) {
            mFooterView.setFooterAlLoadBackground(isLast);
        }
    }

    public void setFooterText(CharSequence text) {
        if (mFooterView != null) {
            // Turns off the footer's loading state before showing the fixed text.
            mFooterView.setFooterState(false);
            ((TextView) mFooterView.findViewById(R.id.id_footer_text)).setText(text);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onViewCreated has wired the list and delegates.
        loadData();
    }

    /**
     * No-op by default. Subclasses fetch data here and pass results to updateList or failures to
     * error.
     */
    protected void loadData() {

    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    protected abstract int getLayoutId();

    protected BaseRecyclerListAdapter<MODEL, ViewHolder> createAdapter() {
        return null;
    }

    protected void switchViewState(int state) {
        if (multiStateView != null) {
            multiStateView.setViewState(state);
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        StatService.onPageEnd(getContext(), getTopFragmentSimpleName());

        super.onDestroyView();
    }

    @Override
    public boolean isLoading() {
        // True while at least one subscription made through a transformer has started and not yet
        // terminated. The load-more delegate reads it.
        return loadingCount.get() > 0;
    }


    @Override
    public final void onLoadMore() {
        // Interception also blocks paging here. clear is set to false so the next result is
        // appended.
        if (!isEnd() && !onInterceptLoadMore()) {
            clear = false;
            loadData();
        }
    }

    @Override
    public void onSwipeRefresh() {
        // Does not reset isEnd. The result replaces the list because clear is true.
        clear = true;
        loadData();
    }

    protected boolean onInterceptLoadMore() {
        return false;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    /**
     * With clear true, a list of 20 replaces the old rows. With clear false, 20 are added to the
     * existing 20, giving 40. The view state is then chosen from the new size.
     */
    protected void updateList(List<MODEL> list) {
        if (clear) {
            adapter.setData(list);
        } else {
            adapter.addAll(list);
        }
        updateViewState();
    }

    protected void updateViewState() {
        // State 0 shows the list content and state 2 shows the empty view.
        if (adapter.getDataSize() > 0) {
            switchViewState(0);
        } else {
            switchViewState(2);
        }
    }

    /**
     * A code of -2 picks the no-network image and text, and any other code the system-error ones.
     * error() then decides whether the error view is shown.
     */
    protected void error(int code) {
        if (multiStateView != null) {
            View viewError = multiStateView.getView(1);
            if (viewError != null) {
                ImageView mIvError = ButterKnife.findById(viewError, R.id.text_error);
                TextView mTvError = ButterKnife.findById(viewError, R.id.id_error_hint);
                if (code == -2) {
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

    protected void error() {
        // The error view appears only when there are no items, so a failed page load keeps the
        // rows already shown.
        if (adapter.getDataSize() == 0) {
            switchViewState(1);
        }
    }

    protected void notifyLoadingStarted() {
        loadingCount.getAndIncrement();
    }

    protected void notifyLoadingFinished() {
        // The footer update is posted to the view's message queue. For example, isEnd false sets
        // the footer to loading, while isEnd true clears it.
        loadingCount.decrementAndGet();
        if (mFooterView != null) {
            mFooterView.post(new Runnable() {
                @Override
                public void run() {
                    // When load more is intercepted, the footer never shows loading, whatever
                    // isEnd is.
                    if(onInterceptLoadMore()){
                        mFooterView.setFooterState(false);
                    } else {
                        mFooterView.setFooterState(!isEnd);
                    }
                }
            });
        }
    }

    protected void setRefresh(boolean value) {
        // refreshDelegate is null unless onViewCreated found both recyclerView and multiStateView.
        if (refreshDelegate != null) {
            refreshDelegate.setRefresh(value);
        }
    }

    private LoadMoreDelegate loadMoreDelegate;
}
