/*
 * Plays queued marquee messages inside a banner. cacheMD queues an MdCache together with a new
 * animator. If nothing is showing, it slides the banner in, shows the first message and hands that
 * message's animator to MDTextView, which starts it on layout. When an animator ends, its listener
 * takes the next message and flips the background if the type changed. If the queue is empty, the
 * listener slides the banner out and clears both queues instead. mCache and mAnimation are polled
 * together, and flag decides whether cacheMD starts playback itself.
 */
package com.zj.uni.support.widget.mdview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import java.util.LinkedList;
import java.util.Queue;

/**
 * <p>
 * <p>
 * MD样式View (用于播放游戏结果，中奖信息，系统消息等)
 */
public class MDView extends FrameLayout {

    private String TAG = MDView.class.getSimpleName();

    /**
     * Scroll time in milliseconds for each message. Because the field is static and mutable, a
     * change affects only animators created after it.
     */
    public static int DURATION = 8000;

    Context mContext;

    private ImageView leftImage;

    private HorizontalScrollView scrollView;

    private MDTextView labaContent;

    /**
     * This is true from when a message is shown until its end listener has run. cacheMD()
     * uses it to decide whether to show a message now or leave it queued.
     */
    private boolean flag;

    private View mRootView;

    /**
     * startAnimation uses this as the smallest text width.
     */
    private int mWidth;

    /**
     * Type of the message currently shown. The next message's type is compared with it to decide
     * whether to flip.
     */
    private int preType;

    /**
     * Messages waiting to be shown, in the order they arrived.
     */
    private Queue<MDView.MdCache> mCache;

    /**
     * Animators created one per queued message and consumed in step with mCache.
     */
    private Queue<ObjectAnimator> mAnimation;

    public MDView(Context context) {
        this(context, null);
    }

