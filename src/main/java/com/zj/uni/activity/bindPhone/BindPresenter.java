/*
 * Sends the three phone-binding requests to the API and turns their results into calls on the
 * view. Each request is passed through SwitchSchedulers.applySchedulers with the view and
 * subscribed with a BaseObserver. On success the matching view callback runs. On failure or error
 * the view's dialog is hidden first, and then the base observer's default handling runs.
 * checkPhone gives one server code its own toast, and bindMobile also writes the new number into
 * the cached user info.
 */
package com.zj.uni.activity.bindPhone;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.GetVerificationCodeResultBean;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;

public class BindPresenter extends BasePresenterImpl<BindContract.View> implements BindContract.Presenter {

    @Override
    public void getVerificationCode(long mobile, int purpose, int countryNumber) {
        DefaultRetrofitAPI.api().getVerificationCode(mobile, purpose, countryNumber)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<GetVerificationCodeResultBean>() {
                    @Override
                    public void onSuccess(GetVerificationCodeResultBean getVerificationCodeBean) {
                        // Only the countdown is triggered; the response body is not read.
                        view.startCountDown();
                    }

                    @Override
                    public void onFailure(int code, String message){
                        // The dialog is closed before the default failure handling runs, so it
                        // never stays open after a failed request.
                        view.hideDialog();
                        super.onFailure(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void checkPhone(long mobile, int countryNumber) {
        DefaultRetrofitAPI.api().checkMobile(mobile, countryNumber)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        // Success is reported only through numNoRegist; the response body is not
                        // read.
                        view.numNoRegist();
                    }
                    @Override
                    public void onFailure(int code, String message){
                        view.hideDialog();
                        // Code -300006 gets its own toast and skips the default failure handling;
                        // every other code falls through to it.
                        if (code == -300006){
                            PromptUtils.getInstance().showShortToast("该账号已绑定有你，请更换账号试试");
                        } else {
                            super.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void bindMobile(long mobile, String verificationCode, String hashCode, int purpose, int countryNumber) {
        DefaultRetrofitAPI.api().bindMobile(mobile, verificationCode, hashCode, purpose, countryNumber)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        // The view is told about success before the cache is updated.
                        view.bindSuccess();
                        // The cached user is updated only if one exists. The mobile is stored as
                        // the long's decimal text, so 13800000000 becomes "13800000000" and any
                        // leading zero is lost.
                        if (Cache.getUserInfo()!= null) {
                            Cache.getUserInfo().setMobile(String.valueOf(mobile));
                            // The changed object is handed back to the cache so that the stored
                            // user info carries the new number.
                            Cache.addUserInfo(Cache.getUserInfo());
                        }
                    }
                    @Override
                    public void onFailure(int code, String message){
                        view.hideDialog();
                        super.onFailure(code, message);
                    }
                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });

    }
}
