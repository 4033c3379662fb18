/*
 * Builds the gift, combo-button and PK result animations. Two kinds are used: AnimatorSet and
 * ObjectAnimator change real view properties and stay applied, while AnimationSet only changes how
 * the view is drawn. Most methods return an unstarted animation for the caller to start or attach;
 * scale2fTo1f and startAnimation start their animations themselves.
 */
package com.zj.uni.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 礼物、连送按钮和 PK 结果的动画。
 */
public class GiftAnimationUtil {

    /**
     * 选中礼物时边框弹一下：放大到 1.1 倍再回到原大小。
     */
    public static AnimatorSet scaleGiftNum(View view) {
        AnimatorSet set = new AnimatorSet();
        // Three keyframes spread over 300 ms, so the 1.1 peak falls at about 150 ms.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f));
        // The set is returned unstarted; the caller must call start.
        set.setDuration(300);
        return set;
    }

    /**
     * 选中的礼物图标放大到 1.2 倍并停在那里。
     */
    public static AnimatorSet scaleGiftNum3(View view) {
        AnimatorSet set = new AnimatorSet();
        // Property animators leave the last value on the view, so it stays at 1.2 until something
        // resets its scale.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f));
        set.setDuration(200);
        return set;
    }

    /**
     * 以中心缩放，从 fromScale 到 toScale（如 1 -> 0 收起，0 -> 1 弹出）。
     */
    public static AnimationSet scaleGiftNum6(View view, float fromScale, float toScale, long duration) {
        // true makes the children share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(duration);
        // fillAfter keeps the last frame drawn, e.g. a 1 to 0 run leaves the view invisible. Its
        // layout bounds are not changed.
        set.setFillAfter(true);
        return set;
    }

    /**
     * 横向从 fromX 平移到 toX（px），同时以中心从 fromScale 缩放到 toScale。
     */
    public static AnimationSet scaleGiftNum5(View view, float fromX, float toX, float fromScale, float toScale, long duration) {
        AnimationSet set = new AnimationSet(true);
        // X deltas in px relative to the view's laid-out position; y stays 0.
        set.addAnimation(new TranslateAnimation(fromX, toX, 0, 0));
        // Scales about the view's own centre, at the same time as the translation.
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(duration);
        set.setFillAfter(true);
        return set;
    }

    /**
     * 中奖提示淡出：等 startOffset 毫秒后，在 duration 毫秒内从 fromX 平移到 toX 并渐隐。
     */
    public static AnimationSet createFadeAnimatorsWin(View view, float fromX, float toX, long duration, long startOffset) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(fromX, toX, 0, 0));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        // Slow start, fast finish, applied to both the slide and the fade.
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(duration);
        // Without fillAfter the view is drawn untransformed again when the set ends, so its final
        // visibility is up to the caller.
        set.setStartOffset(startOffset);
        return set;
    }

    /**
     * 中奖提示滑入：等 startOffset 毫秒后，在 duration 毫秒内从 fromX 平移到 toX 并渐显。
     */
    public static AnimationSet createFadeAnimatorsToRWin(View view, float fromX, float toX, long duration, long startOffset) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(fromX, toX, 0, 0));
        // Unlike the fade-out, this set keeps the default interpolator.
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(duration);
        set.setStartOffset(startOffset);
        return set;
    }

    /**
     * 大奖图层以中心从 2 倍缩回原大小（带回弹）。
     */
    public static AnimationSet scaleGiftNumPK(View view) {
        // false lets the scale keep its own overshoot interpolator.
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scale = new ScaleAnimation(2f, 1f, 2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Shrinks past 1 before settling back at 1, giving the bounce.
        scale.setInterpolator(new OvershootInterpolator());
        set.addAnimation(scale);
        set.setDuration(500);
        return set;
    }

    /**
     * 中奖图标从 2 倍缩回原大小。
     */
    public static void scale2fTo1f(View view) {
        // Started at once and not returned, so it can't be cancelled from outside.
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 1f))
                .setDuration(300)
                .start();
    }

    /**
     * PK 胜负图标从 0 放大到 1。
     */
    public static ObjectAnimator scaleGiftNumPKOB(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(500);
        return animator;
    }

    /**
     * PK 胜负图标从 (fromX, fromY) 平移到 (toX, toY)，同时缩小到一半，停在比分旁。
     */
    public static ObjectAnimator scaleGiftNumPKRightOB(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX", fromX, toX),
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f));
        animator.setDuration(500);
        // Waits 1000 ms and then runs 500 ms. Following scaleGiftNumPKOB's 500 ms through
        // startAnimation, the whole sequence takes about 2000 ms.
        animator.setStartDelay(1000);
        return animator;
    }

    /**
     * 依次播放 first、second。
     */
    public static void startAnimation(ObjectAnimator first, ObjectAnimator second) {
        AnimatorSet set = new AnimatorSet();
        // The second animator starts only after the first ends.
        set.playSequentially(first, second);
        set.start();
    }
}
