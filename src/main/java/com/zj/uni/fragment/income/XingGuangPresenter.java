/*
 * Fetches three kinds of starlight income for a given month, one request per method: anchor,
 * invite and jiazu. Each method calls its API endpoint and wraps the stream with
 * SwitchSchedulers.applySchedulers, passing the current view. It then subscribes a BaseObserver. A
 * success is handed to the matching view setter only if the view is still attached. A failure only
 * reaches BaseObserver's own handling.
 */
package com.zj.uni.fragment.income;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.IncomeTypeResult;

public class XingGuangPresenter extends BasePresenterImpl<XingGuangConstract.View> implements XingGuangConstract.Presenter {
    @Override
    public void getIncomeAnchor(String month) {
        DefaultRetrofitAPI.api()
                .getanchorstar(month)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<IncomeTypeResult>() {
                    @Override
                    public void onSuccess(IncomeTypeResult bean) {
                        // The response may arrive after the view has detached. In that case view
                        // is null and the result is dropped.
                        if (view != null)
                            view.setAnchorIncome(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure is only passed to BaseObserver. No view method is called, so
                        // the screen keeps whatever it showed before.
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void getIncomeInvite(String month) {
        DefaultRetrofitAPI.api()
                .getinvitestar(month)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<IncomeTypeResult>() {
                    @Override
                    public void onSuccess(IncomeTypeResult bean) {
                        if (view != null)
                            view.setInviteIncome(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void getIncomeJiazu(String month) {
        DefaultRetrofitAPI.api()
                .getgroupstar(month)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<IncomeTypeResult>() {
                    @Override
                    public void onSuccess(IncomeTypeResult bean) {
                        if (view != null)
                            view.setJiazuIncome(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }
}
