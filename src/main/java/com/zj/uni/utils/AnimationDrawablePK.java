/*
 * An AnimationDrawable that notifies a listener once, the first time its last frame is selected.
 */
package com.zj.uni.utils;

import android.graphics.drawable.AnimationDrawable;

public class AnimationDrawablePK extends AnimationDrawable {

    private IAnimationFinishListener animationFinishListener;

    /**
     * Never reset, so the listener fires at most once per instance, even when the animation loops
     * or restarts.
     */
    private boolean finished = false;

    public IAnimationFinishListener getAnimationFinishListener() {
        return animationFinishListener;
    }

    public void setAnimationFinishListener(IAnimationFinishListener animationFinishListener) {
        this.animationFinishListener = animationFinishListener;
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean isSuper = super.selectDrawable(index);
        // The index != 0 check keeps a one-frame animation from firing, since its last index is 0.
        if (index != 0 && index == getNumberOfFrames() - 1) {
            if (!finished) {
                finished = true;
                if (animationFinishListener != null) {
                    animationFinishListener.onAnimationFinished();
                }
            }
        }
        return isSuper;
    }

    public interface IAnimationFinishListener {
        void onAnimationFinished();
    }

}
