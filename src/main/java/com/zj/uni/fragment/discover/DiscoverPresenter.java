/*
 * Runs the two network calls behind the discover screen and forwards their results to the view.
 * Both calls go through DefaultRetrofitAPI, with SwitchSchedulers.applySchedulers(view) composed
 * in. Each failure callback runs the base BaseObserver handler first and then notifies the view.
 */
package com.zj.uni.fragment.discover;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.result.DiscoverTopResult;

public class DiscoverPresenter extends ListBasePresenterImpl<DiscoverContract.View, BannerBean> implements DiscoverContract.Presenter {

    @Override
    public void getHotList() {
        DefaultRetrofitAPI.api()
                .getTopOne()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DiscoverTopResult>() {
                    @Override
                    public void onSuccess(DiscoverTopResult discoverTopResult) {
                        // A null result or null data is dropped without notice, so the header
                        // keeps its old content and no error state is shown.
                        if (null != discoverTopResult) {
                            if (null != discoverTopResult.getData()) {
                                view.setHotTitle(discoverTopResult.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // A failed top-one call puts the whole page in the error state, even when
                        // the banner call has succeeded.
                        view.onError();
                    }
                });
    }

    @Override
    public void getDiscoverTypes() {
        DefaultRetrofitAPI.api()
                .getBannerList("ANDROID", "FAXIAN_LUNBO")
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BannerResult>() {
                    @Override
                    public void onSuccess(BannerResult result) {
                        if (null != result) {
                            // The refresh and loading indicators are cleared on this path only
                            // when the list is present. A null list skips them, so the spinner and
                            // the loading state stay as they are.
                            if (null != result.getDataList() && view != null) {
                                view.setDiscoverTypes(result);
                                view.setRefresh(false);
                                view.notifyLoadingFinished();

                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);

                        // The view is told about the error and both indicators are stopped, so a
                        // later tap or swipe can start a fresh load.
                        if (view != null) {
                            view.onError();
                            view.setRefresh(false);
                            view.notifyLoadingFinished();
                        }
                    }
                });
    }
}
