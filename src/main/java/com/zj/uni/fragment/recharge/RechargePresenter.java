/*
 * Fetches the user's asset data and the order info for the two payment channels, and passes each
 * successful result's data field straight to the view. Every call goes through
 * SwitchSchedulers.applySchedulers(view) before subscribing. Failures go to BaseObserver, and the
 * payment calls also write a log entry.
 */
package com.zj.uni.fragment.recharge;

import com.zj.uni.MyApplication;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.PromptUtils;

public class RechargePresenter extends BasePresenterImpl<RechargeContract.View> implements RechargeContract.Presenter {
    @Override
    public void getkubi() {
        DefaultRetrofitAPI.api().getAssetQuery()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<AssetQueryResult>() {
                    @Override
                    public void onSuccess(AssetQueryResult bean) {
                        // On success the asset bean goes to setkubi. On failure the view gets no
                        // call beyond whatever BaseObserver does.
                        view.setkubi(bean.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void getWXpayInfo(String paychannel, String amount) {
        DefaultRetrofitAPI.api().getwxpayinfo(paychannel, amount)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean bean) {
                        // The returned data string goes to setWXpayInfo as the order info. A WX
                        // failure is only logged, and nothing is shown to the user here.
                        view.setWXpayInfo(bean.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // The log line starts with the method name, so failures from the two
                        // payment channels can be told apart in the log.
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "getWXpayInfo failure: " + msg);
                    }
                });
    }

    @Override
    public void getALIpayInfo(String paychannel, String amount) {
        DefaultRetrofitAPI.api().getalipayinfo(paychannel, amount)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean bean) {
                        view.setALIpayInfo(bean.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Unlike the WX path, an ALI failure also shows the server message as a
                        // toast before it is logged.
                        super.onFailure(code, msg);
                        PromptUtils.getInstance().showShortToast(msg);
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "getALIpayInfo failure: " + msg);
                    }
                });
    }
}
