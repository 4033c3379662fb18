/*
 * Turns a LinearLayoutManager into a pager that moves one page at a time. A PagerSnapHelper snaps
 * scrolling to whole pages, and the last scroll delta is kept to tell the direction of travel.
 * Listeners hooked onto the RecyclerView report pages leaving the screen and swipes made while
 * scrolling is off. onScrollStateChanged asks the snap helper for the current page and reports it
 * as being dragged or as selected.
 */
package com.zj.uni.liteav.optimal.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页上下滑动切换房间的 LayoutManager：每次停在一整页上（PagerSnapHelper），
 * 通过 OnViewPagerListener 通知拖动、选中和离开屏幕的页面。关闭滑动时，用户的一次拖动
 * 会报 onPageStopPop。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private boolean mScrollEnabled = true;
    /**
     * Sign of the last scroll step: >= 0 moving to the next page, < 0 to the previous one.
     */
    private int mDrift;
    /**
     * The platform's scaled touch slop: how far, in pixels on this screen, a finger must move
     * before the motion counts as a drag.
     */
    private final int mTouchSlop;

    /**
     * Watches the raw gesture only while scrolling is off, so a blocked swipe is reported once.
     */
    private final RecyclerView.OnItemTouchListener mBlockedSwipeListener = new RecyclerView.SimpleOnItemTouchListener() {
        private float mDownY;
        private boolean mReported;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                // A new gesture clears mReported, so each gesture reports at most once.
                case MotionEvent.ACTION_DOWN:
                    mDownY = e.getY();
                    mReported = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, with a slop of 24 px, a finger 30 px from its down point while
                    // scrolling is off reports once, and later moves in that gesture are ignored.
                    if (!mScrollEnabled && !mReported && Math.abs(e.getY() - mDownY) > mTouchSlop) {
                        mReported = true;
                        if (mOnViewPagerListener != null) {
                            mOnViewPagerListener.onPageStopPop();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Always returns false, so the listener only watches and never takes the gesture from
            // the RecyclerView.
            return false;
        }
    };

    /**
     * A page leaving the screen: released while moving forward means the list went on to its next
     * page, otherwise to its previous one.
     */
    private final RecyclerView.OnChildAttachStateChangeListener mReleaseListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (mOnViewPagerListener != null) {
                // mDrift is the dy of the last scroll step, so dy 12 while a page leaves gives
                // true. getPosition reads the position of the view that is leaving.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        mScrollEnabled = scrollEnabled;
    }

    public boolean getScrollEnabled() {
        return mScrollEnabled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the snap helper again to the same RecyclerView does nothing.
        mPagerSnapHelper.attachToRecyclerView(view);
        // Removing before adding keeps a single registration when the manager is attached to a
        // window more than once.
        view.removeOnItemTouchListener(mBlockedSwipeListener);
        view.addOnItemTouchListener(mBlockedSwipeListener);
        view.removeOnChildAttachStateChangeListener(mReleaseListener);
        view.addOnChildAttachStateChangeListener(mReleaseListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnItemTouchListener(mBlockedSwipeListener);
        view.removeOnChildAttachStateChangeListener(mReleaseListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public boolean canScrollVertically() {
        // With scrolling off, the RecyclerView treats the list as not vertically scrollable, so
        // drags and flings do nothing, and only the touch listener notices the swipe.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive dy moves toward later items. It is stored before super runs so that any page
        // detached during this step already sees the new direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mOnViewPagerListener == null) {
            return;
        }
        // findSnapView returns the child nearest the snap point. It is null when there are no
        // children, and then nothing is reported.
        View current = mPagerSnapHelper.findSnapView(this);
        if (current == null) {
            return;
        }
        int position = getPosition(current);
        // On IDLE the snapped page is reported as selected, along with whether it is the last one;
        // for example, position 4 of 5 items gives true. SETTLING reports nothing.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Settled on one page.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            mOnViewPagerListener.onPageDragging(position);
        }
    }

}
