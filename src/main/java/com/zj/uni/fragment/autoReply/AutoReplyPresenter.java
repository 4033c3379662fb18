/*
 * Sends the auto-reply text to the server and reloads the user profile, reporting each result back
 * to the view. Both requests pass through SwitchSchedulers.applySchedulers(view) and a
 * BaseObserver. Only onSuccess calls the view, so a failed request produces no callback and the
 * screen stays open.
 */
package com.zj.uni.fragment.autoReply;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;

public class AutoReplyPresenter extends BasePresenterImpl<AutoReplyContract.View> implements AutoReplyContract.Presenter{

    @Override
    public void setAutoReplyText(String content) {
        DefaultRetrofitAPI.api().setAttentionAutoResp(content)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean baseResult) {
                        view.setAutoReplyTextSuccess(baseResult);
                    }
                });

    }

    @Override
    public void getUserInfo() {
        DefaultRetrofitAPI.api().getUserInfo()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult userInfoResultBean) {
                        // The cache is overwritten only by a profile with a positive user id;
                        // otherwise the old cached info stays, but the view is still told to
                        // finish.
                        if (userInfoResultBean != null && userInfoResultBean.getData() != null && userInfoResultBean.getData().getUserId() > 0) {
                            Cache.addUserInfo(userInfoResultBean.getData());
                        }
                        view.getUseronfoSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Adds nothing to BaseObserver's handling, so getUseronfoSuccess is not
                        // called on failure.
                        super.onError(t);
                    }
                });
    }
}
