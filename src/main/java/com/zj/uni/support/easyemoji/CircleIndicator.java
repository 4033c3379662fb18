/*
 * Draws a row of dots, one per pager page, centred in the view both ways. setViewPager reads the
 * page count once, then follows page changes through a listener and redraws on each change. onDraw
 * uses only the stored count and current index.
 */
package com.zj.uni.support.easyemoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of the emoji pager, the current page's dot darker.
 */
public class CircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mCurrent;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius 3dp and centre-to-centre gap 12dp, converted to pixels by the screen density; for
        // example, density 3 gives 9px and 36px.
        mRadius = 3 * density;
        mSpacing = 12 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        // A pager with no adapter gives 0 dots, and the count is not read again later.
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stores the newly selected page and redraws, so the dark dot follows the pager.
                mCurrent = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x of the first dot, chosen so the row is centred. For example, width 300, 5 dots and
        // 36px spacing give 150 - 72 = 78, with dots from 78 to 222.
        float startX = getWidth() / 2f - (mCount - 1) * mSpacing / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.parseColor("#999999") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(startX + i * mSpacing, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
