/*
 * Uploads one feedback image per uploadImg call and submits the feedback text with the uploaded
 * image URLs, reporting each outcome to the view. An upload reports through setImgUrl or
 * uploadFailure, and a successful submit reports through feedbackSuccess.
 */
package com.zj.uni.fragment.set.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.util.UploadImageUtil;

import java.util.List;

public class FeedbackPresenter extends BasePresenterImpl<FeedbackContract.View> implements FeedbackContract.Presenter {


    @Override
    public void uploadImg(Context context, String path) {
        // An empty path is reported as a failure at once, without sending any request.
        if (TextUtils.isEmpty(path)) {
            view.uploadFailure();
        } else {
            UploadImageUtil.upload(path, "FEED_BACK", new UploadImageUtil.UploadListener() {
                @Override
                public void onSuccess(String url) {
                    // The null check guards against a detached view. An empty URL reports neither
                    // success nor failure.
                    if (view != null && !TextUtils.isEmpty(url)) {
                        view.setImgUrl(url);
                    }
                }

                @Override
                public void onFail(String localFile) {
                    if (view != null) {
                        view.uploadFailure();
                    }
                }
            });
        }
    }

    @Override
    public void feedback(String context, List<String> feedbackImg) {
        // The URLs are joined with commas, so [a, b, c] becomes "a,b,c". A null or empty list
        // leaves imgUrls empty.
        String imgUrls = "";
        if (feedbackImg != null && feedbackImg.size() > 0) {
            imgUrls = feedbackImg.get(0);
            for (int i = 1; i < feedbackImg.size(); i++) {
                imgUrls = imgUrls + "," + feedbackImg.get(i);
            }
        }
        DefaultRetrofitAPI.api().feedback(context, imgUrls)
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        view.feedbackSuccess();
                    }
                });
    }
}
