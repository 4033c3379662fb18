/*
 * Checks for a newer app version, uploads a log file to Alibaba OSS through AliOssUploadUtil, and
 * refreshes the cached user info. Version and upload results reach the view only through
 * null-checked calls on view, so a detached view drops them, including the version cleanup. User
 * info is fetched and cached on the io scheduler without touching the view.
 */
package com.zj.uni.activity.main;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.AppVersionResult;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.AliOssUploadUtil;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {

    /**
     * 获取最新App版本
     */
    @Override
    public void getAppVersion(String versionNo, String channel) {
        // The second argument is always the fixed string "1"; results pass through
        // SwitchSchedulers.toMainThread before these callbacks run.
        DefaultRetrofitAPI.api().getAppVersion(versionNo, "1", channel)
                .compose(SwitchSchedulers.<AppVersionResult>toMainThread())
                .subscribe(new BaseObserver<AppVersionResult>() {
                    @Override
                    public void onSuccess(AppVersionResult result) {
                        if (view != null) {
                            if (result != null && result.getData() != null) {
                                view.checkVersionSuccess(result.getData());
                            } else {
                                // No newer version (null result or null data): remove any
                                // downloaded APK at the stored path and clear the dialog-showing
                                // flag, which commit() writes synchronously.
                                deletFile();
                                Preferences.edit().putBoolean("version_update_dialog_is_showing", false).commit();

                            }

                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failed check gets the same cleanup as "no update", again only while a
                        // view is attached.
                        if (view != null) {
                            deletFile();
                            Preferences.edit().putBoolean("version_update_dialog_is_showing", false).commit();
                        }
                    }
                });
    }

    /**
     * An empty stored path or an absent file does nothing, and the result of delete() is ignored.
     */
    private void deletFile() {
        String apkFilePath = Preferences.getString("APK_FILE_PATH", "");
        if (!TextUtils.isEmpty(apkFilePath)) {
            File file = new File(apkFilePath);
            if (file.exists()) {
                file.delete();

            }
        }
    }

    /**
     * 上传到阿里OSS
     *
     * @param witch   0发布 -1开发者
     */
    @Override
    public void uploadLog(Context context, final String path, int witch) {
        //1、准备上传的fileName、filePath
        final String fileName = UserUtils.getUserInfo().getUserId() + "_" + TimeUtil.getTime(System.currentTimeMillis()) + path.substring(path.lastIndexOf('.'), path.length());

        // path must contain a '.', or substring(-1) throws; e.g. user 42 with "/x/crash.txt" gives
        // fileName "42_<time>.txt", and witch 0 then yields
        // "log/android/pro/user_42/user_42_<time>.txt". Any witch other than 0 or -1 leaves the
        // key empty.
        String parentFile = "";
        switch (witch) {
            case 0:
                parentFile = "log/android/pro/user_" + UserUtils.getUserInfo().getUserId() + "/user_" + fileName;
                break;
            case -1:
                parentFile = "log/android/dev/user_" + UserUtils.getUserInfo().getUserId() + "/user_" + fileName;
                break;
        }

        //2、上传
        AliOssUploadUtil.uploadFile(parentFile, path, new AliOssUploadUtil.AliOssUploadListener() {
            @Override
            public void onUploadSuccess(PutObjectResult putObjectResult) {
                // The ETag is reported only for a non-null result; path is echoed in both
                // callbacks so the view knows which file finished.
                if (view != null && putObjectResult != null)
                    view.upLoadSuccess(putObjectResult.getETag(), path);
            }

            @Override
            public void onUploadFailed(String msg) {
                if (view != null)
                    view.uploadLogFail(msg,path);
            }
        });
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo() {
        // Subscribing and observing on io means onSuccess runs off the main thread and only writes
        // to Cache; null data is skipped, and no failure handler is overridden here.
        DefaultRetrofitAPI.api().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult userInfoResultBean) {
                        if (userInfoResultBean.getData() != null) {
                            Cache.addUserInfo(userInfoResultBean.getData());
                        }

                    }
                });
    }
}
