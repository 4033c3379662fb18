/*
 * Carries out anchor authentication requests for the view. auth sends the identity fields and
 * image URLs and reports success or failure. uploadPic posts a multipart image and returns the
 * resulting bean with its type and a Base64 copy of the local file. uploadLivingImg goes through
 * UploadImageUtil and always answers through setPicUrl, with an empty URL on failure. joinGroupLog
 * fires a request and ignores the response.
 */
package com.zj.uni.fragment.me.auth;

import android.text.TextUtils;

import com.zj.uni.MyApplication;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.UploadPicBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.result.UploadPicResult;
import com.zj.uni.support.util.Base64;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UploadImageUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MultipartBody;

public class AuthPresenter extends BasePresenterImpl<AuthContract.View> implements AuthContract.Presenter {
    private String uploadId;

    @Override
    public void auth(String realName, String idNum, String idFrontUrl, String idBackUrl, String personDriverUrl, String basicProfessionalUrl) {
        // applySchedulers receives the view; onSuccess passes the data string to success only when
        // the result object is non-null.
        DefaultRetrofitAPI.api().anchorAuth(realName, idNum, idFrontUrl, idBackUrl, personDriverUrl, basicProfessionalUrl)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSuccess(StringResultBean dataResult) {
                        if (dataResult != null) {
                            view.success(dataResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.failure(msg);
                    }
                });
    }

    @Override
    public void uploadPic(File file, final String type) {
        // A null or missing file returns without any request, and the view gets no callback in
        // that case.
        if (file != null && file.exists()) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("file", file.getName(), MultipartBody.create(MultipartBody.FORM, file));
            // Multipart form with a "file" part named after the local file and a "type" field
            // holding the flag.
            multipartBuilder.addFormDataPart("type", type);
            MultipartBody multipartBody = multipartBuilder.build();
            DefaultRetrofitAPI.api().uploadPicToOssCDN(multipartBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BaseObserver<UploadPicResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                        }

                        @Override
                        public void onSuccess(UploadPicResult uploadPicResult) {
                            if (uploadPicResult != null && uploadPicResult.getData() != null) {
                                // The type is copied onto the returned bean so the view can tell
                                // which picture slot it belongs to.
                                uploadPicResult.getData().setType(type);
                                uploadPicResult.getData().setImageUrlBase64(Base64.bitmapToString(file.getPath()));
                                view.setPicUrl(uploadPicResult.getData());
                            }
                            // Cached camera, auth and crop pictures are deleted after every
                            // successful response, even when it carries no data; a failure leaves
                            // them in place.
                            UploadImageUtil.deleteCameraPic();
                            UploadImageUtil.deleteAuthImg();
                            UploadImageUtil.deleteCropPic();

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            view.uploadPicFail();
                            ToastUtils.showShortToast(MyApplication.getApplication().getApplicationContext(), "图片上传失败，请重新选择图片");
                        }
                    });
        }
    }

    @Override
    public void uploadLivingImg(final String filePath, final String type) {
        UploadImageUtil.upload(filePath, type, new UploadImageUtil.UploadListener() {
            @Override
            public void onSuccess(String remoteUrl) {
                // A blank remote URL counts as no answer here, and no callback is made.
                if (null != view && !TextUtils.isEmpty(remoteUrl)) {
                    UploadPicBean bean = new UploadPicBean();
                    bean.setType(type);
                    bean.setImageUrl(remoteUrl);
                    view.setPicUrl(bean);
                }
            }

            @Override
            public void onFail(String localPath) {
                if (null != view) {
                    UploadPicBean bean = new UploadPicBean();
                    bean.setType(type);
                    // On failure the view still gets setPicUrl, with an empty URL, so it learns
                    // the upload failed through the same path.
                    bean.setImageUrl("");
                    view.setPicUrl(bean);
                }
                //服务器上传失败时记录错误日志
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "uploadLivingImg", "onFail:"));
            }
        });
    }

    @Override
    public void joinGroupLog() {
        // The response is not used; onSuccess does nothing.
        DefaultRetrofitAPI.api()
                .joinGroupLog()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {

                    }
                });
    }
}
