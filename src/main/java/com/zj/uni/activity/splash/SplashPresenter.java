/*
 * Drives the splash screen. It logs in again with the stored token, then fetches the user profile,
 * caches both, and tells the view whether login worked. Separately, it loads the opening-screen
 * banners and runs a one-second countdown for the skip button. The login chain does its network
 * work on the io scheduler and calls back on the main thread. Its subscription is held in one
 * field, released by each new login call, by both result callbacks and by clearDisposables. When
 * the profile has a third-party avatar URL, a background thread copies the image into app storage
 * and saves the profile on the server, falling back to the old URL on failure.
 */
package com.zj.uni.activity.splash;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.zj.uni.MyApplication;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.UploadImageUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenterImpl<SplashContract.View> implements SplashContract.Presenter {

    /**
     * Holds only the login chain's subscription. countDownSkip keeps its own handle in an inner
     * field, so clearDisposables does not stop the countdown.
     */
    private Disposable disposable;

    @Override
    public void loginByTokenAndFetchUserInfo() {
        try {
            // Cancels a login still in flight, so two overlapping logins cannot both call back
            // into the view.
            SwitchSchedulers.unsubscribe(disposable);
            DefaultRetrofitAPI.api().loginByToken()
                    .compose(view.bindToLife())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .flatMap(bean -> {
                        if (bean != null && bean.getData() != null) {
                            // The refreshed token is cached before getUserInfo is requested.
                            Cache.addAccessToken(bean.getData());
                            return DefaultRetrofitAPI.api().getUserInfo();
                        }
                        return null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            disposable = d;
                        }

                        @Override
                        public void onSuccess(final UserInfoResult userInfoResult) {
                            SwitchSchedulers.unsubscribe(disposable);
                            // A profile with data but a userId of 0 or less is not cached, yet the
                            // view still gets getUserInfoSuccess. For example, data with userId 0
                            // skips the cache and the avatar copy but still reports success.
                            if (userInfoResult != null && userInfoResult.getData() != null) {
                                if (userInfoResult != null
                                        && userInfoResult.getData() != null
                                        && userInfoResult.getData().getUserId() > 0) {
                                    Cache.addUserInfo(userInfoResult.getData());

                                    // Only avatars whose URL contains "qq", "wx" or "weixin" are
                                    // copied into the app's own storage; a null avatar URL is
                                    // skipped.
                                    if (userInfoResult.getData().getAvatarUrl() != null
                                            && (userInfoResult.getData().getAvatarUrl().contains("qq")
                                            || userInfoResult.getData().getAvatarUrl().contains("wx")
                                            || userInfoResult.getData().getAvatarUrl().contains("weixin"))) {
                                        // The download inside updateUserAvatarToCos blocks until
                                        // the file is ready, so it runs on a new thread rather
                                        // than the main thread where onSuccess is delivered.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateUserAvatarToCos(userInfoResult.getData().getAvatarUrl(), userInfoResult.getData().getNickName(), userInfoResult.getData().getSignName(), (int) userInfoResult.getData().getSex(), userInfoResult.getData().getBirthday());
                                            }
                                        }).start();
                                    }
                                }
                                if (view != null) {
                                    view.getUserInfoSuccess();
                                }
                            } else {
                                // A null result or null data counts as a login error and is
                                // written to the log file.
                                if (view != null) {
                                    view.loginError();
                                    LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                            String.format("%s", "loginByTokenAndFetchUserInfo", "userInfoResult == null"));
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failure also releases the subscription, logs the code and message,
                            // and reports a login error to the view.
                            SwitchSchedulers.unsubscribe(disposable);
                            LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                    String.format("%s, %s", "loginByTokenAndFetchUserInfo", code + ", " + msg));
                            if (view != null) {
                                view.loginError();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building the chain are only printed; the view is not told.
            e.printStackTrace();
        }
    }

    /**
     * Requests banners for platform "ANDROID" and slot "KAI_PING". The view is updated only when
     * the list is non-null; failures fall through to the base observer's handling.
     */
    @Override
    public void getDiscoverTypes() {
        DefaultRetrofitAPI.api().getBannerList("ANDROID","KAI_PING")
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BannerResult>() {
                    @Override
                    public void onSuccess(BannerResult bannerResult) {
                        if (bannerResult != null && bannerResult.getDataList() != null) {
                            if (view != null) {
                                view.setDiscoverTypes(bannerResult);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void countDownSkip(int time) {
        // Emits 0, 1, 2, … once a second, the first at once, and shows time minus the tick. With
        // time 3, the button gets 3, 2, 1, 0, and the subscription is disposed at tick 3, so there
        // are four updates in all.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new Observer<Long>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (view != null) {
                            view.setButtonStatus((time - number.intValue()));
                        }
                        if (number.intValue() >= time) {
                            // This is the only place the timer stops; errors and completion are
                            // ignored.
                            SwitchSchedulers.unsubscribe(disposable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Glide's submit().get() blocks this thread until the image file is downloaded, and it is then
     * uploaded as an "AVATAR" image. A non-empty remote URL replaces the avatar on the server and
     * in the cached profile; an empty one changes nothing. An upload failure or any exception
     * still saves the profile with the old URL.
     */
    private void updateUserAvatarToCos(final String oldAvatar, String nickName, String signName, int sex, long birthday) {
        try {
            File file = Glide.with(MyApplication.getApplication()).download(oldAvatar).submit().get();
            UploadImageUtil.upload(file, "AVATAR", new UploadImageUtil.UploadListener() {
                @Override
                public void onSuccess(String remoteUrl) {
                    if (!TextUtils.isEmpty(remoteUrl)) {
                        updateUserAvatar(remoteUrl, nickName, signName, sex, birthday);
                        // The edited cached profile is added again so the new avatar is written
                        // back through Cache, not only changed in memory.
                        Cache.getUserInfo().setAvatarUrl(remoteUrl);
                        Cache.addUserInfo(Cache.getUserInfo());
                    }
                }

                @Override
                public void onFail(String localUrl) {
                    updateUserAvatar(oldAvatar, nickName, signName, sex, birthday);
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "upload Third Avatar File Failed: ");
                }
            });
        } catch (Exception e) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "updateUserAvatarToCos failed: " + e.toString());
            updateUserAvatar(oldAvatar, nickName, signName, sex, birthday);
        }
    }

    /**
     * Sends avatar, nickname, signature, sex and birthday, with the four trailing fields as empty
     * strings. The result is ignored.
     */
    private void updateUserAvatar(String avatar, String nickName, String signName, int sex, long birthday) {
        DefaultRetrofitAPI.api().updateUserBaseInfo(avatar, nickName, signName, sex,
                birthday, "", "", "", "")
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                               @Override
                               public void onSuccess(BaseResult result) {
                               }
                           }
                );
    }

    @Override
    public void clearDisposables() {
        // Cancels only the login chain.
        SwitchSchedulers.unsubscribe(disposable);
    }
}
