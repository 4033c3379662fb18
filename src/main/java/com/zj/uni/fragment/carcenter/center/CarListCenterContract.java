/*
 * The contract for the car list screen. The presenter loads paged car lists or switches a car's
 * status, and sends the results back through the view's two setters.
 */
package com.zj.uni.fragment.carcenter.center;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.CarBean;

import java.util.List;

/**
 * 座驾中心     我的座驾
 */
public class CarListCenterContract {

    interface View extends ListBaseView {
        void setCarList(List<CarBean> dataList);

        /**
         * The view gets the car id back together with the returned list, so it can find that car's
         * new entry in the list.
         */
        void setCarStatus(long carId, List<CarBean> dataList);
    }

    interface Presenter {
        void getCarList(int userId, int pageIndex, int pageSize);

        void getMyCarList(int pageIndex, int pageSize);

        void changeCarStatus(long carId, int pageIndex, int pageSize);


    }
}
