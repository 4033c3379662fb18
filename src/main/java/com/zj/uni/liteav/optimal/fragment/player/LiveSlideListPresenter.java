/*
 * Turns each contract call into one request on DefaultRetrofitAPI, moves most results to the main
 * thread and hands them to the view if one is still attached. Most requests add their disposable
 * to one shared CompositeDisposable when they subscribe and remove it when they finish. As a
 * result, clearDisposables cancels whatever is still in flight, together with the once-a-minute
 * watch-time timer that intervalUserExp starts. Failures are mostly written to the log file, and
 * calls whose view expects an answer report them as null or false. The exit-room and
 * recommend-banner requests are never added to that composite.
 */
package com.zj.uni.liteav.optimal.fragment.player;

import com.zj.uni.MyApplication;
import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.ActivityResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.GetPushAndPlayUrlResultBean;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.result.LiveUserEnterRoomResult;
import com.zj.uni.support.result.PKStageInfoResult;
import com.zj.uni.support.result.RechargeGiftBagStatusResult;
import com.zj.uni.support.result.RoomOnlineListResultBean;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserExitRoomReaslt;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.RetryWithDelay;
import com.zj.uni.utils.RxTimerUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * RoomItem is the row type of the list base class. Every method shown here works on single-room
 * calls and none on list paging.
 */
public class LiveSlideListPresenter extends ListBasePresenterImpl<LiveSlideListContract.View, RoomItem> implements LiveSlideListContract.Presenter {




