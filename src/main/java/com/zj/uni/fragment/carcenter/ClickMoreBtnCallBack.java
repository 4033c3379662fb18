/*
 * Callback through which the car-center adapters hand taps back to their host: more, details,
 * status toggle, purchase.
 */
package com.zj.uni.fragment.carcenter;

import com.zj.uni.support.data.CarBean;

public interface ClickMoreBtnCallBack {

    void onClickMore(int type);

    void showCarDetail(long carId, int type);

    void changeCarStatus(long carId);

    void buyCar(CarBean carBean);

}
