/*
 * A span count below 1 is raised to 1 here, where vlayout's GridLayoutHelper rejects it with an
 * IllegalArgumentException.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Stand-in for vlayout's GridLayoutHelper: the section is a grid of spanCount columns, with gaps
 * between rows (vGap) and columns (hGap); with autoExpand a short last row fills the width.
 */
public class GridLayoutHelper extends LayoutHelper {
    private final int mSpanCount;
    private int mVGap;
    private int mHGap;
    private boolean mAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public void setAutoExpand(boolean isAutoExpand) {
        mAutoExpand = isAutoExpand;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    @Override
    protected int getSpanCount() {
        return mSpanCount;
    }

    @Override
    protected int getVGap() {
        return mVGap;
    }

    @Override
    protected int getHGap() {
        return mHGap;
    }

    @Override
    protected boolean isAutoExpand() {
        return mAutoExpand;
    }
}
