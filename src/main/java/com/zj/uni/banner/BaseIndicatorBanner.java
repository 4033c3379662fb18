/*
 * Holds the pager, the dot row and a hidden title in one relative layout, and drives automatic
 * paging with a main-thread Handler. A single Runnable is the only scroll timer, and every path
 * that schedules it first removes any pending copy, so at most one turn is queued at a time. The
 * mScrolling flag, set by startScroll, lets touch and window reattach re-arm the timer, while
 * detach cancels it. Page changes flow from the pager listener to updateIndicator and
 * onTitleSelect.
 */
package com.zj.uni.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Paged banner with a row of indicator dots: setSource gives the items, startScroll builds one
 * page per item (onCreateItemView) and, for more than one item, turns to the next page after
 * `delay` seconds and then every `period` seconds, wrapping at the end. Touching the banner
 * holds the scrolling until the finger lifts.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends RelativeLayout {

    /** The items; null until setSource. */
    protected List<E> mDatas;
    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final TextView mTitle;
    /**
     * Bound to the main looper, so every scheduled turn runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held in seconds and multiplied by 1000 when posted, so the default 5 waits 5000 ms.
     */
    private long mDelay = 5;
    private long mPeriod = 5;
    /**
     * Set by startScroll and never cleared in this class, so touch and reattach keep re-arming the
     * timer after the first start.
     */
    private boolean mScrolling;
    /**
     * Remembered because resetAdapter rewrites the dot row's visibility and must keep the caller's
     * choice.
     */
    private boolean mIndicatorShow = true;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // Read afresh on each tick; with 0 or 1 items the task ends without re-posting, which
            // stops the cycle.
            int count = getItemCount();
            if (count > 1) {
                // Wraps to the start: with 3 items, page 2 goes to (2 + 1) % 3 = 0.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // Forward moves animate, but the jump back to page 0 is instant, so the wrap
                // doesn't slide back through every page.
                mViewPager.setCurrentItem(next, next != 0);
                // Re-arms itself a full period later; only the first turn uses the delay.
                mHandler.postDelayed(this, mPeriod * 1000);
            }
        }
    };

    public BaseIndicatorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // Keeps the dots and title in step with every page change, whether it comes from the timer
        // or a swipe.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                onTitleSelect(mTitle, position);
            }
        });
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        // Starts hidden; onTitleSelect receives it and decides whether to show it.
        mTitle.setVisibility(GONE);
        // Must come before setIndicatorMarginBottom, which reads the layout params that addView
        // gives the dot row.
        attachChildren();
        // Default margin is 10 dp; a subclass constructor can replace it afterwards.
        setIndicatorMarginBottom(dp(10));
    }

    /**
     * Adds a child only if it has no parent yet, so repeat calls from resetAdapter do nothing for
     * attached children and re-add any that were removed.
     */
    private void attachChildren() {
        if (mViewPager.getParent() == null) {
            addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mIndicatorLayout.getParent() == null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dot row and the title both sit on the bottom edge; the title is added last, so
            // it is drawn above the dots.
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(mIndicatorLayout, lp);
        }
        if (mTitle.getParent() == null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(mTitle, lp);
        }
    }

    protected int dp(float dp) {
        // Truncates toward zero: 6 dp at density 2.75 gives (int) 16.5 = 16 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    protected void setIndicatorMarginBottom(int px) {
        // Needs the dot row already attached, because attachChildren gave it the RelativeLayout
        // params this casts to.
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.bottomMargin = px;
        mIndicatorLayout.setLayoutParams(lp);
    }

    /**
     * The page view of the item at position.
     */
    public abstract View onCreateItemView(int position);

    /**
     * Called with the (hidden) title view when a page is selected.
     */
    public abstract void onTitleSelect(TextView tv, int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // Only stores the list; pages and dots follow on the next resetAdapter or startScroll.
        // Returns this as T, so chained calls keep the subclass type.
        mDatas = list;
        return (T) this;
    }

    public List<E> getDatas() {
        return mDatas;
    }

    /** Seconds before the first turn. */
    @SuppressWarnings("unchecked")
    public T setDelay(long delay) {
        mDelay = delay;
        return (T) this;
    }

    /** Seconds between turns. */
    @SuppressWarnings("unchecked")
    public T setPeriod(long period) {
        mPeriod = period;
        return (T) this;
    }

    public void setIndicatorShow(boolean show) {
        mIndicatorShow = show;
        mIndicatorLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    private int getItemCount() {
        // A null list counts as zero, so every count check treats an unset source as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Builds the pages from the current items and starts the automatic turning.
     */
    public void startScroll() {
        // Rebuilds the pages first, so the timer always turns the current list.
        resetAdapter();
        mScrolling = true;
        // Cancels any earlier schedule, so repeated calls don't stack timers.
        mHandler.removeCallbacks(mScrollTask);
        // A single item gets no timer; dispatchTouchEvent and onAttachedToWindow check the same
        // count.
        if (getItemCount() > 1) {
            mHandler.postDelayed(mScrollTask, mDelay * 1000);
        }
    }

    /**
     * Rebuilds the pages and dots from the current items, back on the first page.
     */
    public void resetAdapter() {
        attachChildren();
        // A fresh adapter each time makes the pager drop its old pages and start again at page 0.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return getItemCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The subclass builds the page; the view itself is returned as the key, and
                // isViewFromObject compares it by identity.
                View view = onCreateItemView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mIndicatorLayout.removeAllViews();
        int count = getItemCount();
        // The count > 1 test means one item gets no dots: with 1 item the body never runs, and
        // with 4 it adds 4 dots.
        for (int i = 0; i < count && count > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mIndicatorLayout.addView(dot, lp);
        }
        mIndicatorLayout.setVisibility(mIndicatorShow ? VISIBLE : GONE);
        // Marks the first dot and title directly, to match page 0 of the new adapter.
        updateIndicator(0);
        // Skipped for an empty list, where position 0 doesn't exist.
        if (count > 0) {
            onTitleSelect(mTitle, 0);
        }
    }

    private void updateIndicator(int position) {
        // With no dots (0 or 1 items) the loop does nothing. Each pass gives a dot a new oval:
        // Color.WHITE for the selected position and the other colour for the rest.
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only once automatic turning has started and there is more than one page to turn.
        if (mScrolling && getItemCount() > 1) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down holds the turning, so the timer doesn't move the page under the
                // finger.
                mHandler.removeCallbacks(mScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mScrollTask);
                // On lift or cancel, turning resumes after a full period, not the time that was
                // left.
                mHandler.postDelayed(mScrollTask, mPeriod * 1000);
            }
        }
        // The event still reaches the pager, so swiping works while the timer is held.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the timer that onDetachedFromWindow cancelled, using the period rather than the
        // first delay.
        if (mScrolling && getItemCount() > 1) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mPeriod * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turning while the banner is off-window; onAttachedToWindow starts it again.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
