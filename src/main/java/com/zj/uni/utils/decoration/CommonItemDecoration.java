/*
 * Adds a gap after every item of a LinearLayoutManager list except the last, and optionally paints
 * it. getItemOffsets reserves the space and onDraw fills the same rectangles before the children
 * are drawn. Width and color are fixed by the Builder at construction. Orientation is read from
 * the layout manager on every call, so switching it takes effect on the next layout.
 */
package com.zj.uni.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的条目间隔：相邻两项之间留 width 像素，用 color 填充（透明时只留空）。
 * 横向列表留在右边，纵向列表留在下边，最后一项不留。
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap size is in pixels, not dp.
     */
    private final int width;
    private final Paint paint = new Paint();

    private CommonItemDecoration(Builder builder) {
        this.width = builder.width;
        paint.setColor(builder.color);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A layout manager that is not a LinearLayoutManager, or is absent, is treated as vertical.
     * GridLayoutManager extends LinearLayoutManager, so its orientation is honoured.
     */
    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // "Last" means the last adapter position, not the last visible child, so the gap
        // disappears only at the real end of the list.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets a zero offset so the list does not end with a trailing gap.
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            // In a horizontal list the gap is placed on the right of each item.
            outRect.set(0, 0, width, 0);
        } else {
            outRect.set(0, 0, 0, width);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With a transparent color or no width there is nothing to paint, but getItemOffsets still
        // reserves any positive width.
        if (Color.alpha(paint.getColor()) == 0 || width <= 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        // Only attached children are visited, so only gaps on screen are painted.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (horizontal) {
                // The painted rectangle covers exactly the reserved space: from the child's right
                // edge to right + width, over the child's height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + width, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + width, paint);
            }
        }
    }

    public static class Builder {
        private int width;
        /**
         * The transparent default makes an unset color give a plain gap.
         */
        private int color = Color.TRANSPARENT;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public CommonItemDecoration build() {
            return new CommonItemDecoration(this);
        }
    }
}
