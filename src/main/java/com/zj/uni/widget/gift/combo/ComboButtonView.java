/*
 * A FrameLayout with a full-size icon and text child. Its background is a state-list shape rebuilt
 * for each state, and the countdown ring is drawn over the children. The state lives in
 * mDrawProgress (combo or normal), mLimitClick (send pending), mSendSeq (send generation) and two
 * animators. A send goes from onSendClick to the listener, and the callback result is posted back
 * to run startCombo or stopRun. Nothing is sent until settingMorphParams supplies a listener and
 * setGiftBean a gift.
 */
package com.zj.uni.widget.gift.combo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.support.data.GiftBean;

/**
 * Send button of the gift panel that turns into a combo button. A send (onSendClick or a tap)
 * asks the listener to send (onNormalClick); while the send is pending further taps are ignored
 * (isLimitClick). On success the button morphs from its normal shape (index 0 of the Params
 * pairs) to the combo shape (index 1) and a ring counts down circleDuration ms; each tap then
 * sends again (onComboClick) and restarts the ring. When the ring runs out, a send fails, or
 * stopRun is called, it morphs back and onInitState is called.
 */
public class ComboButtonView extends FrameLayout {

    public interface ComboClickListener {
        void onComboClick(LimitClickComboBySendGiftCallBack limitClickCallBack);

        void onNormalClick(LimitClickComboBySendGiftCallBack limitClickCallBack);

        void onInitState();
    }

    /**
     * Look of the two states: each pair is (normal, combo).
     */
    public static class Params {
        /**
         * The width and height pairs are written to the layout params as they are, so a pair left
         * at 0 makes the button zero-sized in that state.
         */
        int[] cornerRadius = new int[2];
        int[] width = new int[2];
        int[] height = new int[2];
        String[] text = {"", ""};
        /**
         * 0 means no icon; applyState then clears the image.
         */
        int[] icon = new int[2];
        int[] color = new int[2];
        int[] colorPressed = new int[2];
        int[] strokeWidth = new int[2];
        int[] strokeColor = new int[2];
        /**
         * A value of 0 or less switches sizes without animation.
         */
        int morphDuration = 300;
        int circleDuration = 2000;
        int padding;
        int textSize = 14;
        int textColor = Color.WHITE;
        Typeface textStyle;
        ComboClickListener comboClickListener;

        public static Params create() {
            return new Params();
        }

        public Params cornerRadius(int normal, int combo) {
            cornerRadius = new int[]{normal, combo};
            return this;
        }

        public Params width(int normal, int combo) {
            width = new int[]{normal, combo};
            return this;
        }

        public Params height(int normal, int combo) {
            height = new int[]{normal, combo};
            return this;
        }

        public Params morphDuration(int duration) {
            morphDuration = duration;
            return this;
        }

        public Params text(String normal, String combo) {
            text = new String[]{normal, combo};
            return this;
        }

        public Params icon(int normal, int combo) {
            icon = new int[]{normal, combo};
            return this;
        }

        public Params color(int normal, int combo) {
            color = new int[]{normal, combo};
            return this;
        }

        public Params colorPressed(int normal, int combo) {
            colorPressed = new int[]{normal, combo};
            return this;
        }

        public Params strokeWidth(int normal, int combo) {
            strokeWidth = new int[]{normal, combo};
            return this;
        }

        public Params strokeColor(int normal, int combo) {
            strokeColor = new int[]{normal, combo};
            return this;
        }

        public Params circleDuration(int duration) {
            circleDuration = duration;
            return this;
        }

        /**
         * Space between the button's edge and the ring, px (negative draws the ring outside).
         */
        public Params padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Params textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Params textColor(int color) {
            textColor = color;
            return this;
        }

        public Params textStyle(Typeface typeface) {
            textStyle = typeface;
            return this;
        }

        public Params comboClickListener(ComboClickListener listener) {
            comboClickListener = listener;
            return this;
        }
    }

    private final ImageView mIcon;
    private final TextView mText;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingRect = new RectF();
    private Params mParams = Params.create();
    private GiftBean mGiftBean;
    /**
     * True in the combo state; selects index 1 of the pairs and onComboClick over onNormalClick.
     */
    private boolean mDrawProgress;
    /**
     * Set when a send starts and cleared by its result or by stopRun.
     */
    private boolean mLimitClick;
    /**
     * Fraction of the full circle still shown, running from 1 down to 0.
     */
    private float mRingFraction;
    private ValueAnimator mCircleAnimator;
    private ValueAnimator mMorphAnimator;
    /** Counts sends, so a result arriving after stopRun or a newer send is ignored. */
    private int mSendSeq;

    public ComboButtonView(Context context) {
        this(context, null);
    }

