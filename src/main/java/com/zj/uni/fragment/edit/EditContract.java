/*
 * Pairs the edit-profile presenter with its view. The presenter takes the user's input and reports
 * back through the view's success and failure methods for loading, saving, uploading and
 * photo-wall changes.
 */
package com.zj.uni.fragment.edit;

import android.content.Context;

import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.mvp.BaseView;

/**
 * 编辑资料：上传头像、保存资料（含照片墙顺序）、照片墙增删。
 */
public class EditContract {

    /**
     * Presenter is package-private, so only code in this package can name it, while View is
     * public.
     */
    interface Presenter {
        /**
         * 异步上传，结果经 uploadFileSuccess / updatePicfail 返回；立即返回本地路径。
         */
        String uploadFile(Context context, String localPath);

        /**
         * transferId identifies an upload to stop. uploadFile returns a path, not this id.
         */
        void cancelUpload(Context context, String transferId);

        void getUserInfo();

        void saveUserinfo(String nickName, String signname, int sex, long birthday, String profession,
                          String emotionStatus, String shape, String city);

        void userPhotoAdd(long userId, String photoUrl);

        void userPhotoDelete(long userId, String photoId);

        /**
         * Unlike saveUserinfo, this call also takes the user id and the ids string. The eight
         * profile fields follow in the same order in both methods.
         */
        void saveAllUserInfo(long userId, String ids, String nickName, String signname, int sex, long birthday,
                             String profession, String emotionStatus, String shape, String city);
    }

    public interface View extends BaseView {
        void setuserinfo(UserInfo u);

        void updatePicfail();

        void uploadFileSuccess(String url);

        void savefail();

        void saveSuccess();

        void getUserInfosuccess();

        void addBackGroundPhotoSuccess(BackgroundBean addPhotoUrl);

        void deleteBackGroundPhotoSuccess();
    }
}
