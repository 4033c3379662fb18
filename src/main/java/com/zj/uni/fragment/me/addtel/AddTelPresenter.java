/*
 * Runs the server calls for phone binding and change. Each method builds one Retrofit request,
 * switches schedulers with SwitchSchedulers against the view, and subscribes a BaseObserver that
 * maps the result to a View callback. Failure handlers usually run the base onFailure first and
 * then notify the view. checkMobile instead skips base handling for one specific code.
 */
package com.zj.uni.fragment.me.addtel;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.GetVerificationCodeResultBean;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.SecurityUtils;

public class AddTelPresenter extends BasePresenterImpl<AddTelContract.View> implements AddTelContract.Presenter{

    @Override
    public void getVerificationCode(long phone, final int type,int countryNumber) {
        DefaultRetrofitAPI.api().getVerificationCode(phone,type,countryNumber)
                .compose(SwitchSchedulers.<GetVerificationCodeResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<GetVerificationCodeResultBean>() {

                    @Override
                    public void onSuccess(GetVerificationCodeResultBean getVerificationCodeBean) {
                        view.startCountDown();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.codeError(code);
                        view.hideProgress(message);

                    }

                });
    }

    @Override
    public void addtel(long userId, String code,int countryNumber) {
        // The local time in milliseconds is hashed to a 16-character MD5 nonce, so two calls in
        // the same millisecond get the same nonce.
        String timestamp = System.currentTimeMillis() + "";// 取机器本地时间戳
        String nonce = SecurityUtils.MD5.get16MD5String(timestamp);//16位,nonce为1次交易请求的流水号
        DefaultRetrofitAPI.api().bindMobile(userId, code,nonce,0,countryNumber)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean bean) {
                        view.verifycodesuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.hideProgress(message);
                    }


                });

    }

    @Override
    public void changetel(long useId, String code,long oldphone,String ocode,int countryNumber,int countryNumberOld) {
        DefaultRetrofitAPI.api().changeMobile(useId, code,oldphone,ocode,countryNumber,countryNumberOld)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean bean) {
                        view.verifycodesuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.codeError(code);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void getUserInfo() {
        DefaultRetrofitAPI.api().getUserInfo()
                .compose(SwitchSchedulers.<UserInfoResult>applySchedulers(view))
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult userInfoResultBean) {
                        // The user is cached and reported only when data is present and userId is
                        // positive; otherwise a successful response triggers no callback. A
                        // failure still calls getUserSuccess, so the view continues either way.
                        if (userInfoResultBean != null && userInfoResultBean.getData() != null && userInfoResultBean.getData().getUserId() > 0){
                            Cache.addUserInfo(userInfoResultBean.getData());
                            view.getUserSuccess();
                        }

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.getUserSuccess();
                    }


                });
    }

    @Override
    public void checkMobile(long mobile,int countryNumber) {
        DefaultRetrofitAPI.api().checkMobile(mobile,countryNumber)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        view.checkMobileSuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Code -300006 gives the view a fixed message and skips base handling.
                        // Other codes get only base handling and no view callback.
                        if (code == -300006) {
                            // 该手机号已被绑定
                            view.checkMobileFailed("检测到该手机号已绑定\n请更换手机号");
                        } else {
                            super.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    /**
     * This method is not part of the Presenter interface, so the fragment calls it through the
     * concrete type. A failure gets only base handling, so the view stays where it is.
     */
    public void verificationCode(long phone, String code, int countryNumber) {
        DefaultRetrofitAPI.api().verificationCode(phone,code,countryNumber)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean resultBean) {
                        view.verificationCodeSuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);

                    }

                });
    }
}
