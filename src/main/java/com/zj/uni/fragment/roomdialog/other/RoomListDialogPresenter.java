/*
 * Fetches the admin and banned lists through DefaultRetrofitAPI and pushes them to the view, and
 * sends the requests that remove a user's admin role or speaking ban. Each call goes through
 * SwitchSchedulers.applySchedulers(view) and a BaseObserver. List results go to setOtherList.
 * Cancel results go to cancelAdminSuccess or cancelBannedSuccess, which make the fragment reload,
 * or else to hideProgress.
 */
package com.zj.uni.fragment.roomdialog.other;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomDialogListBean;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.RoomDialogListResultBean;

public class RoomListDialogPresenter extends ListBasePresenterImpl<RoomListDialogContract.View, RoomDialogListBean> implements RoomListDialogContract.Presenter {

    @Override
    public void getAdminListData() {
        DefaultRetrofitAPI.api().getManageList()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<RoomDialogListResultBean>() {
                    @Override
                    public void onSuccess(RoomDialogListResultBean otherListResultBean) {
                        // A null result or a null data list skips setOtherList, so the view keeps
                        // its previous rows and state.
                        if (otherListResultBean != null && otherListResultBean.getDataList() != null) {
                            view.setOtherList(otherListResultBean.getDataList());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the base observer's own error handling, the view is told to show
                        // its error state.
                        super.onError(t);
                        view.error();
                    }
                });
    }

    @Override
    public void getNotSpeakListData() {
        DefaultRetrofitAPI.api().getBannedList()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<RoomDialogListResultBean>() {
                    @Override
                    public void onSuccess(RoomDialogListResultBean otherListResultBean) {
                        // Same rule as the admin list: only a non-null data list reaches the view.
                        if (otherListResultBean != null && otherListResultBean.getDataList() != null) {
                            view.setOtherList(otherListResultBean.getDataList());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.error();
                    }
                });
    }

    @Override
    public void cancelAdmin(long userId, long roomId) {
        // The ids are passed straight through with 0 as the middle argument; the caller has
        // already shown the progress dialog before this request.
        DefaultRetrofitAPI.api().anchorManager(userId, 0, roomId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        // A false result only hides the progress dialog.
                        if (booleanResultBean.getData()) {
                            view.cancelAdminSuccess();
                        } else {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed request also ends with hideProgress, and the list is not
                        // reloaded.
                        super.onFailure(code, msg);
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void cancelBanned(long userId, long roomId) {
        // Mirrors cancelAdmin on the banned-user endpoint; success makes the fragment reload the
        // banned list.
        DefaultRetrofitAPI.api().userBanned(userId, 0, roomId).compose(SwitchSchedulers.applySchedulers(view)).subscribe(new BaseObserver<BooleanResultBean>() {
            @Override
            public void onSuccess(BooleanResultBean booleanResultBean) {
                // As with cancelAdmin, a false data flag only hides the progress dialog.
                if (booleanResultBean.getData()) {
                    view.cancelBannedSuccess();
                } else {
                    view.hideProgress();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only hides the progress dialog and leaves the list as it was.
                super.onFailure(code, msg);
                view.hideProgress();
            }
        });
    }

}
