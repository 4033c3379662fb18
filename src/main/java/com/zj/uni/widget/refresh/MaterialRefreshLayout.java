/*
 * The constructor adds a hidden ProgressBar header. The content is the first other child, found
 * lazily. onInterceptTouchEvent takes over a gesture only when the content is at its top and the
 * finger has moved down past the touch slop. onTouchEvent then moves the content by translationY.
 * mRefreshing stops touch handling until finishRefresh. The listener sees onRefresh when a refresh
 * starts and onFinish when it ends.
 */
package com.zj.uni.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull to refresh around one scrolling child: pulling down while the child is at its top drags
 * it down (at half the finger's distance) over a spinning header; letting go past the header's
 * height starts a refresh (the listener's onRefresh) and holds the child there until
 * finishRefresh, anything less springs back.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final long ANIM_MS = 200;

    private final ProgressBar mHeader;
    /**
     * 56 dp in px, for example 168 at density 3. It is both the release threshold and the offset
     * held while refreshing.
     */
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private MaterialRefreshListener mListener;
    private View mContent;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new ProgressBar(context);
        // The spinner is two thirds of the header and centred in it: at 168 px it is 112 px with a
        // 28 px top margin.
        int size = mHeaderHeight * 2 / 3;
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = (mHeaderHeight - size) / 2;
        mHeader.setVisibility(GONE);
        addView(mHeader, params);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the header and starts a refresh as if the user had pulled.
     */
    public void autoRefresh() {
        // Posted so it runs on the UI thread after pending layout. mRefreshing is checked when it
        // runs, not when it is posted.
        post(() -> {
            if (!mRefreshing) {
                startRefresh();
            }
        });
    }

    /**
     * Ends the refresh: the child moves back up and the listener's onFinish is called.
     */
    public void finishRefresh() {
        // The content always moves back, but onFinish is called only if a refresh was running, so
        // finishing twice reports once.
        boolean was = mRefreshing;
        mRefreshing = false;
        moveContent(0, true);
        if (was && mListener != null) {
            mListener.onFinish();
        }
    }

    private View content() {
        // The first non-header child is cached; children added after one has been found are never
        // considered.
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeader) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    private boolean canChildScrollUp() {
        View content = content();
        // canScrollVertically(-1) is true while the child can still scroll up, meaning it is not
        // at its top.
        return content != null && content.canScrollVertically(-1);
    }

    private void startRefresh() {
        mRefreshing = true;
        moveContent(mHeaderHeight, true);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void moveContent(float y, boolean animate) {
        // The header stays visible while the content is pulled down or a refresh runs.
        mHeader.setVisibility(y > 0 || mRefreshing ? VISIBLE : GONE);
        View content = content();
        if (content == null) {
            return;
        }
        if (animate) {
            // Animated for spring-back and refresh moves; direct while dragging so the content
            // follows the finger.
            content.animate().translationY(y).setDuration(ANIM_MS).start();
        } else {
            content.setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Leaves the gesture to the child while refreshing or while the child can still scroll up.
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop counts; upward or small moves stay with the
                // child.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    // Returning true takes the rest of the gesture; the child gets a cancel.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down, so the drag is measured from here.
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                // Half the finger's travel, never above the start: a finger 400 px below the down
                // point puts the content at 200.
                moveContent(Math.max(0, (ev.getY() - mDownY) / 2), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Needs twice the header height of finger travel, for example 336 px for a 168 px
                // header. Anything less springs back.
                if (mDragging && (ev.getY() - mDownY) / 2 >= mHeaderHeight) {
                    startRefresh();
                } else {
                    moveContent(0, true);
                }
                // Reset so the next gesture starts without a drag.
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
