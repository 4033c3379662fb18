/*
 * Fetches each section of the recommend live page through DefaultRetrofitAPI and pushes each
 * result to the inherited view. The sections are a hot room list, three Jx room lists, a Gf list,
 * a scroll list, banners, a headline roll, and the contribute and anchor ranking lists. Room-list
 * requests go through the base class's applyCommonOperators and the banner request through
 * SwitchSchedulers.toMainThread(). The headline and two ranking requests use
 * commonOperatorsTransformer, which adds loading, end and error-code handling. Each method starts
 * its own subscription and talks back only through view setters, so callers may invoke them in any
 * order.
 */
package com.zj.uni.fragment.live.childs.presenter;

import android.os.NetworkOnMainThreadException;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.fragment.live.childs.contract.RecommendContract;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.AnchorRankingResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.RollDataResult;
import com.zj.uni.support.result.UserContributeResult;

import io.reactivex.Observable;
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
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class RecommendPresenter extends ListBasePresenterImpl<RecommendContract.View, RoomItem>
        implements RecommendContract.Presenter {

    @Override
    public void getRecommendHot(int postion,String lon,String lat) {
        // postion and the fixed 30 are passed both to the API call and to applyCommonOperators, so
        // the two stay in step if the size is changed; lon and lat are forwarded as given.
        DefaultRetrofitAPI.api().getHotLiveListV3(postion,30,lon,lat)
                .compose(applyCommonOperators(postion, 30))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                        // Hot rooms reuse setRecommendListJx; a null result or a null list is
                        // dropped silently, with no view.error() call.
                        if (roomItemResult != null && roomItemResult.getDataList() != null) {
                            view.setRecommendListJx(roomItemResult.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.error();
                    }
                });
    }

    @Override
    public void getRecommendListJx() {
        DefaultRetrofitAPI.api().getRecommendJxList(" ", " ")
                .compose(applyCommonOperators(0))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                        // The full list goes unchanged to all three Jx setters, whereas
                        // getRecommendListJx2 and getRecommendListJx3 fetch the same list and pass
                        // only a slice of it.
                        if (roomItemResult != null && roomItemResult.getDataList() != null) {
                            view.setRecommendListJx(roomItemResult.getDataList());
                            view.setRecommendListJx2(roomItemResult.getDataList());
                            view.setRecommendListJx3(roomItemResult.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.error();
                    }
                });
    }

    @Override
    public void getRecommendListGf() {
        DefaultRetrofitAPI.api().getRecommendList("","")
                .compose(applyCommonOperators(0))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                        // A null result makes getDataList() throw a NullPointerException, which
                        // the catch turns into view.error(); an exception thrown inside
                        // setRecommendListGf ends the same way, while a null list is passed
                        // straight through.
                        try {
                            view.setRecommendListGf(roomItemResult.getDataList());
                        }catch (Exception e){
                            view.error();
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.error();
                    }
                });
    }

    @Override
    public void getRecommendListJx2() {
        DefaultRetrofitAPI.api().getRecommendJxList("","")
                .compose(applyCommonOperators(0))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                        if (roomItemResult != null && roomItemResult.getDataList() != null) {
                            // With 8 or more items the second block gets indices 4 to 7, e.g. a
                            // 10-item list passes items 4, 5, 6 and 7.
                            if (roomItemResult.getDataList().size() > 7){
                                List<RoomItem> gfList = new ArrayList<>();
                                gfList.add(roomItemResult.getDataList().get(4));
                                gfList.add(roomItemResult.getDataList().get(5));
                                gfList.add(roomItemResult.getDataList().get(6));
                                gfList.add(roomItemResult.getDataList().get(7));
                                view.setRecommendListJx2(gfList);
                            }else if (roomItemResult.getDataList().size() > 4 && roomItemResult.getDataList().size() < 8){
                                List<RoomItem> gfList = new ArrayList<>();
                                gfList.add(roomItemResult.getDataList().get(4));
                                if (roomItemResult.getDataList().size() > 5){
                                    gfList.add(roomItemResult.getDataList().get(5));
                                }
                                if (roomItemResult.getDataList().size() > 6){
                                    gfList.add(roomItemResult.getDataList().get(6));
                                }
                                view.setRecommendListJx2(gfList);
                            }else {
                                // With 4 or fewer items there is nothing to slice, so the whole
                                // list is passed, e.g. all three items of a 3-item list.
                                view.setRecommendListJx2(roomItemResult.getDataList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.error();
                    }
                });
    }

    @Override
    public void getRecommendListJx3() {
        DefaultRetrofitAPI.api().getRecommendJxList("","")
                .compose(applyCommonOperators(0))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                        if (roomItemResult != null && roomItemResult.getDataList() != null) {
                            // Same scheme shifted by four for the third block: 12 or more items
                            // give indices 8 to 11.
                            if (roomItemResult.getDataList().size() > 11){
                                List<RoomItem> gfList = new ArrayList<>();
                                gfList.add(roomItemResult.getDataList().get(8));
                                gfList.add(roomItemResult.getDataList().get(9));
                                gfList.add(roomItemResult.getDataList().get(10));
                                gfList.add(roomItemResult.getDataList().get(11));
                                view.setRecommendListJx3(gfList);
                            }else if (roomItemResult.getDataList().size() > 8 && roomItemResult.getDataList().size() < 12){
                                List<RoomItem> gfList = new ArrayList<>();
                                gfList.add(roomItemResult.getDataList().get(8));
                                if (roomItemResult.getDataList().size() > 9){
                                    gfList.add(roomItemResult.getDataList().get(9));
                                }
                                if (roomItemResult.getDataList().size() > 10){
                                    gfList.add(roomItemResult.getDataList().get(10));
                                }
                                view.setRecommendListJx3(gfList);
                            }else {
                                // 8 or fewer items pass the whole list, so a 6-item list reaches
                                // setRecommendListJx3 in full.
                                view.setRecommendListJx3(roomItemResult.getDataList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.error();
                    }
                });
    }

    @Override
    public void getRecommendListBanner(List<BannerBean> oldBannerData) {
        // Banners use SwitchSchedulers.toMainThread() instead of applyCommonOperators and have no
        // onFailure override, so failures only get BaseObserver's default handling.
        DefaultRetrofitAPI.api().getBannerList("ANDROID", "HOME_PAGE_LUNBO")
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<DataListResult<BannerBean>>() {

                    Disposable mDisposable;

                    // Overriding without calling super means BaseObserver's own onSubscribe does
                    // not run here; the handle is only stored.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onSuccess(DataListResult<BannerBean> bannerBeanDataListResult) {
                        // The view may have detached before the response arrives.
                        if (view == null) {
                            return;
                        }
                        // When dataList is null and oldBannerData is non-empty, none of the
                        // branches below match and the view keeps its old banners.
                        List<BannerBean> dataList = bannerBeanDataListResult.getDataList();
                        // A non-null but empty old list always takes the new list, even when
                        // dataList itself is null.
                        if(oldBannerData != null && oldBannerData.size() == 0) {
                            view.setRecommendListBanner(dataList);
                        }else if(dataList != null && (oldBannerData == null || dataList.size() != oldBannerData.size())){
                            view.setRecommendListBanner(dataList);
                        }else if(dataList != null && oldBannerData != null && !oldBannerData.isEmpty() && dataList.size() == oldBannerData.size()){
                            // only refresh the banner when its content changed
                            for(int i = 0;i < dataList.size();i++){
                                // setRecommendListBanner can be called once for every index that
                                // differs. Lists that differ in size, or a null old list, are
                                // handled above.
                                if(!dataList.get(i).equals(oldBannerData.get(i))){
                                    view.setRecommendListBanner(dataList);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void getRecommendListScroll() {
        DefaultRetrofitAPI.api().getRecommendWindCloudList()
                .compose(applyCommonOperators(0))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                        // As in getRecommendListGf, a null result or an exception from the setter
                        // ends in view.error().
                        try {
                            view.setRecommendListScroll(roomItemResult.getDataList());
                        }catch (Exception e){
                            view.error();
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.error();
                    }
                });
    }

    @Override
    public void getContributeRankList(String showGenderType) {
        // commonOperatorsTransformer types the stream as BaseResult, so onSuccess must check the
        // concrete result type before reading its data.
        DefaultRetrofitAPI.api().getUserContributeRankingList(showGenderType)
                .compose(commonOperatorsTransformer)
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (view != null) {
                            // Any other result type, or a null data object, clears the view by
                            // passing null for both the list and the current user.
                            if (baseResult instanceof UserContributeResult) {
                                UserContributeResult.Data data = ((UserContributeResult) baseResult).getData();
                                if (data != null) {
                                    view.setContributeRankList(data.getUserRankList(), data.getCurrentUser());
                                } else {
                                    view.setContributeRankList(null, null);
                                }
                            } else {
                                view.setContributeRankList(null, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        // Failure clears the view with nulls instead of calling view.error(); the
                        // transformer's doOnError has already called view.error(rCode) before the
                        // observer sees the error.
                        view.setContributeRankList(null, null);
                    }
                });
    }

    @Override
    public void getAnchorheadline() {
        DefaultRetrofitAPI.api().getAnchorheadline()
                .compose(commonOperatorsTransformer)
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (view != null) {
                            // Only a RollDataResult carries the headline list; any other result
                            // gives setAnchorheadlineList(null).
                            if (baseResult instanceof RollDataResult) {
                                view.setAnchorheadlineList(((RollDataResult) baseResult).getDataList());
                            } else {
                                view.setAnchorheadlineList(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.setAnchorheadlineList(null);
                    }
                });

    }

    @Override
    public void getAnchorRankList(long anchorId,String type) {
        // The third argument is always sent as an empty string.
        DefaultRetrofitAPI.api().getAnchorRankingList(anchorId,type,"")
                .compose(commonOperatorsTransformer)
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        if (view != null) {
                            // Same pattern as the contribute list: null for both the list and the
                            // current anchor when the type or data does not match.
                            if (baseResult instanceof AnchorRankingResult) {
                                AnchorRankingResult.Data data = ((AnchorRankingResult) baseResult).getData();
                                if (data != null) {
                                    view.setAnchorRankList(data.getAnchorRankList(), data.getCurrentAnchor());
                                } else {
                                    view.setAnchorRankList(null, null);
                                }
                            } else {
                                view.setAnchorRankList(null, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.setAnchorRankList(null, null);
                    }
                });
    }

    /**
     * Shared by the headline and two ranking requests; view is dereferenced when compose applies
     * this lambda, so view must be non-null at that moment.
     */
    private final ObservableTransformer<BaseResult, BaseResult> commonOperatorsTransformer =
            (Observable<BaseResult> upstream) ->
                    upstream.compose(view.<BaseResult>bindToLife())
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    view.notifyLoadingStarted();
                                }
                            })
                            .doOnNext(new Consumer<BaseResult>() {
                                @Override
                                public void accept(BaseResult models) throws Exception {
                                    // Marks the list end on each delivered result, since these
                                    // three requests take no page argument.
                                    view.setEnd(true);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // HTTP errors report their status, network/runtime errors -2, anything else 0
                                    int rCode;
                                    // For example, an HTTP 404 gives 404 and a
                                    // SocketTimeoutException gives -2; since IOException and
                                    // RuntimeException are listed, every subclass of them, such as
                                    // NullPointerException, also gives -2, leaving 0 for other
                                    // checked exceptions and Errors.
                                    if (throwable instanceof HttpException) {
                                        rCode = ((HttpException) throwable).code();
                                    } else if (throwable instanceof SocketTimeoutException
                                            || throwable instanceof ConnectException
                                            || throwable instanceof UnknownHostException
                                            || throwable instanceof UnknownServiceException
                                            || throwable instanceof IOException
                                            || throwable instanceof NetworkOnMainThreadException
                                            || throwable instanceof RuntimeException) {
                                        rCode = -2;
                                    } else {
                                        rCode = 0;
                                    }
                                    // view is null-checked here and in doFinally because these
                                    // callbacks can arrive after the view is gone.
                                    if (view != null) {
                                        view.error(rCode);
                                    }
                                }
                            })
                            .doFinally(() -> {
                                // doFinally runs after an error, after completion or on disposal,
                                // so the refresh and loading indicators are reset in each of those
                                // cases.
                                if (view != null) {
                                    view.setRefresh(false);
                                    view.notifyLoadingFinished();
                                }
                            });

}
