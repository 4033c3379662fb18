/*
 * Builds its overlay entirely in code: a dimmed frame holding one centred white hint, raised 80dp
 * from the bottom. A tap anywhere on the frame dismisses the dialog. Once the activity exists, the
 * dialog window is stretched to match its parent, so the dimming covers the whole screen and not
 * just the dialog's default window size.
 */
package com.zj.uni.liteav.optimal.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.support.util.DisplayUtils;

/**
 * 录屏功能的首次引导：半透明蒙层上一段提示，点任意处关闭。视图在代码里建，没有布局文件。
 */
public class RecordScreenGuideDialog extends BaseDialogFragment {

    /**
     * Unused: the view is built in onCreateView.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // 0x99000000 is black at alpha 153 of 255, about 60% opaque.
        root.setBackgroundColor(0x99000000);
        TextView hint = new TextView(inflater.getContext());
        hint.setText("点击底部的录屏按钮，可以录下直播间的精彩瞬间并分享给好友");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(15);
        hint.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dp2px(24);
        hint.setPadding(padding, padding, padding, padding);
        // Full width, wrapped height and bottom gravity keep the hint along the bottom edge, and
        // the bottomMargin below lifts it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.bottomMargin = DisplayUtils.dp2px(80);
        root.addView(hint, params);
        // The listener sits on the root, so a tap on the hint, which has no listener of its own,
        // also closes the dialog.
        root.setOnClickListener(v -> dismiss());
        return root;
    }

    /**
     * There is nothing to set up here: the view carries no data, and its only event is wired in
     * onCreateView.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog and its window can both be null, for example when the fragment is not shown as
        // a dialog, and the resize is then skipped.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The overlay covers the whole room.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
