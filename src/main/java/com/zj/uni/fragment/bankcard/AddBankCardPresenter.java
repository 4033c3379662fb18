/*
 * Sends the add and change bank card requests to the server and reports each outcome through the
 * view's single changeBankCardSuccess callback. Both requests pass through SwitchSchedulers with
 * the attached view before subscribing. BaseObserver splits each result into success and failure.
 * The view receives the returned BankCardBeanResult on success and null on failure, so it must
 * treat a null argument as the failed case.
 */
package com.zj.uni.fragment.bankcard;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BankCardBeanResult;

public class AddBankCardPresenter extends BasePresenterImpl<AddBankCardContract.View> implements AddBankCardContract.Presenter  {
    @Override
    public void addBankCard(String identityName, String identityCard, String identityFront, String identityFrontBase64, String identityReverse, String identityReverseBase64, final String cardUserName, String cardBankName, final String cardOpenAddress, String cardNumber) {
        DefaultRetrofitAPI.api().Addbankcard(identityName,identityCard, identityFront,identityFrontBase64,identityReverse,identityReverseBase64,cardUserName,cardBankName,cardOpenAddress,cardNumber).compose(SwitchSchedulers.<BankCardBeanResult>applySchedulers(view)).subscribe(new BaseObserver<BankCardBeanResult>() {
            @Override
            public void onSuccess(BankCardBeanResult bean) {
                AddBankCardPresenter.this.view.changeBankCardSuccess(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                // BaseObserver's own failure handling runs first. The view then gets null, which
                // is how this callback marks a failed request.
                super.onFailure(code, message);
                AddBankCardPresenter.this.view.changeBankCardSuccess(null);
            }
        });
    }

    @Override
    public void ChangeBankCard(final String cardUserName, final String cardBankName, final String cardOpenAddress, String cardNumber) {
        DefaultRetrofitAPI.api().Changebankcard(cardUserName,cardBankName,cardOpenAddress,cardNumber).compose(SwitchSchedulers.<BankCardBeanResult>applySchedulers(view)).subscribe(new BaseObserver<BankCardBeanResult>() {

            @Override
            public void onSuccess(BankCardBeanResult bean) {
                AddBankCardPresenter.this.view.changeBankCardSuccess(bean);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                AddBankCardPresenter.this.view.changeBankCardSuccess(null);
            }
        });
    }
}
