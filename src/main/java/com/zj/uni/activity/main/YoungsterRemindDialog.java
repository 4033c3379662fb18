/*
 * Centered reminder dialog, 302 dp wide, whose text comes from cached config; only its two buttons
 * can close it.
 */
package com.zj.uni.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;

/**
 * 青少年充值提醒弹窗：每天第一次进入主页时由 MainActivity 弹出一次，两个按钮都关闭弹窗。
 */
public class YoungsterRemindDialog extends BaseDialogFragment {

    TextView tvMainRemind;
    TextView tvQingshaonian;
    TextView tvClose;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_youngster_remind;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 文案取系统配置 teenager_mode_prompt（GlobalModule / AboutMePresenter 缓存），未取到时用默认文案
        String prompt = Cache.getTeenagerModePromptConfig();
        // An empty or missing cached prompt falls back to the built-in text.
        tvMainRemind.setText(!TextUtils.isEmpty(prompt) ? prompt : "为保护未成年人身心健康，未满18周岁的用户请在监护人的陪同下使用本应用，"
                + "不得进行充值、打赏等消费行为。请合理安排时间，理性消费。");
        // Not cancelable, so the back key and taps outside do nothing.
        setCancelable(false);
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int setWidth() {
        return DisplayUtils.dp2px(302);
    }

    public void onClick(View view) {
        // Clicks from any other id fall through with nothing done.
        switch (view.getId()) {
            case R.id.tv_qingshaonian:
            case R.id.tv_close:
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // once the state has been saved.
                dismissAllowingStateLoss();
                break;
        }
    }
}
