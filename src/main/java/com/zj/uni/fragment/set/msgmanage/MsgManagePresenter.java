/*
 * Talks to the remote API for the message-switch screen. getSwitchState fetches the current states
 * and passes them to the view. changeSwitchState sends a toggle by type key, and on success calls
 * getSwitchState again, so the view always shows values reported by the server.
 */
package com.zj.uni.fragment.set.msgmanage;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.MsgSwitchResult;
import com.zj.uni.support.result.StringResultBean;

public class MsgManagePresenter extends BasePresenterImpl<MsgManageContract.View> implements MsgManageContract.Presenter {
    @Override
    public void getSwitchState() {
        DefaultRetrofitAPI.api()
                .getMsgSwitch()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<MsgSwitchResult>() {
                    @Override
                    public void onSuccess(MsgSwitchResult msgSwitchResult) {
                        // getData() is passed straight through; the view reads its three flags
                        // without a null check.
                        view.setSwitchState(msgSwitchResult.getData());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures get only BaseObserver's default handling, so the view keeps its
                        // previous state.
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void changeSwitchState(String type) {
        DefaultRetrofitAPI.api()
                .setMsgSwitch(type)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean bean) {
                        // A successful change triggers a fresh fetch instead of patching the view
                        // locally.
                        getSwitchState();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }
}
