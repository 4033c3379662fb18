/*
 * Shows queued global messages one at a time as a tappable banner that pops in, stays ten seconds
 * and fades out. addGlobalMessage queues a bean and calls runMarquee, which takes the next bean
 * only while no message is in flight and the view is attached. It then starts an RxJava chain that
 * shows the bean at once and completes after the stay time. Completion hides the banner, and the
 * end of the fade-out clears isRunning and calls runMarquee again, so the queue drains as a loop.
 * The showing message's room item sits in the view tag for the click handler, and detaching clears
 * the queue and disposes the pending timer.
 */
package com.zj.uni.liteav.optimal.widget.marquee;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.uni.R;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.widget.mdview.MDTextView;
import com.zj.uni.utils.Utils;
import com.zj.uni.widget.gift.combo.LimitClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GlobalMessageView extends FrameLayout {

    /**
     * 进入动画时间
      */
    private final long SHOW_ANIMAL_TIME = 100;

    @BindView(R.id.id_message_text)
    MDTextView mMDTextView;
    @BindView(R.id.id_root_view)
    FrameLayout mRootView;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    /**
     * Created with no capacity, so put blocks only at Integer.MAX_VALUE elements; beans wait here
     * while another message is showing.
     */
    private LinkedBlockingQueue<GlobalMessageBean> mMessageQueue = new LinkedBlockingQueue<>();
    /**
     * Set when the chain subscribes and cleared when the hide animation ends or destroy runs;
     * while true, runMarquee returns without polling.
     */
    private boolean isRunning;
    /**
     * Disposing it stops the delayed completion, so neither the hide step nor the next message
     * follows.
     */
    private Disposable mDisposable;
    private final long VIEW_STAY_TIME = 10000;

    public TextView getMessageText() {
        return mMDTextView;
    }

    public GlobalMessageView(Context context) {
        this(context, null);
    }

    public GlobalMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.widget_global_message, this);
        ButterKnife.bind(this);
        setVisibility(GONE);
        // Its duration equals the stay time; showGlobalMessage takes it back through
        // getObjectAnimator and cancels a run still going before setting new text.
        ObjectAnimator mObjectAnimator = new ObjectAnimator();
        mObjectAnimator.setPropertyName("translationX");
        mObjectAnimator.setTarget(mMDTextView);
        mObjectAnimator.setDuration(VIEW_STAY_TIME);
        mMDTextView.setAnimator(mObjectAnimator);
        // One listener on the view and all three children, so a tap anywhere on the banner counts;
        // the tag is null while nothing shows, so such taps do nothing.
        LimitClickListener itemClick = new LimitClickListener(100) {
            @Override
            public void onLimitClick(View v) {
                if (getTag() instanceof RoomItem) {
                    RoomItem roomItem = (RoomItem) getTag();
                    // Enters the room only when LiveDialogManager is initialised and its current
                    // room's user id differs from the cached user's id.
                    if (LiveDialogManager.isInit()
                            && LiveDialogManager.getInstance().getCurrentRoom().getUserId() != Cache.getUserInfo().getUserId()) {
                        Utils.enterRoom(roomItem);
                    }
                }
            }
        };
        setOnClickListener(itemClick);
        mMDTextView.setOnClickListener(itemClick);
        mRootView.setOnClickListener(itemClick);
        scrollView.setOnClickListener(itemClick);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While not VISIBLE, returns false without dispatching, so the banner does not take the
        // touch.
        if (getVisibility() == VISIBLE) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    private void setLayerBackgroundStyle(int backgroundResource) {
        mRootView.setBackgroundResource(backgroundResource);
    }

    /**
     * Null beans are dropped; an InterruptedException from put is only printed.
     */
    public void addGlobalMessage(GlobalMessageBean bean) {
        try {
            if (mMessageQueue != null && bean != null) {
                mMessageQueue.put(bean);
                runMarquee();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void runMarquee() {
        if (isRunning) {
            return;
        }
        // When detached nothing is polled, so the bean stays queued until a later runMarquee call
        // made while attached.
        if (ViewCompat.isAttachedToWindow(GlobalMessageView.this)) {
            final GlobalMessageBean messageBean = mMessageQueue.poll();
            if (messageBean != null) {
                // Disposes any earlier chain so only the newest one can call runNextMarquee.
                SwitchSchedulers.unsubscribe(mDisposable);
                // The body shows the bean on the main thread and completes at once; delay holds
                // that completion for VIEW_STAY_TIME, so onComplete arrives about 10 s after the
                // banner appears.
                Observable.create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                        showGlobalMessage(messageBean);
                        emitter.onComplete();
                    }
                }).delay(VIEW_STAY_TIME, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                isRunning = true;
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(Void aVoid) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If showing the bean throws, the banner is hidden anyway so the
                                // loop moves on.
                                runNextMarquee();
                            }

                            @Override
                            public void onComplete() {
                                runNextMarquee();
                            }
                        });
            }
        }
    }

    private void runNextMarquee() {
        if (ViewCompat.isAttachedToWindow(GlobalMessageView.this)) {
            hideGlobalMessage();
        }
    }

    private void showGlobalMessage(GlobalMessageBean messageBean) {
        setTag(messageBean.getRoomItem());
        ObjectAnimator mObjectAnimator = mMDTextView.getObjectAnimator();
        if(mObjectAnimator != null && mObjectAnimator.isRunning()){
            mObjectAnimator.cancel();
        }
        // The layout requests make the text and scroll view remeasure for the new text.
        mMDTextView.setText(messageBean.getMessageSpannable(), TextView.BufferType.SPANNABLE);
        mMDTextView.requestLayout();
        scrollView.requestLayout();
        LogUtils.e("runMarquee","showGlobalMessage");
        startAnimation(getAnimationSet(true));
        setLayerBackgroundStyle(messageBean.getBackgroundResource());
        setVisibility(VISIBLE);
    }

    private void hideGlobalMessage() {
        // Tag and text are cleared before the fade-out, so a tap during the 100 ms animation finds
        // no room.
        setTag(null);
        mMDTextView.setText(null);
        LogUtils.e("runMarquee","hideGlobalMessage");
        AnimationSet animationSet = getAnimationSet(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the fade ends, the view is made GONE and isRunning cleared; runMarquee then
                // shows the next queued bean, if any.
                setVisibility(GONE);
                isRunning = false;
                runMarquee();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animationSet);
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
    }

    /**
     * Returns to the idle state: queued beans are dropped, the timer is disposed and isRunning is
     * cleared so a later addGlobalMessage starts a fresh loop.
     */
    public void destroy() {
        setVisibility(View.GONE);
        mMessageQueue.clear();
        SwitchSchedulers.unsubscribe(mDisposable);
        setTag(null);
        mMDTextView.setText(null);
        isRunning = false;
    }

    /**
     * Builds the 100 ms show or hide set: scale about the view's centre, 0.5 to 1 in and 1 to 0.5
     * out, plus alpha 0.2 to 1 in and 1 to 0 out. fillAfter keeps the end state, so after hiding
     * the view stays at alpha 0 until the next show animation replaces it.
     */
    private AnimationSet getAnimationSet(boolean isShow) {
        Animation mScaleAnimation;
        if (isShow) {
            mScaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            mScaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        mScaleAnimation.setDuration(SHOW_ANIMAL_TIME);
        mScaleAnimation.setStartOffset(0);
        mScaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        Animation mAlphaAnimation;
        if (isShow) {
            mAlphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        } else {
            mAlphaAnimation = new AlphaAnimation(1.0f, 0f);
        }
        mAlphaAnimation.setDuration(SHOW_ANIMAL_TIME);
        mAlphaAnimation.setStartOffset(0);
        mAlphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.setFillAfter(true);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mAlphaAnimation);
        return mAnimationSet;
    }
}
