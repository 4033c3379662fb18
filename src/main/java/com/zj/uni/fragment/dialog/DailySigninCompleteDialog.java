/*
 * Displays a reward dialog from arguments stored by newInstance: an optional icon loaded with
 * Glide, a "name xcount" line, and an OK button that dismisses. The values travel in a Bundle, so
 * a recreated dialog can read them again.
 */
package com.zj.uni.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.support.util.DisplayUtils;

/**
 * 签到成功弹窗：显示本次签到获得的奖励（名称、图标、数量）。
 */
public class DailySigninCompleteDialog extends BaseDialogFragment {
    private static final String GIFT_NAME = "giftName";
    private static final String ICON_URL = "iconUrl";
    private static final String GIFT_NUM = "giftNum";

    /**
     * contentType 为奖励类型（0 为经验值），名称已由调用方按类型给出；iconUrl 为空时显示默认图。
     */
    public static DailySigninCompleteDialog newInstance(int contentType, String giftName, String iconUrl, int giftNum) {
        // The keys are the private constants above. newInstance and initEventAndData must keep
        // using the same ones.
        Bundle args = new Bundle();
        args.putString(GIFT_NAME, giftName);
        args.putString(ICON_URL, iconUrl);
        args.putInt(GIFT_NUM, giftNum);
        DailySigninCompleteDialog dialog = new DailySigninCompleteDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_daily_signin_complete;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A dialog made with the plain constructor has no arguments. The empty Bundle then yields
        // a null name, a null icon and a count of 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String iconUrl = args.getString(ICON_URL);
        ImageView ivIcon = getView().findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this).load(iconUrl).into(ivIcon);
        }
        // Example: name "A" with count 10 shows "A x10". A null name becomes the empty string, so
        // only " x10" shows.
        String name = args.getString(GIFT_NAME);
        ((TextView) getView().findViewById(R.id.tv_name)).setText((name == null ? "" : name) + " x" + args.getInt(GIFT_NUM));
        getView().findViewById(R.id.tv_ok).setOnClickListener(v -> dismissAllowingStateLoss());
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
