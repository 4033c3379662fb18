/*
 * Builds a fresh white 14sp hint with even padding each time Guide asks for one, and asks Guide to
 * place it below the highlighted target.
 */
package com.zj.uni.liteav.optimal.guide;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.support.util.DisplayUtils;

/**
 * 编辑资料页的引导：指向照片墙，提示添加照片。
 */
public class MutiComponent_3 implements GuideBuilder.Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText("点这里添加照片，让大家更了解你");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(14);
        int padding = DisplayUtils.dp2px(12);
        hint.setPadding(padding, padding, padding, padding);
        return hint;
    }

    @Override
    public int getAnchor() {
        // Being below the hole, the hint starts at the target's bottom edge, not at its top.
        return ANCHOR_BOTTOM;
    }
}
