package com.zj.uni.fragment.message;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.CheckUnreadMessageResult;

/**
 * 消息页：查询官方客服消息的未读数，进入客服会话后标记已读。
 */
public class MessagePresenter extends BasePresenterImpl<MessageContract.View> implements MessageContract.Presenter {

    @Override
    public void getUnreadKefuMessage() {
        DefaultRetrofitAPI.api().getUnreadKefuMessage()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<CheckUnreadMessageResult>() {
                    @Override
                    public void onSuccess(CheckUnreadMessageResult result) {
                        if (view != null && result != null && result.getData() != null) {
                            view.getUnreadKefuMessageSuccess(result);
                        }
                    }
                });
    }

    @Override
    public void setReadMessage() {
        DefaultRetrofitAPI.api().setReadMessage()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                    }
                });
    }
}
