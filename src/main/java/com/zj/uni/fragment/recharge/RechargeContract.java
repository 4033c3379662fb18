/*
 * Declares the recharge screen's contract: the presenter runs the asset query and the two
 * payment-info requests (WX and ALI), and the view receives each result through its matching
 * setter.
 */
package com.zj.uni.fragment.recharge;

import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.mvp.BaseView;

public class RechargeContract {
    interface View extends BaseView {
        void setkubi(AssetQueryBean result);
        void setWXpayInfo(String orderInfo);
        void setALIpayInfo(String orderInfo);
    }

    interface Presenter {
        void getkubi();
        void getWXpayInfo(String serial, String amount);
        void getALIpayInfo(String serial, String amount);
    }
}
