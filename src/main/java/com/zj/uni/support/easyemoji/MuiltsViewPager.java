/*
 * Lets a ViewPager take its height from its content when the parent does not fix the height.
 * onMeasure measures each attached child with no height limit, keeps the largest result, and
 * passes it as an exact height to the normal ViewPager measure.
 */
package com.zj.uni.support.easyemoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the emoji panel; with a wrap_content height it takes the height of its tallest page.
 */
public class MuiltsViewPager extends ViewPager {

    public MuiltsViewPager(Context context) {
        super(context);
    }

    public MuiltsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                // Only children already attached are counted, so before the adapter has added any
                // pages the height spec stays as given.
                getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, getChildAt(i).getMeasuredHeight());
            }
            // With no children, or only children of height 0, the original spec is kept.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
