/*
 * Sends the share-experience request through the Retrofit API, applying the schedulers tied to the
 * view, and discards the boolean result.
 */
package com.zj.uni.fragment.me.share;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BooleanResultBean;

public class SharePresenter extends BasePresenterImpl<ShareContract.View> implements ShareContract.Presenter{

    @Override
    public void userAddExpByShare(long shareUserId){
        DefaultRetrofitAPI.api().userAddExpByShare(shareUserId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {

                    @Override
                    public void onSuccess(BooleanResultBean result) {
                    }
                });
    }


}
