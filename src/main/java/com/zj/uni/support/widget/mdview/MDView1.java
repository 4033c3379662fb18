/*
 * Shows a one-line announcement bar that queues incoming messages and plays them one at a time.
 * cacheMD sorts each message into one of three queues by type. When the bar is idle, it slides the
 * bar in, sets the text and background, and starts a two-stage scroll of the text built by
 * createAnimation. When the scroll finishes, the next message is taken with system notices first,
 * then gifts, then game messages. The background flips only when the message type changes. When
 * all queues are empty, outAnimation slides the bar away, and it re-enters if new messages arrived
 * in the meantime. The shared flag marks the bar as busy, so new messages only queue while one is
 * playing.
 */
package com.zj.uni.support.widget.mdview;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.support.R;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;

import java.util.LinkedList;
import java.util.Queue;

public class  MDView1 extends FrameLayout {
    /**
     * These type codes choose the queue, the text field read by setContent and the background
     * drawn by setMDBg; TYPE_MD_ZP has no branch in any of them, so a message with that type is
     * neither queued nor shown.
     */
    public final static int TYPE_MD_GIFT = 1;   //礼物
    public final static int TYPE_MD_SYSTEM_NOTICE = 2;  //系统公告
    public final static int TYPE_MD_GAME = 3;   //游戏
    public final static int TYPE_MD_ZP = 4;

    Context mContext;
    /**
     * True from the moment a message starts playing until the exit slide ends or the view loses
     * its window; while it is true, cacheMD only queues and never starts a new message.
     */
    private boolean flag;
    private MDTextView labaContent;
    private ImageView leftImage;
    private View mRootView;
    private HorizontalScrollView scrollView;
    private String TAG = MDView1.class.getSimpleName();
    /**
     * Holds gift messages, which play after any queued system notice and before any game message.
     */
    private Queue<MdCache> mCache;
    private Queue<MdCache> mCacheSystem;
    private Queue<MdCache> mCacheGame;
    /**
     * Holds scroll animators built by createAnimation; cacheMD can add one per call, and each
     * playback polls one or builds a fresh one when the queue is empty.
     */
    private Queue<ObjectAnimator> mAnimation;
    /**
     * This value is static, so a change applies to every instance and to every animator created
     * afterwards.
     */
    public static int DURATION = 4000;
    /**
     * This is the lower bound for the text width used by startAnimation.
     */
    private int mWidth;
    /**
     * Holds the type of the message now showing, so that a flip of the background runs only when
     * the next message's type differs.
     */
    private int preType;

    /**
     * Holds one queued message; gift and system messages carry their text in spannableString, and
     * game messages carry it in message.
     */
    public static class MdCache {
        SpannableString spannableString;
        SpannableStringBuilder message;
        int type;

        public SpannableStringBuilder getSpannableStringBuilder() {
            return message;
        }

        public void setSpannableStringBuilder(SpannableStringBuilder spannableString) {
            this.message = spannableString;
        }

        public SpannableString getSpannableString() {
            return spannableString;
        }

