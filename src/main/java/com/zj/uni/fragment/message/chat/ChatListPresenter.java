package com.zj.uni.fragment.message.chat;

import androidx.annotation.Nullable;

import com.tencent.imsdk.TIMMessage;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.JiazuMessageResult;
import com.zj.uni.support.result.KefuMessageResult;
import com.zj.uni.support.result.QuerySystemConfigByTypeBeanResult;
import com.zj.uni.support.storage.cache.Cache;

/**
 * 聊天页：私信权限与发送、在线客服（receiveId 0）和家族客服（receiveId 1）的消息记录、发送与删除，
 * 以及家族客服联系方式的配置。
 */
public class ChatListPresenter extends BasePresenterImpl<ChatListContract.View> implements ChatListContract.Presenter {
    private static final long KEFU_RECEIVE_ID = 0L;
    private static final long JIAZU_RECEIVE_ID = 1L;

    @Override
    public void getQuerySystemConfigByType(int level) {
        DefaultRetrofitAPI.api().getQuerySystemConfigByType(level)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<QuerySystemConfigByTypeBeanResult>() {
                    @Override
                    public void onSuccess(QuerySystemConfigByTypeBeanResult result) {
                        if (view == null) {
                            return;
                        }
                        if (result != null && result.getDataList() != null) {
                            view.onGetQuerySystemConfigByTypeSuccess(result);
                        } else {
                            view.onGetQuerySystemConfigByTypeError();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.onGetQuerySystemConfigByTypeError();
                        }
                    }
                });
    }

    @Override
    public void getkefuMessageRecord(boolean isRefesh) {
        DefaultRetrofitAPI.api().getkefuMessageRecord(Cache.getUserInfo().getUserId(), KEFU_RECEIVE_ID)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<KefuMessageResult>() {
                    @Override
                    public void onSuccess(KefuMessageResult result) {
                        if (view != null) {
                            view.onGetkefuMessageRecordSuccess(result, isRefesh);
                        }
                    }
                });
    }

    @Override
    public void sendKefuMessage(String message) {
        DefaultRetrofitAPI.api().sendKefuMessage(Cache.getUserInfo().getUserId(), KEFU_RECEIVE_ID, message)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (view != null) {
                            view.onSendKefuMessageSuccess();
                        }
                    }
                });
    }

    @Override
    public void sendPrivateLetter(long toId, String message, int type, @Nullable TIMMessage timMessage) {
        DefaultRetrofitAPI.api().sendPrivateLetter(toId, message)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (view != null) {
                            view.setPrivilegeCode(0, type, timMessage);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.setPrivilegeCode(code, type, timMessage);
                        }
                    }
                });
    }

    @Override
    public void deleteKefuMessage(long messageId) {
        DefaultRetrofitAPI.api().deleteKefuMessage(messageId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                    }
                });
    }

    @Override
    public void getJiazuMessageRecord(boolean isRefesh) {
        DefaultRetrofitAPI.api().getJiazuMessageRecord(Cache.getUserInfo().getUserId(), JIAZU_RECEIVE_ID)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<JiazuMessageResult>() {
                    @Override
                    public void onSuccess(JiazuMessageResult result) {
                        if (view != null) {
                            view.onGetJiazuMessageRecordSuccess(result, isRefesh);
                        }
                    }
                });
    }

    @Override
    public void sendJiazuMessage(String message) {
        DefaultRetrofitAPI.api().sendJiazuMessage(Cache.getUserInfo().getUserId(), JIAZU_RECEIVE_ID, message)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (view != null) {
                            view.onSendJiazuMessageSuccess();
                        }
                    }
                });
    }

    @Override
    public void deleteJiazuMessage(long messageId) {
        DefaultRetrofitAPI.api().deleteJiazuMessage(messageId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                    }
                });
    }

    /**
     * 0 表示可以私信；其他返回码（被拉黑、私信冻结、机器人会话等）原样交给页面判断。
     */
    @Override
    public void checkPrivilege(long to_id) {
        DefaultRetrofitAPI.api().checkPrivilegeChat(to_id)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (view != null) {
                            view.setPrivilegeCode(0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // No toast here: the page explains the code when the user tries to send.
                        if (view != null) {
                            view.setPrivilegeCode(code);
                        }
                    }
                });
    }
}
