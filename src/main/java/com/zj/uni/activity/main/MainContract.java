/*
 * Defines the contract for the main screen: the presenter checks the app version, uploads a log
 * file and loads user info, while the view receives version data, upload outcomes and a next step.
 */
package com.zj.uni.activity.main;

import android.content.Context;

import com.zj.uni.support.data.AppVersionBean;
import com.zj.uni.support.mvp.BaseView;

public class MainContract {

    interface Presenter {
        /**
         * 获取App版本
         */
        void getAppVersion(String versionNo, String channel);

        /**
         * 上传错误日志
         */
        void uploadLog(Context context, String path, int witch);

        void getUserInfo();
    }


    interface View extends BaseView {

        void showNextStepView(int nextStep);

        void checkVersionSuccess(AppVersionBean data);

        void upLoadSuccess(String eTag, String path);

        void uploadLogFail(String msg, String path);
    }
}
