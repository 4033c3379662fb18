/*
 * Supplies a white 14sp text hint with equal padding on all sides. A new view is built on each
 * getView call, and the hint is anchored below the highlighted target.
 */
package com.zj.uni.liteav.optimal.guide;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.support.util.DisplayUtils;

/**
 * 个人主页的引导：指向右上角的编辑按钮，提示去上传背景照片。
 */
public class MutiComponent_2 implements GuideBuilder.Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText("点这里编辑资料，上传你的背景照片");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(14);
        int padding = DisplayUtils.dp2px(12);
        hint.setPadding(padding, padding, padding, padding);
        return hint;
    }

    @Override
    public int getAnchor() {
        // Guide places this hint directly under the hole, with its left edge aligned to the hole's
        // left edge.
        return ANCHOR_BOTTOM;
    }
}
