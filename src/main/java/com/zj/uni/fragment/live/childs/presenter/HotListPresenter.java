/*
 * Loads the home page's banner carousel and pages of hot rooms for a HotListContract view, and
 * tracks each in-flight request in one CompositeDisposable so clearDisposables can cancel them
 * all. Banners are fetched on the io scheduler, kept only if their time window includes now,
 * sorted by their order field, and compared with the banners already shown. The view gets a new
 * list only when something differs. Each request's disposable is added on subscribe and removed
 * when the request finishes.
 */
package com.zj.uni.fragment.live.childs.presenter;

import com.zj.uni.MyApplication;
import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.fragment.live.childs.contract.HotListContract;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.RoomItemResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HotListPresenter extends ListBasePresenterImpl<HotListContract.View, RoomItem>
        implements HotListContract.Presenter {

    /**
     * Shared by both loaders; clear() cancels its contents but leaves it usable, so later requests
     * can still be added.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void getBannerList(final List<BannerBean> oldBannerData) {
        DefaultRetrofitAPI.api().getBannerList("ANDROID", "HOME_PAGE_LUNBO")
                .subscribeOn(Schedulers.io())
                .map(new Function<BannerResult, List<BannerBean>>() {

                    @Override
                    public List<BannerBean> apply(BannerResult result) throws Exception {
                        List<BannerBean> bannerBeans = result.getDataList();
                        if (bannerBeans != null && !bannerBeans.isEmpty()) {
                            // A banner is kept only when startTime <= now <= endTime, both ends
                            // inclusive. With now at 1000, a 500..1500 window is kept and a
                            // 1200..2000 window is dropped.
                            long cuurentDate = System.currentTimeMillis();
                            for (int i = 0; i < bannerBeans.size(); i++) {
                                BannerBean bannerBean = bannerBeans.get(i);
                                if (bannerBean.getStartTime() > cuurentDate || cuurentDate > bannerBean.getEndTime()) {
                                    bannerBeans.remove(i);
                                    // Stepping back after remove makes the next pass read the
                                    // banner that shifted into index i, instead of skipping it.
                                    i--;
                                }
                            }
                            if (!bannerBeans.isEmpty()) {
                                // Sorts ascending by order. Equal orders compare as 0, and
                                // Collections.sort is stable, so such banners keep their server
                                // order.
                                Collections.sort(bannerBeans, new Comparator<BannerBean>() {

                                    @Override
                                    public int compare(BannerBean o1, BannerBean o2) {
                                        return o1.getOrder() > o2.getOrder() ? 1 : (o1.getOrder() < o2.getOrder() ? -1 : 0);
                                    }
                                });
                            }
                            // When the old list is null or empty, or its size differs, the new
                            // list is returned without an element-by-element check.
                            if (oldBannerData == null || oldBannerData.isEmpty() || bannerBeans.size() != oldBannerData.size()) {
                                return bannerBeans;
                            }
                            // Compares position by position with BannerBean.equals and returns the
                            // new list at the first mismatch: [A,B] against [A,C] returns at index
                            // 1.
                            for (int i = 0; i < bannerBeans.size(); i++) {
                                if (!bannerBeans.get(i).equals(oldBannerData.get(i))) {
                                    return bannerBeans;
                                }
                            }
                        }
                        // Unchanged or empty: returning null ends the stream with a NullPointerException
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BannerBean>>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        this.disposable = disposable;
                        mDisposables.add(this.disposable);
                    }

                    @Override
                    public void onNext(List<BannerBean> t) {
                        mDisposables.remove(disposable);
                        // Runs on the main thread after observeOn, with the filtered, sorted list.
                        view.updateBannerView(t);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Every NullPointerException, including the one caused by unchanged or
                        // empty banners, skips the log file. All errors still call
                        // updateBannerView(null).
                        if (!(throwable instanceof NullPointerException)) {
                            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "getBannerList",
                                            "message: " + throwable.getMessage()));
                        }
                        mDisposables.remove(disposable);
                        view.updateBannerView(null);
                    }

                    @Override
                    public void onComplete() {
                        mDisposables.remove(disposable);
                    }
                });
    }

    @Override
    public void getHotPageList(int page, String longitude, String latitude) {
        // applyCommonOperators gets the page and page * 30; page 3 passes 90.
        DefaultRetrofitAPI.api().getHotLiveListV2(String.valueOf(page), longitude, latitude)
                .compose(applyCommonOperators(page, page * 30))
                .subscribe(new BaseObserver<DataListResult<RoomItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Registered in the shared composite so clearDisposables can cancel it;
                        // thisDisposable() later looks up the same subscription to remove it.
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(DataListResult<RoomItem> roomItemResult) {
                        mDisposables.remove(thisDisposable());
                        if (view != null) {
                            // A reply that is not a RoomItemResult is reported as an error
                            // carrying the reply's own code.
                            if (roomItemResult instanceof RoomItemResult) {
                                view.updateHostPage((RoomItemResult) roomItemResult);
                            } else {
                                view.error(roomItemResult.getCode());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        mDisposables.remove(thisDisposable());
                        if (view != null) {
                            view.error(code);
                        }
                    }
                });
    }

    @Override
    public void clearDisposables() {
        // Cancels every request still registered; an already disposed composite is left alone.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.clear();
        }
    }
}
