/*
 * Uploads a local image as a multipart form to the remote image endpoint, reports the outcome
 * through an UploadListener, then empties three local image folders. Both upload overloads build
 * the same two-part form and subscribe on the IO scheduler. They also observe on it, so listener
 * callbacks run on an IO thread rather than the main thread. If the file is absent, both overloads
 * return silently and the listener is never called. After a successful response, the camera, crop
 * and auth folders are cleared whether or not an image URL came back.
 */
package com.zj.uni.support.util;

import android.os.Environment;

import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.result.UploadPicResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MultipartBody;

public class UploadImageUtil {

    /**
     * onSuccess receives the image URL from the response body; onFail receives the path of the
     * file whose upload failed.
     */
    public interface UploadListener {
        void onSuccess(String imageUrl);

        void onFail(String imgPath);

    }

    /**
     * Takes the image by path string; if nothing exists at that path it returns without calling
     * the listener.
     */
    public static void upload(String imgPath, String type, UploadListener listener) {
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            return;
        }
        // The form carries a "file" part holding the file bytes under the file's own name, and a
        // "type" text part holding the caller's string unchanged.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", imgFile.getName(),
                MultipartBody.create(MultipartBody.FORM, imgFile));
        builder.addFormDataPart("type", type);
        MultipartBody multipartBody = builder.build();
        DefaultRetrofitAPI.api()
                .uploadPicToOssCDN(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<UploadPicResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(UploadPicResult result) {
                        // A response with no result or no data skips listener.onSuccess entirely,
                        // so the caller gets neither callback in that case.
                        if (result != null && result.getData() != null) {
                            listener.onSuccess(result.getData().getImageUrl());
                        }
                        // This cleanup runs on every successful response, including one that
                        // carried no data.
                        deleteCameraPic();
                        deleteCropPic();
                        deleteAuthImg();
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // Hands back the exact path string the caller passed in, so the caller can
                        // retry with it.
                        listener.onFail(imgPath);
                        ToastUtils.showShortToast(BaseApplication.getApplication(),"图片上传失败，请重新选择图片");
                    }
                });
    }

    /**
     * File-based overload with the same flow as the path version; both a null file and a missing
     * file return silently.
     */
    public static void upload(File imgFile, String type, UploadListener listener) {
        if (imgFile == null) {
            return;
        }
        if (!imgFile.exists()) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", imgFile.getName(),
                MultipartBody.create(MultipartBody.FORM, imgFile));
        builder.addFormDataPart("type", type);
        MultipartBody multipartBody = builder.build();
        DefaultRetrofitAPI.api()
                .uploadPicToOssCDN(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new BaseObserver<UploadPicResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(UploadPicResult result) {
                        if (result != null && result.getData() != null) {
                            listener.onSuccess(result.getData().getImageUrl());
                        }
                        deleteCameraPic();
                        deleteCropPic();
                        deleteAuthImg();
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // getPath returns the path as the File was built, which may be relative
                        // rather than absolute.
                        listener.onFail(imgFile.getPath());
                        ToastUtils.showShortToast(BaseApplication.getApplication(),"图片上传失败，请重新选择图片");
                    }
                });
    }

    /**
     * Picks uni/cameraPic under external storage when it is mounted, otherwise under the app's
     * files directory, then deletes that folder's direct children.
     */
    public static void deleteCameraPic() {
        File cameraPicDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cameraPicDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "uni" + File.separator + "cameraPic");
        } else {
            cameraPicDir = new File(BaseApplication.getApplication().getApplicationContext().getFilesDir().getPath() + File.separator + "uni" + File.separator + "cameraPic");
        }
        if (cameraPicDir != null) {
            if (!cameraPicDir.exists()) {
                // mkdir creates only the last path level, so if the uni parent is missing this
                // fails and the isDirectory check below skips deletion.
                cameraPicDir.mkdir();
            }
            if (cameraPicDir != null && cameraPicDir.exists() && cameraPicDir.isDirectory()) {
                // listFiles can return null on an I/O error even for an existing directory, so the
                // result is checked before the loop.
                File[] files = cameraPicDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // delete fails on a non-empty subdirectory, so nested content is left in
                        // place.
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Same storage choice as deleteCameraPic but for uni/cropPic; mkdirs also creates a missing
     * uni parent.
     */
    public static void deleteCropPic() {
        File cropPicDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cropPicDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "uni" + File.separator + "cropPic");
        } else {
            cropPicDir = new File(BaseApplication.getApplication().getApplicationContext().getFilesDir().getPath() + File.separator + "uni" + File.separator + "cropPic");
        }
        if (cropPicDir != null) {
            if (!cropPicDir.exists()) {
                cropPicDir.mkdirs();
            }
            // listFiles gives null if the folder could not be created or read, and the loop is
            // skipped.
            File[] files = cropPicDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Clears uni/authImg only on mounted external storage; unlike the other two folders there is
     * no app-files fallback, so nothing happens when storage is unmounted.
     */
    public static void deleteAuthImg() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "uni" + File.separator + "authImg/";
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }
}
