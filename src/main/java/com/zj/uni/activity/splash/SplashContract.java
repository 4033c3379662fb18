/*
 * Declares both sides of the splash screen's presenter and view: the presenter starts token login
 * with a user-info fetch, loads the launch banners and runs the skip countdown, and the view
 * receives each outcome or the seconds left.
 */
package com.zj.uni.activity.splash;

import com.zj.uni.support.mvp.BaseView;
import com.zj.uni.support.result.BannerResult;

/**
 * Contract of the splash screen: token login, launch banners and the skip countdown.
 */
public class SplashContract {

    interface Presenter {
        void loginByTokenAndFetchUserInfo();

        void getDiscoverTypes();

        void countDownSkip(int time);
    }

    public interface View extends BaseView {
        void getUserInfoSuccess();

        void loginError();

        void setDiscoverTypes(BannerResult bannerResult);

        /**
         * Seconds left on the skip button.
         */
        void setButtonStatus(int time);
    }
}
