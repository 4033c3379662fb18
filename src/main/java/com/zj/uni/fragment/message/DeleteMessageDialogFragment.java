package com.zj.uni.fragment.message;

import android.os.Bundle;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;

/**
 * 长按消息后的底部菜单：“删除”交给调用方删除，“取消”关闭。
 */
public class DeleteMessageDialogFragment extends BaseDialogFragment {

    private OnDeleteMessageInterface mOnDeleteMessageInterface;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_delete_message;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        getView().findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (mOnDeleteMessageInterface != null) {
                mOnDeleteMessageInterface.OnDelete();
            }
            dismissAllowingStateLoss();
        });
        getView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    public void setOnDeleteMessageInterface(OnDeleteMessageInterface onDeleteMessageInterface) {
        mOnDeleteMessageInterface = onDeleteMessageInterface;
    }

    public interface OnDeleteMessageInterface {
        void OnDelete();
    }
}
