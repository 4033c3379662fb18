/*
 * Sends three guard-related requests through the shared Retrofit API and hands each successful
 * result to the attached view. Each request is passed through SwitchSchedulers.applySchedulers
 * with the view before subscribing. Each callback checks again that the view is still attached,
 * because the response arrives after the call has returned. Only the purchase request overrides
 * failure handling; the other two leave all failures to BaseObserver.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BuyGuardResult;
import com.zj.uni.support.result.GetGuardDetailResult;
import com.zj.uni.support.result.UserAttrInfoResult;
import com.zj.uni.support.util.UserUtils;

public class GuardDetailPresenter extends BasePresenterImpl<GuardDetailContract.View> implements GuardDetailContract.Presenter{
    @Override
    public void getGuardDetails() {
        DefaultRetrofitAPI.api()
                .getGuardDetail()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<GetGuardDetailResult>() {
                    @Override
                    public void onSuccess(GetGuardDetailResult result) {
                        // The view may have been detached while the request was running; without
                        // this check the callback would dereference a null view.
                        if (view != null) {
                            view.getGuardDetailsSuccess(result);
                        }
                    }
                });
    }

    @Override
    public void buyGuard(int guardType, long anchorId, long roomId) {
        DefaultRetrofitAPI.api()
                .buyGuard(guardType, anchorId, roomId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BuyGuardResult>() {
                    @Override
                    public void onSuccess(BuyGuardResult result) {
                        if (view != null) {
                            view.buyGuardSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Only this single error code reaches the view through buyGuardFailure.
                        // Every other code goes to BaseObserver's default handling, so the view
                        // gets no callback of its own for those.
                        if(errorCode==-400008){
                            if (view != null) {
                                view.buyGuardFailure(errorCode, errorMsg);
                            }
                        }else{
                            super.onFailure(errorCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void getUserAttrs() {
        // When no user is logged in or no stored user info exists, no request is made and
        // fillUserInfo is never called, so the view must not wait for it.
        if(UserUtils.isAlreadyLogin() && UserUtils.getUserInfo()!=null){
            DefaultRetrofitAPI.api()
                    .fetchUserAttrs(UserUtils.getUserInfo().getUserId())
                    .compose(SwitchSchedulers.applySchedulers(view))
                    .subscribe(new BaseObserver<UserAttrInfoResult>() {
                        @Override
                        public void onSuccess(UserAttrInfoResult userAttrInfoResult) {
                            if (view != null) {
                                // Only the result's data payload is passed on, not the whole
                                // result.
                                view.fillUserInfo(userAttrInfoResult.getData());
                            }
                        }
                    });
        }
    }
}
