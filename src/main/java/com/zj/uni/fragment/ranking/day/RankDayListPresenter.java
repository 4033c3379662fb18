/*
 * Loads the day ranking for an anchor and drives the view's loading, refresh and error state
 * around that request. The chain signals loading start on subscribe, runs the call on the io
 * scheduler and delivers on the main thread. Any error is mapped to a numeric code for view.error,
 * and the chain always ends by clearing refresh and signalling loading finished. Results reach the
 * view through setRankDayResult, with null on failure.
 */
package com.zj.uni.fragment.ranking.day;

import android.os.NetworkOnMainThreadException;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.result.AnchorRankingResult;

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

public class RankDayListPresenter extends ListBasePresenterImpl<RankDayListContract.View, RankingBean> implements RankDayListContract.Presenter {

    @Override
    public void getAnchorRankingList(long id) {
        // The ranking period is fixed to "DAY", and id is the anchor id the fragment received.
        DefaultRetrofitAPI.api().getAnchorRankingList(id,"DAY","")
                        .compose(view.bindToLife())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                view.notifyLoadingStarted();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Mapping example: an HttpException with status 404 gives 404; any
                                // IOException, such as a timeout, or any other RuntimeException
                                // gives -2; any other Throwable keeps 0.
                                int code = 0;

                                if (throwable instanceof HttpException) {
                                    code = ((HttpException) throwable).code();
                                } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException
                                        || throwable instanceof UnknownHostException || throwable instanceof UnknownServiceException
                                        || throwable instanceof IOException) {
                                    code = -2;
                                } else if (throwable instanceof NetworkOnMainThreadException || throwable instanceof RuntimeException) {
                                    code = -2;
                                }
                                // Guards against the view having been detached before the error
                                // arrives.
                                if (view != null) {
                                    view.error(code);
                                }
                            }
                        })
                        .doFinally(() -> {
                            if(view!=null){
                                view.setRefresh(false);
                                view.notifyLoadingFinished();
                            }
                        })
                        .subscribe(new BaseObserver<AnchorRankingResult>() {
                            @Override
                            public void onSuccess(AnchorRankingResult anchorRankingResult) {
                                if (view != null) {
                                    view.setRankDayResult(anchorRankingResult.getData());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Passing null makes setRankDayResult skip filling the header and
                                // list while still updating the view state.
                                super.onFailure(code, msg);
                                if (view != null) {
                                    view.setRankDayResult(null);
                                }
                            }
                        });
    }

}
