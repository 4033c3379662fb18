/*
 * Presenter for a chat user-menu dialog. Each public method sends one request through
 * DefaultRetrofitAPI: follow, unfollow, block, unblock, load a profile, or check the black list.
 * It applies SwitchSchedulers tied to the inherited view and passes the result back to that view
 * through a BaseObserver. Follow and unfollow notify the view only when the response code is 200.
 * Block and unblock notify on any success callback. The four changing calls toast the server
 * message on failure after the base handling runs, while the two read calls run only the base
 * failure handling.
 */
package com.zj.uni.fragment.message.chat;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;

public class UserMenuDialogPresenter extends BasePresenterImpl<UserMenuDialogContract.View> implements UserMenuDialogContract.Presenter {

    @Override
    public void attention(long targetUserId) {
        // Sends the follow request with a fixed 0L second argument. onSuccess alone is not treated
        // as proof that the follow worked.
        DefaultRetrofitAPI.api().attentionAdd(targetUserId, 0L)
                .compose(SwitchSchedulers.<BaseResult>applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // A response that reaches onSuccess with a code other than 200 is ignored:
                        // there is no view callback and no toast.
                        if (result.getCode() == 200) {
                            view.onUserAttentionSuccess();
                            PromptUtils.getInstance().showShortToast("关注成功");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The base failure handling runs first, then the server's message is
                        // toasted so the user sees why the request failed.
                        super.onFailure(code, message);
                        PromptUtils.getInstance().showShortToast(message);
                    }
                });
    }

    @Override
    public void attentionCancel(long targetUserId) {
        DefaultRetrofitAPI.api().attentionCancel(targetUserId)
                .compose(SwitchSchedulers.<BaseResult>applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // Same rule as follow: only code 200 tells the view the follow was removed
                        // and shows the confirmation toast.
                        if (result.getCode() == 200) {
                            view.onCacelUserAttentionSuccess();
                            PromptUtils.getInstance().showShortToast("取消关注成功");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        PromptUtils.getInstance().showShortToast(message);
                    }
                });
    }

    @Override
    public void userBlackAdd(long targetId) {
        DefaultRetrofitAPI.api().userBlackAdd(targetId)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        // Unlike follow, there is no code check here: any delivery to onSuccess
                        // counts as a block, and the StringResultBean payload is not read.
                        view.onUserBlackAddSuccess();
                        PromptUtils.getInstance().showShortToast("拉黑成功");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        PromptUtils.getInstance().showShortToast(message);
                    }
                });
    }

    @Override
    public void userBlackCancel(long targetUserId) {
        DefaultRetrofitAPI.api().userBlackCancel(targetUserId)
                .compose(SwitchSchedulers.<StringResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {
                        // As with blocking, any onSuccess call is treated as success, with no
                        // check of the response.
                        view.onUserBlackCancelSuccess();
                        PromptUtils.getInstance().showShortToast("取消拉黑成功");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        PromptUtils.getInstance().showShortToast(message);
                    }
                });
    }

    @Override
    public void getUserInfo(long targetUserId) {
        DefaultRetrofitAPI.api().getTargetUserInfo(targetUserId)
                .compose(SwitchSchedulers.<UserInfoResult>applySchedulers(view))
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        // Any exception the view throws while showing the profile is caught and
                        // dropped here, so it never reaches the observer's own handling.
                        try {
                            view.onUserInfoSuccess(result);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Only the base handling runs, so a failed profile load shows no toast.
                        super.onFailure(code, message);
                    }
                });
    }

    @Override
    public void getUserBackInfo(long targetUserId) {
        // The current user's id is read from Cache.getUserInfo() and sent with the target id to
        // ask whether the target is on that user's black list.
        DefaultRetrofitAPI.api().checkInBlackList(Cache.getUserInfo().getUserId(), targetUserId)
                .compose(SwitchSchedulers.<BooleanResultBean>applySchedulers(view))
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {
                        // A null bean is skipped. Otherwise its boolean data goes straight to the
                        // view.
                        if (booleanResultBean != null) {
                            view.onUserBackInfoSuccess(booleanResultBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }
}
