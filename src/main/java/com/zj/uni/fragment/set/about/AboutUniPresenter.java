/*
 * Carries out the About screen's two requests and reports back through the contract view.
 * getAppVersion calls the version API on the schedulers from SwitchSchedulers and maps each
 * outcome onto one of two view methods. uploadLog builds an object key from the user id, the time
 * and the file extension, then sends the file with AliOssUploadUtil.
 */
package com.zj.uni.fragment.set.about;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.AppVersionResult;
import com.zj.uni.support.util.AliOssUploadUtil;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;

public class AboutUniPresenter extends BasePresenterImpl<AboutUniContract.View>
        implements AboutUniContract.Presenter {
    @Override
    public void getAppVersion(String version, String channelId) {
        DefaultRetrofitAPI.api()
                .getAppVersion(version, "1", channelId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<AppVersionResult>() {
                    @Override
                    public void onSuccess(AppVersionResult appVersionResult) {
                        // A null result or null data is reported the same way as a request error.
                        if (appVersionResult != null && appVersionResult.getData() != null) {
                            view.checkAppVersionSuccess(appVersionResult.getData());
                        } else {
                            view.checkAppVersionFailure();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.checkAppVersionFailure();
                    }
                });
    }

    @Override
    public void uploadLog(Context ctx, String filePath, int type) {
        // Takes the extension including the dot: for a path ending in user_42.txt, shortName is
        // .txt and keyName is 42_<time>.txt.
        String shortName = filePath.substring(filePath.lastIndexOf('.'), filePath.length());
        String keyName = UserUtils.getUserInfo().getUserId() + "_" + TimeUtil.getTime(System.currentTimeMillis()) + shortName;
        String objectKey = "";
        // Type 0 goes under log/android/pro and type -1 under log/android/dev, so user 42 with
        // type 0 gets log/android/pro/user_42/user_42_<time>.txt. Any other type leaves the key
        // empty.
        switch (type) {
            case 0:
                objectKey = "log/android/pro/user_" + UserUtils.getUserInfo().getUserId() + "/user_" + keyName;
                break;

            case -1:
                objectKey = "log/android/dev/user_" + UserUtils.getUserInfo().getUserId() + "/user_" + keyName;
                break;

            default:
                break;
        }

        AliOssUploadUtil.uploadFile(objectKey, filePath, new AliOssUploadUtil.AliOssUploadListener() {
            @Override
            public void onUploadSuccess(PutObjectResult result) {
                // The view check skips callbacks once the view is detached, and a null result is
                // ignored.
                if (view != null) {
                    if (result != null) {
                        view.upLoadSuccess(result.getETag());
                    }
                }
            }

            @Override
            public void onUploadFailed(String msg) {
                if (view != null) {
                    view.uploadLogFail();
                }
            }
        });
    }
}
