/*
 * Reserves a fixed strip after every list item and, when a colour was given, paints a bar into
 * that strip. getItemOffsets makes room below or to the right of each item. onDraw then fills the
 * same strip for every child on screen, inset by the margin at both ends. The orientation is
 * checked once in the constructors and chooses which side gets the strip.
 */
package com.zj.uni.support.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider after each item of a linear list. LinearLayoutManager.HORIZONTAL (0) draws horizontal
 * lines under the rows of a vertical list, VERTICAL (1) vertical lines right of the items.
 * Without a colour the divider is an empty gap.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final int mMargin;
    private Paint mPaint;

    /**
     * This constructor leaves mPaint null and the margin 0, so onDraw draws nothing and only the
     * gap from getItemOffsets remains.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mMargin = 0;
    }

    /**
     * @param margin        inset of the line from both ends, in px
     * @param dividerHeight thickness in px
     */
    public RecycleViewDivider(Context context, int orientation, int margin, int dividerHeight, int dividerColor) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mMargin = margin;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Space goes only below each item, including the last, so the bar follows the row's
            // bottom edge.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a paint there is nothing to draw; the gap has already been reserved by
        // getItemOffsets.
        if (mPaint == null) {
            return;
        }
        // Only attached children are visited, so bars are drawn just for items that are currently
        // laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The bar begins past the child's bottom margin, where the reserved offset starts.
                // Example: bottom 200, bottomMargin 8, height 2 gives a bar from 208 to 210.
                int top = child.getBottom() + lp.bottomMargin;
                // The bar spans the padded width minus mMargin at each end. Example: width 1080,
                // no padding, margin 16 gives x from 16 to 1064.
                c.drawRect(parent.getPaddingLeft() + mMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - mMargin, top + mDividerHeight, mPaint);
            } else {
                // In the other orientation the strip lies right of the child's right margin and
                // spans the padded height, inset the same way.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + mMargin,
                        left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom() - mMargin, mPaint);
            }
        }
    }
}
