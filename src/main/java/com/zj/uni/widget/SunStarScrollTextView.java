/*
 * Scrolls a single-line text sideways with a Scroller when the text is too wide for its parent,
 * looping by restarting from just beyond the right edge. resumeScroll starts a run from the saved
 * offset mXPaused, pauseScroll saves the current offset and stops, and computeScroll restarts the
 * loop once a run finishes. mPaused guards the start so that a running scroll is not started
 * twice. The view stays invisible until resumeScroll first runs.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 横向滚动的TextView
 */
public class SunStarScrollTextView extends AppCompatTextView {

    private int mRndDuration = 15000;
    private int mXPaused = 0;
    private boolean mPaused = true;
    private Scroller mSlr;

    public SunStarScrollTextView(Context context) {
        this(context, null);
    }

    public SunStarScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }


    public SunStarScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化可见性
        setSingleLine();
        setEllipsize(null);
        setVisibility(View.INVISIBLE);
    }

    public void startScroll() {
        // Setting mPaused to true lets resumeScroll pass its guard and start again from mXPaused.
        mPaused = true;
        resumeScroll();
    }

    public void resumeScroll() {
        if (!mPaused) {
            return;
        }
        TextPaint tp = getPaint();
        float px = tp.measureText((getText().toString()));
        final View parent = (View) getParent();
        if (null != parent) {
            // Scrolling starts only when the text is wider than the parent or leaves less than 6px
            // spare; otherwise the text stays still but still becomes visible.
            if (px > parent.getWidth() || (parent.getWidth() - px) < 6) {
                //measureText计算每个字符占用的实际位置大小  每个字符*字符的数量， 相比于普通的用单个字符数量来算 误差小很多， 但实际文字显示位置之间有缝隙，文字越少越明显。
                mRndDuration =(int) (px/450f*6000);
                // The duration above grows with text width: 900px gives 900/450*6000 = 12000ms.
                // The scrolling length is the text bounds plus the view width, so text 900 in a
                // 300 view gives 1200.
                int scrollingLen = calculateScrollingLen();
                setHorizontallyScrolling(true);
                mSlr = new Scroller(getContext(), new LinearInterpolator());
                setScroller(mSlr);
                // distance is the text width minus mXPaused. From offset 0 with the numbers above
                // it is 900, so duration = 12000*900/1200 = 9000ms; the speed stays the same from
                // any start point.
                int distance = scrollingLen - (getWidth() + mXPaused);
                int duration = Double.valueOf(mRndDuration * distance * 1.0
                        / scrollingLen).intValue();
                mSlr.startScroll(mXPaused, 0, distance, 0, duration);
                invalidate();
                mPaused = false;
            }
        }
        setVisibility(View.VISIBLE);
    }

    private int calculateScrollingLen() {
        TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        int scrollingLen = rect.width() + getWidth();
        return scrollingLen;
    }


    public void pauseScroll() {
        if (null == mSlr) {
            return;
        }
        if (mPaused) {
            return;
        }
        mPaused = true;
        // The saved offset lets resumeScroll continue from here with a proportionally shorter
        // duration.
        mXPaused = mSlr.getCurrX();
        mSlr.abortAnimation();
        // The text is shown from its start while paused.
        scrollTo(0, 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null == mSlr) {
            return;
        }
        if (mSlr.isFinished() && (!mPaused)) {
            // Starting at minus the width makes the distance equal the full scrolling length, so
            // the next run enters from the right edge and takes the full mRndDuration.
            this.mXPaused = -1 * getWidth();
            startScroll();
        }
    }


    /*
     * GETTERS AND SETTERS
     */

    public int getRndDuration() {
        return mRndDuration;
    }

    /**
     * resumeScroll recomputes this value from the text width before each scroll it starts.
     */
    public void setRndDuration(int duration) {
        this.mRndDuration = duration;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void beginScroll() {
        // This restarts from offset zero, with the start of the text at the left edge.
        mXPaused = -0 * getWidth();
        startScroll();
    }
}
