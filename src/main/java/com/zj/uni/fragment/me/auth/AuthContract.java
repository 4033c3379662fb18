/*
 * Defines the view callbacks and presenter requests for anchor authentication: submitting identity
 * data and image URLs, and uploading pictures.
 */
package com.zj.uni.fragment.me.auth;

import com.zj.uni.support.data.UploadPicBean;
import com.zj.uni.support.mvp.BaseView;

import java.io.File;

public class AuthContract {
    interface View extends BaseView {
        /**
         * success and failure report the result of auth; setPicUrl and uploadPicFail report
         * picture uploads.
         */
        void success(String string);

        void failure(String string);

        void setPicUrl(UploadPicBean bean);

        void uploadPicFail();

    }

    interface Presenter {
        void auth(String realName, String idNum, String idFrontUrl, String idBackUrl, String personDriverUrl, String basicProfessionalUrl);

        void uploadPic(File file, String flag);

        void uploadLivingImg(String filePath, String type);

        void joinGroupLog();

    }
}
