/*
 * Spaces grid items evenly in a RecyclerView that must use a GridLayoutManager, as the cast shows.
 * Items spanning one column get left and right offsets that add up to the spacing between columns,
 * plus the full spacing at both outer edges. Only the first row gets top spacing. Items spanning
 * more than one column get only bottom spacing.
 */
package com.zj.uni.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 此类介绍：设置某一个position的itemview的outRect，RecyclerView会自动调整该itemview的左、上、右、下的偏移
 * GridLayoutManager结合GridLayoutManager.SpanSizeLookup，目的获取是每一个gridItem所占的宽度是屏幕宽度的百分之几，
 * 如果占多于一格的话就只有bottom偏移，而无top、left和right
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {

        this.spanCount = spanCount;

        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanStart = lookup.getSpanIndex(position, spanCount);
        // Index of the last column the item covers, so a span size of 1 gives spanEnd equal to
        // spanStart.
        int spanEnd = spanStart - 1 + lookup.getSpanSize(position);
        if (spanStart == spanEnd) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10,
            // 20/20 and 10/30, so every gap adds up to 30.
            outRect.left = (spanCount - spanStart) * spacing / spanCount;

            outRect.right = (spanEnd + 1) * spacing / spanCount;

            int groupIndex = lookup.getSpanGroupIndex(position, spanCount);
            if (groupIndex == 0) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        } else {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
        }
        // Every item gets bottom spacing, which keeps rows apart because rows after the first get
        // no top spacing.
        outRect.bottom = spacing;
    }
}
