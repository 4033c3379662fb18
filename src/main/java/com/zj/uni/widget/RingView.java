/*
 * Draws a ring of weighted segments that fills clockwise from the top as a linear ValueAnimator
 * drives mProgress from 0 to 1. Each animation frame stores the value and invalidates, and onDraw
 * lays the segments end to end, cutting the last one at the current angle. setAnglesData,
 * initPaint and setRingStrokeWidth only store state, so their effect shows on the next draw or
 * run. Weights and paints are paired by index.
 */
package com.zj.uni.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring of coloured segments (weights from setAnglesData, colours from initPaint) that is drawn
 * round from the top over the animation's duration, like a countdown. When a run ends on its own
 * every registered OnFinishListener is called; a run restarted or cancelled before its end calls
 * none. Listeners stay registered.
 */
public class RingView extends View {

    public interface OnFinishListener {
        void onFinish();
    }

    private final List<OnFinishListener> mListeners = new ArrayList<>();
    private final RectF mRect = new RectF();
    /**
     * Only the ratios matter, because onDraw divides each weight by their sum.
     */
    private float[] mWeights = new float[0];
    private Paint[] mPaints = new Paint[0];
    private int mStrokeWidth = 10;
    private int mDuration = 2000;
    private float mProgress;
    private ValueAnimator mAnimator;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Float.parseFloat throws NumberFormatException on a non-numeric entry, so one bad string
     * leaves mWeights partly filled.
     */
    public void setAnglesData(String[] weights) {
        mWeights = new float[weights.length];
        for (int i = 0; i < weights.length; i++) {
            mWeights[i] = Float.parseFloat(weights[i]);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown colour. The stroke width is
     * set in onDraw, so a later setRingStrokeWidth still applies to these paints.
     */
    public void initPaint(String[] colors) {
        mPaints = new Paint[colors.length];
        for (int i = 0; i < colors.length; i++) {
            mPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaints[i].setStyle(Paint.Style.STROKE);
            mPaints[i].setColor(Color.parseColor(colors[i]));
        }
    }

    public void setRingStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public void addListener(OnFinishListener listener) {
        mListeners.add(listener);
    }

    public void showViewWithAnimation(int duration) {
        // Kept so the no-argument overload reuses it on later restarts.
        mDuration = duration;
        showViewWithAnimation();
    }

    /**
     * (Re)starts the ring from empty with the last duration given.
     */
    public void showViewWithAnimation() {
        if (mAnimator != null) {
            // cancel() calls onAnimationCancel before onAnimationEnd, so the old run's flag is set
            // and its end does not notify the listeners.
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per run, because each run gets its own adapter instance.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Iterates over a copy, so a listener may add listeners inside onFinish
                    // without a ConcurrentModificationException.
                    for (OnFinishListener listener : new ArrayList<>(mListeners)) {
                        listener.onFinish();
                    }
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Stops frames from invalidating a detached view; the cancel flag keeps this from
            // counting as a finish.
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float w : mWeights) {
            total += w;
        }
        // Only indexes that have both a weight and a paint are drawn; extra entries in the longer
        // array are ignored.
        int count = Math.min(mWeights.length, mPaints.length);
        // Returns before any setup, and when the weights sum to zero or less, which also avoids
        // dividing by zero.
        if (total <= 0 || count == 0) {
            return;
        }
        // Insets by half the stroke so the full stroke width stays inside the view.
        float half = mStrokeWidth / 2f;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // Example: weights 1, 1, 2 at progress 0.5 give 180°. Segment 0 takes 90°, segment 1 takes
        // 90°, drawn reaches 0 and the loop stops before segment 2.
        float drawn = 360f * mProgress;
        // Canvas angles start at three o'clock and grow clockwise, so -90 is the top.
        float start = -90f;
        for (int i = 0; i < count && drawn > 0; i++) {
            float sweep = Math.min(drawn, 360f * mWeights[i] / total);
            mPaints[i].setStrokeWidth(mStrokeWidth);
            canvas.drawArc(mRect, start, sweep, false, mPaints[i]);
            start += sweep;
            drawn -= sweep;
        }
    }
}
