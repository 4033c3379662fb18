/*
 * Drives the register, forgot-password and bind-phone screens. Each method sends one request
 * through DefaultRetrofitAPI, composes it with a SwitchSchedulers transformer and subscribes a
 * BaseObserver. That observer's onSuccess, onFailure and onError decide which view methods run.
 * Most failure and error paths call view.hideDialog() before handing off to the BaseObserver
 * default. Register, getUserInfo and bindMobile also write the access token or user info into
 * Cache. checkPhone can chain into getVerificationCode, depending on the view's page type.
 */
package com.zj.uni.activity.register;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.AccessTokenResultBean;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.DataResult;
import com.zj.uni.support.result.GetVerificationCodeResultBean;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.utils.umeng.UMengConfig;

/**
 * All callbacks reach the screen through the view inherited from BasePresenterImpl, which is also
 * handed to applySchedulers in most requests.
 */
public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter {

    @Override
    public void getVerificationCode(final long mobile, int type, int countryCode) {
        // onSuccess only starts the countdown and does not call hideDialog; only the failure and
        // error paths hide the dialog.
        DefaultRetrofitAPI.api().getVerificationCode(mobile, type, countryCode)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<GetVerificationCodeResultBean>() {
                    @Override
                    public void onSuccess(GetVerificationCodeResultBean getVerificationCodeBean) {
                        view.startCountDown();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        view.hideDialog();
                        super.onFailure(status, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void checkPhone(final long phone, final int countryCode) {
        // A successful checkMobile leads straight to numNoRegist whatever the page type; the page
        // type is consulted only when the check fails.
        DefaultRetrofitAPI.api().checkMobile(phone, countryCode)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean result) {
                        view.numNoRegist();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // page type: 0 register, 1 forgot password, 2 bind phone
                        if (view.getPageType() == 0) {
                            view.hideDialog();
                            super.onFailure(status, msg);
                        } else if (view.getPageType() == 1) {
                            // On the forgot-password page a failed check goes straight into a code
                            // request with type 3, e.g. phone P and country code C become
                            // getVerificationCode(P, 3, C). The dialog is not hidden here, so
                            // hiding it then depends on that request's own callbacks.
                            getVerificationCode(phone, 3, countryCode);
                        } else if (view.getPageType() == 2) {
                            view.hideDialog();
                            // Only status -300006 gets the fixed already-bound message through
                            // bandPhhoneFailed; any other status takes the BaseObserver default. A
                            // page type other than 0, 1 or 2 does nothing on failure and leaves
                            // the dialog as it was.
                            if (status == -300006) {
                                view.bandPhhoneFailed("检测到该手机号已绑定\n请更换手机号");
                            } else {
                                super.onFailure(status, msg);
                            }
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
    public void register(final long phone, final String password, String verificationCode, int registerSource, long inviteCode,
                         int countryCode) {
        DefaultRetrofitAPI.api().userRegister(phone, password, verificationCode, registerSource, inviteCode,
                countryCode)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<AccessTokenResultBean>() {
                    @Override
                    public void onSuccess(AccessTokenResultBean resultBean) {
                        // The token is cached and registerFinish fires only when both the response
                        // and its data are non-null. Otherwise onSuccess does nothing at all, not
                        // even hideDialog.
                        if (null != resultBean && resultBean.getData() != null) {
                            Cache.addAccessToken(resultBean.getData());
                            view.registerFinish();
                        }

                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        view.hideDialog();
                        super.onFailure(status, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUserInfo() {
        DefaultRetrofitAPI.api().getUserInfo()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult userInfoResult) {
                        // User info is cached only when the result and its data are present, but
                        // getUserInfoSuccess runs in both cases.
                        if (null != userInfoResult && null != userInfoResult.getData()) {
                            Cache.addUserInfo(userInfoResult.getData());
                        }
                        view.getUserInfoSuccess();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // A failed status also ends in getUserInfoSuccess, after the default
                        // handling, so the view gets the same callback for success and failure.
                        // Only onError hides the dialog instead.
                        super.onFailure(status, msg);
                        view.getUserInfoSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void resetPassWord(long moble, String password, String verification, int countryCode) {
        // Follows the same pattern as register: success reports resetPasswordSuccess without
        // hiding the dialog, while failure and error hide it before the default handling.
        DefaultRetrofitAPI.api().userResetPassword(moble, password, verification, countryCode)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean resultBean) {
                        view.resetPasswordSuccess();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        view.hideDialog();
                        super.onFailure(status, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getRegisterRecommendList() {
        DefaultRetrofitAPI.api().getRegisterRecommendList()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<DataResult<RegisterRecommendBean>>() {
                    @Override
                    public void onSuccess(DataResult<RegisterRecommendBean> result) {
                        // getData() is passed to the view as is, with no null check. This observer
                        // has no onError override and never calls hideDialog, and its onFailure
                        // override only delegates.
                        view.setRegisterRecommendList(result.getData());
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        super.onFailure(status, msg);
                    }
                });
    }

    @Override
    public void bindMobile(final long moble, String verification, String password, int bindType, int countryCode) {
        DefaultRetrofitAPI.api().bindMobile(moble, verification, password, bindType, countryCode)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean resultBean) {
                        // bindSuccess fires before the cache is touched. When cached user info
                        // exists, the event is logged and the bound number, made a String by
                        // concatenating with "", is set on the object Cache.getUserInfo() returns.
                        // That object is then passed back to addUserInfo. With no cached user
                        // info, only bindSuccess happens.
                        view.bindSuccess();
                        if (Cache.getUserInfo() != null) {
                            UMengConfig.onEvent("Uni_1010025_1");
                            Cache.getUserInfo().setMobile(moble + "");
                            Cache.addUserInfo(Cache.getUserInfo());
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        view.hideDialog();
                        super.onFailure(status, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideDialog();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void updateUserBaseInfo(String avatar, String nickName, String sign,
                                   int sex, long birthday, String career,
                                   String feel, String figure, String city) {
        // Unlike the other requests, this one is composed with SwitchSchedulers.toMainThread(),
        // which takes no view. With no onError override and no hideDialog call, failures and
        // errors reach only BaseObserver, and success just reports updateUserBaseInfoSuccess.
        DefaultRetrofitAPI.api().updateUserBaseInfo(avatar, nickName, sign, sex, birthday, career, feel, figure, city)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        view.updateUserBaseInfoSuccess();
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        super.onFailure(status, msg);
                    }
                });
    }
}
