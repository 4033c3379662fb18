/*
 * Pairs the view and presenter roles for the car screen: each presenter request is answered
 * through the matching view setter.
 */
package com.zj.uni.fragment.carcenter;

import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.mvp.BaseView;

import java.util.List;

public class MyCarContract {

    interface View extends BaseView {

        void setMyCarList(int total, List<CarBean> dataList);

        void setCarList(List<CarBean> dataList);

        /**
         * Receives the list returned after a status change, or null when the change failed.
         */
        void setCarStatus(long carId, List<CarBean> dataList);
    }

    interface Presenter {

        void getMyCarList(int pageNum, int pageSize);

        void getCarList(int type, int pageNum, int pageSize);

        void changeCarStatus(long carId, int pageNum, int pageSize);
    }
}
