/*
 * Declares the view and presenter sides of the profile screen's MVP pairing. AboutMeFragment
 * implements View and calls Presenter, and each View method receives the result of one Presenter
 * request.
 */
package com.zj.uni.fragment.me;

import com.zj.uni.support.data.AssetQueryBean;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.data.LiveAuthenBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.mvp.BaseView;

import java.util.List;

/**
 * 描述 AboutMeFragment契约类
 */
public class AboutMeContract {
    interface View extends BaseView {

        void setUserInfo(UserInfo userInfo);

        void getUserPhotoBack(List<BackgroundBean> userinfo);

        void setUserAsset(AssetQueryBean data);

        void setAuthResult(LiveAuthenBean authBean, boolean validateAuth);

        void requestProperties();
    }

    interface Presenter {

        public void getUserInfo();

        public void getSelfUserPhotoList(long user_id);

        public void queryUserAsset();

        /**
         * AboutMeFragment passes true on every refresh and false when the anchor row is tapped;
         * the same flag in setAuthResult picks a silent update or navigation.
         */
        public void getAuthResult(boolean isGetBean);

        public void requestProperties();

    }
}
