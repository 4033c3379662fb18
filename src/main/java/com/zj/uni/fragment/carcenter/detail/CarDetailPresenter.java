/*
 * Loads one car's configuration for the detail view. getCarConfig sends the API request, and the
 * view passed to the scheduler helper is tied to the request. On success the payload is handed to
 * setCarDetail. On failure null is handed over, so the view hides its progress dialog and reports
 * the error.
 */
package com.zj.uni.fragment.carcenter.detail;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.DataResult;

public class CarDetailPresenter extends BasePresenterImpl<CarDetailContract.View> implements CarDetailContract.Presenter	 {


    @Override
    public void getCarConfig(long carId) {
        DefaultRetrofitAPI.api().getCarConfig(carId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DataResult<CarBean>>() {
                    @Override
                    public void onSuccess(DataResult<CarBean> result) {
                        // If the result itself is null, no callback reaches the view. A result
                        // whose data is null is passed on as null.
                        if (result != null) {
                            view.setCarDetail(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The failure code and message are dropped, and the view only sees null.
                        view.setCarDetail(null);
                    }
                });
    }

}
