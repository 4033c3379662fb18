/*
 * The ratio comes from the XML aspectRatio attribute or from setAspectRatio. onMeasure rewrites
 * both measure specs to exact sizes before FrameLayout measures the children.
 */
package com.zj.uni.support.widget.aspectratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zj.uni.R;

/**
 * Frame layout whose height follows its measured width: height = width / aspectRatio
 * (width over height, e.g. 2.0 gives a box half as tall as wide). A ratio of 0 measures as usual.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {

    private float mAspectRatio;

    public FixedAspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Defaults to 0 when the attribute is absent, which keeps normal measuring.
        mAspectRatio = a.getFloat(R.styleable.FixedAspectRatioFrameLayout_aspectRatio, 0f);
        a.recycle();
    }

    public void setAspectRatio(float aspectRatio) {
        // Only a changed value triggers a new layout pass.
        if (mAspectRatio != aspectRatio) {
            mAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width carries no usable size, so normal measuring is used; zero and
        // negative ratios are left alone too.
        if (mAspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounded, e.g. width 100 with ratio 1.5 gives 67.
            int height = Math.round(width / mAspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // The width is made EXACTLY too, so an AT_MOST width is used in full rather than
            // wrapped to the content.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
