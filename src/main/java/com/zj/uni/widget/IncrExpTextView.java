/*
 * Floats short "+N经验" texts that fade in, hold, then rise and fade out before removing themselves.
 * showExpText first hurries out any text still in its hold phase, then adds a new TextView and
 * starts its entrance with a delayed exit. createAnimationSet gives each set a listener that
 * removes its view when the set ends. addGoneAnimation appends the rise-and-fade exit with a
 * chosen delay. Removal is posted to a main-looper Handler created in the constructor.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.uni.R;

public class IncrExpTextView extends FrameLayout {
    /**
     * Milliseconds a new text waits before its exit starts. It is also the age below which
     * showExpText cuts an older text short.
     */
    private final int startOffset = 1000;
    /**
     * Length in milliseconds of the exit rise and fade.
     */
    private final int totalDuration = 800;

    public IncrExpTextView(Context context) {
        this(context, null);
    }

    private Handler mHandler;

    public IncrExpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void showExpText(long addExp) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (null != child) {
                Animation animation = child.getAnimation();
                if (null != animation) {
                    // Age of the child's current animation. For example, a text started 400 ms ago
                    // has not yet begun its exit, so it restarts with the exit at offset 0 and is
                    // gone 800 ms later. A text older than 1000 ms is already exiting and is left
                    // as is.
                    long delta = AnimationUtils.currentAnimationTimeMillis() - animation.getStartTime();
                    if (delta < startOffset) {
                        child.clearAnimation();
                        // The new set carries its own listener for the same child, so the child is
                        // still removed when this shorter exit ends.
                        AnimationSet animSet = createAnimationSet(child);
                        addGoneAnimation(animSet, 0);
                        child.startAnimation(animSet);
                    }
                }
            }
        }

        TextView textView = new TextView(getContext());

        textView.setText("+" + addExp + "经验");
        textView.setGravity(Gravity.BOTTOM);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_B954FE));

        startTextAnimation(textView);

    }

    private void startTextAnimation(final View textView) {
        // The fixed 200 px height with bottom gravity puts the text at the bottom of its box. The
        // exit's self-relative -0.5 translation then moves it up 100 px.
        addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 200));

        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setStartOffset(0);
        scaleAnim.setDuration(200);
        scaleAnim.setInterpolator(new DecelerateInterpolator(2f));

        final Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(200);
        alphaAnim.setStartOffset(0);
        alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        // The set fades in over 0–200 ms, holds, then rises and fades from 1000 to 1800 ms, after
        // which the listener removes the view.
        AnimationSet animSet = createAnimationSet(textView);
        animSet.addAnimation(alphaAnim);

        addGoneAnimation(animSet, startOffset);
        textView.startAnimation(animSet);
    }

    private AnimationSet createAnimationSet(final View view) {
        AnimationSet animSet = new AnimationSet(true);
        // fillAfter keeps the final raised, fully transparent state until the view is removed, so
        // the text does not flash back to its start position.
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // The removal is posted so it runs after this callback returns, instead of
                    // changing the child list inside the animation callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeView(view);
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
        return animSet;
    }


    /**
     * The startOffset parameter shadows the field. showExpText passes 0 for an immediate exit, and
     * startTextAnimation passes the field's 1000.
     */
    private void addGoneAnimation(AnimationSet animSet, int startOffset) {
        final Animation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        translateAnim.setDuration(totalDuration);
        translateAnim.setStartOffset(startOffset);
        translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        final Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(totalDuration);
        alphaAnim.setStartOffset(startOffset);
        translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());


        animSet.addAnimation(translateAnim);
        animSet.addAnimation(alphaAnim);
    }

}
