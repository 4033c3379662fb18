/*
 * Pairs the recharge screen's presenter with its view. Each Presenter request for WeChat, Alipay
 * or UnionPay order data is answered through the matching View setter, and verifyYlPayResult is
 * answered by verifySuccess.
 */
package com.zj.uni.fragment.pay;

import com.zj.uni.support.data.UnionPayOrderBean;
import com.zj.uni.support.mvp.BaseView;

public class PayContract {

    public interface  Presenter{
        void getWXpayInfo(String channel, String payValue);

        void getALIpayInfo(String channel, String amount);

        void getYlpayInfo(String channel, String amount);

        void verifyYlPayResult(String data, String sign, String status);
    }

    public interface View extends BaseView {
        void setWXpayInfo(String wXpayInfo);

        void setALIpayInfo(String aLIpayInfo);

        void setYlpayInfo(UnionPayOrderBean unionPayOrderBean);
        void verifySuccess(String status);
    }
}
