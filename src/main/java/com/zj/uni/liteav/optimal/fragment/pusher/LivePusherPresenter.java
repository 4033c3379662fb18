/*
 * Drives an anchor's live broadcast screen. It makes the server calls behind authentication and
 * cover checks, cover upload, opening the room, audience and pusher lists, banners, stream mixing
 * and PK challenges, and it runs timers for play notifications, user-list refresh and heartbeats.
 * Each method builds one RxJava pipeline from DefaultRetrofitAPI, moves delivery to the main
 * thread through SwitchSchedulers, and reports success or failure to a callback on the view held
 * by the base presenter. A few requests keep their own Disposable field, so a new call either
 * cancels the previous request or is skipped while one is running. Many other requests, and all
 * three timers, go into the shared intervalDisposable container. The timers keep firing until
 * clearDisposables disposes the tracked fields and empties both containers.
 */
package com.zj.uni.liteav.optimal.fragment.pusher;

import android.text.TextUtils;

import com.zj.uni.MyApplication;
import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.CoverBean;
import com.zj.uni.support.data.LiveAuthenBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.ActivityResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.CoverResult;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.result.LiveAuthenResult;
import com.zj.uni.support.result.LiveHearBeatResult;
import com.zj.uni.support.result.LiveUserEnterRoomResult;
import com.zj.uni.support.result.PKStageInfoResult;
import com.zj.uni.support.result.RechargeGiftBagStatusResult;
import com.zj.uni.support.result.RoomOnlineListResultBean;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UploadCoverResult;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.UploadImageUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for the live pusher contract. The base class is parameterised with RoomItem as its
 * list item type and supplies the view field that every callback below reports to.
 */
public class LivePusherPresenter extends ListBasePresenterImpl<LivePusherContract.View, RoomItem> implements LivePusherContract.Presenter {


    /**
     * Written by both updateRoomPusher and getCoverInfoAndLiveAuthen. getCoverInfoAndLiveAuthen
     * reads it as an in-flight guard, so either request still running blocks a new authentication
     * fetch.
     */
    private Disposable authenDisposable;
    /**
     * Holds the latest beginOpenLive request, so a repeated call can dispose the earlier one
     * before sending again.
     */
    private Disposable openLiveDisposable;
    /**
     * Holds only the most recent heartbeat request. Each timer tick hands it to
     * SwitchSchedulers.unsubscribe before overwriting it with the next request.
     */
    private Disposable hearbeatDisposable;
    /**
     * Holds the current mixedPK request. cancelHTTPMixedPK disposes it, both before every new
     * mixedPK call and during clearDisposables.
     */
    private Disposable mixedPKDisposable;
    /**
     * Holds the latest fetchPKStageInfo request, so only one PK state query is outstanding at a
     * time.
     */
    private Disposable fetchPKStateDisposable;
    /**
     * Only reset to null in clearDisposables here.
     */
    private String uploadId;
    /**
     * Cleared in clearDisposables; nothing shown here adds to it.
     */
    private CompositeDisposable addChatListDisposable = new CompositeDisposable();
    /**
     * Shared container for the three timers and for many one-shot requests. One-shot requests
     * remove their own entry on completion, and in RxJava 2 CompositeDisposable.remove also
     * disposes the removed item. The timers stay in the container until clearDisposables calls
     * clear(), which disposes everything but leaves the container usable for later subscriptions.
     */
    private CompositeDisposable intervalDisposable = new CompositeDisposable();

    @Override
    public void updateRoomPusher(long userId, long anchorId, int type) {
        // Reports the server's boolean to the view on success and false on any failure, so the
        // view always gets an answer when the view is still attached.
        DefaultRetrofitAPI.api().updateRoomPusher(userId, anchorId, type).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BooleanResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Shares the authentication field, which means getCoverInfoAndLiveAuthen is
                // skipped while this request is running.
                authenDisposable = disposable;
            }

