/*
 * Bottom dialog with upload and cancel buttons; the caller registers an UploadCompleteInterface to
 * learn that upload was chosen.
 */
package com.zj.uni.activity.register;

import android.os.Bundle;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;

/**
 * 完善资料页的上传头像底部弹窗：选择“从相册选择”时交给调用方打开相册，“取消”关闭弹窗。
 */
public class ComleteInfoUploadImageDialogFragment extends BaseDialogFragment {

    private UploadCompleteInterface mUploadCompleteInterface;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_complete_info_upload_image;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        getView().findViewById(R.id.tv_upload).setOnClickListener(v -> {
            // With a listener set, the dialog stays open and closing it is left to the listener;
            // without one, the tap just closes the dialog.
            if (mUploadCompleteInterface != null) {
                mUploadCompleteInterface.onUploadSelete();
            } else {
                dismissAllowingStateLoss();
            }
        });
        getView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    /**
     * Must be set before the tap to take effect; passing null clears it.
     */
    public void setUploadCompleteInterface(UploadCompleteInterface uploadCompleteInterface) {
        mUploadCompleteInterface = uploadCompleteInterface;
    }

    public interface UploadCompleteInterface {
        void onUploadSelete();
    }
}
