/*
 * Sends a join-group request by ID through the shared API, with schedulers applied against the
 * attached view, and forwards the outcome to that view's success or failure callback.
 */
package com.zj.uni.fragment.me.group;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BooleanResultBean;

public class JoinGroupPresenter extends BasePresenterImpl<JoinGroupContract.View> implements JoinGroupContract.Presenter {

    @Override
    public void joinGroup(long id) {
        DefaultRetrofitAPI.api().joinGroup(id)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        view.onSuccess();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base observer's own failure handling runs first, then the view is
                        // told; the server's code and message are not passed on.
                        super.onFailure(code, message);
                        view.onFailure();
                    }
                });
    }
}
