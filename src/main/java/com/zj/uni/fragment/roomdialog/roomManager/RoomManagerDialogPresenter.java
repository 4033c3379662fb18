/*
 * Sends the four room-management requests on behalf of any View of the contract. Each method
 * builds a call from DefaultRetrofitAPI.api(), composes it with
 * SwitchSchedulers.applySchedulers(view) and subscribes a BaseObserver that reports back to the
 * view. Ban, manager and kick share one shape: success calls the matching success callback, and
 * failure runs the base handling, then hideProgress.
 */
package com.zj.uni.fragment.roomdialog.roomManager;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.RoomuserStatusResultBean;

public class RoomManagerDialogPresenter extends BasePresenterImpl<RoomManagerDialogContract.View>
        implements RoomManagerDialogContract.Presenter {

    @Override
    public void userBanned(long targetId, int bannedType, long roomId) {
        // bannedType is passed through unchanged: 0 lifts a ban, 1 imposes one.
        DefaultRetrofitAPI.api().userBanned(targetId, bannedType, roomId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        // Callbacks are skipped when no view is attached.
                        if (view != null) {
                            view.bannedSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        // The base handling runs before hideProgress, so its own failure reaction
                        // still happens when the view closes.
                        super.onFailure(errCode, message);
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public void anchorManager(long targetId, int bannedType, long roomId) {
        // Despite its name, bannedType here is the manager flag: 0 removes manager rights, 1
        // grants them.
        DefaultRetrofitAPI.api().anchorManager(targetId, bannedType, roomId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        if (view != null) {
                            view.managerSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        super.onFailure(errCode, message);
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public void kickUserRoom(long targetId, long roomId) {
        // Kicking takes no type value, so the same call is sent whichever way the dialog reached
        // it.
        DefaultRetrofitAPI.api().kickUserRoom(targetId, roomId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        if (view != null) {
                            view.kickSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        super.onFailure(errCode, message);
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public void getRoomUserStatus(long targetUserId, long mLiveRoomId) {
        // There is no onFailure override, so a failed status request reaches only BaseObserver's
        // handling and the view keeps its default labels.
        DefaultRetrofitAPI.api().getRoomUserStatus(targetUserId, mLiveRoomId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<RoomuserStatusResultBean>() {
                    @Override
                    public void onSuccess(RoomuserStatusResultBean roomuserStatusResultBean) {
                        // getData() may still be null; the fragment's getRoomUserSuccess checks
                        // for that itself.
                        if (roomuserStatusResultBean != null && view != null) {
                            view.getRoomUserSuccess(roomuserStatusResultBean.getData());
                        }
                    }
                });
    }
}