    /**
     * Shared by every tracked request and by the watch-time timer. clear() is used on it, never
     * dispose(), so it stays open and requests made after clearDisposables are still tracked.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    public void getUserEnterRoom(final long roomId, final boolean isFirstEnter, int originType) {
        // retryWhen resubscribes through RetryWithDelay, set up here with Integer.MAX_VALUE and
        // 2000. A failing enter call is therefore retried again and again, and onFailure runs only
        // once that handler gives up.
        DefaultRetrofitAPI.api().getUserEnterRoom(String.valueOf(roomId), true, originType)
                .retryWhen(new RetryWithDelay(Integer.MAX_VALUE, 2000))
                .compose(SwitchSchedulers.<LiveUserEnterRoomResult>toMainThread())
                .subscribe(new BaseObserver<LiveUserEnterRoomResult>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Because the call is tracked here, clearDisposables can stop this
                        // otherwise long-retrying request.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(LiveUserEnterRoomResult result) {
                        // Each finished request removes its own disposable, so the composite holds
                        // only calls still in flight. thisDisposable() comes from BaseObserver.
                        compositeDisposable.remove(thisDisposable());
                        // When isFirstEnter is false, only the server hears about the entry. The
                        // view gets nothing, whether the call succeeds or fails.
                        if (isFirstEnter && view != null) {
                            view.setRoomInfoResult(result.getData(), result.getCode(), null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:getUserEnterRoom>", "onFailure:" + code + ", " + message));
                        compositeDisposable.remove(thisDisposable());
                        if (view != null && isFirstEnter) {
                            // Data is null on this path, so the view has only code and message to
                            // go on.
                            view.setRoomInfoResult(null, code, message);
                        }
                    }
                });
    }

    /**
     * Public but not part of the contract, so only callers that hold the concrete presenter can
     * reach it. Unlike getUserEnterRoom, it has no retry and never reports to the view.
     */
    public void notifyEnterRoom(long roomId) {
        DefaultRetrofitAPI.api().notifyEnterRoom(roomId)
                .compose(SwitchSchedulers.<BaseResult>toMainThread())
                .subscribe(new BaseObserver<BaseResult>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResult result) {
                        compositeDisposable.remove(thisDisposable());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:notifyEnterRoom>", "onFailure: roomId = "+roomId+", " + code + ", " + message));
                        compositeDisposable.remove(thisDisposable());
                    }
                });
    }

    @Override
    public void getUserExitRoom(long currentRoomId) {
        DefaultRetrofitAPI.api().getUserExitRoom(String.valueOf(currentRoomId))
                .compose(SwitchSchedulers.<UserExitRoomReaslt>toIoThread())
                .subscribe(new BaseObserver<UserExitRoomReaslt>(){

                    @Override
                    public void onSuccess(UserExitRoomReaslt reaslt) {
                    }
                });
    }


    @Override
    public void getRecommendListBanner() {
        // The list goes to the view exactly as returned, with no null check, and this observer
        // does not override onFailure.
        DefaultRetrofitAPI.api().getBannerList("ANDROID", "ACTIVITY_ROOM")
                .compose(SwitchSchedulers.<DataListResult<BannerBean>>toMainThread())
                .subscribe(new BaseObserver<DataListResult<BannerBean>>() {
                    // Keeps the subscription only in this field. It is never added to the
                    // composite, so this request is outside clearDisposables.
                    Disposable disposable;
                    @Override
                    public void onSuccess(DataListResult<BannerBean> bannerBeanDataListResult) {
                        if (view != null) {
                            view.setRecommendListBanner(bannerBeanDataListResult.getDataList());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });


    }
    /**
     * The body is empty, so no request is sent and this presenter never calls setAnchorTaskList.
     */
    @Override
    public void getAnchorTaskList(long currentRoomId) {

    }

    /**
     * The room id is captured once by the lambda, so every tick reports the same room until the
     * timer is cleared. Each tick's request also joins the composite, so one clear stops both the
     * timer and a tick request that is still running.
     */
    @Override
    public void intervalUserExp(long currentRoomId) {
        // 每分钟提交一次观看；换房间时 clearDisposables 一并停掉
        compositeDisposable.add(RxTimerUtil.intervalUserExp(60 * 1000, number -> addUserExpByWatchLive(currentRoomId)));
    }

    @Override
    public void getAudienceList(long anchorId) {
        // On success the result is passed through, and on failure null is passed, so
        // setAudienceList must accept null.
        DefaultRetrofitAPI.api().getLiveRoomAudience(anchorId)
                .compose(SwitchSchedulers.<RoomOnlineListResultBean>toMainThread())
                .subscribe(new BaseObserver<RoomOnlineListResultBean>(){

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(RoomOnlineListResultBean listResultBean) {
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.setAudienceList(listResultBean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:getAudienceList>", "onFailure:" + code + ", " + message));
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.setAudienceList(null);
                        }
                    }
                });
    }

    @Override
    public void userAddExpByShare(long anchorUid) {
        // Only records the outcome. The view is never told. After logging, onFailure also hands
        // over to BaseObserver's default handling.
        DefaultRetrofitAPI.api().userAddExpByShare(anchorUid)
                .compose(SwitchSchedulers.<BooleanResultBean>toMainThread())
                .subscribe(new BaseObserver<BooleanResultBean>(){

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        compositeDisposable.remove(thisDisposable());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:userAddExpByShare>", "onFailure:" + code + ", " + message));
                        super.onFailure(code, message);
                        compositeDisposable.remove(thisDisposable());
                    }
                });
    }

    @Override
    public void addAttention(long anchorId) {
        DefaultRetrofitAPI.api().attentionAdd(anchorId, anchorId)
                .compose(SwitchSchedulers.<StringResultBean>toMainThread())
                .subscribe(new BaseObserver<StringResultBean>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        compositeDisposable.remove(thisDisposable());
                        // Success goes out on the default EventBus as ROOM_USER_FOLLOW_SUCCESS
                        // rather than through the view, so any subscriber to that event sees the
                        // follow.
                        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS, true));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:addAttention>", "onFailure:" + code + ", " + message));
                        // Order on failure: write the log, then run the base handling, then
                        // untrack the request.
                        super.onFailure(code, message);
                        compositeDisposable.remove(thisDisposable());
                    }
                });
    }

    /**
     * Private; intervalUserExp calls it once a minute.
     */
    private void addUserExpByWatchLive(long anchorId) {
        // Nothing cancels a previous tick's request, so a slow reply can overlap the next tick's
        // call for the same room.
        DefaultRetrofitAPI.api().addUserExpByWatchLive(anchorId)
                .compose(SwitchSchedulers.<BooleanResultBean>toMainThread())
                .subscribe(new BaseObserver<BooleanResultBean>(){

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        compositeDisposable.remove(thisDisposable());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:addUserExpByWatchLive>", "onFailure:" + code + ", " + message));
                        super.onFailure(code, message);
                        compositeDisposable.remove(thisDisposable());
                    }
                });
    }

    @Override
    public void getPushAndPlayUrl(long anchorId) {
        // The user id is read from UserUtils at call time, so user info has to be loaded before
        // this runs. A null passed to setPushAndPlayUrl means the request failed.
        DefaultRetrofitAPI.api().getPushAndPlayUrl(UserUtils.getUserInfo().getUserId(), anchorId)
                .compose(SwitchSchedulers.<GetPushAndPlayUrlResultBean>toMainThread())
                .subscribe(new BaseObserver<GetPushAndPlayUrlResultBean>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(GetPushAndPlayUrlResultBean resultBean) {
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.setPushAndPlayUrl(resultBean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:getPushAndPlayUrl>", "onFailure:" + code + ", " + message));
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.setPushAndPlayUrl(null);
                        }
                    }
                });
    }

    @Override
    public void updateRoomPusher(long reviewId, long liveRoomId, int status) {
        // The view gets the server's boolean on success and false on any failure, so false alone
        // cannot tell a refused update from a failed request.
        DefaultRetrofitAPI.api().updateRoomPusher(reviewId, liveRoomId, status)
                .compose(SwitchSchedulers.<BooleanResultBean>toMainThread())
                .subscribe(new BaseObserver<BooleanResultBean>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.updateRoomPusherResult(booleanResultBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:updateRoomPusher>", "onFailure:" + code + ", " + message));
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.updateRoomPusherResult(false);
                        }
                    }
                });
    }

    @Override
    public void fetchPKStageInfo(long roomId) {
        DefaultRetrofitAPI.api().fetchPKStageInfo(roomId)
                .retryWhen(new RetryWithDelay(2, 1000))
                .compose(SwitchSchedulers.<PKStageInfoResult>toMainThread())
                .subscribe(new BaseObserver<PKStageInfoResult>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(PKStageInfoResult baseResult) {
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            // A null result body and a failed request look the same to the view,
                            // because both deliver null.
                            if (baseResult != null) {
                                view.fetchPKStageInfoResult(baseResult.getData());
                            } else {
                                view.fetchPKStageInfoResult(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:fetchPKStageInfo>", "onFailure:" + code + ", " + message));
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.fetchPKStageInfoResult(null);
                        }
                    }
                });
    }


    @Override
    public void clearDisposables() {
        // Disposes every tracked request and the timer, and leaves the composite ready for new
        // ones. The untracked exit and banner-list calls keep running.
        compositeDisposable.clear();
    }

    @Override
    public void getRoomPushers(final long anchorUid) {
        DefaultRetrofitAPI.api().getRoomPushers(anchorUid)
                .compose(SwitchSchedulers.<GetRoomPusherResultBean>toMainThread())
                .subscribe(new BaseObserver<GetRoomPusherResultBean>(){

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(GetRoomPusherResultBean getRoomPusherResultBean) {
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            // anchorUid is captured from the call, so the reply is tagged with the
                            // anchor that was asked about, even if a later call has gone out.
                            view.setRoomPushers(getRoomPusherResultBean, anchorUid);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "getRoomPushers", "onFailure:" + code + ", " + message + ", " + anchorUid));
                        compositeDisposable.remove(thisDisposable());
                        if (view != null) {
                            view.setRoomPushers(null, anchorUid);
                        }
                    }
                });
    }

    @Override
    public void getActivityBanner() {
        DefaultRetrofitAPI.api().getActivityConfigList()
                .compose(SwitchSchedulers.<ActivityResult>toMainThread())
                .subscribe(new BaseObserver<ActivityResult>(){
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(ActivityResult activityResult) {
                        compositeDisposable.remove(thisDisposable());
                        // A null list skips the view, and a failure only logs. Either way the view
                        // keeps whatever activity data it already had.
                        if (view != null && activityResult.getDataList() != null) {
                            view.setActivityData(activityResult.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:getActivityBanner>", "onFailure:" + code + ", " + message));
                        compositeDisposable.remove(thisDisposable());
                    }
                });
    }

    @Override
    public void getFirstRechargeGiftBagStatus() {
        // The user id is read from UserUtils when the request is made, so user info has to be
        // loaded first.
        DefaultRetrofitAPI.api().getFirstRechargeGiftBagStatus(UserUtils.getUserInfo().getUserId())
                .compose(SwitchSchedulers.<RechargeGiftBagStatusResult>toMainThread())
                .subscribe(new BaseObserver<RechargeGiftBagStatusResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(RechargeGiftBagStatusResult result) {
                        compositeDisposable.remove(thisDisposable());
                        // Null status data is dropped without telling the view.
                        if (view != null && result.getData() != null) {
                            view.setFirstRechargeStatus(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failure here is neither logged nor reported to the view. It only
                        // untracks the request.
                        compositeDisposable.remove(thisDisposable());
                    }
                });
    }

}
