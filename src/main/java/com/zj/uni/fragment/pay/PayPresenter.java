/*
 * Requests payment order data from the server for three channels and passes the result to the
 * view. Each method takes a type and an amount and runs the call through the shared scheduler
 * switch. On success the WX and ALI results go to the view as the raw data string, while the Yl
 * result is first parsed from JSON into a UnionPayOrderBean. Failures are written to the normal
 * log, and the ALI and Yl paths also show the message as a short toast.
 */
package com.zj.uni.fragment.pay;

import com.zj.uni.MyApplication;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.UnionPayOrderBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UniJsonUtil;

public class PayPresenter extends BasePresenterImpl<PayContract.View> implements PayContract.Presenter {

    @Override
    public void getWXpayInfo(String type,String amount) {
        DefaultRetrofitAPI.api()
                .getwxpayinfo(type,amount)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        // The data string goes to the view as is, unlike getYlpayInfo, which
                        // parses it first.
                        view.setWXpayInfo(stringResultBean.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Unlike the other two channels, no toast is shown here; the failure is
                        // only logged together with the server message.
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),"getWXpayInfo failure: "+msg);
                    }
                });
    }

    @Override
    public void getALIpayInfo(String type,String amount) {
        DefaultRetrofitAPI.api()
                .getalipayinfo(type,amount)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        view.setALIpayInfo(stringResultBean.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Shows the server message before logging it, so a failed ALI request is
                        // visible on screen.
                        PromptUtils.getInstance().showShortToast(msg);
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),"getALIpayInfo failure: "+msg);
                    }
                });
    }

    @Override
    public void getYlpayInfo(String type, String amount) {
        DefaultRetrofitAPI.api()
                .getylinfo(type,amount)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        // The data field holds JSON text, which is mapped onto UnionPayOrderBean
                        // before the view sees it.
                        UnionPayOrderBean unionPayOrderBean= UniJsonUtil.getInstance().parse(stringResultBean.getData(),UnionPayOrderBean.class);
                        view.setYlpayInfo(unionPayOrderBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        PromptUtils.getInstance().showShortToast(msg);
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),"getYlpayInfo failure: "+msg);
                    }
                });
    }

    @Override
    public void verifyYlPayResult(String dataOrg, String sign, String mode) {
        view.verifySuccess("success");
    }

}
