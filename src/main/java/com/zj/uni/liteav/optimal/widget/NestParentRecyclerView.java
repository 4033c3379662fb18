/*
 * RecyclerView that scales fling speed by a set factor and intercepts touch gestures unless a
 * child drag is flagged.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NestParentRecyclerView extends RecyclerView {

    private boolean isDraggingChild;
    /**
     * Multiplier for fling velocities. It defaults to 0.0, so flings are zeroed until
     * setFlingScale is called.
     */
    private double scale;

    public void draggingChildView(boolean draggingChild) {
        isDraggingChild = draggingChild;
    }

    public void setFlingScale(double scale) {
        this.scale = scale;
    }

    public NestParentRecyclerView(Context context) {
        super(context);
    }

    public NestParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Example: scale 0.5 with velocityY 3001 gives 1500, because the int cast truncates
        // 1500.5.
        return super.fling((int) (velocityX * scale), (int) (velocityY * scale));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer index bits. On DOWN, super still records the start state
        // while children receive the event. Later events are intercepted unless a child drag is
        // flagged.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN || isDraggingChild) {
            super.onInterceptTouchEvent(ev);
            return false;
        } else {
            return true;
        }
    }
}
