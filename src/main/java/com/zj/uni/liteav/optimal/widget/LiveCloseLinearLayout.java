/*
 * Builds the end-of-live summary screen: the host's avatar, nickname, level, experience progress,
 * the stream's stats and a follow button. setParams must run before the view is attached. A null
 * room item means the host closed their own stream, so on attach the view asks the server for the
 * close-room stats and the current user's info together, and separately reports the close.
 * Otherwise it shows the room item's values at once and then refreshes them from the host's latest
 * profile. Request subscriptions and the EventBus registration are opened on attach and released
 * on detach, and follow-success events update the button.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.RSRuntimeException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.widget.ImageFilter;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.CloseLiveRoomBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.BooleanResultBean;
import com.zj.uni.support.result.CloseLiveRoomResult;
import com.zj.uni.support.result.UserInfoResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.util.ViewUtil;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.LevelUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveCloseLinearLayout extends RelativeLayout {

    private Observable<Long> mObservable;

    RoundImageView liveEndHeadIm;
    TextView anchorwomanNicknameTv;
    TextView anchorwomanGrade;
    TextView tv_uni;
    TextView tvLiveCloseJingyan;
    TextView hostWatchTv;
    TextView hostTimeTv;
    TextView hostStarlightTv;
    TextView hostNewFunsTv;
    ImageView goBackHomeBtn;
    Button focusOnBtn;
    //主播ID  观众ID获取主播信息
    long anchorId;
    /**
     * True when setParams got a null room item; it chooses the own-stream branch in initView and
     * stops the avatar click from opening a profile.
     */
    private boolean isAnchorSelf;
    private FragmentActivity mActivity;

    ProgressBar mProgressBar;
    ImageView img_bgbg;

    TextView tv_live_finish_goto_user_page;

    LinearLayout ll_loadings;
    ImageView iv_loading;

    /**
     * Set only for a viewer; getTargetAnchorInfo overwrites its profile fields with the server's
     * latest values.
     */
    private RoomItem roomItem;


    private Disposable mDisposable;

    /**
     * Must be called before the view is attached, because onAttachedToWindow reads isAnchorSelf
     * and anchorId at once. Passing null takes the host's own id from the stored user info.
     */
    public void setParams(FragmentActivity fragmentActivity, RoomItem roomItem) {
        this.mActivity = fragmentActivity;
        if (roomItem == null) {
            isAnchorSelf = true;
            //主播自己结束 userId就是自己的id
            anchorId = UserUtils.getUserInfo().getUserId();
        } else {
            isAnchorSelf = false;
            this.roomItem = roomItem;
            anchorId = roomItem.getUserId();
        }
    }

    public LiveCloseLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * inflate adds the layout to this view, and ButterKnife.bind fills the view fields and click
     * listeners through the binding class. No view field can be used before these two calls.
     */
    public LiveCloseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_live_close, this);
        ButterKnife.bind(this);
        mObservable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Every request subscription is added here so onDetachedFromWindow can stop them all, and no
     * result reaches the views after detach.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so each attach registers once and follow
        // events reach onEvent while the view is shown.
        EventBus.getDefault().register(this);
        // Runs on every attach, so attaching again repeats the requests and redraws the screen.
        initView();

    }

    private void initView() {
        if (isAnchorSelf) {
            //主播自己结束直播间  这里应该隐藏关注按钮
            focusOnBtn.setVisibility(GONE);
            sendCloseLiveRoom();
        } else {
            focusOnBtn.setVisibility(VISIBLE);
            // Passing null fills the views from the room item at once, without the experience
            // line. getTargetAnchorInfo redraws them with the full profile when it arrives.
            setTargetUserInfo(null);
            getTargetAnchorInfo();
        }
    }

    //获取主播最新信息并刷新关注状态
    private void getTargetAnchorInfo() {
        // On success, the profile fields are copied into roomItem before the redraw, because
        // setTargetUserInfo reads nickname, avatar, id, level and attention from roomItem. On
        // failure the room-item values stay on screen.
        DefaultRetrofitAPI.api().getTargetUserInfo(anchorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(UserInfoResult targetUserResultBean) {
                        UserInfo data = targetUserResultBean.getData();
                        if (data != null) {
                            roomItem.setNickName(data.getNickName());
                            roomItem.setAvatarUrl(data.getAvatarUrl());
                            roomItem.setUserId(data.getUserId());
                            roomItem.setAnchorLevel((int) data.getAnchorLevel());
                            roomItem.setAttention(data.getAttention());
                            setTargetUserInfo(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                });
    }

    //从房间信息  网络获取到数据后更新数据  设置 获取到的房ID的用户信息
    private void setTargetUserInfo(@Nullable UserInfo anchorInfo) {
        //设置房间
        if (roomItem != null) {
            liveEndHeadIm.setBorderColor(Color.parseColor("#EEEEEE"));
            liveEndHeadIm.setBorderWidth(1);
            Glide.with(this).load(roomItem.getAvatarUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_icon)).into(liveEndHeadIm);
            anchorwomanNicknameTv.setText(roomItem.getNickName());
            // Level 5, for example, shows "等级LV.5".
            anchorwomanGrade.setText("等级LV." + roomItem.getAnchorLevel());
            tv_uni.setText("有你ID：" + roomItem.getUserId());
            if (anchorInfo != null) {
                long anchorExp = anchorInfo.getAnchorExp();
                double anchorExpByLevel = LevelUtils.getAnchorExpByLevel((int) anchorInfo.getAnchorLevel());
                double anchorNextExpByLevel = LevelUtils.getAnchorNextExpByLevel((int) anchorInfo.getAnchorLevel());
                // Level 120 shows the full-level text; any other level shows the experience still
                // needed. With a next-level threshold of 1000 and exp 850, the text is "差150升级".
                tvLiveCloseJingyan.setText(anchorInfo.getAnchorLevel() == 120L ?
                        "已满级" : "差" + ((int) (anchorNextExpByLevel - anchorExp)) + "升级");
                // Progress is the percent of the way from the current level's threshold to the
                // next. With thresholds 500 and 1000 and exp 850, that is 350/500*100 = 70. The
                // int cast drops the fraction.
                int i = (int) (((anchorExp - anchorExpByLevel)) / (anchorNextExpByLevel - anchorExpByLevel) * 100);
                mProgressBar.setProgress(i);
            }
            if (roomItem != null) {
                hostWatchTv.setText(roomItem.getAudienceSize() + "");
                hostTimeTv.setText(String.valueOf(roomItem.getTimeslong()));
                hostStarlightTv.setText(roomItem.getStarLight());
                hostNewFunsTv.setText(roomItem.getNewFans() + "");
            }
            //判断是否关注主播
            setFollowButton(roomItem.isAttention());
        }

    }

    /**
     * Called by the binding's debounced listeners for the four bound views. The follow button only
     * posts an attention event, and the outcome comes back through onEvent. The avatar opens a
     * profile only for a viewer with a positive id. Both navigation views finish the activity,
     * each after logging its own analytics event.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.focus_on_btn:
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_USER_ATTENTION_ROOM, true));
                break;
            case R.id.live_end_head_im:
                if (anchorId > 0 && !isAnchorSelf) {
                    RouterFragmentActivity.start(mActivity, true, UserDetailFragment.class, anchorId);
                }
                break;
            case R.id.go_back_home_btn://返回首页
                UMengConfig.onEvent("Uni_3010029");
                mActivity.finish();
                break;
            case R.id.tv_live_finish_goto_user_page://回到主页
                UMengConfig.onEvent("Uni_3010030");
                mActivity.finish();
                break;
        }
    }

    @Subscribe
    public void onEvent(FragmentEvent event) {
        // Other event keys are ignored, and booleanData decides the button state.
        if (event.msg == FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS) {
            setFollowButton(event.booleanData);
        }
    }

    /**
     * A followed host gets a disabled button, so following cannot be sent twice; otherwise the
     * button stays enabled.
     */
    private void setFollowButton(boolean isAttention) {
        if (isAttention) {
            focusOnBtn.setText("已关注");
            focusOnBtn.setEnabled(false);
        } else {
            focusOnBtn.setText("加关注");
            focusOnBtn.setEnabled(true);
        }
    }

    /**
     * The loading overlay shows until the zipped request ends, and it is hidden on both success
     * and failure. zip waits for both the close-room stats and the user info. The user info is
     * cached inside the zipper before the stats go on alone, so it is cached before the screen is
     * drawn. A failure still draws the screen, with zero stats.
     */
    private void sendCloseLiveRoom() {
        ll_loadings.setVisibility(VISIBLE);
        Glide.with(mActivity)
                .asGif()
                .load(R.mipmap.loading)
                .into(iv_loading);
        Observable
                .zip(DefaultRetrofitAPI.api().getCloseLiveRoom(),
                        DefaultRetrofitAPI.api().getUserInfo(),
                        new BiFunction<CloseLiveRoomResult, UserInfoResult, CloseLiveRoomResult>() {
                            @Override
                            public CloseLiveRoomResult apply(CloseLiveRoomResult liveBeanArrayResult, UserInfoResult userInfoResult) throws Exception {
                                if (userInfoResult.getData() != null) {
                                    Cache.addUserInfo(userInfoResult.getData());
                                }
                                return liveBeanArrayResult;
                            }
                        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CloseLiveRoomResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(CloseLiveRoomResult closeLiveRoomResult) {
                        ll_loadings.setVisibility(GONE);
                        setCloseLiveRoomResult(closeLiveRoomResult.getData());
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ll_loadings.setVisibility(GONE);
                        setCloseLiveRoomResult(null);
                    }
                });

        // A separate request that is not chained to the zip, so it runs at the same time. Its
        // success result is ignored.
        DefaultRetrofitAPI.api().anchorClosePlaying()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BooleanResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(BooleanResultBean booleanResultBean) {

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                });
    }

    /**
     * Draws the host's own profile from UserUtils.getUserInfo, whatever the stats outcome. A null
     * bean shows zero counts and a "00:00:00" duration. Starlight is floored before display, so
     * 12.7 shows "12".
     */
    private void setCloseLiveRoomResult(@Nullable CloseLiveRoomBean closeLiveRoomBean) {
        UserInfo userInfo = UserUtils.getUserInfo();
        liveEndHeadIm.setBorderColor(Color.parseColor("#EEEEEE"));
        liveEndHeadIm.setBorderWidth(1);
        Glide.with(this).load(userInfo.getAvatarUrl()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_icon)).into(liveEndHeadIm);
        Log.e("wcg", "wcg=" + userInfo.getAvatarUrl());
        // The same avatar URL is blurred to fill the background.
        setBackgroundBlurImage(img_bgbg, userInfo.getAvatarUrl());
        anchorwomanNicknameTv.setText(userInfo.getNickName());
        anchorwomanGrade.setText("等级LV." + userInfo.getAnchorLevel());
        tv_uni.setText("有你ID：" + userInfo.getUserId());
        long anchorExp = userInfo.getAnchorExp();
        double anchorExpByLevel = LevelUtils.getAnchorExpByLevel((int) userInfo.getAnchorLevel());
        double anchorNextExpByLevel = LevelUtils.getAnchorNextExpByLevel((int) userInfo.getAnchorLevel());
        tvLiveCloseJingyan.setText(userInfo.getAnchorLevel() == 120L ?
                "已满级" : "差" + ((int) (anchorNextExpByLevel - anchorExp)) + "升级");
        int i = (int) (((anchorExp - anchorExpByLevel)) / (anchorNextExpByLevel - anchorExpByLevel) * 100);
        mProgressBar.setProgress(i);
        if (closeLiveRoomBean != null) {
            hostWatchTv.setText(UserUtils.getTextWithUnit(closeLiveRoomBean.getAudienceSize()));
            hostTimeTv.setText(String.valueOf(closeLiveRoomBean.getTimeslong()));
            hostStarlightTv.setText((long) Math.floor(closeLiveRoomBean.getStarlight()) + "");
            hostNewFunsTv.setText(closeLiveRoomBean.getNewFansCount() + "");
        } else {
            hostWatchTv.setText("0");
            hostTimeTv.setText("00:00:00");
            hostStarlightTv.setText("0");
            hostNewFunsTv.setText("0");
        }
    }

    /**
     * On ACTION_DOWN inside the back button's bounds, the click is fired during dispatch, before
     * any child handles the touch. Every event then asks the parent not to intercept, so the
     * parent cannot take over gestures that start on this screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (goBackHomeBtn != null &&
                    ViewUtil.isTouchPointInView(goBackHomeBtn, (int) event.getX(),
                            (int) event.getY())) {
                goBackHomeBtn.performClick();
            }
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * The head, nickname, grade and progress are reset so a later attach does not briefly show old
     * values. clear, unlike dispose, leaves compositeDisposable usable for the subscriptions added
     * on the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        liveEndHeadIm.setImageResource(R.mipmap.ic_launcher_icon);
        anchorwomanGrade.setText("");
        anchorwomanNicknameTv.setText("");
        mProgressBar.setProgress(0);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Matches the register in onAttachedToWindow. Unregistering before super keeps events from
        // reaching a detached view.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The bitmap is loaded at a tenth of the screen size, so a 1080x1920 screen gives 108x192. The
     * small size makes the blur at radius 12 cheap. disallowHardwareConfig keeps the bitmap in
     * ordinary memory so the blur can read its pixels. If memory runs out during the blur, Glide's
     * and the app cache's memory is trimmed. Running out of memory, a RenderScript error and a
     * failed load all show the login_back image instead.
     */
    public void setBackgroundBlurImage(final ImageView imageView, String url) {
        // Returns without loading when there is no context to start Glide with.
        if (getContext() == null) {
            return;
        }
        Glide.with(getContext()).asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override((int) (DisplayUtils.getWidthPixels() * 0.1f), (int) (DisplayUtils.getHeightPixels() * 0.1f))
                        .error(R.mipmap.icon_logo)
                        .centerCrop()
                        .disallowHardwareConfig())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (imageView != null) {
                            try {
                                Bitmap bitmap = ImageFilter.blurBitmap(getContext(), resource, 12f);
                                imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                            } catch (OutOfMemoryError e) {
                                Glide.get(getContext()).onLowMemory();
                                Cache.notifyMemoryLow();
                                System.gc();
                                imageView.setImageResource(R.mipmap.login_back);
                            } catch (RSRuntimeException e) {
                                imageView.setImageResource(R.mipmap.login_back);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (imageView != null) {
                            imageView.setImageResource(R.mipmap.login_back);
                        }
                    }
                });
    }

}
