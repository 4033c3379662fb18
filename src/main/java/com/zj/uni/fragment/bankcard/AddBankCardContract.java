/*
 * MVP contract for the bank card screen: the view calls Presenter methods either for a first
 * binding with identity data and photos or for changing only the card details, and results come
 * back through View.
 */
package com.zj.uni.fragment.bankcard;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.BankCardBeanResult;

/**
 * 绑定银行卡（带实名与身份证照片）和修改银行卡；两者的结果都经 changeBankCardSuccess 返回，失败时为 null。
 */
public class AddBankCardContract {

    interface Presenter {
        void addBankCard(String identityName, String identityCard, String identityFront, String identityFrontBase64,
                         String identityReverse, String identityReverseBase64, String cardUserName, String cardBankName,
                         String cardOpenAddress, String cardNumber);

        void ChangeBankCard(String cardUserName, String cardBankName, String cardOpenAddress, String cardNumber);
    }

    public interface View extends BaseView {
        void changeBankCardSuccess(BankCardBeanResult bean);
    }
}
