/*
 * Turns horizontal swipes on a frame layout into OnSlideListener calls. onInterceptTouchEvent
 * watches gestures headed for children and takes one over once it moves horizontally past the
 * touch slop, unless it began on a registered touch view. onTouchEvent then reports each move's
 * offset and the final one on release. Sliding needs both setSlideEnabled(true) and a listener;
 * otherwise touches behave as in a plain FrameLayout. downX and sliding are shared by both
 * handlers within one gesture.
 */
package com.zj.uni.support.widget.clearscreenhelper.View;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the live room that turns a horizontal swipe into slide events for ClearScreenHelper.
 * A swipe that starts on one of the touch views (e.g. the chat list) stays with that view.
 */
public class FrameRootView extends FrameLayout {

    /**
     * offsetX is the finger's horizontal distance from where the swipe began (right is positive).
     */
    public interface OnSlideListener {
        void onSlide(int offsetX);

        void onRelease(int offsetX);
    }

    private final List<View> touchViews = new ArrayList<>();
    /**
     * System touch slop in pixels; smaller moves never count as a swipe.
     */
    private final int touchSlop;
    private OnSlideListener slideListener;
    /**
     * False until setSlideEnabled is called, so a new view never slides.
     */
    private boolean slideEnabled;
    private boolean sliding;
    private boolean downOnTouchView;
    private float downX;
    private float downY;

    public FrameRootView(Context context) {
        this(context, null);
    }

    public FrameRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Null and duplicate views are skipped.
     */
    public void addTouchViews(View... views) {
        for (View view : views) {
            if (view != null && !touchViews.contains(view)) {
                touchViews.add(view);
            }
        }
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    public void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
    }

    private boolean isOnTouchView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : touchViews) {
            // Only views currently shown count; the raw screen point is tested against each view's
            // global visible rectangle.
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here for every gesture, so onTouchEvent can compute offsets even after
                // taking over mid-gesture.
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                // Decided once at the down event; later moves do not re-check it.
                downOnTouchView = isOnTouchView(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (slideEnabled && slideListener != null && !downOnTouchView
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    // Returning true sends a cancel to the child that had the gesture and routes
                    // the rest of it to onTouchEvent, with sliding already set.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideEnabled || slideListener == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                // Claims the gesture when no child consumed the down event, so later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance is checked here. This covers gestures that came
                // straight to this view rather than through interception.
                if (!sliding && Math.abs(ev.getX() - downX) > touchSlop) {
                    sliding = true;
                }
                if (sliding) {
                    // The offset is always measured from the down point, not from the previous
                    // move.
                    slideListener.onSlide((int) (ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // Releases and cancels both report the last offset, so a cancelled drag is
                    // settled the same way as a lifted finger.
                    slideListener.onRelease((int) (ev.getX() - downX));
                }
                sliding = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
