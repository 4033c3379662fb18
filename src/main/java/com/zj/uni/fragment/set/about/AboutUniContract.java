/*
 * Defines the two halves of the About screen's MVP pair: the view receives version-check and
 * log-upload outcomes, and the presenter starts those two requests.
 */
package com.zj.uni.fragment.set.about;

import android.content.Context;

import com.zj.uni.support.data.AppVersionBean;
import com.zj.uni.support.mvp.BaseView;

public class AboutUniContract {
    interface View extends BaseView {
        void checkAppVersionFailure();
        void checkAppVersionSuccess(AppVersionBean bean);
        void upLoadSuccess(String url);
        void uploadLogFail();
    }
    interface Presenter {
        void getAppVersion(String version, String channelId);
        void uploadLog(Context context, String localPath, int type);
    }
}
