/*
 * Declares the feedback screen's contract: the presenter uploads images and submits the text with
 * URLs, and it reports each URL, success or failure to the view.
 */
package com.zj.uni.fragment.set.feedback;

import android.content.Context;

import com.zj.uni.support.mvp.BaseView;

import java.util.List;

public class FeedbackContract {

    interface View extends BaseView {

        void setImgUrl(String url);

        void feedbackSuccess();

        void uploadFailure();
    }

    interface Presenter {
        void uploadImg(Context context, String path);

        void feedback(String context, List<String> feedbackImg);
    }
}
