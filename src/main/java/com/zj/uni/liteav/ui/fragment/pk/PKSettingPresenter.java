/*
 * Sends the PK settings requests through DefaultRetrofitAPI and reports the results to the bound
 * view. Each request applies SwitchSchedulers with the view, then observes on the main thread so
 * the callbacks can touch the UI. The two setters share one endpoint and choose the switch with
 * its first argument. Both map server failures and errors to setFailed. getPKState overrides only
 * onSuccess, so its failures get just the base observer's handling.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.GetPKStateResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PKSettingPresenter extends BasePresenterImpl<PKSettingContract.View> implements PKSettingContract.Presenter {

    @Override
    public void getPKState() {
        DefaultRetrofitAPI.api().getPKSetting()
                .compose(SwitchSchedulers.applySchedulers(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GetPKStateResult>() {
                    @Override
                    public void onSuccess(GetPKStateResult result) {
                        // The result is passed on unchanged; the view maps 0 to on.
                        view.getPKStateSuccess(result);
                    }
                });
    }

    @Override
    public void setRandomPK(final Boolean open) {
        //注意这里的 0 代表为开启，1为关闭
        DefaultRetrofitAPI.api().setPKSetting(0, open ? 0 : 1)
                .compose(SwitchSchedulers.applySchedulers(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean result) {
                        // Reports the captured requested value; the result body is not read.
                        view.setRandomPKSuccess(open);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // Runs after the base handling, so the view then restores its checkboxes.
                        view.setFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport errors take the same path as server-reported failures.
                        view.setFailed();
                    }
                });
    }

    @Override
    public void setInvitePK(final Boolean open) {
        //注意这里的 0 代表为开启，1为关闭
        DefaultRetrofitAPI.api().setPKSetting(1, open ? 0 : 1)
                .compose(SwitchSchedulers.applySchedulers(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean result) {
                        view.setInvitePKSuccess(open);
                    }


                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        view.setFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setFailed();
                    }
                });
    }
}
