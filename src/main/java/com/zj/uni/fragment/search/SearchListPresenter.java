/*
 * Presenter for the search screen. It runs keyword and hot-list searches, loads and clears the
 * live watch history, and streams search suggestions as the user types, reporting each outcome to
 * the attached view. Suggestions travel through one PublishSubject created in initSearch.
 * getSearchProposalList pushes raw input, and the pipeline debounces it, drops blank text,
 * switches to the newest request and delivers lists to setSearchProposalList. initSearch must
 * therefore run before getSearchProposalList.
 */
package com.zj.uni.fragment.search;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.RoomItemResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchListPresenter extends ListBasePresenterImpl<SearchListContract.View, RoomItem>
    implements SearchListContract.Presenter {

    private CompositeDisposable mCompositeDisposable; //用于管理当前View的所有post异步任务
    /**
     * Entry point of the suggestion pipeline. It is null until initSearch runs.
     */
    private PublishSubject mPublishSubject;

    @Override
    public void fetchSearchResult(String mSearchStr, boolean isHot) {
        
        Observable<? extends DataListResult<RoomItem>> baseresult = null;
        // Final copy read inside the flatMap function below.
        final boolean isHot1 = isHot;
        // The hot path asks for 20 items and ignores mSearchStr. Otherwise the query string goes
        // to the keyword search endpoint.
        if (isHot) {
            baseresult = DefaultRetrofitAPI.api().fetchHotSearchResult(20);
        } else {
            baseresult = DefaultRetrofitAPI.api().fetchSearchResult(mSearchStr);
        }
        baseresult.compose(this.applyCommonOperators(0))
            .flatMap(new Function<DataListResult<RoomItem>, Observable<DataListResult<RoomItem>>>() {
                @Override
                public Observable<DataListResult<RoomItem>> apply(DataListResult<RoomItem> roomItemDataListResult) throws Exception {
                    // Every item in a hot result is marked with setIsAnchor(1) before reaching the
                    // view, while keyword results pass through unchanged. The same result object
                    // is then re-emitted through Observable.just.
                    if (isHot1) {
                        List<RoomItem> dataList = roomItemDataListResult.getDataList();
                        for (RoomItem item : dataList) {
                            item.setIsAnchor(1);
                        }
                        roomItemDataListResult.setDataList(dataList);
                    }
                    return Observable.just(roomItemDataListResult);
                }
            })
            .subscribe(new BaseObserver<DataListResult<RoomItem>>() {

                @Override
                public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                    if (view != null) {
                        // Any exception thrown while the view updates its list is turned into
                        // view.error(), the same state shown when the request fails.
                        try {
                            view.updateResultList(roomItemResult.getDataList());
                        } catch (Exception e) {
                            view.error();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // BaseObserver's own failure handling runs first, then the view is told, if
                    // one is attached.
                    super.onFailure(code, message);
                    if (view != null) {
                        view.error();
                    }
                }
            });
    }

    /**
     * Runs the same keyword request as fetchSearchResult with isHot false. It uses
     * SwitchSchedulers instead of applyCommonOperators and skips the anchor marking.
     */
    @Override
    public void doSearch(String mSearchStr) {
        DefaultRetrofitAPI.api().fetchSearchResult(mSearchStr)
            .compose(SwitchSchedulers.applySchedulers(view))
            .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                @Override
                public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                    if (view != null) {
                        try {
                            view.updateResultList(roomItemResult.getDataList());
                        } catch (Exception e) {
                            view.error();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    if (view != null) {
                        view.error();
                    }
                }
            });
    }

    @Override
    public void getLiveHistory() {
        DefaultRetrofitAPI.api().getLiveWatchHistory()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<RoomItemResult>() {
                    @Override
                    public void onSuccess(RoomItemResult result) {
                        // The view is updated only for a non-null result with a non-null list.
                        // Otherwise neither setRefresh nor updateHistory is called.
                        if (result != null && result.getDataList() != null) {
                            view.setRefresh(false);
                            view.updateHistory(result.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // Both failure and error pass null to updateHistory, so the view has to
                        // accept null as having no history to show.
                        view.setRefresh(false);
                        view.updateHistory(null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.setRefresh(false);
                        view.updateHistory(null);
                    }
                });
    }

    @Override
    public void clearLiveHistory() {
        DefaultRetrofitAPI.api().clearLiveWatchHistory()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // clearLiveHistorySuccess fires only when the server reports success.
                        // Failures and errors go only to BaseObserver's handling, and the view is
                        // not told.
                        if (result != null && result.isSuccess()) {
                            view.clearLiveHistorySuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void getSearchProposalList(String input) {
        // Pushes raw text into the pipeline built by initSearch. Calling this first throws a
        // NullPointerException, because mPublishSubject is still null.
        mPublishSubject.onNext(input);
    }
    public void initSearch() {


        mPublishSubject = PublishSubject.create();
        // For example, typing "l", "li" and "liv" less than 300 ms apart emits only "liv", 300 ms
        // after the last keystroke.
        mPublishSubject.debounce(300, TimeUnit.MILLISECONDS)
            .filter(new Predicate<String>() {
                @Override
                public boolean test(String s) throws Exception {
                    // Whitespace-only input such as "  " trims to length 0 and is dropped, so no
                    // request is made and the view is not updated.
                    return s.trim().length() > 0;
                }
            })
            .switchMap(new Function<String, Observable<RoomItemResult>>() {
                @Override
                public Observable<RoomItemResult> apply(String s) throws Exception {
                    // switchMap disposes the previous suggestion request when a newer query passes
                    // the filter, so a slow earlier reply cannot overwrite newer suggestions.
                    return getSearchObservable(s);
                }
            })
            .compose(SwitchSchedulers.applySchedulers(view)).subscribe(new DisposableObserver<RoomItemResult>() {
            @Override
            public void onNext(RoomItemResult getSearchProposalStringResult) {
                if (view != null) {
                    // A null result makes onNext do nothing, which is how the onError below leaves
                    // the view unchanged.
                    if (getSearchProposalStringResult != null) {
                        view.setSearchProposalList(getSearchProposalStringResult.getDataList());
                    }
                }

            }

            @Override
            public void onError(Throwable throwable) {
                onNext(null);

            }

            @Override
            public void onComplete() {

            }
        });


        mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(mCompositeDisposable);

    }

    /**
     * Wraps the suggestion request so a failure or error emits an empty result and then completes,
     * instead of erroring (RxJava refuses a null item). This keeps the outer switchMap stream alive
     * for later keystrokes.
     */
    private Observable<RoomItemResult> getSearchObservable(final String query) {
        return Observable.create(new ObservableOnSubscribe<RoomItemResult>() {
            @Override
            public void subscribe(final ObservableEmitter<RoomItemResult> observableEmitter) throws Exception {
                DefaultRetrofitAPI.api().getSearchProposal(query)
                        .compose(SwitchSchedulers.applySchedulers(view))
                        .subscribe(new BaseObserver<RoomItemResult>() {
                            @Override
                            public void onSuccess(RoomItemResult getSearchProposalStringResult) {
                                observableEmitter.onNext(getSearchProposalStringResult);
                                observableEmitter.onComplete();
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                observableEmitter.onNext(new RoomItemResult());
                                observableEmitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                observableEmitter.onNext(new RoomItemResult());
                                observableEmitter.onComplete();
                            }
                        });


            }
        }).subscribeOn(Schedulers.io());//返回搜索服务器获取建议字符串的异步线程数据

    }

    public void clearmCompositeDisposable() {
        // The null check covers calls made before initSearch has created the composite.
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }
}
