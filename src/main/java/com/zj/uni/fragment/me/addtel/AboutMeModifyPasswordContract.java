/*
 * Pairs the password-reset screen with its presenter: the presenter sends the reset, and the view
 * is told only when it succeeds.
 */
package com.zj.uni.fragment.me.addtel;

import com.zj.uni.support.mvp.BaseView;

public class AboutMeModifyPasswordContract {
    interface View extends BaseView {
        void resetPasswordSuccess();
    }

    interface Presenter {
        void resetPassWord(long tel, String pwd,String code,int countryNumber);
    }
}
