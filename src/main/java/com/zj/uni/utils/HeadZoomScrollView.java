/*
 * ScrollView that stretches a header view when the user keeps pulling down from the top, then
 * animates it back on release. setZoomView must be called first; until then touches go straight to
 * ScrollView. During a move it damps the finger distance, caps the stretch and writes the result
 * into the header's layout height. On up or cancel it animates that height back to the height
 * first measured.
 */
package com.zj.uni.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 顶部下拉放大的 ScrollView：已滚到顶时继续下拉，setZoomView 给的头部视图随手指拉高
 * （最多拉长到原高度的 1.5 倍），松手后回弹到原高度。
 */
public class HeadZoomScrollView extends ScrollView {

    /**
     * Example: a 100 px pull adds 40 px to the header.
     */
    private static final float DAMPING = 0.4f;
    /**
     * Maximum extra height as a fraction of the first measured height, e.g. a 400 px header stops
     * at 600.
     */
    private static final float MAX_STRETCH = 0.5f;

    private View zoomView;
    private int zoomViewHeight;
    private float startY;
    private boolean zooming;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        if (zoomViewHeight <= 0) {
            // Measured lazily on the first touch, since the height is 0 before layout. It is then
            // kept fixed, so a stretched height never becomes the base.
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    // Stretching starts only when the content is scrolled to the very top.
                    if (getScrollY() != 0) {
                        break;
                    }
                    zooming = true;
                    // The pull is measured from the first move at the top, not from ACTION_DOWN.
                    startY = ev.getY();
                }
                float distance = (ev.getY() - startY) * DAMPING;
                // Moving above the start point ends the stretch and hands the event to ScrollView
                // for normal scrolling.
                if (distance < 0) {
                    zooming = false;
                    break;
                }
                // Example: header 400 and a 300 px pull gives 520; an 800 px pull would add 320
                // but is capped at 200, giving 600.
                setZoomHeight((int) (zoomViewHeight + Math.min(distance, zoomViewHeight * MAX_STRETCH)));
                // The event is consumed, so ScrollView does not scroll while the header stretches.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A bounce runs only if a stretch is in progress.
                if (zooming) {
                    zooming = false;
                    bounceBack();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        // Both checks stop a header with no layout params or no measured height from being
        // resized.
        if (lp == null || zoomViewHeight <= 0) {
            return;
        }
        lp.height = height;
        zoomView.setLayoutParams(lp);
    }

    private void bounceBack() {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        if (lp == null || zoomViewHeight <= 0) {
            return;
        }
        // Runs from the current layout height back to the stored height over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(lp.height, zoomViewHeight).setDuration(200);
        // Each frame writes the animated value into the layout params, which triggers a new layout
        // pass.
        animator.addUpdateListener(a -> setZoomHeight((int) a.getAnimatedValue()));
        animator.start();
    }
}
