/*
 * Defines the MVP contract for phone binding: AddTelPresenter implements Presenter and reports
 * each server outcome through a View callback.
 */
package com.zj.uni.fragment.me.addtel;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.StringResultBean;

public class AddTelContract {

    interface View extends BaseView {


        void Telisregister(StringResultBean bean);

        void startCountDown();

        void verifycodesuccess();

        void codeError(int code);

        void checkMobileSuccess();

        void checkMobileFailed(String s);

        void verificationCodeSuccess();


        void getUserSuccess();

        void hideProgress(String message);



    }

    interface Presenter {

        /**
         * type is the purpose code the fragment sends: 3, 4 or 5.
         */
        void getVerificationCode(long phone, int type,int countryNumber);

        /**
         * The fragment passes the phone number as useId here.
         */
        void addtel(long useId, String code,int countryNumber);

        void changetel(long useId, String code, long oldphone, String oldcode,int countryNumber,int countryNumberOld);

        void getUserInfo();

        void checkMobile(long mobile,int countryNumber);
    }
}
