/*
 * Declares the contract between the phone-binding screen and its presenter: the presenter requests
 * a code, checks a number and binds it, then reports back through the view's callbacks.
 */
package com.zj.uni.activity.bindPhone;

import com.zj.uni.support.mvp.BaseView;

public class BindContract {
    public interface View extends BaseView {

        void startCountDown();

        void bindSuccess();

        void numNoRegist();

        void hideDialog();
    }

    /**
     * Package-private, so only code in this package can refer to the presenter type.
     */
    interface Presenter {
        void getVerificationCode(long mobile, int purpose, int countryNumber);

        void checkPhone(long mobile, int countryNumber);

        void bindMobile(long mobile, String verificationCode, String hashCode, int purpose, int countryNumber);
    }
}
