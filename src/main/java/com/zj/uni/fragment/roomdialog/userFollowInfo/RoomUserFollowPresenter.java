/*
 * Sends the follow request for one target id and reports the outcome to the bound view. Success
 * calls attentionSuccess, which closes the dialog. Failure first runs BaseObserver's own failure
 * handling and then calls hideProgress. The view field comes from BasePresenterImpl and is used in
 * both callbacks.
 */
package com.zj.uni.fragment.roomdialog.userFollowInfo;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.StringResultBean;

public class RoomUserFollowPresenter extends BasePresenterImpl<RoomUserFollowContract.View>
        implements RoomUserFollowContract.Presenter {

    @Override
    public void addAttention(long targetId) {
        // Both arguments of attentionAdd receive targetId.
        DefaultRetrofitAPI.api().attentionAdd(targetId, targetId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {

                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        view.attentionSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base failure handling runs before hideProgress, so its handling
                        // happens while the spinner is still showing.
                        super.onFailure(code, msg);
                        view.hideProgress();
                    }
                });
    }
}
