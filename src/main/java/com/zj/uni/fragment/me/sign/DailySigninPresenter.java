/*
 * Runs the two sign-in network calls through DefaultRetrofitAPI, applies SwitchSchedulers bound to
 * the view, and passes each response back to the view. Sign-in success and failure both go to
 * signInResult, with failure passed as null. The record query reports only success.
 */
package com.zj.uni.fragment.me.sign;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.DailySigninBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.DailySigninResult;
import com.zj.uni.support.result.GoSigninResult;

/**
 * 每日签到
 */
public class DailySigninPresenter extends BasePresenterImpl<DailySigninContract.View> implements DailySigninContract.Presenter {

    @Override
    public void goSignin(DailySigninBean bean, long userId, int signInType) {
        // The captured bean is handed back with the response, so the view knows which reward was
        // claimed.
        DefaultRetrofitAPI.api().userDailySignin(userId, signInType)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<GoSigninResult>() {
                    @Override
                    public void onSuccess(GoSigninResult response) {
                        view.signInResult(bean,response);
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMessage) {
                        // Null tells the view that the sign-in failed; the error code and message
                        // are dropped.
                        view.signInResult(bean,null);
                    }
                });
    }

    @Override
    public void getDailySignin(long uid, int offSet) {
        // Only success is handled here; on failure this class makes no view callback.
        DefaultRetrofitAPI.api().querySigninInfo(uid, offSet)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DailySigninResult>() {
                    @Override
                    public void onSuccess(DailySigninResult response) {
                        view.getDailySigninSuccess(response);
                    }
                });
    }
}
