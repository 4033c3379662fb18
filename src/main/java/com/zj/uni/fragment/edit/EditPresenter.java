/*
 * Presenter for the profile-edit screen; each method starts one task and reports its outcome
 * through EditContract.View callbacks. The tasks are an image upload, a user info load, a profile
 * save, a photo add or delete, or a combined save. Network calls come from DefaultRetrofitAPI, are
 * composed with SwitchSchedulers.applySchedulers(view), and are observed with BaseObserver, whose
 * onSuccess and onFailure split the outcome. saveAllUserInfo pairs the profile save with the
 * photo-order update and reports a single result for both.
 */
package com.zj.uni.fragment.edit;

import android.content.Context;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.ChangeBackgroundUrlResult;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.UploadImageUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class EditPresenter extends BasePresenterImpl<EditContract.View>
        implements EditContract.Presenter {

    /**
     * 上传文件
     */
    @Override
    public String uploadFile(Context context, String localPath) {
        // The upload runs with the "AVATAR" type, and its result arrives later through the
        // listener, not through the return value.
        UploadImageUtil.upload(localPath, "AVATAR", new UploadImageUtil.UploadListener() {
            @Override
            public void onSuccess(String remoteUrl) {
                // The view may have detached before the upload finishes, hence the null checks.
                if (view != null) {
                    view.uploadFileSuccess(remoteUrl);
                }
            }

            @Override
            public void onFail(String localFilePath) {
                if (view != null) {
                    view.updatePicfail();
                }
            }
        });
        // Returns the local path that was passed in, right away; the remote URL only reaches the
        // view through uploadFileSuccess.
        return localPath;
    }

    @Override
    public void cancelUpload(Context context, String transferId) {
    }

    @Override
    public void getUserInfo() {
        DefaultRetrofitAPI.api().getUserInfo()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult userInfoResultBean) {
                        // User info is cached only when data is present with a positive user id,
                        // but getUserInfosuccess is called either way.
                        if (userInfoResultBean != null && userInfoResultBean.getData() != null
                                && userInfoResultBean.getData().getUserId() > 0) {
                            Cache.addUserInfo(userInfoResultBean.getData());
                        }
                        view.getUserInfosuccess();

                    }
                });
    }

    /**
     * 更新个人信息
     */
    @Override
    public void saveUserinfo(String nickName, String signname, int sex, long birthday, String profession, String emotionStatus, String shape, String city
    ) {
        DefaultRetrofitAPI.api()
                .updateUserBaseInfo("", nickName, signname, sex, birthday, profession, emotionStatus, shape, city)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        view.saveSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // super runs BaseObserver's own failure handling before the view is told
                        // through savefail.
                        super.onFailure(code, msg);
                        view.savefail();
                    }
                });
    }


    /**
     * 添加背景图
     */
    @Override
    public void userPhotoAdd(long userId, String photoUrl) {
        // Success is reported only when the response carries data; with no onFailure override,
        // errors get only BaseObserver's default handling.
        DefaultRetrofitAPI.api().addUserPhoto(userId, photoUrl)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<ChangeBackgroundUrlResult>() {
                    @Override
                    public void onSuccess(ChangeBackgroundUrlResult baseResult) {
                        if (baseResult != null && baseResult.getData() != null) {
                            view.addBackGroundPhotoSuccess(baseResult.getData());
                        }
                    }
                });
    }

    /**
     * 删除背景图
     */
    @Override
    public void userPhotoDelete(long userId, String photoId) {
        DefaultRetrofitAPI.api().deleteUserPhoto(userId, photoId)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        view.deleteBackGroundPhotoSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // A failed delete reports through the same savefail callback as a failed
                        // save.
                        view.savefail();
                    }
                });
    }

    /**
     * 保存个人信息并更新图片顺序
     */
    @Override
    public void saveAllUserInfo(long userId, String ids, String nickName, String signname, int sex, long birthday, String profession, String emotionStatus, String shape, String city) {
        Observable<BaseResult> observable1 = DefaultRetrofitAPI.api().updateUserBaseInfo("", nickName, signname, sex, birthday, profession, emotionStatus, shape, city);
        Observable<BaseResult> observable2 = DefaultRetrofitAPI.api().updateUserPhotoSequence(userId, ids);
        // zip emits only after one result arrives from each request, and an error from either ends
        // the stream, so saveSuccess means both calls succeeded.
        Observable.zip(observable1, observable2,
                new BiFunction<BaseResult, BaseResult, BaseResult>() {
                    @Override
                    public BaseResult apply(BaseResult o, BaseResult o2) throws Exception {
                        // The photo-order response is dropped; only the profile-save result
                        // reaches onSuccess.
                        return o;
                    }
                })
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        view.saveSuccess();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        view.savefail();
                    }
                });

    }
}
