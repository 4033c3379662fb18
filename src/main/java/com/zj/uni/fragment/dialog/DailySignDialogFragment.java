/*
 * Shows a centered prompt dialog, 280 dp wide. One button opens the daily sign page through
 * RouterFragmentActivity and then dismisses; the other only dismisses.
 */
package com.zj.uni.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.fragment.me.sign.DailySignFragment;
import com.zj.uni.support.util.DisplayUtils;

/**
 * 每日签到提醒弹窗：“去签到”打开每日签到页，“关闭”关闭弹窗。
 */
public class DailySignDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_daily_sign;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // getView() must already be non-null here, so this setup runs only after the layout from
        // getLayoutId has been inflated.
        getView().findViewById(R.id.tv_go_sign).setOnClickListener(v -> {
            RouterFragmentActivity.start(getActivity(), DailySignFragment.class);
            // dismissAllowingStateLoss avoids an exception when the host's state has already been
            // saved, which can happen once the new page is starting.
            dismissAllowingStateLoss();
        });
        getView().findViewById(R.id.tv_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int setWidth() {
        return DisplayUtils.dp2px(280);
    }
}