            @Override
            public void onSuccess(BooleanResultBean stringResultBean) {
                if (view != null) {
                    view.updateRoomPusherResult(stringResultBean.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:updateRoomPusher>", "onFailure:" + errorCode + ", " + desc));
                if (view != null) {
                    view.updateRoomPusherResult(false);
                }
            }
        });
    }

    @Override
    public void getCoverInfoAndLiveAuthen() {
        // Starts a new fetch only when no tracked request is running, so repeated calls while one
        // is pending are ignored rather than queued.
        if (authenDisposable == null || authenDisposable.isDisposed()) {
            // Merge the cover audit state into the live authentication result
            Observable.zip(DefaultRetrofitAPI.api().getCoverAuthen(), DefaultRetrofitAPI.api().getLiveAuthen(), (BiFunction<CoverResult, LiveAuthenResult, LiveAuthenResult>) (coverBeanBaseResult, liveAuthenResult) ->
            {
                // Both responses must arrive before this merge runs; if either request errors, the
                // zip errors and the retry policy applies to the combined pipeline.
                CoverBean bean = coverBeanBaseResult.getData();
                if (bean != null) {
                    // Status 2 keeps the cover URL from the authentication data. Any other status
                    // shows the cover record's own URL; for example a status 1 record with URL X
                    // yields ECoverUrl X and EStatus 1.
                    if (bean.getStatus() == 2) {
                        liveAuthenResult.getData().setECoverUrl(liveAuthenResult.getData().getCoverUrl());
                    } else {
                        liveAuthenResult.getData().setECoverUrl(bean.getCoverUrl());
                    }
                    liveAuthenResult.getData().setEStatus(bean.getStatus());

                } else {
                    if (liveAuthenResult.getData() != null) {
                        liveAuthenResult.getData().setECoverUrl("");
                        liveAuthenResult.getData().setEStatus(2);
                    } else {
                        // Builds an empty LiveAuthenBean when the authentication payload has no
                        // data, so the view always receives a non-null bean from this path.
                        LiveAuthenBean liveAuthenBean = new LiveAuthenBean();
                        liveAuthenBean.setECoverUrl("");
                        liveAuthenBean.setEStatus(2);
                        liveAuthenResult.setData(liveAuthenBean);
                    }
                }

                return liveAuthenResult;
            }).retryWhen(new RetryWithDelay(0, 1000))
                    .compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<LiveAuthenResult>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Recording the subscription here is what makes the guard at the top of the
                    // method see this request as in flight.
                    authenDisposable = d;
                }

                @Override
                public void onSuccess(LiveAuthenResult result) {
                    if (view != null) {
                        view.setLiveAuthenResult(result.getData());
                    }
                }

                @Override
                public void onFailure(int errorCode, String desc) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "getCoverInfoAndLiveAuthen", "onFailure:" + errorCode + ", " + desc));
                    // Failure code -300012 is turned into a default bean (empty cover URL, EStatus
                    // 2, AuditStatus 0) instead of null, so the view proceeds as on a normal
                    // result; every other failure delivers null.
                    if (errorCode == -300012 && view != null) {
                        LiveAuthenBean liveAuthenBean = new LiveAuthenBean();
                        liveAuthenBean.setECoverUrl("");
                        liveAuthenBean.setEStatus(2);
                        liveAuthenBean.setAuditStatus(0);
                        view.setLiveAuthenResult(liveAuthenBean);
                    } else {
                        if (view != null) {
                            view.setLiveAuthenResult(null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void uploadLivingImg(String filePath) {
        // Uploads the local file under the LIVING_IMG category and reports only the resulting URL;
        // registering it with the server is a separate step in updateCoverImage.
        UploadImageUtil.upload(filePath, "LIVING_IMG", new UploadImageUtil.UploadListener() {
            @Override
            public void onSuccess(String url) {
                // A success that returns an empty URL sends nothing to the view, unlike onFail,
                // which reports null.
                if (view != null && !TextUtils.isEmpty(url)) {
                    view.uploadCoverImageResult(url);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.uploadCoverImageResult(null);
                }
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "uploadLivingImg", "onFail:"));
            }
        });
    }

    @Override
    public void updateCoverImage(final String imgUrl) {
        // Both outcomes echo back the imgUrl that was requested, so the view can tell which image
        // the result belongs to.
        DefaultRetrofitAPI.api().getUploadCover(imgUrl).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<UploadCoverResult>() {
            @Override
            public void onSuccess(UploadCoverResult uploadCoverResult) {
                view.updateCoverImageResult(uploadCoverResult.isSuccess(), imgUrl);
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "updateCoverImage", "onFailure:" + errorCode + ", " + desc));
                view.updateCoverImageResult(false, imgUrl);
            }
        });
    }

    @Override
    public void beginOpenLive(String roomTitle, String location) {
        // Disposing a still-running open request first means only the newest room title and
        // location can produce a result.
        if (openLiveDisposable != null && !openLiveDisposable.isDisposed()) {
            openLiveDisposable.dispose();
        }
        DefaultRetrofitAPI.api().beginOpenLive(roomTitle, location).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<LiveUserEnterRoomResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                openLiveDisposable = d;
            }

            @Override
            public void onSuccess(LiveUserEnterRoomResult result) {
                view.setOpenLiveResult(result.getData());
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "beginOpenLive", "onFailure:" + errorCode + ", " + desc));
                // An empty description is reported as a null result; a non-empty one goes to
                // setOpenLiveErr together with the error code, so the view can show the server's
                // message.
                if (TextUtils.isEmpty(desc)) {
                    view.setOpenLiveResult(null);
                } else {
                    view.setOpenLiveErr(errorCode, desc);
                }
            }
        });
    }

    @Override
    public void getSaveOpenLive(String slogan, String longitude, String latitude) {
        // Success and failure share setSaveOpenLiveResult. The view tells them apart by the first
        // argument, which is the server's result code on success or the failure code otherwise.
        DefaultRetrofitAPI.api().getSaveOpenLive(slogan, longitude, latitude).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<StringResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                intervalDisposable.add(d);
            }

            @Override
            public void onSuccess(StringResultBean result) {
                if (view != null)
                    view.setSaveOpenLiveResult(result.getCode(), result.getData());
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "getSaveOpenLive", "onFailure:" + errorCode + ", " + desc));
                if (view != null)
                    view.setSaveOpenLiveResult(errorCode, desc);
            }
        });
    }

    @Override
    public void anchorOpenPlaying() {
        // Both callbacks are empty, so the view hears nothing whatever the outcome; the
        // subscription stays in intervalDisposable until it is cleared.
        DefaultRetrofitAPI.api().anchorOpenPlaying().compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BooleanResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                intervalDisposable.add(d);
            }

            @Override
            public void onSuccess(BooleanResultBean stringResultBean) {

            }

            @Override
            public void onFailure(int errorCode, String desc) {

            }
        });
    }

    @Override
    public void getRoomUserList() {
        // Called directly and also on each tick of anchorGetUserList, so several fetches can
        // overlap if the server is slower than the tick period.
        DefaultRetrofitAPI.api().anchorGetUserList().compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<RoomOnlineListResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                intervalDisposable.add(disposable);
            }

            @Override
            public void onSuccess(RoomOnlineListResultBean resultBean) {
                // Removing the finished request keeps the shared container from growing with every
                // refresh tick.
                intervalDisposable.remove(thisDisposable());
                if (view != null)
                    view.setRoomUserList(resultBean);
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "getRoomUserList", "onFailure:" + errorCode + ", " + desc));
                intervalDisposable.remove(thisDisposable());
            }
        });
    }

    @Override
    public void getRecommendListBanner() {
        // Asks for banners for the ANDROID platform at the ACTIVITY_ROOM position and passes the
        // returned list to the view as-is.
        DefaultRetrofitAPI.api().getBannerList("ANDROID", "ACTIVITY_ROOM").compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<DataListResult<BannerBean>>() {

            Disposable disposable;

            @Override
            public void onSuccess(DataListResult<BannerBean> bannerBeanDataListResult) {
                if (view != null) {
                    view.setRecommendListBanner(bannerBeanDataListResult.getDataList());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in this observer's own field and in intervalDisposable.
                // It is never removed on completion, so it stays in the container until
                // clearDisposables runs.
                disposable = d;
                intervalDisposable.add(d);
            }
        });
    }

    @Override
    public void getActivityBanner() {
        DefaultRetrofitAPI.api().getActivityConfigList().compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<ActivityResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                intervalDisposable.add(d);
            }

            @Override
            public void onSuccess(ActivityResult activityResult) {
                intervalDisposable.remove(thisDisposable());
                // A null data list is dropped silently rather than passed on, so the view's
                // current activity data is left unchanged.
                if (view != null && activityResult.getDataList() != null) {
                    view.setActivityData(activityResult.getDataList());
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "getActivityBanner", "onFailure:" + errorCode + ", " + desc));
                intervalDisposable.remove(thisDisposable());
            }
        });
    }

    @Override
    public void getAnchorTaskList() {

    }

    @Override
    public void getUserItemInfo(long toUserId) {

    }

    @Override
    public void getRoomPushers(long roomId) {
        // Failures are logged with the room id and reported to the view as null, the same way a
        // missing result would look.
        DefaultRetrofitAPI.api().getRoomPushers(roomId).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<GetRoomPusherResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                intervalDisposable.add(d);
            }

            @Override
            public void onSuccess(GetRoomPusherResultBean resultBean) {
                intervalDisposable.remove(thisDisposable());
                if (view != null) {
                    view.setRoomPushers(resultBean);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "getRoomPushers", "onFailure:" + errorCode + ", " + desc + ", " + roomId));
                intervalDisposable.remove(thisDisposable());
                if (view != null) {
                    view.setRoomPushers(null);
                }
            }
        });
    }

    /**
     * Only pusherId goes to the server. accUrl and steaamid are held by the callbacks and handed
     * back to the view on success and failure alike, so the view continues with the same stream
     * details whatever the server answered.
     */
    @Override
    public void mixed(long pusherId, String accUrl, String steaamid) {
        DefaultRetrofitAPI.api().mixed(pusherId).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                intervalDisposable.add(d);
            }

            @Override
            public void onSuccess(BaseResult resultBean) {
                intervalDisposable.remove(thisDisposable());
                if (view != null) {
                    if (resultBean != null && resultBean.isSuccess()) {
                        view.mixedResult(accUrl, steaamid);
                    } else {
                        view.mixedResult(accUrl, steaamid);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixed", "onFailure:" + errorCode + ", " + desc + ", " + pusherId + ", " + accUrl));
                intervalDisposable.remove(thisDisposable());
                if (view != null) {
                    view.mixedResult(accUrl, steaamid);
                }
            }
        });
    }

    @Override
    public void cancelMixed() {
        // The view receives true only when a non-null result reports success; a false success
        // flag, a null result or a failure all give false.
        DefaultRetrofitAPI.api().cancelMixed().compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                intervalDisposable.add(d);
            }

            @Override
            public void onSuccess(BaseResult resultBean) {
                intervalDisposable.remove(thisDisposable());
                if (view != null) {
                    if (resultBean != null && resultBean.isSuccess()) {
                        view.cancelMixedResult(true);
                    } else {
                        view.cancelMixedResult(false);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "cancelMixed", "onFailure:" + errorCode + ", " + desc));
                intervalDisposable.remove(thisDisposable());
                if (view != null) {
                    view.cancelMixedResult(false);
                }
            }
        });
    }

    @Override
    public void intervalPlayNotify(int time) {
        // Initial delay and period are both `time` milliseconds, so the first notification is sent
        // one full period after the call; for example, 30000 sends at 30 s, 60 s, 90 s.
        Observable.interval(time, time, TimeUnit.MILLISECONDS).compose(SwitchSchedulers.toMainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The timer's own subscription is never removed; only clearDisposables stops it.
                intervalDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                // Each tick starts an independent request that adds itself to the shared container
                // and removes itself when it finishes. Results are not reported to the view;
                // failures are only logged.
                DefaultRetrofitAPI.api().anchorPlayNotify().compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        intervalDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResult resultBean) {
                        intervalDisposable.remove(thisDisposable());
                    }

                    @Override
                    public void onFailure(int errorCode, String desc) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "anchorPlayNotify", "onFailure:" + errorCode + ", " + desc));
                        intervalDisposable.remove(thisDisposable());
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void anchorGetUserList(long time) {
        // The initial delay is 0, so the first user list is fetched at once and then every `time`
        // milliseconds; for example, 10000 fetches at 0 s, 10 s, 20 s.
        Observable.interval(0, time, TimeUnit.MILLISECONDS).compose(SwitchSchedulers.toMainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                intervalDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                // Delegates to getRoomUserList, whose request tracking and view update apply to
                // each tick.
                getRoomUserList();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void intervalAnchorHeart(int time) {
        // The first heartbeat goes out after one full period. The tick counter starts at 0, so the
        // first tick is number 0.
        Observable.interval(time, time, TimeUnit.MILLISECONDS).compose(SwitchSchedulers.toMainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                intervalDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                try {
                    // Releases the previous tick's heartbeat request before starting a new one;
                    // together with the field assignment in onSubscribe, only the latest request
                    // is tracked.
                    SwitchSchedulers.unsubscribe(hearbeatDisposable);
                    // File logging only every twelfth tick keeps the log small. With a 5000 ms
                    // period, ticks 0, 12 and 24 fall at 5 s, 65 s and 125 s, about once a minute.
                    if (view != null && aLong % 12 == 0) {
                        LogHelper.savaNomarlLog(view.getContext(), "心跳发送开始, number:" + aLong);
                    }
                    DefaultRetrofitAPI.api().getLiveHearBeat().compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<LiveHearBeatResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            hearbeatDisposable = d;
                        }

                        @Override
                        public void onSuccess(LiveHearBeatResult result) {
                            LogUtils.e(LivePusherPresenter.class.getName(), "心跳发送成功:" + result.getData() + " number:" + aLong);
                            if (view != null && aLong % 12 == 0) {
                                LogHelper.savaNomarlLog(view.getContext(), "心跳发送成功: number:" + aLong);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String desc) {
                            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "心跳发送失败: ", "onFailure:" + errorCode + ", " + desc));
                            LogUtils.e(LivePusherPresenter.class.getName(), "心跳发送失败: " + errorCode + " message:" + desc);
                            // Failure code -499999 is the only case that makes the view close the
                            // live room; other heartbeat failures are logged and the timer keeps
                            // ticking.
                            if (view != null && errorCode == -499999) {
                                view.closeLiveRoom();
                            }
                        }
                    });
                } catch (Exception e) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "心跳接口异常>: " + e.getMessage());
                }

            }

            @Override
            public void onError(Throwable e) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "心跳接口异常>>: " + e.getMessage());
            }

            @Override
            public void onComplete() {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播心跳: onComplete");
            }
        });
    }


    @Override
    public void getFirstRechargeGiftBagStatus() {
        // The request uses the user id from UserUtils.getUserInfo() rather than a parameter, so it
        // always asks about the current signed-in user.
        DefaultRetrofitAPI.api().getFirstRechargeGiftBagStatus(UserUtils.getUserInfo().getUserId()).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<RechargeGiftBagStatusResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                intervalDisposable.add(d);
            }

            @Override
            public void onSuccess(RechargeGiftBagStatusResult result) {
                intervalDisposable.remove(thisDisposable());
                // A result without data is ignored, so the view is only updated with a real
                // status.
                if (view != null && result.getData() != null) {
                    view.setFirstRechargeStatus(result.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "getFirstRechargeGiftBagStatus", "onFailure:" + errorCode + ", " + desc));
                intervalDisposable.remove(thisDisposable());
            }
        });
    }

    @Override
    public void userAddExpByShare(long uid) {
        // The result is not reported to the view, and the request is not tracked by any disposable
        // field, so clearDisposables cannot cancel it.
        DefaultRetrofitAPI.api().userAddExpByShare(uid).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BooleanResultBean>() {
            @Override
            public void onFailure(int errorCode, String desc) {
                super.onFailure(errorCode, desc);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "userAddExpByShare", "onFailure:" + errorCode + ", " + desc));
            }

            @Override
            public void onSuccess(BooleanResultBean booleanBaseResult) {

            }
        });
    }


    @Override
    public void cancelHTTPMixedPK() {
        // Disposes and logs only when a request is still active; otherwise nothing happens, so the
        // method can be called freely before every new mixedPK.
        if (mixedPKDisposable != null && !mixedPKDisposable.isDisposed()) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "cancelHTTPMixedPK", ""));
            mixedPKDisposable.dispose();
        }
    }

    @Override
    public void mixedPK(long roomId) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixedPK129", "id :" + roomId));
        // Cancelling first ensures that a response from an older room id cannot reach the view
        // after a newer request has been sent.
        cancelHTTPMixedPK();
        DefaultRetrofitAPI.api().mixedPK129(roomId).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mixedPKDisposable = d;
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixedPK129", "success"));
                if (view != null)
                    view.mixedPKResult(baseResult.isSuccess());
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                super.onFailure(errorCode, desc);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixedPK129", errorCode + ", " + desc));
                if (view != null)
                    view.mixedPKResult(false);
            }
        });
    }

    @Override
    public void sponsorPK(long targetId, int timeSecond, int fromType) {
        // The view receives targetId when the server reports success and 0 otherwise. For example,
        // challenging room 42 gives (42, fromType) on success and (0, fromType) on failure;
        // fromType is passed back unchanged either way.
        DefaultRetrofitAPI.api().sponsorPK(targetId, timeSecond).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "sponsorPK", targetId + ", " + timeSecond + ", " + fromType));
                view.sponsorPKResult(baseResult.isSuccess() ? targetId : 0L, fromType);
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                super.onFailure(errorCode, desc);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "sponsorPK", targetId + ", " + timeSecond + ", " + fromType + ", " + errorCode + ", " + desc));
                view.sponsorPKResult(0L, fromType);
            }
        });
    }

    @Override
    public void rejectPK(long targetId) {
        // Sends the id of the PK to reject and reports the server's success flag, or false on
        // failure.
        DefaultRetrofitAPI.api().rejectPK(targetId).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                view.rejectPKResult(baseResult.isSuccess());
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                super.onFailure(errorCode, desc);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "rejectPK", "onFailure:" + errorCode + ", " + desc + ", " + targetId));
                view.rejectPKResult(false);
            }
        });
    }


    @Override
    public void cancelPK() {
        // The no-argument form counts as an explicit cancel, so the view can receive true on
        // success.
        cancelPK(true);
    }

    @Override
    public void cancelPK(boolean isCancel) {
        // The view gets true only when isCancel is set and the server reports success. With
        // isCancel false the result is always false, even when the cancel succeeds. The request
        // goes through RetryWithDelay with arguments 3 and 1500 before it reaches the view.
        DefaultRetrofitAPI.api().cancelPK().retryWhen(new RetryWithDelay(3, 1500)).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "cancelPK: success");
                view.cancelPKResult(isCancel && baseResult.isSuccess());
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                super.onFailure(errorCode, desc);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "cancelPK", "onFailure:" + errorCode + ", " + desc));
                view.cancelPKResult(false);
            }
        });
    }

    @Override
    public void fetchPKStageInfo(long roomId) {
        // Disposing the running query first means a response for a room that is no longer wanted
        // cannot reach the view.
        if (fetchPKStateDisposable != null && !fetchPKStateDisposable.isDisposed()) {
            fetchPKStateDisposable.dispose();
        }
        // The query goes through RetryWithDelay with arguments 2 and 1000 before switching to the
        // main thread; failure and a null result both deliver null to the view.
        DefaultRetrofitAPI.api().fetchPKStageInfo(roomId).retryWhen(new RetryWithDelay(2, 1000))
                .compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<PKStageInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                fetchPKStateDisposable = d;
            }

            @Override
            public void onSuccess(PKStageInfoResult baseResult) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), roomId + "获取PK状态信息成功");
                if (view != null)
                    if (baseResult != null) {
                        view.fetchPKStageInfoResult(baseResult.getData());
                    } else {
                        view.fetchPKStageInfoResult(null);
                    }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "fetchPKStageInfo", "onFailure:" + errorCode + ", " + desc + ", " + roomId));
                if (view != null)
                    view.fetchPKStageInfoResult(null);
            }
        });
    }

    @Override
    public void clearDisposables() {
        // Logs whether the shared container exists before teardown starts.
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "clearDisposables", String.valueOf(intervalDisposable != null)));
        // Passes each single-request field to SwitchSchedulers.unsubscribe. The fields keep their
        // references, so the authentication guard then sees a disposed request and allows a new
        // fetch.
        SwitchSchedulers.unsubscribe(authenDisposable);
        SwitchSchedulers.unsubscribe(openLiveDisposable);
        SwitchSchedulers.unsubscribe(fetchPKStateDisposable);
        SwitchSchedulers.unsubscribe(hearbeatDisposable);
        if (addChatListDisposable != null) {
            addChatListDisposable.clear();
        }
        // The mixed PK request is released through cancelHTTPMixedPK, which disposes it only if it
        // is still active.
        cancelHTTPMixedPK();
        if (intervalDisposable != null) {
            // clear() disposes every timer and pending request in the shared container but keeps
            // the container usable, so timers can be started again later.
            intervalDisposable.clear();
        }
        // The upload id is reset only when it is set, which leaves the field null after teardown.
        if (!TextUtils.isEmpty(uploadId)) {
            uploadId = null;
        }
    }


}
