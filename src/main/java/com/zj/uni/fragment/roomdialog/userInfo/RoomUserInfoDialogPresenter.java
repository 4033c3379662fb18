/*
 * Presenter for the room user-info dialog. Each method sends one or more requests through
 * DefaultRetrofitAPI and passes the outcome to the view field inherited from BasePresenterImpl,
 * which every callback checks for null before use. The single-request methods wrap their call with
 * SwitchSchedulers.applySchedulers(view). When they report data, a null body and a failure both
 * reach the view as null. getPanleUserInfo chains its requests: it loads the target's profile and
 * shows it, then fetches two room-status records in parallel. It copies guard type and manager
 * flag from the uid record onto the target's record before calling updateStatus.
 */
package com.zj.uni.fragment.roomdialog.userInfo;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.RoomuserStatusResultBean;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RoomUserInfoDialogPresenter extends BasePresenterImpl<RoomUserInfoDialogContract.View> implements RoomUserInfoDialogContract.Presenter  {

    /**
     * A success with a null body and any failure both call updateInfo(null), so the view can treat
     * null as "no profile to show".
     */
    @Override
    public void getDialogUserInfo(long targetUserId) {
        DefaultRetrofitAPI.api().getTargetUserInfo(targetUserId)
                .compose(SwitchSchedulers.<UserInfoResult>applySchedulers(view))
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult targetUserResultBean) {
                        if (view != null) {
                            if (targetUserResultBean != null) {
                                view.updateInfo(targetUserResultBean.getData());
                            } else {
                                view.updateInfo(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String msg) {
                        if (view != null) {
                            view.updateInfo(null);
                        }
                    }
                });
    }


    /**
     * Only success reaches the view. With no onFailure override, a failure gets whatever
     * BaseObserver does by default, and attentionSuccess is not called.
     */
    @Override
    public void addAttention(long userId, long anchorId) {
        DefaultRetrofitAPI.api().attentionAdd(userId, anchorId)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean result) {
                        if (view != null) {
                            view.attentionSuccess();
                        }
                    }

                });
    }

    /**
     * Same pattern as addAttention, but the API takes only the user id. A failure is left to
     * BaseObserver's default handling.
     */
    @Override
    public void cancelAttention(long userId) {
        DefaultRetrofitAPI.api().attentionCancel(userId)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        if (view != null) {
                            view.cancelAttentionSuccess();
                        }
                    }
                });
    }

    /**
     * The API takes userId before roomId, the reverse of this method's parameter order. A null
     * body and a failure both become getRoomUserSuccess(null).
     */
    @Override
    public void getRoomUserStatus(long roomId, final long userId) {
        DefaultRetrofitAPI.api().getRoomUserStatus(userId, roomId)
                .compose(SwitchSchedulers.<RoomuserStatusResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<RoomuserStatusResultBean>() {
                    @Override
                    public void onSuccess(RoomuserStatusResultBean roomuserStatusResultBean) {
                        if (view != null) {
                            if (roomuserStatusResultBean != null) {
                                view.getRoomUserSuccess(roomuserStatusResultBean.getData());
                            } else {
                                view.getRoomUserSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String msg) {
                        if (view != null) {
                            view.getRoomUserSuccess(null);
                        }
                    }
                });
    }


    /**
     * Loads the profile of userId, then the room status of both userId and uid, and merges them.
     * The uid status supplies the mySelf guard type and manager values that updateStatus receives
     * on the userId status.
     */
    @Override
    public void getPanleUserInfo(long roomId,long userId,long uid) {
        // These two requests are only built here. They are subscribed by zip inside flatMap, which
        // runs after the profile has passed the check in doOnNext.
        Observable<RoomuserStatusResultBean>userObber = DefaultRetrofitAPI.api()
                .getRoomUserStatus(userId, roomId);
        Observable<RoomuserStatusResultBean>mySelfObber = DefaultRetrofitAPI.api()
                .getRoomUserStatus(uid, roomId);
        DefaultRetrofitAPI.api().getTargetUserInfo(userId)
                .compose(view.bindToLife())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserInfoResult>() {
                    @Override
                    public void accept(UserInfoResult targetBean) throws Exception {
                        // A missing profile or profile data throws here. This ends the chain with
                        // an error, so neither status request is made and updateInfo is not
                        // called.
                        if (targetBean == null || targetBean.getData() == null) {
                            throw new NullPointerException("targetBean == null");
                        }
                        if (view != null) {
                            view.updateInfo(targetBean.getData());
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .flatMap(new Function<UserInfoResult, ObservableSource<RoomuserStatusResultBean>>() {
                    @Override
                    public ObservableSource<RoomuserStatusResultBean> apply(UserInfoResult targetUserResultBean) throws Exception {
                        // zip pairs the first item of each status request. If either request
                        // fails, the whole chain fails and updateStatus is not called.
                        return Observable.zip(userObber, mySelfObber, new BiFunction<RoomuserStatusResultBean, RoomuserStatusResultBean, RoomuserStatusResultBean>() {
                            @Override
                            public RoomuserStatusResultBean apply(RoomuserStatusResultBean userStatusBean, RoomuserStatusResultBean mySelfStatusBean) throws Exception {
                                try {

                                    // For example, if the uid record has guardType 2 and manager
                                    // 1, the returned target record carries mySelfGuardType 2 and
                                    // mySelfManager 1.
                                    userStatusBean.getData().setMySelfGuardType(mySelfStatusBean.getData().getGuardType());
                                    userStatusBean.getData().setMySelfManager(mySelfStatusBean.getData().getManager());
                                    return userStatusBean;
                                }
                                catch ( Exception e) {
                                    // Any exception here, for example a null getData() on either
                                    // bean, leaves the target's status bean as it came back.
                                    return  userStatusBean;
                                }

                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RoomuserStatusResultBean>() {
                    @Override
                    public void onSuccess(RoomuserStatusResultBean statusBean) {
                        // A status bean without data, kept by the merge above, is not shown.
                        if (view != null && statusBean.getData() != null) {
                            view.updateStatus(statusBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String msg) {
                        // Only BaseObserver's default runs, so the view gets no status update on
                        // failure; a profile already shown stays shown.
                        super.onFailure(responseCode, msg);
                    }
                });
    }
}
