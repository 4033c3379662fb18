/*
 * Plays queued gift and entrance animations one at a time, either as SVGA animations on a single
 * reused SVGAImageView or as MP4 videos on an MxVideoView. Items enter through addAnimalToEnqueue
 * into a queue, and playAnimalQueue takes the next one only while isPlaying is false, resolves its
 * URL and picks a player by the URL's ending. Every finish or error callback clears isPlaying and
 * calls playAnimalQueue again, so the queue drains item by item. Plain SVGA drawables are kept in
 * a five-entry LRU cache keyed by URL, and mResetCount lets resetAnimation invalidate parses still
 * in flight. isCurrentTimeMillisByMedal separately throttles medal entrance animations per room
 * with stored timestamps.
 */
package com.zj.uni.liteav.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.DynamicGiftBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM121UserEnter;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.svgaplayer.SVGACallback;
import com.zj.uni.support.svgaplayer.SVGADrawable;
import com.zj.uni.support.svgaplayer.SVGADynamicEntity;
import com.zj.uni.support.svgaplayer.SVGAImageView;
import com.zj.uni.support.svgaplayer.SVGAParser;
import com.zj.uni.support.svgaplayer.SVGAVideoEntity;
import com.zj.uni.support.transparentvideo.MxVideoView;
import com.zj.uni.support.util.BitmapUtils;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.utils.UriUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * 动画
 */

public class MuiltGiftAnimationView extends FrameLayout {
    /**
     * The single gate for the queue: set true when an item is dispatched and cleared by its finish
     * or error callback, on attach and by resetAnimation; while true, playAnimalQueue returns
     * without taking anything.
     */
    private boolean isPlaying;
    /**
     * Created once in the constructor and reused for every SVGA item; it plays one loop per
     * drawable.
     */
    private SVGAImageView svgaQueueImageView2;
    /**
     * Overwritten by a fresh view for each mp4 item; the listeners below read this field, so they
     * act on the newest view.
     */
    private MxVideoView mxVideoQueueView;
    private MxVideoView mxVideoQueueViewRight;
    /**
     * Prefix of the preference keys in isCurrentTimeMillisByMedal; stays 0 until addRoomid is
     * called.
     */
    private long roomid = 0;

