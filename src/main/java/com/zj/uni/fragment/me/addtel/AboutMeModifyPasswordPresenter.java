/*
 * Sends the password reset to the server and tells the view only on success. The request runs
 * through SwitchSchedulers.applySchedulers(view), and results are handled by a BaseObserver.
 * Failure and error fall through to BaseObserver's default handling, so the view gets no callback
 * of its own.
 */
package com.zj.uni.fragment.me.addtel;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.StringResultBean;

public class AboutMeModifyPasswordPresenter extends BasePresenterImpl<AboutMeModifyPasswordContract.View> implements AboutMeModifyPasswordContract.Presenter {
    @Override
    public void resetPassWord(long tel, String pwd,String code,int countryNumber) {
        // The password arrives already hashed by the fragment and is sent unchanged, together with
        // phone, code and country number.
        DefaultRetrofitAPI.api().userResetPassword(tel, pwd, code, countryNumber)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean resultBean) {
                        view.resetPasswordSuccess();
                    }
                    @Override
                    public void onFailure(int code, String message) {
                        // Server-reported failures are left to BaseObserver, so the screen stays
                        // open and no result is set.
                        super.onFailure(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

}
