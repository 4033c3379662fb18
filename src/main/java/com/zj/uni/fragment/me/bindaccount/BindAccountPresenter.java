/*
 * Runs the account screen's network calls and reports back to its view. Bind, unbind and user-info
 * requests go through DefaultRetrofitAPI with the view-aware scheduler transform and a
 * BaseObserver. The WeChat code exchange goes through TrustRetrofitAPI instead. Every successful
 * bind or unbind calls view.bindqqResult, which leads back to getUserInfo, and the view is
 * notified again only when that fetch returns a valid user.
 */
package com.zj.uni.fragment.me.bindaccount;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.TrustRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.WXAccessTokenEntity;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

public class BindAccountPresenter extends BasePresenterImpl<BindAccountContract.View> implements BindAccountContract.Presenter {
    @Override
    public void bindqq(String openID,int unbind) {
        DefaultRetrofitAPI.api()
                .bindQQ(openID,unbind)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        view.bindqqResult(result);

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void bindwx(String openID,int unbind) {
        DefaultRetrofitAPI.api()
                .bindWeixin(openID,unbind)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // The WeChat result goes to the same view callback as QQ, because in both
                        // cases the view only needs to refetch the user.
                        view.bindqqResult(result);

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void bindtel(String phone) {

    }

    @Override
    public void getUserInfo() {
        DefaultRetrofitAPI.api()
                .getUserInfo()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<UserInfoResult>() {

                    @Override
                    public void onSuccess(UserInfoResult result) {
                        // The cache is replaced only for a result whose user id is positive.
                        // Anything else, including a null body, leaves both the cache and the view
                        // unchanged.
                        if (result != null && result.getData() != null && result.getData().getUserId() > 0) {
                            Cache.addUserInfo(result.getData());
                            view.getUserinfosuccess();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 实现：获取微信的openID和access_token
     */
    @Override
    public void getWechatOpenid(String appid, String secret, String code, String grant_type) {
        // Exchanges the WeChat authorization code for a token entity and passes on only its union
        // id. A null entity or a request error shows the failure toast, and nothing is bound.
        TrustRetrofitAPI.api().getWechatOpenid(appid, secret, code, grant_type)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<WXAccessTokenEntity>() {
                    @Override
                    public void onNext(WXAccessTokenEntity tokenEntity) {
                        if (tokenEntity != null) {
                            view.getWechatOpenidSuccess(tokenEntity.getUnionid());
                        } else {
                            PromptUtils.getInstance().showShortToast("授权失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PromptUtils.getInstance().showShortToast("授权失败");

                    }
                });
    }
}
