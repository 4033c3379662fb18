/*
 * Drives the bound views' translationX from FrameRootView's slide callbacks. During a drag the
 * views follow the finger, clamped to [0, width]. On release the helper decides the new cleared
 * state and animates every view to 0 or the full width. The cleared flag is the only state kept
 * between swipes.
 */
package com.zj.uni.support.widget.clearscreenhelper;

import android.content.Context;
import android.view.View;

import com.zj.uni.support.widget.clearscreenhelper.View.FrameRootView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe to clear the room's overlay: swiping right over the root slides the bound views off to
 * the right, swiping left brings them back. A swipe shorter than a quarter of the width springs
 * back to where it started.
 */
public class ClearScreenHelper implements FrameRootView.OnSlideListener {

    private static final long ANIM_MS = 200;

    private final FrameRootView rootView;
    private final List<View> clearViews = new ArrayList<>();
    private boolean cleared;

    public ClearScreenHelper(Context context, FrameRootView rootView) {
        this.rootView = rootView;
        // Registers itself as the root's only listener. Swipes stay off until setCanClear(true),
        // because the root starts with sliding disabled.
        rootView.setOnSlideListener(this);
    }

    public void bind(View... views) {
        for (View view : views) {
            // Null and duplicate views are skipped.
            if (view != null && !clearViews.contains(view)) {
                clearViews.add(view);
            }
        }
    }

    /**
     * Turning clearing off also brings cleared views back.
     */
    public void setCanClear(boolean canClear) {
        rootView.setSlideEnabled(canClear);
        if (!canClear && cleared) {
            cleared = false;
            animateTo(0);
        }
    }

    @Override
    public void onSlide(int offsetX) {
        int width = rootView.getWidth();
        // Once cleared, the views rest at the full width, so the drag is measured from there:
        // width 1080 and a left drag of -200 give 880.
        int translation = cleared ? width + offsetX : offsetX;
        translation = Math.max(0, Math.min(width, translation));
        for (View view : clearViews) {
            view.setTranslationX(translation);
        }
    }

    @Override
    public void onRelease(int offsetX) {
        int width = rootView.getWidth();
        // With width 1080 the threshold is 270, so a 300 px right swipe clears and a 200 px one
        // springs back to 0. A swipe in the direction that cannot change the state just returns to
        // the rest position.
        if (!cleared && offsetX > width / 4) {
            cleared = true;
        } else if (cleared && -offsetX > width / 4) {
            cleared = false;
        }
        animateTo(cleared ? width : 0);
    }

    private void animateTo(int translationX) {
        for (View view : clearViews) {
            // Each view animates from wherever the drag left it to the target over ANIM_MS.
            view.animate().translationX(translationX).setDuration(ANIM_MS).start();
        }
    }
}
