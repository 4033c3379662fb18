/*
 * Sends the chosen user ids to the batch-follow API, moves the result to the main thread and shows
 * a short "关注成功" toast on success.
 */
package com.zj.uni.fragment.follower;

import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RegisterRecommendBean;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.util.PromptUtils;

public class RegisterRecommendPresenter extends ListBasePresenterImpl<RegisterRecommendContract.View, RegisterRecommendBean> implements RegisterRecommendContract.Presenter {

    @Override
    public void addAttentionBatch(String uids) {
        DefaultRetrofitAPI.api().addAttentionBatch(uids)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        PromptUtils.getInstance().showShortToast("关注成功");
                    }

                    // Does not call super and does nothing, so a failed request gives neither a
                    // toast nor a view callback.
                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }
}
