/*
 * Loads one of three hot-ranking lists (user contribution, anchor or PK) from the API and passes
 * the list and the current entry to the view. Each request method builds a Retrofit observable and
 * runs it through the shared commonOperatorsTransformer, which handles the loading state, the end
 * flag, errors and the refresh reset. Each method then unpacks its own result type in a
 * BaseObserver. A result of the wrong type, a missing data payload and a failure all end in
 * setListData(null, null), so the view gets the same empty call in each of those cases.
 */
package com.zj.uni.fragment.ranking.hot.child.list;

import android.os.NetworkOnMainThreadException;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.result.AnchorRankingResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.PKResult;
import com.zj.uni.support.result.UserContributeResult;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

public class RankHotListPresenter extends ListBasePresenterImpl<RankHotListContract.View, RankingBean> implements RankHotListContract.Presenter {

    /**
     * Shared pipeline for every request in this class. It ties the stream to the view's lifecycle,
     * signals that loading has started on subscribe and sets the end flag on each emitted result.
     * The call runs on the io scheduler and results are delivered to the main thread. Because
     * doOnError and doFinally sit after observeOn, the error mapping and the refresh/loading reset
     * run on the main thread.
     */
    private final ObservableTransformer<BaseResult, BaseResult> commonOperatorsTransformer = observable -> observable.compose(view.bindToLife())
            .doOnSubscribe(disposable -> {
                view.notifyLoadingStarted();
            })
            .doOnNext(new Consumer<BaseResult>() {
                @Override
                public void accept(BaseResult models) throws Exception {
                    // Runs for each emitted result ahead of the observer's onSuccess, so
                    // setEnd(true) is already in effect when setListData is called.
                    view.setEnd(true);
                }
            })
            .subscribeOn(Schedulers.io())//执行线程
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwable -> {
                // Maps the failure to a status for view.error. An HTTP error passes its response
                // code, so a 404 gives 404. Timeouts, connection and host failures, any other
                // IOException and any RuntimeException give -2, and any other throwable gives 0.
                // Every branch assigns a value, so the -1 start value never reaches the view.
                int status = -1;

                // HttpException is tested first, so although it is unchecked it keeps its HTTP
                // code instead of falling into the RuntimeException case that gives -2.
                if (throwable instanceof HttpException) {
                    status = ((HttpException) throwable).code();
                } else if (throwable instanceof SocketTimeoutException
                        || throwable instanceof ConnectException
                        || throwable instanceof UnknownHostException
                        || throwable instanceof UnknownServiceException
                        || throwable instanceof IOException
                        || throwable instanceof NetworkOnMainThreadException
                        || throwable instanceof RuntimeException){
                    // 网络连接失败回调
                    status = -2;
                } else {
                    status = 0;
                }


                if (view != null) {
                    view.error(status);
                }
            })
            .doFinally(() -> {
                if (view != null) {
                    view.setRefresh(false);
                    view.notifyLoadingFinished();
                }
            });


    @Override
    public void getContributeRankList(String type) {
        // The type string goes to the API unchanged and selects which contribution ranking is
        // returned.
        DefaultRetrofitAPI.api().getUserContributeRankingList(type)
                .compose(commonOperatorsTransformer)
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {

                        if (view !=null){
                            // A result of any other type is handled like a null data payload: the
                            // view gets an empty list and no current-user entry.
                            if (baseResult instanceof UserContributeResult) {
                                UserContributeResult.Data data = ((UserContributeResult) baseResult).getData();

                                if (data != null){
                                    // The ranked users and the current-user entry come from the
                                    // same response and are passed in a single call.
                                    view.setListData(data.getUserRankList(),data.getCurrentUser());
                                } else {
                                    view.setListData(null,null);
                                }
                            } else {
                                view.setListData(null,null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // On failure the list is also set to empty, after the base observer's own
                        // failure handling has run.
                        view.setListData(null,null);
                    }
                });
    }

    @Override
    public void getAnchorRankList(long roomOwnerUserId, String type) {
        // The third argument is sent as an empty string. The response is unpacked as
        // AnchorRankingResult, and its current-anchor entry is passed alongside the list.
        DefaultRetrofitAPI.api().getAnchorRankingList(roomOwnerUserId, type, "")
                .compose(commonOperatorsTransformer)
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (view != null) {
                            if (baseResult instanceof AnchorRankingResult) {
                                AnchorRankingResult.Data data = ((AnchorRankingResult) baseResult).getData();

                                if (data != null) {
                                    view.setListData(data.getAnchorRankList(), data.getCurrentAnchor());
                                } else {
                                    view.setListData(null, null);
                                }
                            } else {
                                view.setListData(null, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);

                        view.setListData(null, null);
                    }
                });
    }

    @Override
    public void getPKRankList(String type) {
        // The first argument is sent as null, so only the type selects the PK list, which is
        // unpacked as PKResult.
        DefaultRetrofitAPI.api().getPKList(null, type)
                .compose(commonOperatorsTransformer)
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (view != null) {
                            if (baseResult instanceof PKResult) {
                                PKResult.Data data = ((PKResult) baseResult).getData();

                                if (data != null) {
                                    view.setListData(data.getPKList(), data.getCurrentUser());
                                } else {
                                    view.setListData(null, null);
                                }
                            } else {
                                view.setListData(null, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);

                        view.setListData(null, null);
                    }
                });
    }
}