    public ComboButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Taps on the button go through the same path as a programmatic onSendClick.
        setOnClickListener(v -> onSendClick());
    }

    public void settingMorphParams(Params params) {
        mParams = params;
        mText.setTextSize(params.textSize);
        mText.setTextColor(params.textColor);
        if (params.textStyle != null) {
            mText.setTypeface(params.textStyle);
        }
        // Redraws the current state from the new params without morphing.
        applyState(mDrawProgress ? 1 : 0, false);
    }

    public void setGiftBean(GiftBean giftBean) {
        mGiftBean = giftBean;
    }

    public boolean isDrawProgress() {
        return mDrawProgress;
    }

    public boolean isLimitClick() {
        return mLimitClick;
    }

    /**
     * Sends once: the first send of a combo through onNormalClick, later ones through
     * onComboClick. Ignored without a gift, without a listener or while a send is pending.
     */
    public void onSendClick() {
        ComboClickListener listener = mParams.comboClickListener;
        if (mGiftBean == null || listener == null || mLimitClick) {
            return;
        }
        mLimitClick = true;
        // Example: a send takes seq 1, then stopRun bumps mSendSeq to 2, so a late onSuccess for 1
        // finds 1 != 2 and does nothing.
        final int seq = ++mSendSeq;
        LimitClickComboBySendGiftCallBack callBack = new LimitClickComboBySendGiftCallBack() {
            @Override
            public void onSuccess() {
                // post runs the result on the view's UI thread, so the listener may answer from
                // any thread.
                post(() -> {
                    if (seq == mSendSeq) {
                        // Cleared before startCombo, so the new ring's end can stop the combo.
                        mLimitClick = false;
                        startCombo();
                    }
                });
            }

            @Override
            public void onFailed(String err) {
                post(() -> {
                    if (seq == mSendSeq) {
                        // A failure ends even a first send; stopRun still calls onInitState.
                        stopRun();
                    }
                });
            }
        };
        if (mDrawProgress) {
            listener.onComboClick(callBack);
        } else {
            listener.onNormalClick(callBack);
        }
    }

    /**
     * Ends the combo: the ring stops, the button morphs back and onInitState is called.
     */
    public void stopRun() {
        // Bumps the sequence so results of sends still pending are dropped.
        mSendSeq++;
        mLimitClick = false;
        if (mCircleAnimator != null) {
            mCircleAnimator.cancel();
        }
        // Only a combo morphs back, but onInitState is called even when the button was already
        // normal.
        boolean wasCombo = mDrawProgress;
        mDrawProgress = false;
        mRingFraction = 0;
        if (wasCombo) {
            applyState(0, true);
        }
        invalidate();
        if (mParams.comboClickListener != null) {
            mParams.comboClickListener.onInitState();
        }
    }

    private void startCombo() {
        // The first success morphs to the combo shape; later successes only restart the ring.
        if (!mDrawProgress) {
            mDrawProgress = true;
            applyState(1, true);
        }
        if (mCircleAnimator != null) {
            // The old ring's cancel flag keeps its end from calling stopRun.
            mCircleAnimator.cancel();
        }
        // Runs 1 to 0, so the ring empties over circleDuration. At 2000 ms, after 500 ms the
        // fraction is 0.75, a 270° arc.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(mParams.circleDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            mRingFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the ring runs out while a send is pending, the combo stays; the pending
                // result then either restarts the ring or stops the combo.
                if (!canceled && !mLimitClick) {
                    stopRun();
                }
            }
        });
        mCircleAnimator = animator;
        animator.start();
    }

    /**
     * Shows state 0 (normal) or 1 (combo), morphing the size over morphDuration when animate.
     */
    private void applyState(int state, boolean animate) {
        Params p = mParams;
        mText.setText(p.text[state]);
        if (p.icon[state] != 0) {
            mIcon.setImageResource(p.icon[state]);
        } else {
            mIcon.setImageDrawable(null);
        }
        StateListDrawable background = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state set matches anything.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(p.colorPressed[state], p.cornerRadius[state], p.strokeWidth[state], p.strokeColor[state]));
        background.addState(new int[]{}, shape(p.color[state], p.cornerRadius[state], p.strokeWidth[state], p.strokeColor[state]));
        setBackground(background);
        mRingPaint.setColor(p.strokeColor[state]);
        // The ring takes the state's stroke colour and is at least 1 px wide, even when that
        // state's stroke width is 0.
        mRingPaint.setStrokeWidth(Math.max(1, p.strokeWidth[state]));
        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // There are no layout params before the view has a parent; onAttachedToWindow applies
            // the size later.
            return;
        }
        if (mMorphAnimator != null) {
            // Cancels a running morph so two animators don't write the same params.
            mMorphAnimator.cancel();
        }
        // Morphs from the current laid-out size. Example: from 200x80 to 120x120, at f = 0.5 the
        // size is 160x100.
        final int fromW = getWidth(), fromH = getHeight();
        final int toW = p.width[state], toH = p.height[state];
        if (!animate || p.morphDuration <= 0) {
            lp.width = toW;
            lp.height = toH;
            setLayoutParams(lp);
            return;
        }
        mMorphAnimator = ValueAnimator.ofFloat(0f, 1f);
        mMorphAnimator.setDuration(p.morphDuration);
        mMorphAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // The same params object is changed on every frame and set again, which requests a
            // layout each time.
            lp.width = (int) (fromW + (toW - fromW) * f);
            lp.height = (int) (fromH + (toH - fromH) * f);
            setLayoutParams(lp);
        });
        mMorphAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent's layout params are replaced by the current state's size.
        applyState(mDrawProgress ? 1 : 0, false);
    }

    private static GradientDrawable shape(int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDrawProgress && mRingFraction > 0) {
            // Example: padding 4 and stroke 6 give an inset of 7, so a 100 px wide button draws
            // the ring on the rectangle 7..93.
            float inset = mParams.padding + mRingPaint.getStrokeWidth() / 2;
            mRingRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // Starts at the top (-90°) and sweeps clockwise; as the fraction falls, the arc's end
            // moves back toward the top.
            canvas.drawArc(mRingRect, -90, 360 * mRingFraction, false, mRingPaint);
        }
    }
}
