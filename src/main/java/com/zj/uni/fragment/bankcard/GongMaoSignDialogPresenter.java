/*
 * Sends the verification code and signing requests for the dialog and calls back into the view
 * only on success. Both requests pass through SwitchSchedulers with the view and are handled by
 * BaseObserver. A failure gets only BaseObserver's default handling: the view is not told, so the
 * countdown does not start and the dialog stays open.
 */
package com.zj.uni.fragment.bankcard;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;

public class GongMaoSignDialogPresenter extends BasePresenterImpl<GongMaoSignDialogContract.View> implements GongMaoSignDialogContract.Presenter {

    @Override
    public void sendGongmaoVerfityCode(String identityName, String identityCard) {
        DefaultRetrofitAPI.api().sendGongmaoVerifyCode(identityName, identityCard).compose(SwitchSchedulers.<BaseResult>applySchedulers(view)).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult bean) {
                // The view starts its countdown here, so the countdown appears only after the
                // server accepted the request.
                GongMaoSignDialogPresenter.this.view.getGongmaoVerfityCode();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    @Override
    public void signGongmao(String identityName, String identityCard, String captcha) {
        DefaultRetrofitAPI.api().signGongmao(identityName, identityCard,captcha).compose(SwitchSchedulers.<BaseResult>applySchedulers(view)).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult bean) {
                // The view then notifies its listener and dismisses itself.
                GongMaoSignDialogPresenter.this.view.signGongmaoSuccess();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

}