        public void setSpannableString(SpannableString spannableString) {
            this.spannableString = spannableString;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public MDView1(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public MDView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout directly into this FrameLayout, so the findViewById calls below find
        // its children.
        inflate(context, R.layout.view_layout_laba1, this);
        labaContent = findViewById(R.id.labaContent);
        // LinkMovementMethod makes clickable spans in the text respond to taps, and the
        // transparent highlight hides the box that would otherwise mark a tapped link.
        labaContent.setMovementMethod(LinkMovementMethod.getInstance());
        labaContent.setHighlightColor(Color.TRANSPARENT);
        leftImage = findViewById(R.id.leftImage);
        scrollView = findViewById(R.id.scrollView);
        mRootView = findViewById(R.id.id_root_view);
        mCache = new LinkedList<>();
        mCacheSystem = new LinkedList<>();
        mCacheGame = new LinkedList<>();
        mAnimation = new LinkedList<>();
        setDrawingCacheEnabled(false);
        setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning true consumes every touch, so the user cannot drag the scroll view while the
        // text moves on its own.
        scrollView.setOnTouchListener(new OnTouchListener() {  //避免用户在向右边拉动滚动条
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Picks the text source by type: game messages use the builder and the other handled types use
     * the SpannableString; any other type leaves the current text in place.
     */
    public void setContent(MdCache type) {
        if (type.getType() == TYPE_MD_GIFT) {
            labaContent.setText(type.getSpannableString(), TextView.BufferType.SPANNABLE);
        } else if (type.getType() == TYPE_MD_SYSTEM_NOTICE) {
            labaContent.setText(type.getSpannableString(), TextView.BufferType.SPANNABLE);
        } else if (type.getType() == TYPE_MD_GAME) {
            labaContent.setText(type.getSpannableStringBuilder(),
                TextView.BufferType.SPANNABLE);
        }

    }

    public void setContentColor(int color) {
        labaContent.setTextColor(color);
    }

    /**
     * Slides the whole bar in from the right while fading it in over 600 ms; for example, with a
     * bar width of 600 and a parent width of 1080, translationX runs from 1680 to 0.
     */
    public void enterAnimation() {
        setVisibility(View.VISIBLE);
        ObjectAnimator animatorTrans = null;
        ObjectAnimator animatorAlpha = null;
        animatorTrans = ObjectAnimator.ofFloat(this, "translationX",
            new float[] { getWidth() + ((ViewGroup) getParent()).getWidth(), 0 });
        animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0, 1 });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.playTogether(animatorTrans, animatorAlpha);
        set.start();
    }

    public void changeBg(final int type) {
        setVisibility(View.VISIBLE);
        playFlipAnimation2(type);
    }

    /**
     * Plays the flip-out set, swaps the icon and background in its end listener, and then plays
     * the flip-in set, so the new background appears between the two halves of the flip.
     */
    private void playFlipAnimation2(final int type) {
        LogUtils.e("wcg", "wcg  playFlipAnimation2=" + type);
        try {
            AnimatorSet animatorSetOut =
                (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.card_flip_left_out);

            final AnimatorSet animatorSetIn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.card_flip_left_in);
            animatorSetOut.setTarget(this);
            animatorSetIn.setTarget(this);

            animatorSetOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LogUtils.e("wcg", "wcg  onAnimationEnd=" + type);
                    setMDBg(type);
                    animatorSetIn.start();
                }
            });
            animatorSetIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animatorSetOut.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the bar off to the left while fading it out over 600 ms, using the same distance as
     * enterAnimation but with the opposite sign.
     */
    public void outAnimation() {
        ObjectAnimator animatorTrans = null;
        ObjectAnimator animatorAlpha = null;
        animatorTrans = ObjectAnimator.ofFloat(this, "translationX",
            new float[] { 0, -(getWidth() + ((ViewGroup) getParent()).getWidth()) });
        animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", new float[] { 1, 0 });

        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the exit ends, the bar is hidden and marked idle, and then it re-enters at
                // once if messages were queued during the exit.
                scrollView.requestLayout();
                setVisibility(View.GONE);
                flag = false;
                // A null window token means the view is detached, so nothing new is started.
                if (getWindowToken() != null) {
                    // This uses the same priority as elsewhere: system notices first, then gifts,
                    // then game messages.
                    MdCache next = mCacheSystem.size() > 0 ? mCacheSystem.poll()
                        : mCache.size() > 0 ? mCache.poll() : mCacheGame.poll();
                    if (next != null) {
                        flag = true;
                        enterAnimation();
                        setContent(next);
                        if (mAnimation.size() == 0) {
                            mAnimation.add(createAnimation());
                        }
                        mAnimation.poll().start();
                        // The background is set directly here with no flip, because the bar is
                        // just sliding back in.
                        setMDBg(next.getType());
                        preType = next.getType();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.playTogether(animatorTrans, animatorAlpha);
        set.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Scrolls the text from just past the right edge of its parent to fully off the left; with a
     * parent width of 500 and a text width of 800, translationX runs from 1300 to -800 over
     * DURATION.
     */
    public void startAnimation() {
        int width = ((ViewGroup) labaContent.getParent()).getWidth();
        int width1 = labaContent.getWidth();
        if (width1 < mWidth) {
            width1 = mWidth;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(labaContent, "translationX",
            new float[] { width + width1, -width1 });
        animator.setDuration(DURATION);
        animator.start();
    }

    /**
     * Builds a chained pair of animations and returns the first. The first slides the text from
     * the screen's right edge to x=100. The second waits 1000 ms, scrolls the text to
     * -screenWidth, and then picks the next message. With a 1080-pixel screen, one message takes
     * about 4000 + 1000 + 4000 ms.
     */
    private ObjectAnimator createAnimation() {
        int widthPixels = DisplayUtils.getWidthPixels();
        final ObjectAnimator animator1;
        final ObjectAnimator animator = ObjectAnimator.ofFloat(labaContent, "translationX",
            new float[] { 100, -widthPixels });
        animator1 = ObjectAnimator.ofFloat(labaContent, "translationX", new float[] { widthPixels, 100 });
        animator1.setDuration(DURATION);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                labaContent.setVisibility(VISIBLE);
                // The busy flag is set at the start of the scroll as well, so a message started
                // from any path counts as playing.
                flag = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The second stage is chained only while the view is still attached; otherwise the
                // bar is marked idle.
                if (getWindowToken() != null) {
                    animator.start();
                } else {
                    flag = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator1.setRepeatMode(ValueAnimator.RESTART);

        animator.setDuration(DURATION);
        // This delay holds the text still at x=100 for one second before it scrolls away.
        animator.setStartDelay(1000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The text is hidden between messages so that it does not flash at its old
                // position before the next scroll begins.
                flag = false;
                labaContent.setVisibility(INVISIBLE);
                if (getWindowToken() == null) {
                    return;
                }
                if (animator != null) {
                    animator.cancel();
                }
                // Each branch below takes the next message by priority, reuses a queued animator
                // or builds one, and marks the bar busy.
                if (mCacheSystem.size() > 0) {
                    if (mAnimation.size() == 0) {
                        ObjectAnimator objectAnimator = createAnimation();
                        mAnimation.add(objectAnimator);
                    }
                    final MdCache cache = mCacheSystem.poll();
                    setContent(cache);
                    flag = true;
                    mAnimation.poll().start();
                    // The animated flip runs only when the type changes; runs of the same type
                    // keep their background without a flip.
                    if (cache.getType() != preType) {
                        changeBg(cache.getType());
                    }
                    preType = cache.getType();
                } else if (mCache.size() > 0) {
                    if (mAnimation.size() == 0) {
                        ObjectAnimator objectAnimator = createAnimation();
                        mAnimation.add(objectAnimator);
                    }
                    final MdCache cache = mCache.poll();
                    setContent(cache);
                    flag = true;
                    mAnimation.poll().start();
                    if (cache.getType() != preType) {
                        changeBg(cache.getType());
                    }
                    preType = cache.getType();
                } else if (mCacheGame.size() > 0) {
                    if (mAnimation.size() == 0) {
                        ObjectAnimator objectAnimator = createAnimation();
                        mAnimation.add(objectAnimator);
                    }
                    final MdCache cache = mCacheGame.poll();
                    setContent(cache);
                    flag = true;
                    mAnimation.poll().start();
                    if (cache.getType() != preType) {
                        changeBg(cache.getType());
                    }
                    preType = cache.getType();
                } else {
                    // With every queue empty, the flag stays true during the exit slide. Messages
                    // that arrive then are only queued, and they survive the clearCache call below
                    // because it runs right away. The exit's end listener then polls them.
                    flag = true;
                    outAnimation();
                    clearCache();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);

        return animator1;
    }

    /**
     * Queues the message by type and then, unless the bar is already busy, starts the
     * highest-priority queued message with the entry slide and sets its background directly.
     */
    public void cacheMD(final MdCache cache) {

        if (cache.getType() == TYPE_MD_GIFT) {
            mCache.add(cache);
        } else if (cache.getType() == TYPE_MD_SYSTEM_NOTICE) {
            mCacheSystem.add(cache);
        } else if (cache.getType() == TYPE_MD_GAME) {
            mCacheGame.add(cache);
        }

        // An animator is added to mAnimation whenever any queue holds a message, even while busy,
        // so later playbacks can poll animators built here.
        if (mCacheSystem.size() > 0) {
            final MdCache cache1;
            ObjectAnimator objectAnimator1 = createAnimation();
            mAnimation.add(objectAnimator1);
            // Only an idle bar starts playback here; a busy bar reaches this message through the
            // end listener in createAnimation.
            if (!flag) {
                flag = true;
                enterAnimation();
                cache1 = mCacheSystem.poll();
                setContent(cache1);
                mAnimation.poll().start();
                setMDBg(cache1.getType());
                preType = cache1.getType();
            }
        } else if (mCache.size() > 0) {
            final MdCache cache1;
            ObjectAnimator objectAnimator1 = createAnimation();
            mAnimation.add(objectAnimator1);
            if (!flag) {
                flag = true;
                enterAnimation();
                cache1 = mCache.poll();
                setContent(cache1);
                mAnimation.poll().start();
                setMDBg(cache1.getType());
                preType = cache1.getType();
            }
        } else if (mCacheGame.size() > 0) {
            final MdCache cache1;
            ObjectAnimator objectAnimator1 = createAnimation();
            mAnimation.add(objectAnimator1);
            if (!flag) {
                flag = true;
                enterAnimation();
                cache1 = mCacheGame.poll();
                setContent(cache1);
                mAnimation.poll().start();
                setMDBg(cache1.getType());
                preType = cache1.getType();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Detaching empties all queues and pending animators; the animation listeners also check the
     * window token so that they stop chaining.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearCache();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Sets the left icon and the bar background for the three handled types; any other type leaves
     * both unchanged.
     */
    public void setMDBg(int type) {
        LogUtils.e("wcg", "wcg  setMDBg=" + type);
        if (type == TYPE_MD_GIFT) {
            leftImage.setImageResource(R.drawable.icon_trumpet);
            mRootView.setBackgroundResource(R.drawable.liwupaodao);
        } else if (type == TYPE_MD_SYSTEM_NOTICE) {
            leftImage.setImageResource(R.drawable.icon_trumpet);
            mRootView.setBackgroundResource(R.drawable.tgpaodao);
        } else if (type == TYPE_MD_GAME) {
            leftImage.setImageResource(R.drawable.zpbiaozhi);
            mRootView.setBackgroundResource(R.drawable.zppaodao);
        }
    }

    /**
     * A resource id of zero or less hides the icon instead of setting it.
     */
    public void setLeftImage(int resId) {
        if (resId > 0) {
            leftImage.setImageResource(resId);
            leftImage.setVisibility(VISIBLE);
        } else {
            leftImage.setVisibility(GONE);
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Clears the message queues and the pending animators.
     */
    public void clearCache() {
        if (mCache != null) {
            mCache.clear();
        }
        if (mCacheSystem != null) {
            mCacheSystem.clear();
        }
        if (mCacheGame != null) {
            mCacheGame.clear();
        }
        if (mAnimation != null) {
            mAnimation.clear();
        }
    }

    /**
     * Builds fixed sample text with colored character ranges 0–5, 5–7, 7–12 and 12–17 and shows it
     * in the bar.
     */
    private void setText() {
        //测试代码
        SpannableStringBuilder builder = new SpannableStringBuilder("测试用户一回复测试用户二：啊哈哈哈或");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4d8ade"));
        ForegroundColorSpan colonSpan = new ForegroundColorSpan(Color.parseColor("#4d8ade"));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        builder.setSpan(colonSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blackSpan, 5, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(blueSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blackSpan, 12, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        labaContent.setText(builder);
    }

}
