/*
 * Declares the contract between the car-detail fragment and its presenter.
 */
package com.zj.uni.fragment.carcenter.detail;

import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.mvp.BaseView;

public class CarDetailContract {

    interface View extends BaseView {
        void setCarDetail(CarBean carInfo);
    }

    interface Presenter {
        void getCarConfig(long carId);
    }

}
