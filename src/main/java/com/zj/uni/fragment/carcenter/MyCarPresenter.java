/*
 * Fetches car data through the Retrofit API, applies SwitchSchedulers tied to the view to each
 * call, and passes the results to the view. The two list loads fall back to an empty list when the
 * result is null or the request fails. changeCarStatus instead falls back to null, which the view
 * treats as a failed toggle and answers with a toast.
 */
package com.zj.uni.fragment.carcenter;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.DataPageListResult;

import java.util.Collections;

public class MyCarPresenter extends BasePresenterImpl<MyCarContract.View> implements MyCarContract.Presenter {

    @Override
    public void getMyCarList(int pageNum, int pageSize) {
        DefaultRetrofitAPI.api()
                .getMyCarList(pageNum, pageSize)
                .compose(SwitchSchedulers.applySchedulers(this.view))
                .subscribe(new BaseObserver<DataPageListResult<CarBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<CarBean> result) {
                        if (result != null) {
                            // Total comes from the page metadata, not the list size, so it counts
                            // all owned cars even if the page were cut short; with 5 cars and page
                            // size 1000 both equal 5.
                            view.setMyCarList(result.getData().getTotal(), result.getDataList());
                        } else {
                            view.setMyCarList(0, Collections.<CarBean>emptyList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The failure code and message are dropped; the view simply sees zero cars
                        // and an empty list.
                        view.setMyCarList(0, Collections.<CarBean>emptyList());
                    }
                });
    }

    @Override
    public void getCarList(int type, int pageNum, int pageSize) {
        DefaultRetrofitAPI.api()
                .getCarList(type, pageNum, pageSize)
                .compose(SwitchSchedulers.applySchedulers(this.view))
                .subscribe(new BaseObserver<DataPageListResult<CarBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<CarBean> result) {
                        if (result != null) {
                            view.setCarList(result.getDataList());
                        } else {
                            // An empty list, rather than null, lets setCarList call isEmpty and
                            // turn on auto-expand.
                            view.setCarList(Collections.<CarBean>emptyList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.setCarList(Collections.<CarBean>emptyList());
                    }
                });
    }

    @Override
    public void changeCarStatus(long carId, int pageNum, int pageSize) {
        DefaultRetrofitAPI.api()
                .changeCarStatus(carId, pageNum, pageSize)
                .compose(SwitchSchedulers.applySchedulers(this.view))
                .subscribe(new BaseObserver<DataPageListResult<CarBean>>() {
                    @Override
                    public void onSuccess(DataPageListResult<CarBean> result) {
                        if (result != null) {
                            view.setCarStatus(carId, result.getDataList());
                        } else {
                            // Null rather than an empty list is what makes the view show its
                            // failure toast.
                            view.setCarStatus(carId, null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.setCarStatus(carId, null);
                    }
                });
    }
}