    public MDView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_layout_laba, this);
        labaContent = (MDTextView) findViewById(R.id.labaContent);
        // LinkMovementMethod makes clickable spans in the text respond to taps, and highlight
        // colour 0 keeps a tapped link from being tinted.
        labaContent.setMovementMethod(LinkMovementMethod.getInstance());
        labaContent.setHighlightColor(0);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        mRootView = findViewById(R.id.id_root_view);
        mCache = new LinkedList<>();
        mAnimation = new LinkedList<>();
        setDrawingCacheEnabled(false);
        setLayerType(View.LAYER_TYPE_NONE, null);

        // Returning true consumes every touch, so the user cannot scroll the text. Only the
        // animators move it.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    public void setContent(SpannableString content) {
        labaContent.setText(content, TextView.BufferType.SPANNABLE);
    }


    public void setContentColor(int color) {
        labaContent.setTextColor(color);
    }


    public void enterAnimation() {
        setVisibility(View.VISIBLE);
        // With a 300 px view in a 1080 px parent, translationX goes from 1380 to 0. The banner
        // starts fully off the right side and fades in over 600 ms.
        ObjectAnimator ani = ObjectAnimator.ofFloat(this, "translationX", this.getWidth() + ((ViewGroup) getParent()).getWidth(), 0);
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.playTogether(ani, ani2);
        set.start();
    }


    public void changeBg(int type) {
        setVisibility(View.VISIBLE);
        playFlipAnimation2(type);
    }

    private void playFlipAnimation2(final int type) {
        // mContext is used to load the flip animators, so setContext must be called before any
        // flip.
        final AnimatorSet animatorSetOut = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.card_flip_left_out);
        final AnimatorSet animatorSetIn = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.card_flip_left_in);

        animatorSetOut.setTarget(this);
        animatorSetIn.setTarget(this);

        // The background is swapped only after the out-flip finishes, while the view is turned
        // away, and then the in-flip turns it back.
        animatorSetOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 翻到背面时替换背景，再翻回来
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
    }

    public void outAnimation() {

        // This mirrors enterAnimation: the banner moves from 0 to minus (width plus parent width)
        // and fades out. Once it ends, the listener hides it with GONE.
        ObjectAnimator ani = ObjectAnimator.ofFloat(this, "translationX", 0, -(this.getWidth() + ((ViewGroup) getParent()).getWidth()));
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scrollView.requestLayout();
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.playTogether(ani, ani2);
        set.start();
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void startAnimation() {
        int parentWidth = ((ViewGroup) labaContent.getParent()).getWidth();
        int width = labaContent.getWidth();
        // The text width is clamped to at least mWidth. With mWidth 500 and text 200 px wide, the
        // scroll uses 500.
        width = width < mWidth ? mWidth : width;

        // With a 600 px parent and a 500 px width, the scroll runs from 1100 to -500 over
        // DURATION.
        ObjectAnimator animator = ObjectAnimator.ofFloat(labaContent, "translationX", parentWidth + width, -width);
        animator.setDuration(DURATION);
        animator.start();
    }


    /**
     * Float values are not set here, because MDTextView.onLayout fills them in from the current
     * sizes before starting.
     */
    private ObjectAnimator createAnimation() {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(labaContent);
        animator.setPropertyName("translationX");
        animator.setDuration(DURATION);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                labaContent.setVisibility(View.VISIBLE);
                // Marks a message as playing so that cacheMD only queues new messages.
                flag = true;
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                labaContent.setVisibility(View.INVISIBLE);
                if (mCache.size() > 0) {
                    // If there are more messages than animators, a new animator is made so the
                    // next message still has one.
                    if (mAnimation.size() == 0) {
                        ObjectAnimator animator = createAnimation();
                        mAnimation.add(animator);
                    }
                    MdCache cache = mCache.poll();
                    setContent(cache.getSpannableString());
                    ObjectAnimator poll = mAnimation.poll();
                    // The text view starts this animator on its next layout, and that chains the
                    // following message.
                    labaContent.setAnimator(poll);

                    // A flip plays only when the message type changes. Consecutive messages of the
                    // same type keep the background without animating.
                    if (cache.getType() != preType) {
                        changeBg(cache.getType());
                    }
                    preType = cache.getType();
                } else {
                    // With no messages left, the banner slides out and both queues are cleared so
                    // they stay in step.
                    outAnimation();
                    mCache.clear();
                    mAnimation.clear();
                }
                // This resets after a handoff too, so flag stays false until the next animator
                // actually starts.
                flag = false;
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setRepeatMode(ObjectAnimator.RESTART);
        return animator;
    }

    public void cacheMD(MdCache md) {
        mCache.add(md);
        // This is always true just after the add, so every call creates one animator for the
        // message it queued.
        if (mCache.size() > 0) {
            ObjectAnimator objectAnimator = createAnimation();
            mAnimation.add(objectAnimator);
            // When nothing is playing, the new message is shown straight away and its background
            // is set directly without a flip. Otherwise it waits for the current animator's end
            // listener.
            if (!flag) {
                enterAnimation();
                MdCache poll = mCache.poll();
                setContent(poll.getSpannableString());
                ObjectAnimator poll1 = mAnimation.poll();
                labaContent.setAnimator(poll1);
                flag = true;
                setMDBg(poll.getType());
                preType = poll.getType();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending messages and animators once the view leaves the window.
        mCache.clear();
        mAnimation.clear();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setMDBg(int type) {
        // All three known types currently use the same drawable, and any other type leaves the
        // background unchanged.
        if (type == TYPE_MD_GIFT) {
            mRootView.setBackgroundResource(R.drawable.bg_ac46f9_715bfc);
        } else if (type == TYPE_MD_SYSTEM_NOTICE) {
            mRootView.setBackgroundResource(R.drawable.bg_ac46f9_715bfc);
        } else if (type == TYPE_MD_GAME) {
            mRootView.setBackgroundResource(R.drawable.bg_ac46f9_715bfc);
        }
    }

    public void setLeftImage(int imageResId) {
        // Any id above 0 shows the image, while 0 or a negative value hides the image view
        // entirely with GONE.
        if (imageResId > 0) {
            leftImage.setImageResource(imageResId);
            leftImage.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
        }
    }

    /**
     * 礼物
     */
    public static final int TYPE_MD_GIFT = 0x1;

    /**
     * 系统消息
     */
    public static final int TYPE_MD_SYSTEM_NOTICE = 0x2;

    /**
     * 游戏结果
     */
    public static final int TYPE_MD_GAME = 0x3;

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * The null checks allow this to be called at any point, even though the constructor creates
     * both queues.
     */
    public void clearCache() {
        if (mCache != null) {
            mCache.clear();
        }
        if (mAnimation != null) {
            mAnimation.clear();
        }
    }

    /**
     * Holds one queued message: its styled text and one of the TYPE_MD_* constants that picks the
     * background.
     */
    public static class MdCache {

        SpannableString spannableString;

        int type;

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

    private void setText() {
        String str = "测试玩家一回复测试玩家二：啊哈哈哈或";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);


        ForegroundColorSpan color3 = new ForegroundColorSpan(Color.parseColor("#4d8ade"));
        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#4d8ade"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#000000"));

        // Each setSpan colours a character range: [0,5), [5,7], [7,12) and [12,17).
        builder.setSpan(color1, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(color2, 5, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(color3, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // color2 is the same span object used at 5–7, so setting it again moves it to 12–17 rather
        // than adding a second span.
        builder.setSpan(color2, 12, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labaContent.setText(builder);
    }



}
