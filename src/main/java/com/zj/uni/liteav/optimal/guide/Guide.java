/*
 * Shows a coaching overlay over an activity. show() takes the target and the covered area in
 * screen coordinates and moves the target into the mask's own coordinates. It then builds a
 * MaskView that dims everything except a hole over the target, places each component above or
 * below that hole, and adds the mask to the decor view. dismiss() detaches the mask, after an exit
 * animation if one is set. mMaskView is the only state and also marks whether the guide is
 * showing, so a repeated show or dismiss does nothing.
 */
package com.zj.uni.liteav.optimal.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * 新手引导：在页面上盖一层半透明蒙层，挖空高亮目标控件，旁边放提示组件。
 * 由 GuideBuilder.createGuide() 创建。
 */
public class Guide {

    private final GuideBuilder mConfig;
    private boolean mShouldCheckLocInWindow = true;
    /**
     * Non-null from a successful show until the start of dismiss.
     */
    private MaskView mMaskView;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /**
     * true 时目标控件还没布局或不在窗口内就不显示引导。
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        mShouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        // A guide already showing, a finishing activity or no target each make this return without
        // calling the listener.
        if (mMaskView != null || activity == null || activity.isFinishing() || mConfig.targetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Rect decorRect = screenRect(decor);
        Rect target = screenRect(mConfig.targetView);
        // A target not yet laid out has zero width, so its rect is empty and the guide is skipped
        // unless the check is turned off.
        if (mShouldCheckLocInWindow && (target.isEmpty() || !Rect.intersects(target, decorRect))) {
            return;
        }
        // An id of 0, or an id not found in the activity, makes the mask cover the whole decor
        // view.
        View fulling = mConfig.fullingViewId != 0 ? activity.findViewById(mConfig.fullingViewId) : null;
        Rect area = fulling != null ? screenRect(fulling) : decorRect;
        // Everything below is relative to the mask, which covers area.
        target.offset(-area.left, -area.top);

        mMaskView = new MaskView(activity, target);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(area.width(), area.height());
        // Margins are offsets from the decor's origin. For example, a fulling view at screen (0,
        // 200) in a decor at (0, 0) gives topMargin 200.
        params.leftMargin = area.left - decorRect.left;
        params.topMargin = area.top - decorRect.top;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideBuilder.Component component : mConfig.components) {
            View view = component.getView(inflater);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each component lines its left edge up with the hole's left edge, whatever its
            // anchor.
            lp.leftMargin = target.left;
            if (component.getAnchor() == GuideBuilder.Component.ANCHOR_TOP) {
                // Measuring with UNSPECIFIED gives the natural height before layout. For example,
                // target.top 40 and a 60 px hint give max(0, -20) = 0, which pins the hint to the
                // mask's top.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                lp.topMargin = Math.max(0, target.top - view.getMeasuredHeight());
            } else {
                // Any anchor other than ANCHOR_TOP, unknown values included, puts the component
                // directly under the hole.
                lp.topMargin = target.bottom;
            }
            mMaskView.addView(view, lp);
        }
        // onShown fires only once the mask is in the hierarchy.
        decor.addView(mMaskView, params);
        if (mConfig.onVisibilityChangedListener != null) {
            mConfig.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        final MaskView maskView = mMaskView;
        if (maskView == null) {
            return;
        }
        // Cleared before the animation starts. A second dismiss, or a tap during the exit
        // animation, then returns at once, and show can build a new mask.
        mMaskView = null;
        if (mConfig.exitAnimationId != 0) {
            Animation exit = AnimationUtils.loadAnimation(maskView.getContext(), mConfig.exitAnimationId);
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal and onDismiss wait until the exit animation ends.
                    remove(maskView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            maskView.startAnimation(exit);
        } else {
            remove(maskView);
        }
    }

    private void remove(MaskView maskView) {
        // Skips removal if the mask has no parent, so a mask already detached does not cause a
        // failure.
        if (maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        if (mConfig.onVisibilityChangedListener != null) {
            mConfig.onVisibilityChangedListener.onDismiss();
        }
    }

    private static Rect screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Every rect is in screen coordinates, so show can compare and subtract the target, decor
        // and fulling rects directly.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * The dimmed layer with the target cut out; it holds the component views.
     */
    private class MaskView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final Rect mTarget;

        MaskView(Context context, Rect target) {
            super(context);
            mTarget = target;
            // FrameLayout skips onDraw by default, so without this the dim layer would never be
            // painted.
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mConfig.alpha, 0, 0, 0));
            // With EVEN_ODD the inner shape becomes a hole: points inside both the full rect and
            // the target count twice and stay unfilled.
            mPath.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!mConfig.overlayTarget) {
                if (mConfig.highTargetGraphStyle == GuideBuilder.SHAPE_CIRCLE) {
                    // The radius is half the larger side. For example, a 100x40 target gets a
                    // circle of radius 50 about its centre.
                    mPath.addCircle(mTarget.exactCenterX(), mTarget.exactCenterY(),
                            Math.max(mTarget.width(), mTarget.height()) / 2f, Path.Direction.CW);
                } else {
                    mPath.addRect(new RectF(mTarget), Path.Direction.CW);
                }
            }
            canvas.drawPath(mPath, mPaint);
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets the touch pass through to the views below the mask.
            if (mConfig.outsideTouchable) {
                return false;
            }
            // Consumes the whole gesture so that nothing underneath reacts, and dismisses only
            // when the finger lifts.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
