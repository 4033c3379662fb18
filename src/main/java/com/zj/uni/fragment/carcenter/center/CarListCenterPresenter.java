/*
 * Makes paged API requests for shop cars, for owned cars, or for a status switch, and passes the
 * results to the view. Both list requests go through applyPageCommonOperators with the page index
 * and size. They always end in setCarList, with an empty list when the result is null or the call
 * fails, so the view gets a callback on every outcome. changeCarStatus uses SwitchSchedulers
 * instead, and passes null to setCarStatus on a null result or a failure.
 */
package com.zj.uni.fragment.carcenter.center;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.result.DataPageListResult;

import java.util.Collections;

/**
 * 座驾中心  全部座驾
 */
public class CarListCenterPresenter extends ListBasePresenterImpl<CarListCenterContract.View, CarBean> implements CarListCenterContract.Presenter {

    @Override
    public void getMyCarList(int pageIndex, int pageSize) {
        // The owned list request takes no user id, unlike getCarList.
        DefaultRetrofitAPI.api().getMyCarList(pageIndex, pageSize)
                .compose(applyPageCommonOperators(pageIndex, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<CarBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<CarBean> carBeanDataPageListResult) {
                        if (carBeanDataPageListResult != null) {
                            view.setCarList(carBeanDataPageListResult.getDataList());
                        } else {
                            view.setCarList(Collections.emptyList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure is turned into an empty page, so the code and message are not
                        // passed on.
                        view.setCarList(Collections.emptyList());
                    }
                });
    }

    @Override
    public void getCarList(int userId, int pageIndex, int pageSize) {
        // The fragment passes 0 as userId for the shop list.
        DefaultRetrofitAPI.api().getCarList(userId, pageIndex, pageSize)
                .compose(applyPageCommonOperators(pageIndex, pageSize))
                .subscribe(new BaseObserver<DataPageListResult<CarBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<CarBean> carBeanDataPageListResult) {
                        if (carBeanDataPageListResult != null) {
                            view.setCarList(carBeanDataPageListResult.getDataList());
                        } else {
                            view.setCarList(Collections.emptyList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.setCarList(Collections.emptyList());
                    }
                });
    }

    @Override
    public void changeCarStatus(final long carId, int pageIndex, int pageSize) {
        DefaultRetrofitAPI.api().changeCarStatus(carId,pageIndex,pageSize)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DataPageListResult<CarBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<CarBean> carBeanDataPageListResult) {
                        if (carBeanDataPageListResult != null) {
                            view.setCarStatus(carId,carBeanDataPageListResult.getDataList());
                        } else {
                            // A null result is passed as null, and setCarStatus shows that as a
                            // failed switch, the same as onFailure.
                            view.setCarStatus(carId,null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.setCarStatus(carId,null);
                    }
                });
    }
}
