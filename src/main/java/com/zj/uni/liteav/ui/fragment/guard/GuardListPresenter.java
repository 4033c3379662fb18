/*
 * Fetches guard lists for both guard screens. getGuardList calls the Retrofit API with a user id
 * and a type, switches threads through SwitchSchedulers with the current view, and passes the
 * result to the view's getGuardListSuccess.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.result.RoomOnlineListResult;

/**
 * desc   : 守护列表
 */
public class GuardListPresenter extends ListBasePresenterImpl<GuardListConstract.View, RoomOnlineListBean> implements GuardListConstract.Presenter {

    @Override
    public void getGuardList(long userId, int type) {
        DefaultRetrofitAPI.api().getGuardList(userId, type)
                .compose(SwitchSchedulers.<RoomOnlineListResult>applySchedulers(view))
                .subscribe(new BaseObserver<RoomOnlineListResult>() {
                    @Override
                    public void onSuccess(RoomOnlineListResult result) {
                        // The view may have detached before the response arrives; in that case the
                        // null check skips delivery.
                        if (view != null) {
                            view.getGuardListSuccess(result);
                        }
                    }
                });
    }
}
