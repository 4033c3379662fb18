/*
 * Presenter base that offers two reusable RxJava transformers, one for paged results and one for
 * list results, each wrapping a request in the same pipeline. The pipeline binds the request to
 * the view's lifecycle and tells the view when loading starts and finishes. It also stamps the
 * requested page onto the result, marks the list as ended when fewer than SIZE items arrive, runs
 * the request on the IO scheduler with results on the main thread, and reports failures as a
 * numeric state. Callers pass the page, and optionally the size, through an apply method, which
 * stores them in shared fields before returning the transformer.
 */
package com.zj.uni.base.list;

import android.os.NetworkOnMainThreadException;

import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.DataPageListResult;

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

import retrofit2.HttpException;

public class ListBasePresenterImpl<V extends ListBaseView, MODEL> extends BasePresenterImpl<V> {
    /**
     * PAGE and SIZE are read when each result arrives, not when the transformer is composed, so
     * they hold whatever the most recent apply call stored.
     */
    private final ObservableTransformer<DataPageListResult<MODEL>, DataPageListResult<MODEL>> commonOperatorsPageTransformer = observable -> observable.compose(view.bindToLife())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    // This is paired with notifyLoadingFinished in doFinally, which runs after
                    // completion, error or disposal, so the fragment's loading counter stays
                    // balanced.
                    view.notifyLoadingStarted();
                }
            })
            .doOnNext(new Consumer<DataPageListResult<MODEL>>() {
                @Override
                public void accept(DataPageListResult<MODEL> dataResult) throws Exception {
                    dataResult.setPage(PAGE);
                }
            })
            .doOnNext(new Consumer<DataPageListResult<MODEL>>() {
                @Override
                public void accept(DataPageListResult<MODEL> models) throws Exception {
                    // Fewer items than the page size means this was the last page. Example: with
                    // SIZE 30, 12 items give setEnd(true), while exactly 30 give setEnd(false), so
                    // one more request is allowed even if it comes back empty.
                    if(models.getDataList().size() < SIZE){
                        view.setEnd(true);
                    }else{
                        view.setEnd(false);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(e -> {
                // This runs after observeOn, so it is on the main thread and may touch views. An
                // HttpException yields its status code; the listed network exceptions, any other
                // IOException and any RuntimeException yield -2; any other throwable yields 0,
                // which the fragment shows as a system error.
                int erroState = -2;
                if (e instanceof HttpException) {
                    erroState = ((HttpException) e).code();
                } else if (e instanceof SocketTimeoutException | e instanceof ConnectException | e instanceof UnknownHostException | e instanceof UnknownServiceException | e instanceof IOException | e instanceof NetworkOnMainThreadException | e instanceof RuntimeException) {
                    erroState = -2;
                } else {
                    erroState = 0;
                }
                if (view != null) {
                    view.error(erroState);
                }
            })
            .doFinally(() -> {
                if (view != null) {
                    // Stops the refresh indicator before the loading count drops and the fragment
                    // updates its footer.
                    view.setRefresh(false);
                    view.notifyLoadingFinished();
                }
            });

    /**
     * The same pipeline as the paged transformer, for DataListResult responses.
     */
    private final ObservableTransformer<DataListResult<MODEL>, DataListResult<MODEL>> commonOperatorsTransformer = observable -> observable.compose( view.bindToLife())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    view.notifyLoadingStarted();
                }
            })
            .doOnNext(new Consumer<DataListResult<MODEL>>() {
                @Override
                public void accept(DataListResult<MODEL> dataResult) throws Exception {
                    dataResult.setPage(PAGE);
                }
            })
            .doOnNext(new Consumer<DataListResult<MODEL>>() {
                @Override
                public void accept(DataListResult<MODEL> models) throws Exception {
                    if(models.getDataList().size() < SIZE){
                        view.setEnd(true);
                    }else{
                        view.setEnd(false);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    int erroState = -2;
                    if (e instanceof HttpException) {
                        erroState = ((HttpException) e).code();
                    } else if (e instanceof SocketTimeoutException | e instanceof ConnectException | e instanceof UnknownHostException | e instanceof UnknownServiceException | e instanceof IOException | e instanceof NetworkOnMainThreadException | e instanceof RuntimeException) {
                        erroState = -2;
                    } else {
                        erroState = 0;
                    }
                    if (view != null) {
                        view.error(erroState);
                    }
                }
            })
            .doFinally(() -> {
                if (view != null) {
                    view.setRefresh(false);
                    view.notifyLoadingFinished();
                }
            });
    /**
     * Defaults of page 0 and 30 items per page; both transformers read these instance fields.
     */
    int PAGE = 0;
    int SIZE = 30;


    protected ObservableTransformer<DataPageListResult<MODEL>, DataPageListResult<MODEL>> applyPageCommonOperators(int page) {
        // Only the page changes; SIZE keeps the value from the last two-argument call, or 30 if
        // there was none.
        PAGE = page;
        return commonOperatorsPageTransformer;
    }

    protected ObservableTransformer<DataPageListResult<MODEL>, DataPageListResult<MODEL>> applyPageCommonOperators(int page, int size) {
        PAGE = page;
        SIZE = size;
        return commonOperatorsPageTransformer;
    }

    protected ObservableTransformer<DataListResult<MODEL>, DataListResult<MODEL>> applyCommonOperators(int page) {
        PAGE = page;
        return commonOperatorsTransformer;
    }

    protected ObservableTransformer<DataListResult<MODEL>, DataListResult<MODEL>> applyCommonOperators(int page, int size) {
        PAGE = page;
        SIZE = size;
        return commonOperatorsTransformer;
    }
}
