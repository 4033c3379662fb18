/*
 * Plays SVGA animations one at a time from a FIFO queue whose items are URL strings, user-enter
 * messages or dynamic gift beans. Enqueueing calls playAnimalQueue, which takes the next item,
 * resolves its URL, and either plays a cached drawable or parses the URL asynchronously. Parse
 * errors, avatar-load errors and the onFinished callback clear isPlaying and call playAnimalQueue
 * again, so items drain in arrival order. Dynamic gifts also load two avatars on an io thread and
 * fill in names and images before playing on the main thread. resetAnimation, also run on detach,
 * empties the queue and makes pending parse results stale.
 */
package com.zj.uni.liteav.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.DynamicGiftBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM121UserEnter;
import com.zj.uni.support.svgaplayer.SVGACallback;
import com.zj.uni.support.svgaplayer.SVGADrawable;
import com.zj.uni.support.svgaplayer.SVGADynamicEntity;
import com.zj.uni.support.svgaplayer.SVGAImageView;
import com.zj.uni.support.svgaplayer.SVGAParser;
import com.zj.uni.support.svgaplayer.SVGAVideoEntity;
import com.zj.uni.support.util.BitmapUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.utils.UriUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class SVGAQueueImageView2 extends SVGAImageView implements SVGACallback {

    /**
     * True from the moment an item is taken until its animation finishes or fails; while it is
     * set, new items are only stored in the queue.
     */
    private boolean isPlaying;

    /**
     * Holds at most 5 drawables keyed by URL, and only for items that are not dynamic gifts;
     * stopAndClearAnimalDynamic checks this cache so cached drawables keep their dynamic music.
     */
    private LruCache mSVGAEntityCache = new LruCache<>(5);
    private LinkedBlockingQueue<Object> mQueue = new LinkedBlockingQueue<>();
    private SVGAParser mSvgaParser;
    private Disposable drawableDisposable;
    /**
     * Bumped by resetAnimation; each parse captures the value at its start and plays its result
     * only if the value is still the same.
     */
    private int mResetCount;

    public SVGAQueueImageView2(Context context) {
        this(context, null);
    }

    public SVGAQueueImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAQueueImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One parser is created per view and reused for every queued URL.
        mSvgaParser = new SVGAParser(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isPlaying = false;
        // Registering this view as the callback is what makes onFinished advance the queue;
        // without it playback stops after the first animation.
        setCallback(this);
    }

    /**
     * Null objects are ignored; put on this unbounded queue does not wait for space, and any
     * exception is printed rather than rethrown.
     */
    public void addAnimalToEnqueue(Object object) {
        try {
            if (mQueue != null && object != null) {
                mQueue.put(object);
                playAnimalQueue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that only one caller at a time can test isPlaying and poll. Items of other
     * types or with an empty URL are skipped by recursing to the next item, and the recursion ends
     * when poll returns null.
     */
    private synchronized void playAnimalQueue() {
        if (!isPlaying) {
            Object object = mQueue.poll();
            if (object != null) {
                String url = null;
                if (object instanceof String) {
                    url = (String) object;
                } else if (object instanceof IM121UserEnter) {
                    url = ((IM121UserEnter) object).getData().getCarUrl();
                } else if (object instanceof DynamicGiftBean) {
                    url = ((DynamicGiftBean) object).getAnimationUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // Set before the asynchronous parse so that items added meanwhile wait in
                        // the queue instead of starting a second animation.
                        isPlaying = true;
                        SVGADrawable entity = getSVGADrawableFromMemoryCache(url);
                        if (entity == null) {
                            String finalUrl = url;
                            final int resetCount = mResetCount;
                            // new URL throws on a malformed string; the catch below then skips
                            // this item.
                            mSvgaParser.parse(new URL(url), new SVGAParser.ParseCompletion() {

                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    // If the queue was reset while parsing, the reset count has
                                    // changed and the late result is discarded instead of being played.
                                    if (isPlaying && resetCount == mResetCount) {
                                        // Dynamic gift drawables are not cached because they carry
                                        // the sender's and anchor's names and avatars.
                                        if (object instanceof DynamicGiftBean) {
                                            buildDynamicDrawable(videoItem, (DynamicGiftBean) object);
                                        } else {
                                            SVGADrawable entity = packSvgaDrawable(finalUrl, videoItem);
                                            addSVGADrawableToMemoryCache(finalUrl, entity);
                                            startPlayAnimation(object, entity);
                                        }
                                    }
                                }

                                @Override
                                public void onError() {
                                    // A failed parse releases the flag and moves on to the next
                                    // queued item.
                                    isPlaying = false;
                                    playAnimalQueue();
                                }
                            });
                        } else {
                            startPlayAnimation(object, entity);
                        }
                    } catch (Exception e) {
                        isPlaying = false;
                        playAnimalQueue();
                    }
                } else {
                    isPlaying = false;
                    playAnimalQueue();
                }
            }
        }
    }

    /**
     * 动态礼物处理：加载头像并替换动画中的昵称和头像.
     */
    private void buildDynamicDrawable(SVGAVideoEntity videoItem, DynamicGiftBean dynamicGiftBean) {

        // Cancels any avatar load still pending for an earlier gift before starting this one.
        SwitchSchedulers.unsubscribe(drawableDisposable);
        String userIcon = dynamicGiftBean.getUserIcon();
        String anchorIcon = dynamicGiftBean.getAnchorIcon();
        // Zip pairs the two single-value sources into one call of the combiner; an empty icon URL
        // is replaced by a default avatar URL.
        Observable.zip(Observable.just(TextUtils.isEmpty(userIcon) ? "http://img.avatar-cdn.example/avatar/default_avatar.png" : userIcon),
                Observable.just(TextUtils.isEmpty(anchorIcon) ? "http://img.avatar-cdn.example/avatar/default_avatar.png" : anchorIcon), (userIconUrl, anchorIconUrl) -> {
                    int dp80 = DisplayUtils.dp2px(80);
                    // Glide's get() blocks until the image is ready, which is why the chain
                    // subscribes on the io scheduler; each avatar is circle-cropped to an 80dp
                    // square.
                    Drawable drawable1 = Glide.with(getContext()).load(userIconUrl).apply(RequestOptions.circleCropTransform()).into(dp80, dp80).get();
                    Drawable drawable2 = Glide.with(getContext()).load(anchorIconUrl).apply(RequestOptions.circleCropTransform()).into(dp80, dp80).get();
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(20);
                    // Each nickname passes through SensitiveWordUtil, then subStrByChinese with a
                    // limit of 10; the keys such as "user_nickname" must match the layer keys
                    // inside the SVGA file.
                    String userNic = StringUtils.subStrByChinese(SensitiveWordUtil.getInstance().replace(dynamicGiftBean.getUserNickName()), 10, null);
                    dynamicEntity.setDynamicText(userNic, textPaint, "user_nickname");//表情地方的昵称1
                    String anchorNic = StringUtils.subStrByChinese(SensitiveWordUtil.getInstance().replace(dynamicGiftBean.getAnchorNickName()), 10, null);
                    dynamicEntity.setDynamicText(anchorNic, textPaint, "anchor_nickname");//表情地方的昵称2
                    dynamicEntity.setDynamicImage(BitmapUtils.drawableToBitmap(drawable1), "user_icon");//头像1
                    dynamicEntity.setDynamicImage(BitmapUtils.drawableToBitmap(drawable2), "anchor_icon");//头像2
                    return new SVGADrawable(videoItem, dynamicEntity);
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SVGADrawable>() {
            @Override
            public void onSubscribe(Disposable d) {
                drawableDisposable = d;
            }

            @Override
            public void onNext(SVGADrawable value) {
                // A null item is passed, so gifts never post the enter-car event.
                startPlayAnimation(null, value);
            }

            @Override
            public void onError(Throwable e) {
                // The failure is logged and the gift is skipped so the queue keeps moving.
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "buildDynamicDrawable", "error:" + e.getMessage()));
                isPlaying = false;
                playAnimalQueue();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private SVGADrawable packSvgaDrawable(String url, SVGAVideoEntity videoItem) {
        SVGADrawable entity;
        // Query parameters of the URL are read; each one whose key contains "music" becomes
        // dynamic music with the value as its source, e.g. "?bg_music=a.mp3" gives
        // setDynamicMusic("a.mp3", "bg_music"). A null map yields a plain drawable.
        Map<String, String> uri = UriUtils.URLRequest(url);
        if (uri != null) {
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            for (Map.Entry<String, String> entry : uri.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key.contains("music"))
                    dynamicEntity.setDynamicMusic(value, key);
            }
            entity = new SVGADrawable(videoItem, dynamicEntity);
        } else {
            entity = new SVGADrawable(videoItem);
        }
        return entity;
    }

    private void startPlayAnimation(Object object, SVGADrawable entity) {
        // The previous drawable is released before the new one is shown.
        stopAndClearAnimalDynamic();
        setImageDrawable(entity);
        startAnimation();
        // The enter-car event is posted only for user-enter messages, after playback has started.
        if (object instanceof IM121UserEnter) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_PLAYING_ENTER_CAR, (IM121UserEnter) object));
        }
    }

    @Override
    public void onPause() {
    }

    private void addSVGADrawableToMemoryCache(String url, SVGADrawable SVGADrawable) {
        // Stores only when the URL is absent, so an existing cached drawable is not replaced.
        if (getSVGADrawableFromMemoryCache(url) == null) {
            mSVGAEntityCache.put(url, SVGADrawable);
        }
    }

    private SVGADrawable getSVGADrawableFromMemoryCache(String imageUrl) {
        return (SVGADrawable) mSVGAEntityCache.get(imageUrl);
    }

    @Override
    public void onFinished() {
        // The end of an animation releases the flag, clears the drawable and starts the next
        // queued item.
        isPlaying = false;
        stopAndClearAnimalDynamic();
        playAnimalQueue();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int i, double v) {

    }

    private void stopAndClearAnimalDynamic() {
        if (getDrawable() instanceof SVGADrawable) {
            // Drawables still held by the cache will be played again, so their dynamic objects are
            // kept; all others have theirs cleared.
            if (!mSVGAEntityCache.snapshot().containsValue(getDrawable())) {
                ((SVGADrawable) getDrawable()).getDynamicItem().clearDynamicObjects();
            }
            setImageDrawable(null);
        }
        destroyDrawingCache();
        System.gc();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reset runs while the callback is still registered, then the callback is removed so no
        // late onFinished restarts the queue.
        resetAnimation();
        setCallback(null);
        super.onDetachedFromWindow();
    }

    public void resetAnimation() {
        // Incrementing first makes any parse already in flight discard its result when it
        // completes.
        mResetCount++;
        isPlaying = false;
        mQueue.clear();
        // Cancelling the avatar load keeps its onNext from starting playback after the reset.
        SwitchSchedulers.unsubscribe(drawableDisposable);
        stopAndClearAnimalDynamic();
    }

}
