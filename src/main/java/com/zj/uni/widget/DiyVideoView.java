/*
 * A VideoView that, once setMeasure gives it the video's size, measures itself so the video covers
 * the offered space at the video's aspect ratio. Until then it uses VideoView's own measuring.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Looping background video of the login screen: a plain VideoView whose measured size can be set
 * from the video's own size (setMeasure), so the video fills the screen instead of letterboxing.
 */
public class DiyVideoView extends VideoView {

    /**
     * Both sizes stay 0 until setMeasure runs, and onMeasure relies on that to fall back.
     */
    private int measureWidth;
    private int measureHeight;

    public DiyVideoView(Context context) {
        this(context, null);
    }

    public DiyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The video's width and height; the view is then measured to cover its parent at that ratio.
     */
    public void setMeasure(int width, int height) {
        // A relayout is requested only when the size actually changes.
        if (width != measureWidth || height != measureHeight) {
            measureWidth = width;
            measureHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureWidth <= 0 || measureHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Covers the given box: the side that falls short is grown, keeping the video's ratio.
        if ((long) width * measureHeight > (long) height * measureWidth) {
            // For a 1920 × 1080 video in a 1920 × 1080 box, neither branch grows anything: the
            // else branch gives width 1080 × 1920 / 1080 = 1920.
            height = (int) ((long) width * measureHeight / measureWidth);
        } else {
            // For a 1080 × 1920 box and a 1920 × 1080 video: 1080 × 1080 is not greater than 1920
            // × 1920, so width becomes 1920 × 1920 / 1080 = 3413 and height stays 1920. The long
            // casts keep these products from overflowing int.
            width = (int) ((long) height * measureWidth / measureHeight);
        }
        setMeasuredDimension(width, height);
    }
}
