/*
 * Activity that exists only to host CenterTipDialog, so a tip can be shown on top of any screen by
 * starting this Activity with the extras.
 */
package com.zj.uni.activity;

import android.os.Bundle;

import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.utils.dialog.CenterTipDialog;

/**
 * 全局提示弹窗 Activity：在任意页面之上显示标题 / 内容 / 按钮（extras "title"、"tip"、
 * "leftString"、"rightString"），弹窗关闭时结束。"type" 标明弹窗来由。
 */
public class RouterDialogActivity extends BaseActivity {
    /**
     * 账号在别处登录、被踢下线。
     */
    public static final int GLOBAL_DIALOG_TYPE_USER_KICKED_OUT = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_dialog;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Missing extras reach the dialog as null. The dismiss callback finishes this Activity, so
        // the host screen does not stay behind once the dialog closes.
        CenterTipDialog.getDefault().showTipDialog(this,
                getIntent().getStringExtra("title"),
                getIntent().getStringExtra("tip"),
                getIntent().getStringExtra("leftString"),
                getIntent().getStringExtra("rightString"),
                new CenterTipDialog.OnClickListenerAdapter(),
                dialog -> finish());
    }
}