    /**
     * On a video error, tears down the current video view and moves on to the next queued item.
     */
    private MxVideoView.OnPlayErrorListener onPlayErrorListener = new MxVideoView.OnPlayErrorListener() {
        @Override
        public void onError() {
            isPlaying = false;
            LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                    , "onPlayErrorListener  onError  isPlaying=" +isPlaying );
            mxVideoQueueView.release();
            removeView(mxVideoQueueView);
            playAnimalQueue();
        }
    };

    private MxVideoView.OnVideoStartedListener onVideoStartedListener = new MxVideoView.OnVideoStartedListener() {
        @Override
        public void onVideoStarted() {
            // isPlaying is normally already true here from playAnimalQueue; this sets it again
            // once the video actually starts.
            isPlaying = true;
            LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                    , "onVideoStarted: isPlaying=" +isPlaying );
        }
    };

    /**
     * Same teardown as the error path: release the player, remove the view, then advance the
     * queue.
     */
    private MxVideoView.OnVideoEndedListener onVideoEndedListener = new MxVideoView.OnVideoEndedListener() {
        @Override
        public void onVideoEnded() {
            isPlaying = false;
            LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                    , "onVideoEnded: isPlaying=" +isPlaying);
            mxVideoQueueView.release();
            removeView(mxVideoQueueView);
            playAnimalQueue();
        }
    };

    /**
     * Scales the video up so its height fills the screen plus status bar, keeping the aspect
     * ratio; taller videos keep their native size.
     */
    private MxVideoView.OnSizeChangedListener onSizeChangedListener = new MxVideoView.OnSizeChangedListener() {
        @Override
        public void onSizeChanged(int width, int height) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) mxVideoQueueView.getLayoutParams();
            if (height < DisplayUtils.getHeightPixels()+DisplayUtils.getStatusHeight()) {
                int newHeight = DisplayUtils.getHeightPixels()+DisplayUtils.getStatusHeight();
                // Worked example: screen 1920 plus status bar 80 gives 2000; a 720x1280 video
                // becomes 720*2000/1280 = 1125 wide by 2000 high. Multiplying before dividing
                // keeps integer precision, and horizontal centre gravity keeps the overflow
                // balanced.
                int newWidth = width * newHeight / height;
                layoutParams.width = newWidth;
                layoutParams.height = newHeight;
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            mxVideoQueueView.setLayoutParams(layoutParams);
        }
    };

    /*
    动画缓存与播放队列
     */
    private LruCache mSVGAEntityCache = new LruCache<Object, SVGADrawable>(5);
    /**
     * Unbounded, so put never blocks; holds String URLs, IM121UserEnter and DynamicGiftBean items,
     * and any other type resolves to no URL and is skipped.
     */
    private LinkedBlockingQueue<Object> mQueue = new LinkedBlockingQueue<>();
    private SVGAParser mSvgaParser = new SVGAParser(getContext());


    public MuiltGiftAnimationView(Context context) {
        this(context, null);
    }

    public MuiltGiftAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The video view is added before the SVGA view, so in this FrameLayout the SVGA view draws on
     * top of it.
     */
    public MuiltGiftAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addMxVideoView();
        addSvgaView(context);
    }

    private void addSvgaView(Context context) {
        svgaQueueImageView2 = new SVGAImageView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        svgaQueueImageView2.setLayoutParams(params);
        svgaQueueImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        svgaQueueImageView2.setLoops(1);
        addView(svgaQueueImageView2);
    }

    /**
     * Builds a video view with all four listeners, centres it horizontally and adds it as the last
     * child; the constructor and every mp4 item call this.
     */
    private void addMxVideoView() {
        mxVideoQueueView = new MxVideoView(getContext());
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        mxVideoQueueView.setmOnPlayErrorListener(onPlayErrorListener);
        mxVideoQueueView.setOnVideoStartedListener(onVideoStartedListener);
        mxVideoQueueView.setOnVideoEndedListener(onVideoEndedListener);
        mxVideoQueueView.setOnSizeChangedListener(onSizeChangedListener);
        mxVideoQueueView.setScaleType(0);
        mxVideoQueueView.setLayoutParams(params2);
        addView(mxVideoQueueView);
    }

    /**
     * Null items are ignored; if something is already playing the item just waits in the queue.
     * Exceptions from put are printed and swallowed.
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
     * Each failure branch below clears isPlaying and calls this again, so a run of bad items is
     * skipped within one call chain; on an empty queue it returns with isPlaying false.
     */
    private void playAnimalQueue() {
        if (!isPlaying) {
            Object object = mQueue.poll();
            if (object != null) {
                String animalUrl = null;
                if (object instanceof String) {
                    animalUrl = (String) object;
                } else if (object instanceof IM121UserEnter) {
                    IM121UserEnter.IM121UserEnterData data1 = ((IM121UserEnter) object).getData();
                    animalUrl = data1.getCarUrl();
                } else if (object instanceof DynamicGiftBean) {
                    animalUrl = ((DynamicGiftBean) object).getAnimationUrl();
                }
                if (!TextUtils.isEmpty(animalUrl)){
                    try {
                        // Set before any asynchronous work so items enqueued during a parse or
                        // image load do not start a second animation.
                        isPlaying = true;
                        LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                                , "playAnimalQueue   isPlaying=" +isPlaying+" animalUrl="+animalUrl );
                        // A plain suffix test on the whole string, without checking for a dot.
                        if (animalUrl.endsWith("svga")) {
                            SVGADrawable svgaDrawableFromMemoryCache = getSVGADrawableFromMemoryCache(animalUrl);
                            if (svgaDrawableFromMemoryCache == null) {
                                String svgaUrl = animalUrl;
                                // Captured so a result arriving after resetAnimation is dropped:
                                // capture 3, a reset makes the counter 4, and onComplete sees 3 !=
                                // 4 and plays nothing.
                                final int resetCount = mResetCount;
                                mSvgaParser.parse((new URL(animalUrl)), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        //播放
                                        if (isPlaying && resetCount == mResetCount) {
                                            // Dynamic gifts are not cached because their drawable
                                            // carries that gift's avatars and names.
                                            if (object instanceof DynamicGiftBean) {
                                                buildDynamicDrawable(videoItem, (DynamicGiftBean) object);
                                            } else {
                                                // The cache key is the full URL including any query,
                                                // which packSvgaDrawable also reads for music
                                                // entries.
                                                SVGADrawable svgaDrawable = packSvgaDrawable(svgaUrl, videoItem);
                                                addSVGADrawableToMemoryCache(svgaUrl, svgaDrawable);
                                                startPlayAnimation(object, svgaDrawable);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        isPlaying = false;
                                        LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                                                , "playAnimalQueue failed: "+"getSVGADrawableFromMemoryCache"
                                                        +" onError!"+"  isPlaying=" +isPlaying);
                                        playAnimalQueue();
                                    }
                                });
                            } else {
                                // A cache hit starts playing synchronously, without going through
                                // the parser.
                                startPlayAnimation(object, svgaDrawableFromMemoryCache);
                            }
                        } else if (animalUrl.endsWith("mp4")) {
                            if (!TextUtils.isEmpty(animalUrl)) {
                                try {
                                    // A new video view is created and added for every mp4 and
                                    // replaces the field. The ended and error listeners release
                                    // and remove the current one, so views do not pile up.
                                    addMxVideoView();
                                    String mp4File = "";
                                    // These two names are matched anywhere in the URL and played
                                    // from bundled assets instead of the network.
                                    if (animalUrl.contains("longs.mp4")) {
                                        mp4File = "longs.mp4";
                                        mxVideoQueueView.setVideoFromAssets(mp4File);
                                    } else if (animalUrl.contains("fengs.mp4")) {
                                        mp4File = "fengs.mp4";
                                        mxVideoQueueView.setVideoFromAssets(mp4File);
                                    } else {
                                        // 本地缓存存在时从sdcard播放，否则播放在线地址
                                        mp4File = isMp4FileExit(animalUrl);
                                        // isMp4FileExit returns null when no cached file exists,
                                        // which falls through to streaming.
                                        if (!TextUtils.isEmpty(mp4File)) {
                                            mxVideoQueueView.setVideoFromSD(mp4File);
                                        } else {
                                            mxVideoQueueView.setVideoByUrl(animalUrl);
                                        }
                                    }
                                    LogUtils.e("giftplayer", "mp4File=" + mp4File);
                                } catch (Exception e) {
                                    isPlaying = false;
                                    LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                                            , "playAnimalQueue failed: "+"animalUrl: "+animalUrl+"  isPlaying=" +isPlaying );
                                    playAnimalQueue();
                                }

                            } else {
                                isPlaying = false;
                                LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                                        , "playAnimalQueue failed: "+"animalUrl empty!"+"  isPlaying=" +isPlaying );
                                playAnimalQueue();
                            }
                        } else {
                            isPlaying = false;
                            LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                                    , "playAnimalQueue failed不是动画"+"  isPlaying=" +isPlaying );
                            playAnimalQueue();
                        }

                    } catch (Exception e) {
                        isPlaying = false;
                        LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                                , "playAnimalQueue failed: "+"Exception e: "+e.getMessage()+"  isPlaying=" +isPlaying );
                        playAnimalQueue();
                    }

                }else {
                    isPlaying = false;
                    LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                            , "playAnimalQueue else: "+"url empty!"+"   isPlaying=" +isPlaying );
                    playAnimalQueue();
                }

            }
        }
    }

    private String isMp4FileExit(String url) {
        // Example: for a URL ending in "/g/abc.mp4" the name is "/abc", keeping the slash and
        // dropping the extension; File collapses the resulting doubled separator.
        String name = url.substring(url.lastIndexOf("/"), url.lastIndexOf("."));
        // The cached file is looked up by the name MainActivity.saveVideoToFile gives it: from the
        // URL's last slash up to its last dot.
        File file = new File(EnvironmentUtils.getGiftCacheDir() + "/" + name);

        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 当view被添加到window上时回调
     */
    @Override
    protected void onAttachedToWindow() {
        // Clearing the flag here lets the next enqueue after attaching start playback.
        super.onAttachedToWindow();
        isPlaying = false;
        LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                , "onAttachedToWindow   isPlaying=" +isPlaying );
    }

    /**
     * Handle to the avatar-loading pipeline; disposed before a new one starts and on reset so a
     * stale result never reaches startPlayAnimation.
     */
    private Disposable drawableDisposable;
    /**
     * Bumped by resetAnimation and compared by SVGA parse callbacks to discard results from before
     * a reset.
     */
    private int mResetCount;

    /**
     * 动态礼物的动画播放
     */
    private void buildDynamicDrawable(SVGAVideoEntity videoItem, DynamicGiftBean gift) {
        // Cancels any earlier avatar job first, so at most one dynamic drawable is being built at
        // a time.
        SwitchSchedulers.unsubscribe(drawableDisposable);

        String userIcon = gift.getUserIcon();
        String anchorIcon = gift.getAnchorIcon();

        //头像为空时使用默认头像
        userIcon = TextUtils.isEmpty(userIcon) ? "http://img.avatarcdn.example/avatar/default_avatar.png"
                : userIcon;
        anchorIcon = TextUtils.isEmpty(anchorIcon) ? "http://img.avatarcdn.example/avatar/default_avatar.png"
                : anchorIcon;

        // zip of two single values just pairs the two URLs; the combiner runs on the io scheduler
        // because Glide's get() blocks until each 80dp circle-cropped avatar is loaded.
        Observable.zip(Observable.just(userIcon), Observable.just(anchorIcon), (userIconUrl, anchorIconUrl) -> {
            int px = DisplayUtils.dp2px(80);
            Drawable userIconD = Glide.with(getContext())
                    .load(userIconUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(px, px)
                    .get();
            Drawable anchorIconD = Glide.with(getContext())
                    .load(anchorIconUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(px, px)
                    .get();
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            TextPaint paint = new TextPaint();
            paint.setColor(Color.BLACK);
            // TextPaint sizes are in pixels, so this text does not scale with screen density.
            paint.setTextSize(20);
            // The keys "user_nickname", "anchor_nickname", "user_icon" and "anchor_icon" must
            // match element names inside the SVGA file for the text and images to appear.
            dynamicEntity.setDynamicText(StringUtils.subStrByChinese(SensitiveWordUtil.getInstance().replace(gift.getUserNickName()), 10, null), paint, "user_nickname");
            dynamicEntity.setDynamicText(StringUtils.subStrByChinese(SensitiveWordUtil.getInstance().replace(gift.getAnchorNickName()), 10, null), paint, "anchor_nickname");
            dynamicEntity.setDynamicImage(BitmapUtils.drawableToBitmap(userIconD), "user_icon");
            dynamicEntity.setDynamicImage(BitmapUtils.drawableToBitmap(anchorIconD), "anchor_icon");
            return new SVGADrawable(videoItem, dynamicEntity);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SVGADrawable>() {
            @Override
            public void onSubscribe(Disposable d) {
                drawableDisposable = d;
            }

            @Override
            public void onNext(SVGADrawable svgaDrawable) {
                // Passing null means no entrance event is posted for dynamic gifts.
                startPlayAnimation(null, svgaDrawable);
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, such as an avatar that cannot load, skips this gift and advances
                // the queue.
                isPlaying = false;
                LogHelper.savaNomarlLog(MyApplication.getApplication(),
                        String.format("%s, %s", "buildDynamicDrawable", "error:" + e.getMessage())+" isPlaying="+isPlaying);
                playAnimalQueue();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Every query parameter whose key contains "music" becomes dynamic music, set with the
     * parameter's value and its key; other keys are ignored. When UriUtils.URLRequest returns
     * null, a plain drawable is built instead.
     */
    private SVGADrawable packSvgaDrawable(String svgaUrl, SVGAVideoEntity videoItem) {
        SVGADrawable svgaDrawable = null;
        Map<String, String> queryParam = UriUtils.URLRequest(svgaUrl);
        if (queryParam != null) {
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key.contains("music")) {
                    //设置背景音乐
                    dynamicEntity.setDynamicMusic(value, key);
                }
            }

            svgaDrawable = new SVGADrawable(videoItem, dynamicEntity);
        } else {
            svgaDrawable = new SVGADrawable(videoItem);
        }
        return svgaDrawable;
    }

    private void startPlayAnimation(final Object object, SVGADrawable svgaDrawable) {
        // Clears the previous drawable before showing the new one so its dynamic objects are
        // released first.
        stopAndClearAnimalDynamic();
        svgaQueueImageView2.setImageDrawable(svgaDrawable);
        svgaQueueImageView2.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // With one loop set on the view, this fires after a single pass and hands playback
                // to the next queued item.
                isPlaying = false;
                LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                        , "startPlayAnimation  onFinished "+"  isPlaying=" +isPlaying);
                stopAndClearAnimalDynamic();
                playAnimalQueue();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        svgaQueueImageView2.startAnimation();

        // Posted after the animation has started, so listeners learn which entrance animation is
        // now showing.
        if (object instanceof IM121UserEnter) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_PLAYING_ENTER_CAR, (IM121UserEnter) object));
        }
    }

    /**
     * 添加缓存数据
     */
    private void addSVGADrawableToMemoryCache(String key, SVGADrawable svgaDrawable) {
        // Only inserts when the key is absent, so the drawable already cached for a URL is kept.
        if (getSVGADrawableFromMemoryCache(key) == null) {
            mSVGAEntityCache.put(key, svgaDrawable);
        }
    }

    /**
     * 读取缓存数据
     */
    private SVGADrawable getSVGADrawableFromMemoryCache(String key) {
        return (SVGADrawable) mSVGAEntityCache.get(key);
    }

    private void stopAndClearAnimalDynamic() {
        // Dynamic objects are cleared only for drawables not held in the cache, because cached
        // ones will be reused with their music; dynamic-gift drawables, never cached, are always
        // cleared.
        if (svgaQueueImageView2.getDrawable() instanceof SVGADrawable) {
            SVGADrawable old = (SVGADrawable) svgaQueueImageView2.getDrawable();
            // snapshot copies the cache contents, and containsValue compares entries with equals.
            if (!mSVGAEntityCache.snapshot().containsValue(old)) {
                old.getDynamicItem().clearDynamicObjects();
            }
            svgaQueueImageView2.setImageDrawable(null);
        }
        destroyDrawingCache();
        System.gc();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reset runs before the callback is removed; clearing the callback stops a late onFinished
        // from restarting the queue on a detached view.
        resetAnimation();
        svgaQueueImageView2.setCallback(null);
        super.onDetachedFromWindow();
    }

    public void initMxVideoPlayer() {
        // Acts on whichever video view the field currently holds.
        mxVideoQueueView.initMediaPlayer();
    }

    /**
     * The counter is bumped first so parses already in flight are invalidated, then the queue is
     * emptied, the avatar job disposed and the shown drawable cleared.
     */
    public void resetAnimation() {
        mResetCount++;
        isPlaying = false;
        LogHelper.savaNomarlLog(MyApplication.getApplication().getApplicationContext()
                , "resetAnimation   isPlaying=" +isPlaying );
        mQueue.clear();
        SwitchSchedulers.unsubscribe(drawableDisposable);
        stopAndClearAnimalDynamic();
    }

    public void addRoomid(long roomid) {
        this.roomid = roomid;
    }

    /**
     * Returns false, meaning the animation may play, when more than 5 minutes (300000 ms) have
     * passed since the stored time for that medal and room, and records the current time; returns
     * true otherwise and for any other medal value. Example: roomid 42 reads key "42IM121Long"; a
     * last time of 1,000,000 and a current time of 1,200,000 differ by 200,000, so it returns
     * true. With no stored value the default 0 makes the first call return false.
     */
    public boolean isCurrentTimeMillisByMedal(IM121UserEnter.IM121UserEnterData data1) {
        if (data1.getMedal() == 1) {
            LogUtils.e("medalanim", "龙动画currentTimeMillis" + Preferences.getLong(roomid + "IM121Long", 0));
            if (System.currentTimeMillis() - Preferences.getLong(roomid + "IM121Long", 0) > 5 * 60 * 1000) {
                LogUtils.e("medalanim", "龙动画播放已超过5分钟，可以播放");
                // commit writes synchronously, so a second check right after already sees the new
                // timestamp.
                Preferences.edit().putLong(roomid + "IM121Long", System.currentTimeMillis()).commit();
                return false;
            } else {
                return true;
            }
        } else if (data1.getMedal() == 2) {
            LogUtils.e("medalanim", "凤动画currentTimeMillis" + Preferences.getLong(roomid + "IM121Feng", 0));
            if (System.currentTimeMillis() - Preferences.getLong(roomid + "IM121Feng", 0) > 5 * 60 * 1000) {
                LogUtils.e("medalanim", "凤动画播放已超过5分钟，可以播放");
                Preferences.edit().putLong(roomid + "IM121Feng", System.currentTimeMillis()).commit();
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
}
