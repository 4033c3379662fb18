/*
 * Plays the same queued entrance banner as LiveRoomUserInLayout, but with a Glide-loaded avatar, a
 * 3000 ms animation and a three-phase path for the content. A call to showLiveInRoom while a
 * banner plays goes to mInRoomList. When the animator ends, the view hides and inRoomRunnable
 * plays the oldest queued entrant 200 ms later. mLiveInRoomShowing is the only gate between
 * queuing and playing.
 */
package com.zj.uni.liteav.ui.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.support.data.AudienceBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.support.widget.round.RoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomUserInLayout2 extends RelativeLayout {


    RoundImageView ivUserHead;

    TextView tvLiveRoomInName;


    RoundLinearLayout ll_user_content;



    private int mScreenWidth;
    private List<AudienceBean> mInRoomList = new ArrayList<>();
    /**
     * Set when a banner starts; cleared when the animator ends with an empty queue, when the
     * runnable finds nothing, or on reset.
     */
    private boolean mLiveInRoomShowing;

    /**
     * Removes from index 0, so entrants play in the order they were queued.
     */
    private Runnable inRoomRunnable = new Runnable() {
        @Override
        public void run() {
            if(mInRoomList != null && mInRoomList.size() > 0){
                AudienceBean model = mInRoomList.remove(0);
                liveInRoom(model);
            } else {
                mLiveInRoomShowing = false;
            }
        }
    };

    public LiveRoomUserInLayout2(Context context) {
        super(context);
        init(context);
    }

    public LiveRoomUserInLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRoomUserInLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LiveRoomUserInLayout2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.live_in_room_layout2, this);
        setVisibility(View.GONE);
        mScreenWidth = DisplayUtils.getWidthPixels();
        ivUserHead = findViewById(R.id.id_user_icon);
        tvLiveRoomInName = findViewById(R.id.id_user_name);
        ll_user_content = findViewById(R.id.ll_user_content);
    }


    public void showLiveInRoom(AudienceBean audienceBean) {
        if (audienceBean == null) {
            return;
        }
        if (mLiveInRoomShowing) {
            mInRoomList.add(audienceBean);
        } else {
            liveInRoom(audienceBean);
        }
    }

    /**
     * Assumes a non-null nickname; a name longer than six characters becomes its first six plus
     * "...", e.g. "abcdefghij" -> "abcdef...".
     */
    private void liveInRoom(AudienceBean audienceBean) {
        mLiveInRoomShowing = true;
        String nickName = audienceBean.getNickname();
        if (nickName.length() > 6) {
            nickName = nickName.substring(0, 6) + "...";
        }
        Glide.with(this).load(audienceBean.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_icon)).into(ivUserHead);
        tvLiveRoomInName.setText(nickName);
        // Runs when a layout animation of this ViewGroup's children ends; it hides the view and
        // schedules the next entrant after 3400 ms rather than 200 ms.
        setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);
                if (mInRoomList.isEmpty()) {
                    mLiveInRoomShowing = false;
                } else {
                    postDelayed(inRoomRunnable, 3400);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Measures with no size limit; this whole-layout width becomes viewWidth, which sets the
        // size of the exit phase.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(measureSpec, measureSpec);
        int width = getMeasuredWidth();
        setVisibility(VISIBLE);

        startTranslateAni(ll_user_content, width);
    }



    ValueAnimator valueAnimator;

    /**
     * The animator, evaluator and listeners are built once, so content and viewWidth stay as
     * captured on the first call until resetLiveInRoom discards the animator; a wider later banner
     * still exits using the first width.
     */
    private void startTranslateAni(final View content, final int viewWidth) {

        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(3000);
            valueAnimator.setObjectValues(new MoviePointF());
            valueAnimator.setInterpolator(new LinearInterpolator());
            // Ignores the start and end values; each frame builds two points from the fraction,
            // and only rightPF drives the content's x.
            valueAnimator.setEvaluator(new TypeEvaluator<MoviePointF>() {
                @Override
                public MoviePointF evaluate(float fraction, MoviePointF startValue, MoviePointF endValue) {

                    MoviePointF moveValue = new MoviePointF();
                    PointF leftPF = new PointF();
                    PointF rightPF = new PointF();
                    moveValue.setPointFLeft(leftPF);
                    moveValue.setPointFRight(rightPF);

                    // 三段：快速滑入、缓慢左移、最后滑出
                    if (fraction <= 0.1) {
                        // Phase one, the first 10% (300 ms): with W = 1080 and content width 400,
                        // leftPF.x falls from 1080 to 600 while rightPF.x = W - leftPF.x - 200
                        // rises from -200 to 280, so the content enters from the left; rightPF.x
                        // is capped at leftPF.x.
                        leftPF.x = mScreenWidth * (1.0f - fraction * 4.4444447f);
                        rightPF.x = mScreenWidth - leftPF.x - content.getMeasuredWidth() / 2;
                        if (leftPF.x < rightPF.x) {
                            rightPF.x = leftPF.x;
                        }
                    } else if (fraction > 0.1 && fraction < 0.95) {
                        // Phase two, up to 95%: both points follow (2/3 - (f - 0.15) / 2) * W / 2,
                        // a slow linear drift left; with W = 1080 that is 360 at f = 0.15 and
                        // 157.5 at f = 0.9.
                        leftPF.x = ((float) ((2f / 3 - (fraction - 0.15) * 2.0 / 4) * mScreenWidth / 2));
                        rightPF.x = leftPF.x;
                    } else {
                        // Phase three, from 95%: rightPF.x = (f - 0.9) * 10 * viewWidth, so with
                        // viewWidth 500 the content moves from 250 to 500 by the end; leftPF.x
                        // goes negative but is not used.
                        leftPF.x = ((float) ((0.9 - fraction) * 5) * viewWidth);
                        rightPF.x = ((float) ((fraction - 0.9) * 10) * viewWidth);
                    }
                    return moveValue;
                }
            });
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                // Hides the view, then either clears the showing flag or plays the next queued
                // entrant after 200 ms.
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(INVISIBLE);
                    if (mInRoomList.isEmpty()) {
                        mLiveInRoomShowing = false;
                    } else {
                        postDelayed(inRoomRunnable, 200);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    MoviePointF movePointF = (MoviePointF) animation.getAnimatedValue();
                    ll_user_content.setX(movePointF.getPointFRight().x);

                }
            });
        }
        valueAnimator.start();
    }

    public void resetLiveInRoom() {
        if (valueAnimator != null) {
            // cancel makes the animator call onAnimationEnd, which can post inRoomRunnable while
            // the queue still holds entries; the removeCallbacks below, after the clear, drops
            // that post, so this order matters.
            valueAnimator.cancel();
            valueAnimator = null;
        }
        mLiveInRoomShowing = false;
        if (mInRoomList != null) {
            mInRoomList.clear();
        }
        removeCallbacks(inRoomRunnable);
        setVisibility(View.INVISIBLE);
    }

}
