/*
 * Pairs the sign-in screen with its presenter: the presenter makes the two network calls and hands
 * the results to the view's two callbacks.
 */
package com.zj.uni.fragment.me.sign;

import com.zj.uni.support.data.DailySigninBean;
import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.DailySigninResult;
import com.zj.uni.support.result.GoSigninResult;

/**
 * description: 每日签到 view和presenter
 */
public class DailySigninContract {

    public interface View extends BaseView {

        void signInResult(DailySigninBean bean,GoSigninResult goSigninResult);

        void getDailySigninSuccess(DailySigninResult result);

    }

    interface Presenter {

        /**
         * The bean travels with the request and comes back unchanged in signInResult.
         */
        void goSignin(DailySigninBean bean,long userId,int signInType);

        void getDailySignin(long uid,int offSet);

    }
}
