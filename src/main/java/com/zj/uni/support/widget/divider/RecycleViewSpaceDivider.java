/*
 * Adds empty gaps after list items: a right gap and a bottom gap after every item except the
 * adapter's last. Nothing is drawn.
 */
package com.zj.uni.support.widget.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space between items, in px: verticalSpace under each item but the last, horizontalSpace
 * right of each item but the last.
 */
public class RecycleViewSpaceDivider extends RecyclerView.ItemDecoration {

    private final int mVerticalSpace;
    private final int mHorizontalSpace;

    public RecycleViewSpaceDivider(int verticalSpace, int horizontalSpace) {
        mVerticalSpace = verticalSpace;
        mHorizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Compared against the state's item count, so with 5 items only position 4 gets zero
        // offsets. Both gaps are applied together, whatever the list's orientation.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, last ? 0 : mHorizontalSpace, last ? 0 : mVerticalSpace);
    }
}
