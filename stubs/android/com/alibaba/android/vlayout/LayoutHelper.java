/*
 * vlayout's LayoutHelper lays out its section's views itself. Here a helper only supplies the
 * column count, gaps, margins and auto-expand flag that VirtualLayoutManager reads for its grid
 * spans and item decoration.
 */
package com.alibaba.android.vlayout;

/**
 * Stand-in for vlayout's LayoutHelper: how one sub-adapter's section of the list is laid out. Here
 * it holds the section's margins; LinearLayoutHelper and GridLayoutHelper add their own settings.
 */
public abstract class LayoutHelper {
    int mMarginLeft;
    int mMarginTop;
    int mMarginRight;
    int mMarginBottom;

    public void setMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mMarginLeft = leftMargin;
        mMarginTop = topMargin;
        mMarginRight = rightMargin;
        mMarginBottom = bottomMargin;
    }

    /**
     * Told when the list's scroll state changes, with the first and last visible positions.
     */
    public void onScrollStateChanged(int state, int startPosition, int endPosition, LayoutManagerHelper helper) {
    }

    /**
     * Columns this section uses.
     */
    protected int getSpanCount() {
        return 1;
    }

    /**
     * Gap between rows, and between the columns of a row.
     */
    protected int getVGap() {
        return 0;
    }

    protected int getHGap() {
        return 0;
    }

    /**
     * Whether a short last row stretches over the full width.
     */
    protected boolean isAutoExpand() {
        return false;
    }
}
