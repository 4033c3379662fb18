/*
 * Loads the user's bank card and submits withdrawal requests for the withdraw-cash screen,
 * reporting each outcome back to the attached view. Every request goes through DefaultRetrofitAPI,
 * is composed with SwitchSchedulers.applySchedulers(view), and is subscribed with a BaseObserver
 * whose onSuccess or onFailure calls back into the view. doWithDrawCash picks one of three
 * withdrawal endpoints from the type argument. Every branch reports success and failure to the
 * view in the same way.
 */
package com.zj.uni.fragment.income.withdraw;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BankCardBeanResult;
import com.zj.uni.support.result.WithdrawApplyResult;

public class WithdrawCashPresenter extends BasePresenterImpl<WithdrawCashContract.View> implements WithdrawCashContract.Presenter {


    @Override
    public void getBankCard() {

        // The view is passed to applySchedulers as well as used in the callbacks, so a view must
        // be attached before this is called.
        DefaultRetrofitAPI.api().getbankcard().compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BankCardBeanResult>() {
                    @Override
                    public void onSuccess(BankCardBeanResult bean) {
                        view.setBankCardInfo(bean.getData());
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // The base failure handling runs first, and then the view is cleared with
                        // null, so setBankCardInfo must accept null as "no card data".
                        super.onFailure(errCode, errMsg);
                        view.setBankCardInfo(null);
                    }
                });
    }

    @Override
    public void doWithDrawCash(long starLightSize, int starLightType) {


        // Type 1 calls the anchor endpoint with "anchor_star", type 2 calls the invite endpoint
        // with "invite_star", and any other value, including 0, calls the group endpoint, which
        // also sends "invite_star".
        if (starLightType==1){
            DefaultRetrofitAPI.api().withdrawApplyAnchor("anchor_star",starLightSize).compose(SwitchSchedulers.applySchedulers(view))
                    .subscribe(new BaseObserver<WithdrawApplyResult>() {
                        @Override
                        public void onSuccess(WithdrawApplyResult bean) {
                            // Success echoes back the requested amount with a null error. Failure
                            // reports 0 with the server message and does not call super.onFailure,
                            // unlike getBankCard. The view tells the two apart by the null or
                            // non-null message.
                            view.doCashResult(starLightSize, null);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            view.doCashResult(0, errMsg);
                        }
                    });
        }else if (starLightType==2){

            DefaultRetrofitAPI.api().withdrawApplyInvite("invite_star",starLightSize).compose(SwitchSchedulers.applySchedulers(view))
                    .subscribe(new BaseObserver<WithdrawApplyResult>() {
                        @Override
                        public void onSuccess(WithdrawApplyResult bean) {
                            view.doCashResult(starLightSize, null);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            view.doCashResult(0, errMsg);
                        }
                    });
        }else {

            DefaultRetrofitAPI.api().withdrawApplyGroup("invite_star",starLightSize).compose(SwitchSchedulers.applySchedulers(view))
                    .subscribe(new BaseObserver<WithdrawApplyResult>() {
                        @Override
                        public void onSuccess(WithdrawApplyResult bean) {
                            view.doCashResult(starLightSize, null);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            view.doCashResult(0, errMsg);
                        }
                    });
        }

    }
}
