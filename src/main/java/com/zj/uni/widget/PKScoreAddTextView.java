/*
 * Floats "+score" labels up and out of this frame. showAddScore is ignored unless the window is
 * visible. Otherwise it hurries every label still inside its first 500 ms into a quicker exit,
 * then adds a new label and starts its rise, hold and fade. Each label's tag holds its start time
 * in milliseconds, set by startAnimal and read by showAddScore. Every animation set removes its
 * label from the frame when it ends.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PKScoreAddTextView extends FrameLayout {

    /**
     * Last window visibility reported by onWindowVisibilityChanged; its default 0 equals VISIBLE,
     * so labels can show before the first callback.
     */
    private int visibility;
    private final int stayDuration;
    /**
     * Age limit in ms: a running label younger than this is pushed into the exit animation when a
     * new score arrives.
     */
    private final int totalDuration;

    public PKScoreAddTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 停留时间
        stayDuration = 500;
        // 总时间
        totalDuration = 500;
    }

    public PKScoreAddTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visibility = visibility;
    }

    public void showAddScore(long score) {
        if (visibility != VISIBLE) {
            return;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view != null && view.getAnimation() != null) {
                // The tag is cast to long, so every animating child must carry the Long start time
                // set in startAnimal.
                long tag = ((long) view.getTag());
                long curTime = System.currentTimeMillis();
                long time = curTime - tag;
                if (time < totalDuration) {
                    double currentTime = Math.max(0, time / 1000);
                    double moveRatio = currentTime;
                    view.clearAnimation();
                    AnimationSet animationSet = createAnimationSet(view);
                    addGoneAnimation(animationSet, (float) -moveRatio);
                    view.startAnimation(animationSet);
                }
            }
        }

        TextView textView = new TextView(getContext());
        textView.setText(("+" + score));
        textView.setGravity(Gravity.BOTTOM);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        textView.setTextColor(Color.WHITE);
        // The fixed 300 px height with bottom gravity makes RELATIVE_TO_SELF fractions scale with
        // 300 px, so 0.4 means 120 px.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 300);
        addView(textView, params);
        startAnimal(textView);
    }

    // y轴上移的比例：400 / 1000
    private void startAnimal(View view) {
        // The enter phase rises 0.4 of the label height and fades in from 0.2 alpha over 500 ms.
        // The exit phase starts at 1000 ms, after a 500 ms rest, and runs another 500 ms, so the
        // whole set lasts 1500 ms.
        Animation transIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -400f / 1000f);

        transIn.setDuration(500);
        transIn.setStartOffset(0);
        transIn.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation alphaIn = new AlphaAnimation(0.2F, 1.0F);
        alphaIn.setDuration(500);
        alphaIn.setStartOffset(0);
        alphaIn.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation transOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -400f / 1000f);

        transOut.setDuration(500);
        transOut.setStartOffset(1000);
        transOut.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation alphaOut = new AlphaAnimation(1.0F, 0.2F);
        alphaOut.setDuration(500);
        alphaOut.setStartOffset(1000);
        alphaOut.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimationSet animationSet = createAnimationSet(view);
        animationSet.addAnimation(transIn);
        animationSet.addAnimation(alphaIn);
        animationSet.addAnimation(transOut);
        animationSet.addAnimation(alphaOut);

        // Start time that showAddScore reads back to find labels younger than totalDuration.
        view.setTag(System.currentTimeMillis());
        view.startAnimation(animationSet);
    }

    private AnimationSet createAnimationSet(final View view) {
        // true makes the children use the set's interpolator in place of their own; fillAfter
        // keeps the final offset and alpha until the label is removed.
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // onAnimationEnd is delivered while the frame draws its children, so the
                    // removal is posted to run after that pass instead of changing the child list
                    // mid-draw.
                    PKScoreAddTextView.this.post(() -> {
                        removeView(view);
                    });
                } catch (Exception e) {}
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        return animationSet;
    }

    // y轴上移的比例：-800f / 1000f
    private void addGoneAnimation(AnimationSet animationSet, float runY) {
        // Starts from runY, which showAddScore passes as a negative fraction of the label height,
        // and ends 0.8 of the label height above the base; it fades over 500 ms with no delay.
        Animation transOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, runY,
                Animation.RELATIVE_TO_SELF, -800f / 1000f);

        transOut.setDuration(500);
        transOut.setStartOffset(0);
        transOut.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation alphaOut = new AlphaAnimation(1.0F, 0.2F);
        alphaOut.setDuration(500);
        alphaOut.setStartOffset(0);
        transOut.setInterpolator(new AccelerateDecelerateInterpolator());

        animationSet.addAnimation(transOut);
        animationSet.addAnimation(alphaOut);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any labels still animating, so none survive a detach and a later reattach.
        removeAllViews();
        super.onDetachedFromWindow();
    }
}
