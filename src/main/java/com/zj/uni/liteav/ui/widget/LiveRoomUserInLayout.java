/*
 * Shows a banner for each audience member who enters a live room, one entrant at a time.
 * showLiveInRoom starts a banner, or appends the entrant to mInRoomList while one is running.
 * liveInRoom fills in the avatar and name and starts a shared ValueAnimator that slides the
 * content from right to left. When the animator ends, the view hides, and inRoomRunnable takes the
 * oldest queued entrant 200 ms later, so entries play in arrival order.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.support.data.AudienceBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class  LiveRoomUserInLayout extends RelativeLayout {


    RoundImageView ivInHead;

    LinearLayout rl_back_icon;

    ImageView iv_back_icon;

    TextView tvLiveRoomInLevel;
    TextView tvLiveRoomInName;

    ImageView ivEnterEffect;
    LinearLayout ll_user_content;


    ImageView ivGuan;
    ImageView ivGuard;


    private int mScreenWidth;
    private List<AudienceBean> mInRoomList = new ArrayList<>();
    /**
     * True from the moment a banner starts until the animator ends with an empty queue; it decides
     * whether showLiveInRoom queues or plays.
     */
    private boolean mLiveInRoomShowing;

    /**
     * Takes the head of the queue so entrants play first in, first out; with an empty queue it
     * only clears the showing flag.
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

    public LiveRoomUserInLayout(Context context) {
        super(context);
        init(context);
    }

    public LiveRoomUserInLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveRoomUserInLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LiveRoomUserInLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.live_in_room_layout, this);
        // Starts GONE; after the first banner the view switches between VISIBLE and INVISIBLE.
        setVisibility(View.GONE);
        mScreenWidth = DisplayUtils.getWidthPixels();
        ivInHead = findViewById(R.id.iv_in_head);
        rl_back_icon = findViewById(R.id.rl_back_icon);
        iv_back_icon = findViewById(R.id.iv_back_icon);
        tvLiveRoomInLevel = findViewById(R.id.tv_live_room_in_level);
        tvLiveRoomInName = findViewById(R.id.tv_live_room_in_name);
        ivEnterEffect = findViewById(R.id.iv_medal);

        ll_user_content = findViewById(R.id.ll_user_content);

        ivGuan = findViewById(R.id.iv_guan);
        ivGuard = findViewById(R.id.iv_guard);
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
     * Assumes a non-null nickname; a name over six characters keeps its first six plus an
     * ellipsis, so "abcdefgh" shows as "abcdef...".
     */
    private void liveInRoom(AudienceBean audienceBean) {
        mLiveInRoomShowing = true;
        String nickName = audienceBean.getNickname();
        if (nickName.length() > 6) {
            nickName = nickName.substring(0, 6) + "...";
        }
        UserUtils.loadHead(getContext(), audienceBean.getAvatar(), ivInHead);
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
        // Measures with no size limit, so getMeasuredWidth gives the natural width before the view
        // is shown.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(measureSpec, measureSpec);
        int width = getMeasuredWidth();
        setVisibility(VISIBLE);
        startTranslateAni(rl_back_icon, ll_user_content, width);
    }


    /**
     * Built on the first banner and reused by later ones; resetLiveInRoom nulls it so the next
     * banner builds a new one.
     */
    ValueAnimator valueAnimator;

    private void startTranslateAni(final View uyes,View ll_user_content, final int width) {

        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(2500);
            valueAnimator.setObjectValues(new MoviePointF());
            valueAnimator.setInterpolator(new LinearInterpolator());
            // Ignores the start and end values and derives x from the fraction alone: on a
            // 1080-pixel screen x is 864 at the start, 324 halfway and -216 at the end, so the
            // content enters from the right and leaves past the left edge.
            valueAnimator.setEvaluator(new TypeEvaluator<MoviePointF>() {
                @Override
                public MoviePointF evaluate(float fraction, MoviePointF startValue, MoviePointF endValue) {

                    MoviePointF moveValue = new MoviePointF();
                    PointF leftPF = new PointF();
                    moveValue.setPointFLeft(leftPF);

                    // 从屏幕宽度的 0.8 处线性向左移动
                    leftPF.x = mScreenWidth * (0.8f - fraction);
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
                    // Only the left point is used, and it sets the content's absolute x rather
                    // than a translation.
                    MoviePointF movePointF = (MoviePointF) animation.getAnimatedValue();
                    ll_user_content.setX(movePointF.getPointFLeft().x);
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
