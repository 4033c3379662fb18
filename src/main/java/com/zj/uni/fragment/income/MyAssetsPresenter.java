/*
 * Fetches asset and income data for the asset screen. Each method sends one API request, applies
 * the shared scheduler transformer built from the current view, and subscribes a BaseObserver. Its
 * onSuccess passes the result on to the view if one is attached. Failures are left to
 * BaseObserver's default handling, so the view hears nothing when a request fails.
 */
package com.zj.uni.fragment.income;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.result.IncomeTypeResult;

public class MyAssetsPresenter extends BasePresenterImpl<MyAssetsContract.View> implements MyAssetsContract.Presenter {

    public MyAssetsPresenter() {
    }

    @Override
    public void queryUserAsset() {
        // Only this request unwraps the payload: the view receives getData(), and setUserAsset
        // handles a null payload with a toast.
        DefaultRetrofitAPI.api().getAssetQuery()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<AssetQueryResult>() {
                    @Override
                    public void onSuccess(AssetQueryResult bean) {
                        // The view can be detached while the request is in flight; without this
                        // check a response arriving after detach would throw a
                        // NullPointerException.
                        if (view != null) {
                            view.setUserAsset(bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Overridden only to call the default handler; no view method is called on
                        // failure.
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    public void getIncomeAnchor(String type) {
        // The type string goes to the API unchanged, and the whole result object, not just its
        // data, goes to the view.
        DefaultRetrofitAPI.api().getanchorstar(type)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<IncomeTypeResult>() {
                    @Override
                    public void onSuccess(IncomeTypeResult bean) {
                        if (view != null) {
                            view.setAnchorIncome(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    public void getIncomeInvite(String type) {
        // Same flow as getIncomeAnchor, with the invite endpoint and the invite view setter.
        DefaultRetrofitAPI.api().getinvitestar(type)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<IncomeTypeResult>() {
                    @Override
                    public void onSuccess(IncomeTypeResult bean) {
                        if (view != null) {
                            view.setInviteIncome(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    public void getIncomeGroup(String type) {
        DefaultRetrofitAPI.api().getgroupstar(type)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<IncomeTypeResult>() {
                    @Override
                    public void onSuccess(IncomeTypeResult bean) {
                        if (view != null) {
                            view.setGroupIncome(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }
}
