/*
 * Fetches the activity-centre banner list and hands it to the bound view. getGameList issues a
 * single request and moves results to the UI thread, tied to the view. On success it passes the
 * list on only when it is present. On failure it runs the base handling first and then tells the
 * view the load failed.
 */
package com.zj.uni.fragment.discover.activities;

import com.zj.uni.fragment.roomdialog.game.GameListDialogContract;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BannerResult;

public class DiscoverActivitiesListPresenter extends BasePresenterImpl<DiscoverActivityContract.View> implements GameListDialogContract.Presenter {

    @Override
    public void getGameList() {
        // The two string arguments select the Android platform and the activity-centre slot. The
        // schedulers transformer is given the view, so the request's threading is set up against
        // it.
        DefaultRetrofitAPI.api().getBannerList("ANDROID", "ACTIVITY_CENTER")
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BannerResult>() {
                    @Override
                    public void onSuccess(BannerResult bannerResult) {
                        // A null result or a null list is ignored silently, so the view never
                        // receives a null list and its failure callback is not called either.
                        if (bannerResult != null && bannerResult.getDataList() != null) {
                            view.getActivitiesListSuccess(bannerResult.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        super.onFailure(code, error);
                        view.getActivitiesListFair();
                    }
                });
    }
}
