/*
 * Scrolls its own text horizontally with an animator supplied from outside. setAnimator stores the
 * animator and asks for a new layout. onLayout then sets the animator's range from the parent's
 * right edge to just past the left edge and starts it, unless it is already running.
 */
package com.zj.uni.support.widget.mdview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <p>
 * 横向滚动
 */

public class MDTextView extends AppCompatTextView {

    private final static String TAG = "MDTextView";

    private ObjectAnimator mAnimator;

    public MDTextView(Context context) {
        this(context, null);
    }

    public MDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setAnimator(ObjectAnimator animator) {
        this.mAnimator = animator;
        // Both calls are needed so that onLayout runs again and starts the animator that was just
        // assigned.
        invalidate();
        requestLayout();
    }


    public ObjectAnimator getObjectAnimator(){
        return mAnimator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int measuredWidth = getMeasuredWidth();
        // The parent must be a ViewGroup, because its measured width sets the start point of the
        // scroll.
        int parentWidth = ((ViewGroup) getParent()).getMeasuredWidth();
        if (mAnimator != null && !mAnimator.isRunning()) {
            // For a 400 px parent and 900 px of text, the value runs from 400 to -900, so the text
            // enters at the right edge and leaves completely at the left. The caller's animator
            // chooses the property being animated.
            mAnimator.setFloatValues(parentWidth, -measuredWidth);
            mAnimator.start();
        }
    }
}
