/*
 * Hosts the live-room video surfaces and switches them between three layouts: full-screen normal,
 * PK split-screen, and co-host ("mic") with a draggable small window. The constructor inflates and
 * binds the views, measures the screen, sets up dragging, moves the room-ID layer below the status
 * bar and starts loading a blurred cover to use as a mask. Streaming calls delegate to the
 * LiveRoom made in initLiveRoom, which has to run first because those calls dereference mLiveRoom
 * without a null check. setLayoutStyle drives the transitions: PK changes cover the video with the
 * mask image, scale it, then ampDone or shrinkDone set the final layout and hide the mask. The
 * style field keeps the previous style so that leaving PK can play the reverse animation.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.event.EvenMicStatusChange;
import com.zj.uni.liteav.optimal.LiveRoom;
import com.zj.uni.liteav.ui.widget.ImageFilter;
import com.zj.uni.liteav.videofilter.VideoFilterMemDemo;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM132PKScore;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.task.TaskScheduler;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.util.ViewUtil;
import com.zj.uni.widget.BeautyView;
import com.zj.uni.zego.ZegoApiManager;

import org.greenrobot.eventbus.EventBus;

public class MultiVideoViewLayout extends FrameLayout {

    /**
     * Values accepted by setLayoutStyle and stored in style: 0 normal full screen, 1 PK split, 2
     * co-host mic window.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_PK = 1;
    public static final int STYLE_MIC = 2;
    /**
     * Raw screen coordinates of the previous touch while dragging the mic window; each ACTION_MOVE
     * moves the window by the change from these, then overwrites them.
     */
    private int lastX;
    private int lastY;
    /**
     * Vertical pivot fraction computed by createShrinkAnimation and reused by createAmpAnimation,
     * so the expand grows about the same point the shrink collapsed to; it stays 0 until a shrink
     * has been built.
     */
    private float pivotYValue;

    @BindView(R.id.tv_anchor_cover)
    TextView tvAnchorCover;
    /**
     * Cover image drawn over the video during layout changes; LiveRoom also receives it in
     * joinPusher and quitPusher.
     */
    @BindView(R.id.iv_mask_image)
    ImageView mSwitchMaskImage;
    @BindView(R.id.img_1)
    ImageView mImage1;
    @BindView(R.id.img_2)
    ImageView mImage2;
    /**
     * Surface 1 carries the main or local anchor picture, surface 2 the PK opponent, and surface 3
     * the co-host window; onAttachedToWindow replaces surface 3 with a new instance.
     */
    @BindView(R.id.txCloudVideoView1)
    TextureView mTXCloudVideoView1;
    @BindView(R.id.txCloudVideoView2)
    TextureView mTXCloudVideoView2;
    @BindView(R.id.txCloudVideoView3)
    TextureView mTXCloudVideoView3;
    @BindView(R.id.frameLayout2)
    FrameLayout mFrameLayout2;
    @BindView(R.id.frameLayout3)
    FrameLayout mFrameLayout3;

    @BindView(R.id.rl_room_id_layer)
    View mRoomIdLayerView;
    @BindView(R.id.tv_room_id)
    TextView mRoomIdView;

    /**
     * Supplied by the caller and used as the PK layer's top margin and as the target of the shrink
     * animation; it stays 0 until set.
     */
    private int topMargin;
    /**
     * Height of the PK half-screen video, supplied by the caller; it is the PK layer height, the
     * shrink end height and the divisor in createAmpAnimation.
     */
    private int pkVideoHeight;
    /**
     * Last style passed to setLayoutStyle; that method reads it before overwriting it, to tell
     * whether the layout is leaving PK.
     */
    private int style;
    private LiveRoom mLiveRoom;

    private BeautyView mBeautyPannelView;//美颜UI
    @BindView(R.id.layout_mic)
    View mMicFrameLayout;
    @BindView(R.id.micLayout)
    TextView micLayout;
    @BindView(R.id.ll_pk_video_layer)
    LinearLayout mPKVideoViewLayer;
    /**
     * Drag bounds for the mic window; the height excludes the status bar.
     */
    private int screenWidth, screenHeight;
    @BindView(R.id.close_mic)
    View closeMicView;

    /**
     * Holds the blurred user cover once Glide delivers it; otherwise getMaskDrawable fills it
     * lazily with the login_back image.
     */
    private Drawable maskDrawable;

    /**
     * PK overlay added through addPKLayerView; null means none is held, and every PK-overlay
     * method checks this first.
     */
    private PKMaskLayerLayout mPKMaskLayerLayout;

    public MultiVideoViewLayout(Context context) {
        this(context, null);
    }

    public MultiVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this layout before ButterKnife.bind lets the @BindView fields find their
        // views.
        inflate(context, R.layout.widget_multi_video_view, this);
        ButterKnife.bind(this);
        screenWidth = DisplayUtils.getWidthPixels();
        // The status bar is subtracted so the drag clamp in initMicFrameLayout stops the window at
        // the bottom of the visible area.
        screenHeight = DisplayUtils.getHeightPixels() - DisplayUtils.getStatusHeight();
        initMicFrameLayout();//初始化麦上直播界面
        // Adds the status-bar height to the layer's existing XML top margin, once per instance, so
        // the room ID is not drawn under the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRoomIdLayerView.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + DisplayUtils.getStatusHeight();
        mRoomIdLayerView.setLayoutParams(layoutParams);
        // Asynchronous: until the image arrives, transitions use the fallback drawable.
        initMaskBlurDrawable();
    }

    /**
     * Loads the current user's cover at a tenth of the screen size (1080x1920 gives 108x192),
     * blurs it with radius 12 and stores it as the mask. With no user or an empty cover URL it
     * returns at once and the fallback is used. disallowHardwareConfig keeps the bitmap in normal
     * memory so the blur can read its pixels.
     */
    private void initMaskBlurDrawable() {
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getCoverUrl()))
            return;
        RequestOptions options = new RequestOptions()
                .override((int) (DisplayUtils.getWidthPixels() * 0.1f), (int) (DisplayUtils.getHeightPixels() * 0.1f))
                .error(R.mipmap.login_back).centerCrop();
        Glide.with(getContext())
                .asBitmap()
                .load(userInfo.getCoverUrl())
                .apply(options.disallowHardwareConfig())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            Bitmap blurBitmap = ImageFilter.blurBitmap(getContext(), resource, 12f);
                            MultiVideoViewLayout.this.setBlurBackgroundRes(new BitmapDrawable(getResources(), blurBitmap));
                        } catch (OutOfMemoryError e) {
                            Glide.get(getContext()).onLowMemory();
                            Cache.notifyMemoryLow();
                            System.gc();
                        } catch (Exception e) {

                        }
                    }

                    // A failed load leaves maskDrawable untouched, so getMaskDrawable falls back
                    // to login_back.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {

                    }
                });
    }

    public int getStyle() {
        return style;
    }

    /**
     * 初始化SDK,设置直播模式和美颜控件
     */
    public void initLiveRoom(int roomStatus, BeautyView containerView) {
        if (mLiveRoom == null) {
            mLiveRoom = new LiveRoom(getContext(), roomStatus);//第一个参数是context，第二个是直播间状态
            mBeautyPannelView = containerView;
            if (containerView == null) {
                initBeautyPannelView();//初始化美颜控件
            }
        }
    }

    /**
     * Keeps at most the last 7 digits: 123456789 shows as 3456789, while 12345 shows whole.
     */
    public void setRoomId(long anthorId) {
        String roomId = String.valueOf(anthorId);
        if (roomId.length() > 7) {
            mRoomIdView.setText("有你ID：" + roomId.substring(roomId.length() - 7));
        } else {
            mRoomIdView.setText("有你ID：" + roomId);
        }
        mRoomIdLayerView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化美颜控件
     */
    private synchronized void initBeautyPannelView() {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (mBeautyPannelView == null) {
                    mBeautyPannelView = new BeautyView(getContext());
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTXCloudVideoView3 = new TextureView(getContext());
        mFrameLayout3.removeAllViews();
        mFrameLayout3.addView(mTXCloudVideoView3);
        if (mPKVideoViewLayer != null) {//还原布局为100%
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPKVideoViewLayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            mPKVideoViewLayer.setLayoutParams(layoutParams);
        }
        setLayoutStyle(STYLE_NORMAL);
    }

    private int getPkVideoHeight() {
        return pkVideoHeight;
    }

    public void setPkVideoHeight(int pkVideoHeight) {
        this.pkVideoHeight = pkVideoHeight;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    //连麦布局
    public View getMicFrameLayout() {
        return mMicFrameLayout;
    }

    /**
     * start player vidoePlayer
     */
    public void playerStartVideoStream(String roomId, String url, String streamId) {
        setLayoutStyle(STYLE_NORMAL);//还原布局为100%
        if (!TextUtils.isEmpty(url)) {
            mLiveRoom.setConnectRetryInterval(3);
            mLiveRoom.enterRoom(roomId, url, streamId, mTXCloudVideoView1, false);
        }
    }


    /**
     * stop Play
     */
    public void playerStopVideoStream() {
        mLiveRoom.stopLivePlay(false);
    }

    /**
     * Stops remote playback, then the local preview, then leaves the room.
     */
    public void destroy() {
        mLiveRoom.stopLivePlay(false);
        mLiveRoom.stopLocalPreview();
        mLiveRoom.exitRoomOver();

    }


    /**
     * Audience side of co-hosting. It switches to the mic layout and shows the user's ID on
     * micLayout. It captures that label as a logo bitmap, then after 100 ms starts the preview on
     * surface 3 and joins as pusher. Failures in the delayed part are only logged.
     */
    public synchronized void callerStartPushStream(final String accUrl, final String pushUrl, final String streamId, LiveRoom.JoinPusherCallback mCallback) {
        setLayoutStyle(STYLE_MIC);

        UserInfo userInfo = UserUtils.getUserInfo();
        micLayout.setVisibility(View.VISIBLE);
        micLayout.setText(String.format("ID:%s", String.valueOf(userInfo.getUserId())));
        // Captured before posting, while the label holds this user's ID, so the logo passed to
        // joinPusher matches the text just set.
        final Bitmap logoBitmap = getLogoBitmap();
        micLayout.postDelayed(() -> {
            try {
                mLiveRoom.startLocalPreviewByMic(mTXCloudVideoView3);
                mLiveRoom.joinPusher(mCallback, streamId, accUrl, pushUrl, logoBitmap, mSwitchMaskImage);
            } catch (Exception e) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "callerStartPushStream", "error :" + e.getMessage()));
            }
        }, 100);

    }

    public synchronized void rePlayAccUrl(String accUrl) {
    }


    /**
     * The layout is restored first; publishing on the Zego object is stopped before quitPusher
     * releases the co-host slot and the mask image.
     */
    public void callerStopPushStream(String accUrl) {
        //stop mic play
        setLayoutStyle(STYLE_NORMAL);
        mLiveRoom.getZegoLiveRoomr().stopPublishing();
        mLiveRoom.quitPusher(accUrl, mSwitchMaskImage);
    }

    public void setMaskImageVisibility(int visible) {
        mSwitchMaskImage.setVisibility(visible);
    }

    /**
     * Measures micLayout with UNSPECIFIED specs, so the 20 is only a hint and the label takes its
     * content size. It lays the label out at the origin and copies the drawing cache into a new
     * bitmap. The copy stays valid after destroyDrawingCache frees the cache.
     */
    private Bitmap getLogoBitmap() {
        micLayout.setDrawingCacheEnabled(true);
        micLayout.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.UNSPECIFIED));
        micLayout.layout(0, 0, micLayout.getMeasuredWidth(), micLayout.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(micLayout.getDrawingCache());
        micLayout.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Sets mute, uses login_back as the image shown while paused, then creates the room.
     */
    public void startPushStream(final String roomId, final String pushUrl, final String streamId, final String title, boolean mute, final LiveRoom.CreateRoomCallback createRoomCallback) {
        mLiveRoom.setMute(mute);
        mLiveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(), R.mipmap.login_back));
        mLiveRoom.createRoom(roomId, pushUrl, streamId, title, createRoomCallback);
    }

    /**
     * Same steps as startPushStream, but creates the room through createRoomAgan.
     */
    public void startPushStreamAgan(final String roomId, final String pushUrl, final String streamId, final String title, boolean mute, final LiveRoom.CreateRoomCallback createRoomCallback) {
        mLiveRoom.setMute(mute);
        mLiveRoom.setPauseImage(BitmapFactory.decodeResource(getResources(), R.mipmap.login_back));
        mLiveRoom.createRoomAgan(roomId, pushUrl, streamId, title, createRoomCallback);
    }

    /**
     * Unlike the two methods above, this one sets no pause image before creating the room.
     */
    public void startPushStreamByJoinPublish(final String roomId, final String pushUrl, final String streamId, final String title, boolean mute, final LiveRoom.CreateRoomCallback createRoomCallback) {
        mLiveRoom.setMute(mute);
        mLiveRoom.createRoomByJoinPublish(roomId, pushUrl, streamId, title, createRoomCallback);
    }


    public void stopPushStream() {
        mLiveRoom.stopLocalPreview();
    }

    public void stopPushStreamJoin() {
        mLiveRoom.stopLocalPreviewJoin();
    }


    /**
     * pusher's anchor callerStream
     */
    public void pusherStartCallerStream(final String roomId, final String url, final String streamId) {
        setLayoutStyle(STYLE_MIC);
        micLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)) {
            mLiveRoom.setConnectRetryInterval(3);
            mLiveRoom.enterRoomByMic(roomId, url, streamId, mTXCloudVideoView3, true);
        }
    }

    /**
     * 挂断
     */
    public void pusherStopCallerStream() {
        setLayoutStyle(STYLE_NORMAL);
        mLiveRoom.stopLivePlayByMic(false);
        mLiveRoom.resetConfigParams();
    }

    /**
     * Switching to PK starts the shrink animation at once. The opponent stream is opened into
     * surface 2 through LiveRoom's UI-thread runner, and only for a non-empty url.
     */
    public void pusherStartPKStream(final String url, final boolean isKtv) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "pusherStartPKStream", url));
        setLayoutStyle(STYLE_PK);
        if (!TextUtils.isEmpty(url)) {
            mLiveRoom.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLiveRoom.enterPKRoom(url, mTXCloudVideoView2, isKtv);
                }
            });
        }
    }


    /**
     * 重新播放 拉流播放PK视频流
     */
    public void rePlayPKStream(final String pkPlayUrl) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "rePlayPKStream", pkPlayUrl));
        if (!TextUtils.isEmpty(pkPlayUrl)) {
            mLiveRoom.enterPKRoom(pkPlayUrl, mTXCloudVideoView2, true);
        }
    }

    /**
     * Covers the screen with the mask and hides surface 1 first, so the teardown happens behind
     * the cover; the stop itself is posted to run later.
     */
    public void pusherStopPKStream() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "pusherStopPKStream", ""));
        try {
            mImage1.setImageBitmap(null);
            mTXCloudVideoView1.setVisibility(View.INVISIBLE);
            mSwitchMaskImage.setImageDrawable(getMaskDrawable());
            mSwitchMaskImage.setVisibility(View.VISIBLE);
            mSwitchMaskImage.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mLiveRoom.stopLivePlayByPK(true);
                        mLiveRoom.resetConfigParams();
                        // Style is forced to PK so that setLayoutStyle(NORMAL) sees a PK-to-normal
                        // change and runs the expand animation, even if something like
                        // stopLivePlay reset the field in between.
                        style = STYLE_PK;
                        setLayoutStyle(STYLE_NORMAL);
                    } catch (Exception e) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "pusherStopPKStream>>", e.getMessage()));
                    }
                }
            });
        } catch (Exception e) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "pusherStopPKStream>", e.getMessage()));
        }
    }

    public void stopPKPlaying() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "stopPKPlaying", ""));
        mLiveRoom.stopLivePlay(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (closeMicView != null && ViewUtil.isTouchPointInView(closeMicView, (int) event.getX(), (int) event.getY())) {
                EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_DISCONNECT));
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /*************************麦上的逻辑**************************/
    /**
     * 初始化拖动
     */
    private void initMicFrameLayout() {
        setMicFrameLayoutLocation();
        mMicFrameLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //通知父容器不要拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int top = mMicFrameLayout.getTop() + dy;
                        int left = mMicFrameLayout.getLeft() + dx;
                        // Clamps the window inside the screen: with screenWidth 1080 and a 360 px
                        // wide window, left stays within 0..720; top is held within
                        // 0..screenHeight minus window height.
                        if (top <= 0) {
                            top = 0;
                        }
                        if (top >= screenHeight - mMicFrameLayout.getHeight()) {
                            top = screenHeight - mMicFrameLayout.getHeight();
                        }
                        if (left >= screenWidth - mMicFrameLayout.getWidth()) {
                            left = screenWidth - mMicFrameLayout.getWidth();
                        }
                        if (left <= 0) {
                            left = 0;
                        }
                        // The new params have no gravity, which replaces BOTTOM|RIGHT from
                        // setMicFrameLayoutLocation, so the margins now count from the top-left
                        // corner.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mMicFrameLayout.getWidth(), mMicFrameLayout.getHeight());
                        layoutParams.setMargins(left, top, 0, 0);
                        mMicFrameLayout.setLayoutParams(layoutParams);
                        mMicFrameLayout.postInvalidate();
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Puts the window back at its default spot, 120x160 dp at the bottom right, 10 dp from the
     * right edge and 147 dp from the bottom; any drag offset is lost.
     */
    private void setMicFrameLayoutLocation() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(120), DisplayUtils.dp2px(160));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = DisplayUtils.dp2px(10);
        layoutParams.bottomMargin = DisplayUtils.dp2px(147);
        mMicFrameLayout.setLayoutParams(layoutParams);

    }

    /**
     * @param style 0:正常样式 1：PK样式 2:麦上样式
     */
    public void setLayoutStyle(int style) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "setLayoutStyle", "style :" + style));
        if (style == STYLE_PK) {
            startPKAnimation(null, true);
        } else if (style == STYLE_MIC) {
            setMicFrameLayoutLocation();
            mMicFrameLayout.setVisibility(View.GONE);
            mImage1.setImageBitmap(null);
            mTXCloudVideoView1.setVisibility(View.VISIBLE);
            mFrameLayout2.setVisibility(View.GONE);
            mImage2.setImageBitmap(null);
            mTXCloudVideoView2.setVisibility(View.GONE);
        } else {
            mMicFrameLayout.setVisibility(View.GONE);
            if (this.style == STYLE_PK) {
                setPKMaskLayerVisibility(View.GONE);
                startPKAnimation(null, false);
            }
        }
        this.style = style;
    }

    /**
     * 开启PK动画效果
     */
    private void startPKAnimation(Bitmap bitmap, boolean isPK) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "startPKAnimation", "PK: " + isPK));
        mSwitchMaskImage.setImageDrawable(getMaskDrawable());
        mSwitchMaskImage.setVisibility(View.VISIBLE);
        if (isPK) {
            if (mSwitchMaskImage.getAnimation() != null) {
                // Posted runnables run in order, so the leftover animation is finished before the
                // resize runnable posted just below.
                post(() -> ampDone());
            }
            MultiVideoViewLayout.this.post(() -> {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPKVideoViewLayer.getLayoutParams();
                    layoutParams.height = getPkVideoHeight();
                    layoutParams.topMargin = getTopMargin();
                    mFrameLayout2.setVisibility(View.VISIBLE);
                    mImage2.setImageResource(R.mipmap.pk_bg_right);
                    mTXCloudVideoView2.setVisibility(View.VISIBLE);

                    mPKVideoViewLayer.setLayoutParams(layoutParams);
                    mPKVideoViewLayer.post(() -> {
                        try {
                            Rect rect = new Rect();
                            mPKVideoViewLayer.getLocalVisibleRect(rect);
                            // The PK layer's visible bottom after resizing, about pkVideoHeight,
                            // is the height the mask shrinks to.
                            mSwitchMaskImage.startAnimation(createShrinkAnimation(rect.bottom));
                        } catch (Exception e1) {
                            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "startPKAnimation", "error1:" + e1.getMessage()));

                        }
                    });
                } catch (Exception e) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "startPKAnimation", "error2:" + e.getMessage()));

                }

            });
        } else {
            if (mSwitchMaskImage.getAnimation() != null) {
                mSwitchMaskImage.post(() -> shrinkDone());
            }
            // 1. 还原布局大小
            // 2. 隐藏上画面
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPKVideoViewLayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            mPKVideoViewLayer.setLayoutParams(layoutParams);
            mImage1.setImageBitmap(null);
            mTXCloudVideoView1.setVisibility(View.INVISIBLE);
            mFrameLayout2.setVisibility(View.GONE);
            mImage2.setImageBitmap(null);
            mTXCloudVideoView2.setVisibility(View.GONE);
            mPKVideoViewLayer.post(() -> {
                try {
                    Rect rect = new Rect();
                    mPKVideoViewLayer.getLocalVisibleRect(rect);
                    mPKVideoViewLayer.setVisibility(View.INVISIBLE);
                    // The PK layer now matches its parent, so its visible bottom is the full
                    // height the mask grows back to.
                    mSwitchMaskImage.startAnimation(createAmpAnimation(rect.bottom));
                } catch (Exception e) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "startPKAnimation", "error3:" + e.getMessage()));

                }

            });
        }

    }


    /**
     * Status 0 means the anchor: beauty filter plus preview on surface 1. Status 1 previews on the
     * co-host surface 3. Any other value does nothing.
     */
    public void startLocalPreview(int roomStatus) {
        if (roomStatus == 0) {
            mLiveRoom.startBeauty(mBeautyPannelView);
            mLiveRoom.startLocalPreview(mTXCloudVideoView1);
        } else if (roomStatus == 1) {
            mLiveRoom.startLocalPreview(mTXCloudVideoView3);
        }
    }

    /**
     * Clears the filter's stop-in-background flag when the Zego filter is a VideoFilterMemDemo,
     * then resumes LiveRoom. It returns early when no Zego room object exists.
     */
    public void switchToForeground() {
        if (ZegoApiManager.getInstance().getVideoFilterFactoryDemo() != null) {
            if (ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFilter() != null) {
                if (ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFilter() instanceof VideoFilterMemDemo) {
                    VideoFilterMemDemo videoFilterMemDemo = (VideoFilterMemDemo) ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFilter();
                    videoFilterMemDemo.setPushStopInBack(false);
                }
            }
        }
        mLiveRoom.switchToForeground();
        if (mLiveRoom.getZegoLiveRoomr() == null)
            return;
        // A co-host pushes audio only, from the small surface: only the microphone that
        // switchToBackground turned off comes back.
        if (mLiveRoom.isJoinPusher()) {
            mLiveRoom.getZegoLiveRoomr().enableMic(true);
            return;
        }
        mLiveRoom.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The anchor's preview restarts as status 0, on the main surface.
                startLocalPreview(0);
            }
        });
    }

    /**
     * Counterpart of switchToForeground: it sets the filter's stop-in-background flag and turns
     * the microphone off. It does not stop the preview.
     */
    public void switchToBackground() {
        if (ZegoApiManager.getInstance().getVideoFilterFactoryDemo() != null) {
            if (ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFilter() != null) {
                if (ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFilter() instanceof VideoFilterMemDemo) {
                    VideoFilterMemDemo videoFilterMemDemo = (VideoFilterMemDemo) ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFilter();
                    videoFilterMemDemo.setPushStopInBack(true);
                }
            }
        }
        if (mLiveRoom.getZegoLiveRoomr() != null)
            mLiveRoom.getZegoLiveRoomr().enableMic(false);
    }

    /**
     * style is reset without any animation, so a later setLayoutStyle(NORMAL) does not play the PK
     * reverse animation.
     */
    public void stopLivePlay(boolean fromPK) {
        style = STYLE_NORMAL;
        mLiveRoom.stopLivePlay(fromPK);
        mLiveRoom.stopLocalPreview();
        mLiveRoom.removeAllHandlerCallBack();
    }

    public void setVideoResolution(boolean isKtv) {
    }

    public void setMute(boolean mute) {
        mLiveRoom.setMute(mute);
    }

    public void showLog(boolean isShow) {
    }


    public boolean isJoinPusher() {
        return mLiveRoom.isJoinPusher();
    }


    public void setMirror(boolean isMirror) {
        mLiveRoom.setMirror(isMirror);
    }


    public void turnOnFlashLight(boolean isOnFlashLight) {
        mLiveRoom.turnOnFlashLight(isOnFlashLight);
    }


    public void switchCamera() {
        mLiveRoom.switchCamera();
    }


    public void snapshot(boolean screenshots, long anchorTimeStamp) {
        mLiveRoom.snapshot(screenshots, anchorTimeStamp);
    }

    /**
     * Ignores null and any second add while an overlay is held. The overlay is added last, so
     * FrameLayout draws it above the video views.
     */
    public void addPKLayerView(PKMaskLayerLayout view) {
        if (view == null)
            return;
        if (isAddPKLayer()) {
            return;
        }
        mPKMaskLayerLayout = view;
        addView(view);
    }

    /**
     * Sizes the PK layer to half the screen width by pkVideoHeight; for example, 1080 px wide
     * gives 540.
     */
    public void setVideoLittleResolution() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPKVideoViewLayer.getLayoutParams();
        layoutParams.height = getPkVideoHeight();
        layoutParams.width = DisplayUtils.getWidthPixels() / 2;
        mPKVideoViewLayer.setLayoutParams(layoutParams);
    }

    /**
     * 设置PK的模板
     */
    public void setPKMaskStyle(boolean isPON) {
        if (isAddPKLayer()) {
            findViewById(R.id.id_pk_back_color).setVisibility(View.VISIBLE);
            mPKMaskLayerLayout.setPKMaskStyle(isPON);
        }
    }


    public PKMaskLayerLayout getPKMaskLayerLayout() {
        return mPKMaskLayerLayout;
    }


    public void setPKMaskLayerVisibility(int visibility) {
        if (isAddPKLayer()) {
            mPKMaskLayerLayout.setVisibility(visibility);
        }
    }

    public void scoreAdd(IM132PKScore.PKScoreData data) {
        if (isAddPKLayer()) {
            mPKMaskLayerLayout.scoreAdd(data);
        }
    }

    /**
     * Reports only whether a reference is held, not whether the overlay is still attached.
     */
    public boolean isAddPKLayer() {
        return mPKMaskLayerLayout != null;
    }

    /**
     * Shrinks the full-size mask to half width and maxHeight, pinned at the left edge. The pivot
     * fraction p = topMargin / (H - maxHeight) makes the top land at topMargin, because the top
     * moves by p*H*(1 - maxHeight/H). Example: H 1920, maxHeight 720, topMargin 300 gives scale
     * 0.375 and p 0.25. The pivot is at 480 and the top ends at 480*0.625 = 300, the bottom at
     * 1020.
     */
    private ScaleAnimation createShrinkAnimation(int maxHeight) {
        Rect rect = new Rect();
        mSwitchMaskImage.getLocalVisibleRect(rect);

        float scale = (float) maxHeight / rect.bottom;
        pivotYValue = (float) getTopMargin() / (rect.bottom - maxHeight);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, scale, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, pivotYValue);
        scaleAnimation.setDuration(500);//设置动画持续时间
        // fillAfter keeps the shrunk frame on screen until shrinkDone gives the view real layout
        // params for the same rectangle.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new DecelerateInterpolator(2));
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shrinkDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleAnimation;
    }

    /**
     * Starts from the mask rectangle set by shrinkDone (half width, pkVideoHeight) and doubles the
     * width. The height scales to maxHeight, and the pivot comes from the last shrink. Example:
     * 720 to 1920 with p 0.25 puts the pivot at 180 in the view, and the top rises by 180*1.667 =
     * 300, back to the parent's top.
     */
    private ScaleAnimation createAmpAnimation(int maxHeight) {
        float scale = (float) maxHeight / getPkVideoHeight();
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2f, 1, scale, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, pivotYValue);
        scaleAnimation.setDuration(500);//设置动画持续时间
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new DecelerateInterpolator(2));
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ampDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleAnimation;
    }

    /**
     * Ends the expand: surface 1 shows with the left PK background, the animation is cleared and
     * the mask returns to full-size params. The PK layer and background view become visible. The
     * mask is emptied and hidden in a later post, after the restored layout.
     */
    private void ampDone() {
        try {
            mImage1.setImageResource(R.mipmap.pk_bg_left);
            mTXCloudVideoView1.setVisibility(View.VISIBLE);
            mSwitchMaskImage.clearAnimation();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSwitchMaskImage.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
            mSwitchMaskImage.setLayoutParams(layoutParams);

            mPKVideoViewLayer.setVisibility(View.VISIBLE);
            findViewById(R.id.id_pk_back_color).setVisibility(View.VISIBLE);
            mSwitchMaskImage.post(() -> {
                try {
                    mSwitchMaskImage.setImageDrawable(null);
                    mSwitchMaskImage.setVisibility(View.GONE);
                } catch (Exception e1) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "ampDone", "error1 :" + e1.getMessage()));

                }
            });
        } catch (Exception e) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "ampDone", "error2 :" + e.getMessage()));

        }
    }


    /**
     * Gives the mask the same rectangle the shrink ended on (half width, pkVideoHeight,
     * topMargin), so clearing the animation does not make it jump. Surface 1 and the PK layer are
     * shown before the mask is hidden in a later post.
     */
    private void shrinkDone() {
        try {
            mSwitchMaskImage.clearAnimation();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSwitchMaskImage.getLayoutParams();
            layoutParams.width = DisplayUtils.getWidthPixels() / 2;
            layoutParams.height = getPkVideoHeight();
            layoutParams.topMargin = getTopMargin();
            mSwitchMaskImage.setLayoutParams(layoutParams);

            mPKVideoViewLayer.setVisibility(View.VISIBLE);
            mTXCloudVideoView1.setVisibility(View.VISIBLE);
            mSwitchMaskImage.post(() -> {
                try {
                    mSwitchMaskImage.setImageDrawable(null);
                    mSwitchMaskImage.setVisibility(View.GONE);
                } catch (Exception e) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "shrinkDone", "error1:" + e.getMessage()));
                }
            });
        } catch (Exception e) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "shrinkDone", "error2:" + e.getMessage()));
        }
    }

    /**
     * Detaches the overlay from whatever parent it has. The reference is cleared in every case, so
     * a new overlay can be added.
     */
    public void removePKLayerView() {
        if (isAddPKLayer()) {
            if (mPKMaskLayerLayout.getParent() != null) {
                ((ViewGroup) mPKMaskLayerLayout.getParent()).removeView(mPKMaskLayerLayout);
            }
        }
        mPKMaskLayerLayout = null;
    }

    /**
     * 设置背景模糊的图片
     */
    private void setBlurBackgroundRes(Drawable background) {
        this.maskDrawable = background;
    }

    /**
     * Loads login_back lazily only while no mask exists; a blurred cover that arrives later
     * replaces it through setBlurBackgroundRes.
     */
    private Drawable getMaskDrawable() {
        if (maskDrawable == null) {
            maskDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.login_back);
        }
        return maskDrawable;
    }

    public TextureView getmTXCloudVideoView1() {
        return mTXCloudVideoView1;
    }

    /**
     * 0, the value of View.VISIBLE, shows the anchor cover text; any other value hides it with
     * GONE.
     */
    public void setAnchorBackCover(int visible) {
        if (visible == 0) {
            tvAnchorCover.setVisibility(View.VISIBLE);
        } else tvAnchorCover.setVisibility(View.GONE);
    }

    public void setEnablePreviewMirror(boolean b) {
        mLiveRoom.setEnablePreviewMirror(b);
    }
}
