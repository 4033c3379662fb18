/*
 * Requests income data for IncomeInfoFragment through the shared Retrofit API and reports it back
 * through setIncomeData. Both methods have one shape: the call is composed with SwitchSchedulers
 * for the view, and a success passes the result through unchanged. A failure lets BaseObserver
 * handle the error first and then passes null, which the fragment treats as a reason to close.
 */
package com.zj.uni.fragment.income.info;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.IncomeTypeResult;

public class IncomeInfoPresenter extends BasePresenterImpl<IncomeInfoContract.View> implements IncomeInfoContract.Presenter {
    @Override
    public void getIncomeAnchor(String type) {
        DefaultRetrofitAPI.api().getanchorstar(type).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<IncomeTypeResult>() {
            @Override
            public void onSuccess(IncomeTypeResult bean) {
                // The view can be detached before the response arrives, so every callback checks
                // it first.
                if(view!=null){
                    view.setIncomeData(bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if(view!=null){
                    view.setIncomeData(null);
                }
            }
        });
    }

    @Override
    public void getIncomeInvite(String type) {
        // Serves both invite and group income; the type string chooses between them.
        DefaultRetrofitAPI.api().getinvitestar(type).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<IncomeTypeResult>() {
            @Override
            public void onSuccess(IncomeTypeResult bean) {
                if(view!=null){
                    view.setIncomeData(bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if(view!=null){
                    view.setIncomeData(null);
                }
            }
        });
    }
}
