/*
 * Declares the screen's MVP pair: the presenter fetches the bank card and submits withdrawals, and
 * the view receives the card and the submission result.
 */
package com.zj.uni.fragment.income.withdraw;

import com.zj.uni.support.data.BankCardBean;
import com.zj.uni.support.mvp.BaseView;

public class WithdrawCashContract {
    interface View extends BaseView {
        void setBankCardInfo(BankCardBean cbean);

        void doCashResult(long cashresult, String message);
    }

    interface Presenter{
        void getBankCard();
        void doWithDrawCash(long starlight,int type);
    }
}
