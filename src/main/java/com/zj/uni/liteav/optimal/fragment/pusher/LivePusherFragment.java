/*
 * Runs the anchor's side of a live broadcast. It starts with a preparation screen for cover, title
 * and location, then publishes the stream, links one viewer by mic, and runs PK battles against
 * another anchor. Presenter callbacks from LivePusherContract.View and EventBus events drive the
 * flow. An EVENT_START_BEGIN_LIVE_ACTION event calls presenter.beginOpenLive; setOpenLiveResult
 * replaces the preparation layout with the room views and starts pushing; the first push success
 * saves the open-live record; setSaveOpenLiveResult with code 200 starts the timer, sharing,
 * audience polling, heartbeat and IM group join. Mic and PK state is shared with the
 * MixedMicManager and MixedPKManager singletons, next to this class's own flags. showFinishPage
 * tears the room down and shows the closed view.
 */
package com.zj.uni.liteav.optimal.fragment.pusher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.event.EvenMicStatusChange;
import com.zj.uni.event.ShowLiHdEvent;
import com.zj.uni.event.ShowStopPushEvent;
import com.zj.uni.fragment.dialog.MissionCompleteDialogFragment;
import com.zj.uni.fragment.dialog.WarningDialogFragment;
import com.zj.uni.fragment.dialog.WebViewDialogFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.LiveRoom;
import com.zj.uni.liteav.optimal.fragment.BaseLiveFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.optimal.widget.EvenPKStatus;
import com.zj.uni.liteav.optimal.widget.InteractionLinearLayout;
import com.zj.uni.liteav.optimal.widget.InteractionLinearNewLayout;
import com.zj.uni.liteav.optimal.widget.LiveCloseLinearLayout;
import com.zj.uni.liteav.optimal.widget.LiveHeadViewGroup;
import com.zj.uni.liteav.optimal.widget.LivePrepareLayout;
import com.zj.uni.liteav.optimal.widget.MultiVideoViewLayout;
import com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.helper.LiveRoomHelper;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.ActivityListBean;
import com.zj.uni.support.data.AnchorTaskListBean;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.LiveAuthenBean;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.MicRequestUserBean;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.data.PKReportBean;
import com.zj.uni.support.data.PKStageInfoBean;
import com.zj.uni.support.data.PKSyncStageBean;
import com.zj.uni.support.data.RechargeGiftBagStatusBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.entity.PKToCloseLCEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.entity.IM116UserLinkMic;
import com.zj.uni.support.im.entity.IM122AchorCertificationResult;
import com.zj.uni.support.im.entity.IM123UserLinkMicSuccess;
import com.zj.uni.support.im.entity.IM125InterruptLC;
import com.zj.uni.support.im.entity.IM138Gift;
import com.zj.uni.support.im.entity.IM139Back;
import com.zj.uni.support.im.entity.JoinImGroupEvent;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.result.GetUserItemInfoResult;
import com.zj.uni.support.result.RoomOnlineListResultBean;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.HandlerUtil;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.BottomDialog;
import com.zj.uni.support.widget.clearscreenhelper.ClearScreenHelper;
import com.zj.uni.support.widget.danmu.DanmuContainerView;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.CpuUtils;
import com.zj.uni.utils.GiftAnimationUtil;
import com.zj.uni.utils.PhotoUtils;
import com.zj.uni.utils.Utils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.BeautyView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带主播权限申请开播的推流Fragment
 */
public class LivePusherFragment extends BaseLiveFragment<LivePusherContract.View, LivePusherPresenter,RoomItem> implements LivePusherContract.View {


    /**
     * Log tag used only for the IM group join events handled in onEvent(JoinImGroupEvent).
     */
    private static final String IMTAG = "IMMessageMgr";
    private static final String TAG = "LivePusherFragment";
    private LivePrepareLayout mLivePrepareLayout;
    private String mLiveTitle;
    private BottomDialog.Builder mBuilder;
    private PhotoUtils mPhotoUtils;
    private boolean changeMirror = true;
    /**
     * Parameters of the current push, stored by beginPusherStream so that closeMicLink and
     * onEvent(ShowStopPushEvent) can restart publishing with the same room, URL, stream id and
     * title.
     */
    private String pushUrl, streamId, title, roomId;
    /**
     * Read from the preparation layout when the room opens; startTimingTask shares the room
     * through LiveRoomHelper unless this value equals 0x110.
     */
    private int shareChannel;
    private String sharePic;
    private IUiListener qqShareListener;
    private String nowCity;
    /**
     * Mute state toggled by makeMute and persisted under "pusher_mute_status". Every
     * startPushStream variant receives it, so a restarted push keeps the current mute setting.
     */
    private boolean mPusherMute=false;
    private boolean mIsOnFlashLight=false;
    private boolean mBigText=false;
    /**
     * Audience list polling period in milliseconds, 9000 by default. setOpenLiveResult replaces it
     * when the server sends a positive refresh time in seconds; for example, 15 becomes 15 * 1000
     * = 15000 ms.
     */
    private long REFRESH_AUDIENCE_LIST_TIME=9*1000;
    /**
     * Coordinates from the last onLocationSuccess, stored as strings. beginPusherStream nulls both
     * before the open-live save if the location service is off, so no stale position is sent.
     */
    private String cityLastLongitude;
    private String cityLastLatitude;
    /**
     * Starts true, so the first onSupportVisible also calls switchToForeground. isbegin is set
     * only after onStop has found the app in the background. From then on isbegin stays true, so
     * every later return to the foreground sends the "anchor is back" group message.
     */
    private boolean isSwitchToBackground = true;
    private boolean isbegin = false;
    /**
     * Last publish quality delivered by a NETSTATUS_PUSH_ON event and forwarded to the head view.
     */
    ZegoPublishStreamQuality zegoPublishStreamQuality;
    /**
     * Handed to the video layout in initEventAndData. Its visibility decides whether a back press
     * or a content tap only closes the beauty panel.
     */
    BeautyView mBeautyPannelView;
    private boolean isEnablePreviewMirror = true;
    /**
     * Accelerated URL of this anchor's own stream, taken from the open-live result. It goes to the
     * rival in the PK invitation message from sponsorPKResult and in the acceptance message from
     * EVENT_RESPOND_PK_REQUEST. onDestroy clears it.
     */
    private String currentAccUrl;
    private boolean isMixed;
    /**
     * True from the IM123 success event until removeRemoteView. setRoomPushers, mixedResult,
     * playBegin and onEvent(IM125InterruptLC) check it, so a callback that arrives after the link
     * has ended only tears down instead of starting a mix.
     */
    private boolean mLinkMicing;

    /**
     * Activity banner entries from the last setActivityData. setFirstRechargeStatus requests
     * banners again while this list is empty.
     */
    private ArrayList<ActivityListBean> listActivity = new ArrayList<>();

    /**
     * Guards the one-time work in the first push's onSuccess (open-live save, notify timer, PK
     * stage fetch), which runs only while this is false. Push errors reset it to false, and
     * beginPusherStreamAgan resets it before restarting.
     */
    private boolean isFirstPushing;
    /**
     * Seconds elapsed since startTiming subscribed, updated on every tick.
     */
    private int liveTime = 0;

    /**
     * Entry that opens the apply-mic list. It is hidden while a PK stream plays and shown again by
     * stopPKCompete; its visibility is also one of the checks stopPKCompete uses to decide whether
     * a PK is still in progress.
     */
    private RelativeLayout llMicLay;

    private RelativeLayout mBigWinLayout;
    private ImageView mBigWinImg;
    private RoundImageView mBigWinHeadImg;
    private TextView mBigWinTvname;
    private TextView mBigWinTv;
    /**
     * Fade and scale animations for the big-win banner. Both are built on the first
     * setWinBigGiftAnimators call and reused on later calls.
     */
    private AnimationSet animatorsWin = null;
    private AnimationSet animatorsWin0 = null;




    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static LivePusherFragment newInstance() {
        final Bundle bundle = new Bundle();
        LivePusherFragment fragment = new LivePusherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The subscription is kept so that startTiming can replace it and cancelAsyncTask can stop it.
     * mObservable is built in initEventAndData.
     */
    private Disposable mTimeDisposable;
    private Observable<Long> mObservable;

    /**
     * 开始记录直播时长
     */
    public void startTiming() {
        // Disposes any earlier subscription first, so two tickers never update the time at once.
        // mObservable must already be built by initEventAndData, or the call below throws
        // NullPointerException.
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
        }
        // The interval emits 0, 1, 2 and so on, one per second with no initial delay, so each
        // value is the number of seconds since this subscription. Values are observed on the main
        // thread because onNext updates views.
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as soon as the subscription exists, before any tick, so dispose
                        // works even if no value has arrived yet.
                        mTimeDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // For example, the 126th tick carries 125: liveTime becomes 125, the
                        // bottom view receives 125, and setLiveTime formats 125 for the head view.
                        liveTime = aLong.intValue();
                        mBottomView.setLiveTime(liveTime);
                        setLiveTime(aLong.intValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void setLiveTime(int liveTime){
        // TimeUtil formats the seconds as text. An empty result leaves the head view's time
        // unchanged.
        String times = TimeUtil.getStringMinTimes(liveTime);
        if(!TextUtils.isEmpty(times)){
            mHeadView.setTime(times);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pusher_view;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        // Writes the starting toggle states, all false, so the stored flash, mute and big-text
        // flags match the fresh fields each time the fragment is set up.
        Preferences.edit().putBoolean("pusher_light_status", mIsOnFlashLight).commit();
        Preferences.edit().putBoolean("pusher_mute_status", mPusherMute).commit();
        Preferences.edit().putBoolean("pusher_big_text_status", mBigText).commit();
        mBlurImage = ButterKnife.findById(getView(), R.id.id_blur_image);
        // The video layout comes from the view factory. initLiveRoom is called with 0 and the
        // beauty panel before the layout is attached to the play container.
        mMultiVideoViewLayout = (MultiVideoViewLayout) mLiveViewBuildFactory.getView(R.id.video_views);
        mMultiVideoViewLayout.showLog(mShowLogFlag);
        mMultiVideoViewLayout.initLiveRoom(0, mBeautyPannelView);
        mVideoPlayView.addView(mMultiVideoViewLayout);
        mFunctionView = mLiveViewBuildFactory.getView(R.id.function_views);
        mClearScreenView.addView(mFunctionView);
        mBottomView = (InteractionLinearLayout) mLiveViewBuildFactory.getView(R.id.bottom_views);
        // The anchor's room id is the anchor's own user id. setOpenLiveResult also uses the user
        // id as currentRoomId, and the share link uses it as both uid and roomId.
        mBottomView.setRoomId(UserUtils.getUserInfo().getUserId());
        mInputView = mBottomView.findViewById(R.id.rl_bottom_tools);
        mBottomView.setPusher(true);
        mClearScreenView.addView(mBottomView);

        mHeadView = ((LiveHeadViewGroup) mFunctionView.findViewById(R.id.id_head_view));
        danmuContainerView = mFunctionView.findViewById(R.id.danmuContainerView);
        // Configures the bullet-comment container: shared adapter, centered gravity and speed 4.
        danmuContainerView.setAdapter(danmuAdapter);
        danmuContainerView.setGravity(DanmuContainerView.GRAVITY_CENTER);
        danmuContainerView.setSpeed(4);
        svgaQueueImageView = mFunctionView.findViewById(R.id.id_svga_gift_view);
        svgaCarQueueImageView = mFunctionView.findViewById(R.id.id_svga_car_view);
        mGiftComboQueueLayout=mFunctionView.findViewById(R.id.gift_hammer);
        mGiftComboQueueWinLayout=mFunctionView.findViewById(R.id.gift_hammer_win);
        mBigWinLayout=mFunctionView.findViewById(R.id.rl__big_win_layer);
        mBigWinImg=mFunctionView.findViewById(R.id.img_big_win);
        mBigWinHeadImg=mFunctionView.findViewById(R.id.img_head__big_win);
        mBigWinTvname=mFunctionView.findViewById(R.id.tv_big_win_name);
        mBigWinTv=mFunctionView.findViewById(R.id.tv_big_win);
        LinearLayout ll_bottlayout = (LinearLayout) mFunctionView.findViewById(R.id.interactionLinearNewLayout);
        // The second bottom view is built by the factory and placed inside the interaction
        // container found in the function view; the chat list is taken from it.
        mBottomNewView = (InteractionLinearNewLayout) mLiveViewBuildFactory.getView(R.id.bottom_new_views);
        ll_bottlayout.addView(mBottomNewView);
        mBottomNewView.setCurrentScreenView(mFrameRootView);
        mBottomNewView.reInitChatList();
        mBottomNewView.setRoomId(UserUtils.getUserInfo().getUserId());
        mBottomNewView.setPusher(true);
        lvChatList = (RecyclerView) mBottomNewView.findViewById(R.id.lvChatList);


        // The mic-apply entry lives inside the new bottom view and opens the apply-mic list
        // through the listener from the base class.
        llMicLay = (RelativeLayout) mBottomNewView.findViewById(R.id.ll_mic_lay);
        llMicLay.setOnClickListener(getApplyMicClickListener());
        // Share callback passed to LiveRoomHelper.shareRoom in startTimingTask. Completion posts
        // EVENT_SHARE_ROOM_RESULT with true, an error shows a toast, and cancel does nothing.
        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SHARE_ROOM_RESULT, true));
            }

            @Override
            public void onError(UiError uiError) {
                PromptUtils.getInstance().showShortToast("分享失败");
            }

            @Override
            public void onCancel() {

            }
        };
        // Until the room opens, the in-room layers stay hidden and only the camera preview and the
        // preparation layout show; buildRoomViews reveals the layers through
        // showHideBeautyPannelView(false).
        mClearScreenView.setVisibility(View.GONE);

        mHeadView.setVisibility(View.GONE);
        mInputView.setVisibility(View.GONE);
        mVideoPlayView.setVisibility(View.VISIBLE);
        // The preparation layout is added to mExtraView only when that container exists.
        // setOpenLiveResult later removes the layout from whatever parent holds it.
        mLivePrepareLayout = new LivePrepareLayout(_mActivity);
        if (null !=mExtraView){
            mExtraView.removeAllViews();
            mExtraView.addView(mLivePrepareLayout);
        }
        //第 0 秒发送,
        mObservable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS);
        // Requests the recommend banners; they arrive in setRecommendListBanner, which fills the
        // new bottom view.
        if (mBottomNewView!=null){
            presenter.getRecommendListBanner();
        }
    }

    @Override
    public void setActivityData(List<ActivityListBean> activityListBeans) {
        // Replaces the cached list with the new entries before the activity views are built from
        // them.
        listActivity.clear();
        listActivity.addAll(activityListBeans);
        Preferences.getInt("userIsRecharge" + Cache.getUserInfo().getUserId(), 0);
        buildActiveViews(activityListBeans);
    }

    @Override
    public void setFirstRechargeStatus(RechargeGiftBagStatusBean status) {
        // Stores the recharge flag per user id; beginPusherStream reads it back after the first
        // push success to decide whether to fetch banners.
        Preferences.edit().putInt("userIsRecharge" + Cache.getUserInfo().getUserId(), status.getIsRecharge());
        //首充 判断
        if (status.getIsRecharge() == 1 && status.getIsObtain() == 0) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SHOW_GIFT_BAG));
        }
        //当活动列表没有数据时再去请求一次
        if (listActivity.size() == 0) {
            presenter.getActivityBanner();
        }
    }

    private void showGiftBagWebView() {
        // The base URL already carries "?contentType=1", so the check takes the "&" branch and the
        // final URL reads ...first-charge.html?contentType=1&userId=<id>&accessToken=<token>.
        String url = APIConfig.getShareHostWithHTTPS() + "activity/first-charge.html?contentType=1";
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }

        url += "userId=" + Cache.getUserInfo().getUserId() + "&accessToken=" + Cache.getAccessToken().getAccessToken();

        // The page opens in a web-view dialog with mode 2 on the activity's fragment manager.
        WebViewDialogFragment dialogFragment = WebViewDialogFragment.newInstance(url, 2);

        dialogFragment.show(_mActivity.getSupportFragmentManager(), WebViewDialogFragment.class.getSimpleName());
    }


    private void setViewLocation(View errorReason, int locationType) {
        // Rules are added to the view's existing RelativeLayout params. Type 1 pins the view left
        // with a 10dp left margin and 217dp top margin; type 2 pins it right with the same top
        // margin; any other value pins it to the bottom right with 15dp right and 50dp bottom
        // margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorReason.getLayoutParams();
        if (locationType == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(DisplayUtils.dp2px(10), DisplayUtils.dp2px(217), 0, 0);
        } else if (locationType == 2) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, DisplayUtils.dp2px(217), DisplayUtils.dp2px(10), 0);
        } else {
            //右下
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, DisplayUtils.dp2px(15), DisplayUtils.dp2px(50));
        }
        errorReason.setLayoutParams(layoutParams);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);


        // Uses the cached location directly when there is one. Otherwise it runs the LOCATION
        // command, whose LOCATION_SUCCESS result comes back to onLocationSuccess through the
        // command map built in onLoadCommandMap.
        if (Cache.getAMapLocation() == null) {
            CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
        } else {
            onLocationSuccess(Cache.getAMapLocation());
        }

        // This event is caught by this class's own onEvent(FragmentEvent), which calls
        // presenter.getCoverInfoAndLiveAuthen; the answer arrives in setLiveAuthenResult.
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_FETCH_OPEN_LIVE_AUTHEN));
    }




    @Override
    public void setLiveAuthenResult(LiveAuthenBean result) {
        // A null result only shows a toast. Otherwise the preparation layout shows the anchor's
        // authentication state.
        if (result == null) {
            PromptUtils.getInstance().showShortToast("无法获取主播信息");
        } else {
            mLivePrepareLayout.setLiveAuthenResult(result);
        }
    }



    /**
     * 主播申请开播成功
     */
    @Override
    public void setOpenLiveResult(LiveUserEnterRoomBean data) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "live----主播申请开播成功");
        // Hides the progress dialog that EVENT_START_BEGIN_LIVE_ACTION showed before
        // beginOpenLive.
        if (_mActivity instanceof BaseActivity) {
            ((BaseActivity) _mActivity).hideProgressDialog();
        }
        if (data != null) {
            currentAccUrl = data.getAccUrl();
            UserInfo userInfo = UserUtils.getUserInfo();
            // Both currentRoomId and the result's anchorId are set to the user's own id, so
            // beginPusherStream below receives that id as its room id.
            currentRoomId = userInfo.getUserId();
            currentRoomAvatar = data.getAnchorAvatar();
            data.setAnchorId(currentRoomId);
            RoomItem roomItem = new RoomItem();
            roomItem.setUserId(userInfo.getUserId());
            roomItem.setNickName(data.getAnchorNikeName());
            roomItem.setAvatarUrl(data.getAnchorAvatar());
            // The dialog manager gets room info only if it has been created; the mic and PK
            // managers are always given it.
            if (LiveDialogManager.isInit()) {
                LiveDialogManager.getInstance().setRoomInfo(roomItem);
            }
            MixedMicManager.getInstance().setRoomInfo(roomItem);
            MixedMicManager.getInstance().setLiveUserEnterRoomBean(data);
            MixedPKManager.getInstance().setRoomInfo(roomItem);

            mHeadView.setRoomInfo(data);
            //拿到房间ID主播ID
            mHeadView.setRoomId(currentRoomId);
            mBottomView.updateRoomData(data);
            mBottomNewView.updateRoomData(data);
            // A refresh time of zero or less keeps the previous polling period.
            if (data.getRefreshTime() > 0) {
                REFRESH_AUDIENCE_LIST_TIME = data.getRefreshTime() * 1000;
            }
            if (!_mActivity.isFinishing()) {
                // The preparation layout is removed and set to null in this branch, so the room
                // views are built and the push starts only once; a later call with data still
                // refreshes the head and bottom views but starts no second push.
                if (mLivePrepareLayout != null) {
                    shareChannel = mLivePrepareLayout.getShareChannel();
                    sharePic = data.getAnchorAvatar();
                    mMultiVideoViewLayout.setRoomId(currentRoomId);
                    ((ViewGroup) mLivePrepareLayout.getParent()).removeView(mLivePrepareLayout);
                    mLivePrepareLayout = null;
                    buildRoomViews();
                    //开启推流
                    beginPusherStream(data.getAnchorId() + "", data.getPushUrl(), data.getStreamId(), data.getAnchorNikeName());
                }
            }
            // The PK entry on the bottom view is shown only when the server flag equals 1.
            if (data.getPkOpenFlag() == 1) {
                mBottomView.setPKIcon(true);
            }
        } else {
            PromptUtils.getInstance().showShortToast("暂无法开启直播,请稍后重试");
        }
    }


    private void beginPusherStream(String roomId, String pushUrl, final String streamId, final String title) {
        // Stores the push parameters before starting, for the restarts done by
        // beginPusherStreamAgan callers and beginPusherStreamByJoinPublish.
        this.roomId = roomId;
        this.pushUrl = pushUrl;
        this.streamId = streamId;
        this.title = title;

        mMultiVideoViewLayout.startPushStream(roomId, pushUrl, streamId, title,mPusherMute, new LiveRoom.CreateRoomCallback() {
            @Override
            public void onSuccess() {
                //保存开播信息
                if (!isFirstPushing) {
                    LogUtils.e(TAG, "主播推流成功");
                    LogHelper.savaNomarlLog(MyApplication.getApplication(),"live----主播推流成功");
                    // Set before the presenter calls, so a repeated onSuccess skips the open-live
                    // save, the play notify timer and the PK stage fetch.
                    isFirstPushing = true;
                    // If the device location service is off, the saved open-live record gets null
                    // coordinates instead of the last known ones.
                    if (!CpuUtils.isLocServiceEnable(MyApplication.getApplication())){
                        cityLastLongitude=null;
                        cityLastLatitude=null;
                    }
                    presenter.getSaveOpenLive(mLiveTitle,cityLastLongitude,cityLastLatitude);
                    presenter.anchorOpenPlaying();
                    // Schedules the play notify every 10 * 60 * 1000 = 600000 ms.
                    presenter.intervalPlayNotify(10 * 60 * 1000);
                    // Asks whether a PK was already running for this room; the answer in
                    // fetchPKStageInfoResult resumes it or only logs "No PKing!".
                    presenter.fetchPKStageInfo(currentRoomId);


                    // Reads the flag that setFirstRechargeStatus stored under the same per-user
                    // key; only the value 1 fetches the activity banners.
                    int userIsRecharge = Preferences.getInt("userIsRecharge" + Cache.getUserInfo().getUserId(), 0);
                    if (userIsRecharge == 1) {
                        presenter.getActivityBanner();

                    }
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                LogUtils.e(TAG, "主播推流失败errCode:" + errCode + "---msg:" + msg);
                LogHelper.savaNomarlLog(MyApplication.getApplication(),"live----主播推流失败errCode:" + errCode + "---msg:" + msg);
                // A push failure resets the flag and passes the push error code to
                // setSaveOpenLiveResult; any code other than 200 shows a toast and finishes the
                // activity.
                isFirstPushing = false;
                setSaveOpenLiveResult(errCode, msg);
            }
        });
    }

    private void beginPusherStreamAgan(String roomId, String pushUrl, final String streamId, final String title) {
        // Resetting the flag means the first onSuccess of this restart just logs and sets it
        // again. The open-live save and timers from beginPusherStream are not repeated.
        this.isFirstPushing = false;
        this.roomId = roomId;
        this.pushUrl = pushUrl;
        this.streamId = streamId;
        this.title = title;

        // Called from closeMicLink after stopPushStreamJoin, to go back to a plain push with the
        // stored parameters and the current mute state.
        mMultiVideoViewLayout.startPushStreamAgan(roomId, pushUrl, streamId, title,mPusherMute, new LiveRoom.CreateRoomCallback() {
            @Override
            public void onSuccess() {
                if (!isFirstPushing) {
                    LogUtils.e(TAG, "主播推流成功");
                    LogHelper.savaNomarlLog(MyApplication.getApplication(),"live----主播推流成功");
                    isFirstPushing = true;

                }
            }

            @Override
            public void onError(int errCode, String msg) {
                LogUtils.e(TAG, "主播推流失败errCode:" + errCode + "---msg:" + msg);
                LogHelper.savaNomarlLog(MyApplication.getApplication(),"live----主播推流失败errCode:" + errCode + "---msg:" + msg);
                isFirstPushing = false;
                setSaveOpenLiveResult(errCode, msg);

            }
        });
    }

    private void beginPusherStreamByJoinPublish() {


        // Restarts publishing in join mode with the fields stored by beginPusherStream;
        // onEvent(ShowStopPushEvent) calls it after stopping the current push. The flag is not
        // reset here, so after a successful first push this onSuccess does nothing.
        mMultiVideoViewLayout.startPushStreamByJoinPublish(roomId, pushUrl, streamId, title,mPusherMute, new LiveRoom.CreateRoomCallback() {
            @Override
            public void onSuccess() {

                if (!isFirstPushing) {
                    LogUtils.e(TAG, "主播推流成功");
                    LogHelper.savaNomarlLog(MyApplication.getApplication(),"live----主播推流成功");
                    isFirstPushing = true;

                }
            }

            @Override
            public void onError(int errCode, String msg) {
                LogUtils.e(TAG, "主播推流失败errCode:" + errCode + "---msg:" + msg);
                LogHelper.savaNomarlLog(MyApplication.getApplication(),"live----主播推流失败errCode:" + errCode + "---msg:" + msg);
                isFirstPushing = false;
                // As with the other push paths, a failure here ends the broadcast through
                // setSaveOpenLiveResult.
                setSaveOpenLiveResult(errCode, msg);

            }
        });
    }


    @Override
    public void setSaveOpenLiveResult(int errCode, String msg) {
        // Code 200 starts the room's timers and joins the IM group whose id is the anchor's user
        // id. The outcome comes back in joinGroupSuccess or joinGroupFailed.
        if (errCode == 200) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播调用setSaveOpenLive接口成功, 调用进群操作");
            LogUtils.e(TAG, "主播调用setSaveOpenLive接口成功, 调用进群操作");
            startTimingTask();
            joinGroup(UserUtils.getUserInfo().getUserId());
        } else {
            // An empty message falls back to the default text; for example, an empty message with
            // code 500 shows the default text followed by " code:500", and the activity then
            // finishes.
            String s =  TextUtils.isEmpty(msg) ? "创建直播间失败" : msg;
            PromptUtils.getInstance().showShortToast(s + " code:" + errCode);
            _mActivity.finish();
        }
    }


    private void startTimingTask() {
        // Any channel other than 0x110 shares a link built from the share host, the user id as uid
        // and roomId, and the current time in seconds.
        if (shareChannel != 0x110) {
            String shareLinker = APIConfig.getShareHost() + "video.html?uid=" + Cache.getUserInfo().getUserId() + "&roomId=" + Cache.getUserInfo().getUserId() + "&timestamp=" + System.currentTimeMillis() / 1000;
            LiveRoomHelper.shareRoom(_mActivity, sharePic, null, shareLinker, shareChannel, qqShareListener);
        }
        // Starts the live-time ticker, audience list polling at REFRESH_AUDIENCE_LIST_TIME, and a
        // heartbeat every 5 * 1000 = 5000 ms.
        startTiming();
        presenter.anchorGetUserList(REFRESH_AUDIENCE_LIST_TIME);
        presenter.intervalAnchorHeart(5*1000);
    }




    @Override
    public void setRoomUserList(RoomOnlineListResultBean result) {
        // A null result is ignored. Otherwise the head view gets the list, the reported audience
        // number and 0.
        if (result != null) {
            mHeadView.setAudienceList(result.getDataList(), result.getData().getNumber(),0);
        }
    }

    @Override
    public void setOpenLiveErr(int code, String errorMessage) {
        // Hides the progress dialog shown before beginOpenLive and shows the server's error
        // message.
        if (_mActivity instanceof BaseActivity) {
            ((BaseActivity) _mActivity).hideProgressDialog();
        }
        PromptUtils.getInstance().showShortToast(errorMessage);
    }

    @Override
    protected void shareRoomSuccess() {
        // Ignored while no room is open, that is before setOpenLiveResult or after showFinishPage
        // or a confirmed close reset currentRoomId to 0.
        if (currentRoomId <= 0) {
            return;
        }
        // Credits share experience to the room, shows the share message in the bottom view, and
        // closes the screenshot dialog if the dialog manager exists.
        presenter.userAddExpByShare(currentRoomId);
        mBottomView.shareSuccessMessage();
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().dismissScreenShotDialog();
        }
    }



    private void buildRoomViews() {
        // The null check makes this setup run once. When it is called from setOpenLiveResult,
        // mLivePrepareLayout is already null, so showHideBeautyPannelView(false) takes the branch
        // that reveals the head, input and clear-screen layers with their animations.
        if (mClearScreenHelper == null) {
            mClearScreenHelper = new ClearScreenHelper(_mActivity, mFrameRootView);
            mClearScreenHelper.bind(mClearScreenView);
            // Registers the chat list as a touch view, so touches on it are handled by the list
            // while the clear-screen swipe is bound to the root view.
            mFrameRootView.addTouchViews(lvChatList);
            mClearScreenHelper.setCanClear(true);

            showHideBeautyPannelView(false);
        }

    }

    private void showHideBeautyPannelView(boolean isShow) {
        // While the preparation layout exists, only it is swapped with the beauty panel; after the
        // room opens, the in-room layers are swapped instead. Screen clearing is disabled while
        // the panel shows and enabled again when it hides.
        if (isShow) {
            mBeautyPannelView.setVisibility(View.VISIBLE);
            if (mLivePrepareLayout != null) {
                mLivePrepareLayout.setVisibility(View.GONE);
            } else {
                mHeadView.setVisibility(View.GONE);
                mInputView.setVisibility(View.GONE);
                mClearScreenView.setVisibility(View.GONE);
            }
            if (mClearScreenHelper != null) {
                mClearScreenHelper.setCanClear(false);
            }
        } else {
            // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
            mBeautyPannelView.setVisibility(View.INVISIBLE);
            if (mLivePrepareLayout != null) {
                mLivePrepareLayout.setVisibility(View.VISIBLE);
            } else {
                mHeadView.setVisibility(View.VISIBLE);
                mInputView.setVisibility(View.VISIBLE);
                mClearScreenView.setVisibility(View.VISIBLE);
                mHeadView.startAnimation(mShowTopAction);
                mInputView.startAnimation(mShowBottomAction);
            }
            if (mClearScreenHelper != null) {
                mClearScreenHelper.setCanClear(true);
            }
        }
    }

    public void onClickButtonListener(View view) {
        switch (view.getId()) {
            // A tap on the content layer only closes the beauty panel when it is showing; other
            // ids are ignored.
            case R.id.id_content_layer:
                if (mBeautyPannelView.getVisibility() == View.VISIBLE) {
                    showHideBeautyPannelView(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 当前可见
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The work is skipped while the activity is finishing, so no group message is sent during
        // teardown.
        if (_mActivity!=null){
            if (!_mActivity.isFinishing()) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Consumes the background flag so that a repeated visible callback does
                        // not switch to the foreground twice.
                        if (isSwitchToBackground) {
                            isSwitchToBackground = false;
                            mMultiVideoViewLayout.switchToForeground();
                            if (isbegin) {
                                // Message type 1 tells the group the anchor is back. It is sent to
                                // the group and also added to the anchor's own chat list, because
                                // the local list is not filled from the anchor's own outgoing
                                // messages here.
                                IM139Back im139Back = new IM139Back();
                                IM139Back.IM139Data im139Data = new IM139Back.IM139Data();
                                im139Data.setAnchorId(UserUtils.getUserInfo().getUserId());
                                im139Data.setType(1);
                                im139Data.setMessage("主播回来啦，视频即将恢复");
                                im139Back.setData(im139Data);
                                mBottomView.sendMessageToGroup(im139Back);
                                addChatList(im139Back);

                            }
                        }
                    }
                });

            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (_mActivity!=null){
            if (!_mActivity.isFinishing()) {
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check uses the whole app's background state, so a stop caused by
                        // another screen of the app coming to the front does not pause the push or
                        // send the leave message.
                        Log.d(TAG, "  isBackground  false为前台 true为后台 = " + Utils.isBackground(MyApplication.getApplication()));
                        if (Utils.isBackground(MyApplication.getApplication())) {
                            isSwitchToBackground = true;
                            isbegin = true;
                            mMultiVideoViewLayout.switchToBackground();
                            IM139Back im139Back;
                            IM139Back.IM139Data im139Data;
                            im139Back = new IM139Back();
                            im139Data = new IM139Back.IM139Data();
                            im139Data.setAnchorId(UserUtils.getUserInfo().getUserId());
                            // Type 0 marks the leave message, the counterpart of the type 1
                            // message sent in onSupportVisible.
                            im139Data.setType(0);
                            im139Data.setMessage("主播离开一下，精彩不中断，不要走开哦");
                            im139Back.setData(im139Data);
                            mBottomView.sendMessageToGroup(im139Back);
                            addChatList(im139Back);
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenMicStatusChange status) {
        // Only the disconnect status is acted on. closeMicLink then asks for confirmation only
        // while the mic status is SUCCESS or DISCONNECT.
        if(status.getMicStatus()== EvenMicStatus.EVEN_MIC_DISCONNECT){
           closeMicLink();
        }
    }


    @Subscribe
    public void onEvent(IM116UserLinkMic im116UserLinkMic) {
        IM116UserLinkMic.IM116UserLinkMicData data = im116UserLinkMic.getData();
        if (data != null) {
            // Only messages addressed to this anchor's room are handled. Each branch matches one
            // type value noted beside it.
            if (data.getAnchorId() == currentRoomId) {
                if (data.getType() == 0) {//取消连麦申请的操作
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户取消连麦申请的操作");
                    LogUtils.e(TAG, "主播收到用户取消连麦申请的操作");
                    MixedMicManager.getInstance().removeLinkMicUser(data.getUserId());
                } else if (data.getType() == 1) {//申请连麦的操作
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户发出申请连麦的操作");
                    LogUtils.e(TAG, "主播收到用户发出申请连麦的操作");
                    // Before queuing the applicant, the anchor replies to that user with 115
                    // message code 10.
                    MixedMicManager.getInstance().sendOnline115MessageByID(10, data.getUserId());
                    MicRequestUserBean micRequestUserBean = new MicRequestUserBean();
                    micRequestUserBean.setUserId(data.getUserId());
                    micRequestUserBean.setNickName(data.getNickname());
                    micRequestUserBean.setAvatar(data.getAvatar());
                    micRequestUserBean.setGuardType(data.getGuardType());
                    MixedMicManager.getInstance().addLinkMicUser(micRequestUserBean);
                } else if (data.getType() == 2) {//正常关麦的消息
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户正常关麦的消息");
                    LogUtils.e(TAG, "主播收到用户正常关麦的消息");
                    PromptUtils.getInstance().showLongToast("连麦已结束");
                    //移除连麦申请
                    MixedMicManager.getInstance().removeLinkMicUser(data.getUserId());
                    verifyRemoveRemoteView(data.getUserId());

                } else if (data.getType() == 3) {//获取推流地址异常的消息
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户获取推流地址异常的消息");
                    LogUtils.e(TAG, "主播收到用户获取推流地址异常的消息");
                    // Types 3 to 6 share one pattern: the failure toast shows only if the
                    // reporting user is the one currently linked (a positive id equal to
                    // getEvenUserId), then the request is dropped and the link is torn down if it
                    // belonged to that user.
                    if (data.getUserId() > 0 && data.getUserId() == MixedMicManager.getInstance().getEvenUserId()) {
                        PromptUtils.getInstance().showShortToast("连麦失败！");
                    }
                    //移除连麦申请
                    MixedMicManager.getInstance().removeLinkMicUser(data.getUserId());
                    verifyRemoveRemoteView(data.getUserId());
                } else if (data.getType() == 4) {//用户推流异常的消息
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户推流异常的消息");
                    LogUtils.e(TAG, "主播收到用户推流异常的消息");
                    if (data.getUserId() > 0 && data.getUserId() == MixedMicManager.getInstance().getEvenUserId()) {
                        PromptUtils.getInstance().showShortToast("连麦失败！");
                    }
                    //移除连麦申请
                    MixedMicManager.getInstance().removeLinkMicUser(data.getUserId());
                    verifyRemoveRemoteView(data.getUserId());
                } else if (data.getType() == 5) {//用户进入小房间异常的消息
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户进入小房间异常的消息");
                    LogUtils.e(TAG, "主播收到用户进入小房间异常的消息");
                    if (data.getUserId() > 0 && data.getUserId() == MixedMicManager.getInstance().getEvenUserId()) {
                        PromptUtils.getInstance().showShortToast("连麦失败！");
                    }
                    //移除连麦申请
                    MixedMicManager.getInstance().removeLinkMicUser(data.getUserId());
                    verifyRemoveRemoteView(data.getUserId());
                } else if (data.getType() == 6) {//用户推流过程中异常
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户推流过程中异常");
                    LogUtils.e(TAG, "主播收到用户推流过程中异常");
                    if (data.getUserId() > 0 && data.getUserId() == MixedMicManager.getInstance().getEvenUserId()) {
                        PromptUtils.getInstance().showShortToast("连麦失败！");
                    }
                    //移除连麦申请
                    MixedMicManager.getInstance().removeLinkMicUser(data.getUserId());
                    verifyRemoveRemoteView(data.getUserId());
                } else if (data.getType() == 10) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到 用户收到允许上麦的回执");
                    LogUtils.e(TAG, "主播收到 用户收到允许上麦的回执");
                    // Type 10 is the receipt from the user; removeToUserMic10 on the mic manager
                    // is called on receiving it.
                    MixedMicManager.getInstance().removeToUserMic10();
                } else {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到用户其他116消息");
                    LogUtils.e(TAG, "主播收到用户其他116消息");
                }
            }
        }
    }

    @Subscribe
    public void onEvent(IM122AchorCertificationResult im122AchorCertificationResult) {
        IM122AchorCertificationResult.IM122AchorCertificationResultData data = im122AchorCertificationResult.getData();
        if (data != null) {
            // Only business type 0 is handled, and only while the preparation layout exists, that
            // is before the room opens.
            switch (data.getBusinessType()) {
                case 0://审核封面结果
                    if (mLivePrepareLayout != null) {
                        mLivePrepareLayout.updateLiveAuthenBean(data);
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(IM125InterruptLC im125InterruptLC) {
        IM125InterruptLC.IM125InterruptLCData data = im125InterruptLC.getData();
        if (data != null) {
            //强制关麦的消息，去关闭
            if (currentRoomId == data.getAnchorId()) {
                // A forced close tears down only an active link whose linked user matches the
                // message. removeRemoteView(2) also sends the 115 message with code 2.
                if (mLinkMicing) {
                    if (MixedMicManager.getInstance().getEvenUserId() == data.getUserId()) {
                        removeRemoteView(2);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(PKToCloseLCEvent pkEvent){
            // Unlike the IM125 handler, this tears down the mic link without checking mLinkMicing
            // or the linked user.
            removeRemoteView(2);
    }

    @Subscribe
    public void onEvent(IM123UserLinkMicSuccess im123UserLinkMicSuccess) {
        //连麦成功
        if (im123UserLinkMicSuccess != null) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播收到房间人数变化消息");
            LogUtils.e(TAG, "主播收到房间人数变化消息");
            // mLinkMicing must be true before getRoomPushers is requested, because setRoomPushers
            // ignores results while it is false.
            mLinkMicing = true;
            MixedMicManager.getInstance().removeHandlerCallbacks();
            UserInfo userInfo = UserUtils.getUserInfo();
            //主播开始获取房间人员列表
            presenter.getRoomPushers(userInfo.getUserId());
        }
    }

    @Override
    public void setRoomPushers(GetRoomPusherResultBean resultBean) {
        if(mLinkMicing){
            if (resultBean != null) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----主播成功获取小房间的人员列表");
                LogUtils.e(TAG, "主播成功获取小房间的人员列表");
                // fetchLinkMicInfo returns an array read by index. Entries 0 and 1 both non-empty
                // mean a linked user exists; entries 1 and 2 go to pusherStartCallerStream, and
                // entries 0, 3 and 4 go to setMicUser.
                String[] strings = MixedMicManager.getInstance().fetchLinkMicInfo(resultBean);
                if (!TextUtils.isEmpty(strings[0]) && !TextUtils.isEmpty((strings[1]))) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----有人发起连麦");
                    LogUtils.e(TAG, "有人发起连麦, 主播开始进行连麦合流操作");
                    //打开连麦需要合成画面
                    isMixed = true;
                    //开始主播的混流操作
                    mMultiVideoViewLayout.pusherStartCallerStream("" + currentRoomId, strings[1], strings[2]);
                    mBottomNewView.setMicUser(strings[0],strings[3],strings[4]);
                } else {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----有人关闭连麦, 主播开始关闭合流操作");
                    LogUtils.e(TAG, "有人关闭连麦, 主播开始关闭合流操作");
                    // 关掉合流
                    removeRemoteView(-1);
                }
            }else{
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----主播getRoomPusher小房间人员列表失败了");
                LogUtils.e(TAG, "主播getRoomPusher小房间人员列表失败了");
                // A null result ends the link and reports 115 code 3. If mLinkMicing is already
                // false, the else branch below tears down with -1 and sends nothing.
                removeRemoteView(3);
            }
        }else{
            removeRemoteView(-1);
        }
    }


    @Override
    public void mixedResult(String url, String steamid) {
        if (mLinkMicing) {
            /**
             * 混流失败,返回为空,则提示连麦失败
             */
            if (TextUtils.isEmpty(url)) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----主播合流失败");
                LogUtils.e(TAG, "主播合流失败");
                PromptUtils.getInstance().showShortToast("连麦失败！");
                isMixed = false;
                removeRemoteView(4);
            } else {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----主播合流成功");
                LogUtils.e(TAG, "主播合流成功 " + url);
                isMixed = true;
                //开始连麦画面
                mMultiVideoViewLayout.pusherStartCallerStream("" + currentRoomId, url, steamid);
            }
        } else {
            removeRemoteView(-1);
        }
    }

    private void sponsorPK(long clickUserId, int fromType) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "sponsorPK", clickUserId + ", " + fromType + ",CurrentMicStatus:"+MixedMicManager.getInstance().getCurrentMicStatus()));
        // A PK cannot be started while the mic status is anything other than NORMAL, or while the
        // PK manager is busy with another request; otherwise the presenter sends the request with
        // 1 and the caller's fromType, and the answer arrives in sponsorPKResult.
        if (MixedMicManager.getInstance().getCurrentMicStatus()!= EvenMicStatus.EVEN_MIC_NORMAL) {
            PromptUtils.getInstance().showShortToast("你在连麦不可发起");
        } else {
            if(MixedPKManager.getInstance().isUnoccupied()){
                presenter.sponsorPK(clickUserId, 1, fromType);
            }else{
                PromptUtils.getInstance().showShortToast("等待主播回应稍后再试～");
            }
        }
    }

    @Override
    public void fetchPKStageInfoResult(PKStageInfoBean result) {
        // A null result or a start time of zero or less means no PK is running, which is only
        // logged.
        if (result == null || result.getPkStartTime()<=0) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "fetchPKStageInfoResult", "No PKing!"));
        } else {
            // Both RoomItems carry the same PK code. itemInitiator always describes
            // result.getAnchorId() and iteminvited always describes result.getByPKAnchorId(),
            // whichever side this room is.
            RoomItem itemInitiator = new RoomItem();
            itemInitiator.setUserId(result.getAnchorId());
            itemInitiator.setAvatarUrl(result.getAvatar());
            itemInitiator.setNickName(result.getNickname());
            itemInitiator.setPkOnlyCode(result.getCode());
            RoomItem iteminvited = new RoomItem();
            iteminvited.setUserId(result.getByPKAnchorId());
            iteminvited.setAvatarUrl(result.getByPKAvatar());
            iteminvited.setNickName(result.getByPKNickname());
            iteminvited.setPkOnlyCode(result.getCode());
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s发起方", "fetchPKStageInfoResult",currentRoomId == result.getAnchorId() ? "是" : "不是"));
            MixedPKManager.getInstance().setInitiator(currentRoomId == result.getAnchorId());
            String pushAccUrl;
            // The role follows the room id. As initiator, this anchor plays the invited side's URL
            // and sends its own accUrl; as the invited side, it plays the initiator's URL and
            // sends byPKAccUrl. Either way the played stream is the rival's and the sent URL is
            // this anchor's own.
            if (currentRoomId == result.getAnchorId()) {
                //我是发起方->获取对方的拉流地址
                pushAccUrl = result.getAccUrl();
                startPlayPKStream(result.getByPKAnchorId(), result.getByPKAccUrl());
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "fetchPKStageInfoResult","对手ID:"+result.getByPKAnchorId()));
                MixedPKManager.getInstance().setRivalId(result.getByPKAnchorId());
            } else {
                //我是被发起方
                pushAccUrl = result.getByPKAccUrl();
                startPlayPKStream(result.getAnchorId(), result.getAccUrl());
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "fetchPKStageInfoResult","对手ID:"+result.getAnchorId()));
                MixedPKManager.getInstance().setRivalId(result.getAnchorId());
            }
            showPKMaskLayer(result, itemInitiator, iteminvited);
            // The first argument is 0 for the initiator and 1 for the invited side, computed from
            // isInitiator set just above; 5 is the message kind sent when a running PK is resumed.
            MixedPKManager.getInstance().sendC2CPKMessage(MixedPKManager.getInstance().isInitiator()?0:1, 5, null, pushAccUrl);
        }
    }

    @Override
    public void getUserItemInfoResult(GetUserItemInfoResult result) {
       // The medal is applied only when both the result and its data are non-null, and is pushed
       // to both bottom views.
       if(result!=null&&result.getData()!=null){
            myMedal=result.getData().getMedal();
            mBottomView.setMedal(myMedal);
            mBottomNewView.setMedal(myMedal);
        }
    }

    @Override
    public void sponsorPKResult(long rivalId, int fromType) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "sponsorPKResult", rivalId + ", " + fromType));
        // A positive rival id means the invitation went out: this anchor becomes initiator, the
        // status becomes waiting, and message kind 0 carries this anchor's accUrl. Any other id
        // resets the PK status.
        if (rivalId > 0) {
            MixedPKManager.getInstance().setInitiator(true);
            MixedPKManager.getInstance().setRivalId(rivalId);
            MixedPKManager.getInstance().setCurrentPKStatus(EvenPKStatus.EVEN_PK_WAIT_ING);
            MixedPKManager.getInstance().sendC2CPKMessage(0, 0, null, currentAccUrl);
            PromptUtils.getInstance().showLongToast("PK邀请发送成功");
        } else {
            MixedPKManager.getInstance().resetCurrentPKStatus();
        }
        if (LiveDialogManager.isInit()) {
            // fromType 0 reopens no dialog, 1 reopens the PK record dialog, and a larger value n
            // reopens the invite dialog at index n - 1; for example, fromType 3 calls
            // showInvitePKDialog(2). EVENT_RANDOM_PK_REQUEST passes 0.
            if (fromType > 0) {
                if (fromType == 1) {
                    LiveDialogManager.getInstance().showPKRecordDialog();
                } else {
                    LiveDialogManager.getInstance().showInvitePKDialog(fromType - 1);
                }
            }
        }
    }

    @Override
    public void mixedPKResult(boolean success) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixedPKResult",success+""));
        if (success) {
            PKMaskLayerLayout pkMaskLayerLayout = mMultiVideoViewLayout.getPKMaskLayerLayout();
            if (pkMaskLayerLayout != null) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixedPKResult","currStage:"+pkMaskLayerLayout.getCurrStage()));
                // At stage 0 the mask has not been set up by showPKMaskLayer yet. A 30 second
                // timeout is scheduled, after removing any pending one, and showPKMaskLayer
                // cancels it when the stage info arrives.
                if (pkMaskLayerLayout.getCurrStage()==0){
                    mHandler.removeCallbacks(cancelPKMixed);
                    mHandler.postDelayed(cancelPKMixed,30*1000);
                }
                //防止PK停留的阶段重置为准备阶段
                if(pkMaskLayerLayout.getCurrStage()>=3){
                    MixedPKManager.getInstance().setCurrentPKStatus(EvenPKStatus.EVEN_PK_MOLEST);
                }else{
                    MixedPKManager.getInstance().setCurrentPKStatus(EvenPKStatus.EVEN_PK_PLAYING);
                }
            }else{
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixedPKResult","pkMaskLayerLayout is null"));
                MixedPKManager.getInstance().setCurrentPKStatus(EvenPKStatus.EVEN_PK_PLAYING);
            }
        } else {
            // A failed mix tells the rival with message kind 4 and stops the PK locally and on the
            // server through stopPKCompete(false).
            PromptUtils.getInstance().showLongToast("混流失败,结束PK");
            notifyRivalIdError("混流失败,结束PK");
            stopPKCompete(false);
        }
    }

    @Override
    public void cancelMixedResult(boolean clear) {

    }
    /**
     * Timeout posted by mixedPKResult: if no stage info has replaced stage 0 within 30 seconds,
     * the PK is stopped and cancelled on the server.
     */
    private Runnable cancelPKMixed = new Runnable() {
        @Override
        public void run() {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "超时结束PK","cancelPKMixed"));
            stopPKCompete(false);
        }
    };

    @Override
    protected void showPKMaskLayer(PKStageInfoBean result, RoomItem anchorInfo, RoomItem byAnchorInfo) {
        // Stage info has arrived, so the pending mix timeout is no longer needed.
        mHandler.removeCallbacks(cancelPKMixed);
        PKMaskLayerLayout pkMaskLayerLayout = mMultiVideoViewLayout.getPKMaskLayerLayout();
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "showPKMaskLayer",(pkMaskLayerLayout==null)+""));
        if (pkMaskLayerLayout != null) {
            pkMaskLayerLayout.setPKStageTime(result.getPrepareTime(), result.getScoringTime(), result.getCountTime(), result.getPunishTime());
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "showPKMaskLayer","isCurrentRoom:"+(anchorInfo.getUserId()==currentRoomId)));
            // Scores, star info and backer lists are always given with this room's side first: as
            // initiator in the order received, otherwise swapped.
            if (anchorInfo.getUserId() == currentRoomId) {
                pkMaskLayerLayout.setScoreText(result.getTotalScore(), result.getByPKTotalScore());
                pkMaskLayerLayout.setBothStarInfo(anchorInfo, byAnchorInfo);
                pkMaskLayerLayout.setBackerList(result.getUserAvatar(), result.getByPKUserAvatar());
            } else {
                pkMaskLayerLayout.setScoreText(result.getByPKTotalScore(), result.getTotalScore());
                pkMaskLayerLayout.setBothStarInfo(byAnchorInfo, anchorInfo);
                pkMaskLayerLayout.setBackerList(result.getByPKUserAvatar(), result.getUserAvatar());
            }
            // The mask style is chosen by whether this room is the initiator.
            mMultiVideoViewLayout.setPKMaskStyle(anchorInfo.getUserId() == currentRoomId);
            int currStage=0;
            long currStageTime=result.getPrepareTime();
            // If either timestamp is zero, the mask starts at stage 1 with the full prepare time.
            // Otherwise the millisecond timestamps are divided by 1000 to compare with the stage
            // durations, which are therefore in seconds.
            if(result.getPkStartTime()==0||result.getServerTime()==0){
                currStage=1;
            }else{
                currStageTime=(result.getServerTime()-result.getPkStartTime())/1000L;
                // The phase boundaries are cumulative sums: prepare, then prepare+scoring, then
                // prepare+scoring+count.
                if(currStageTime<result.getPrepareTime()){
                    currStage=1;
                    currStageTime=result.getPrepareTime()-currStageTime;
                }else if(currStageTime>=result.getPrepareTime()&&currStageTime<(result.getScoringTime()+result.getPrepareTime())){
                    currStage=2;
                    // In every stage, currStageTime becomes the seconds left in the current phase.
                    // Example: prepare 10 and scoring 300 with 90 s elapsed give stage 2 with
                    // 10+300-90 = 220 s remaining.
                    currStageTime=result.getPrepareTime()+result.getScoringTime()-currStageTime;
                }else if(currStageTime>=(result.getScoringTime()+result.getPrepareTime())&&currStageTime<(result.getScoringTime()+result.getPrepareTime()+result.getCountTime())){
                    currStage=3;
                    currStageTime=result.getPrepareTime()+result.getScoringTime()+result.getCountTime()-currStageTime;
                }else{
                    // Past prepare, scoring and count, the stage is 4 (punishment). For example,
                    // prepare 10, scoring 300, count 30 and punish 60 with 350 s elapsed give 10 +
                    // 300 + 30 + 60 - 350 = 50 s left; the value can go negative once the
                    // punishment has also passed.
                    currStage=4;
                    currStageTime=result.getPrepareTime()+result.getScoringTime()+result.getCountTime()+result.getPunishTime()-currStageTime;
                    //惩罚阶段直接给出PK结果
                    if(result.getTotalScore()<=result.getByPKTotalScore()){
                        PKReportBean pkReportBean=new PKReportBean(3,byAnchorInfo.getUserId(),anchorInfo.getUserId(),result.getByPKTotalScore(),result.getTotalScore());
                        pkMaskLayerLayout.setPKResult2(pkReportBean);
                    }else{
                        PKReportBean pkReportBean=new PKReportBean(3,anchorInfo.getUserId(),byAnchorInfo.getUserId(),result.getTotalScore(),result.getByPKTotalScore());
                        pkMaskLayerLayout.setPKResult2(pkReportBean);
                    }
                }
            }
            // Applies the computed stage and remaining seconds, shows the mask and plays the VS
            // animation with false.
            pkMaskLayerLayout.setCurrViewStage(new PKSyncStageBean(currStage,currStageTime));
            pkMaskLayerLayout.setVisibility(View.VISIBLE);
            pkMaskLayerLayout.playVSAnimal(false);
        }
    }
    @Override
    public  void cancelPKResult(boolean inPlayingRemove){
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "cancelPKResult",inPlayingRemove+""));
        // The PK status is always reset. A local stop follows only when the cancel arrived while
        // playing, and it passes true, so stopPKCompete does not send a second cancel to the
        // server.
        MixedPKManager.getInstance().resetCurrentPKStatus();
        if(inPlayingRemove){
            stopPKCompete(true);
        }
    }


    @Override
    public  void rejectPKResult(boolean result){
    }

    @Override
    public  void startPlayPKStream(long userId,String pushAccUrl) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "startPlayPKStream",pushAccUrl+"  >>>>>states:"+MixedPKManager.getInstance().getCurrentPKStatus()));
        LogUtils.e("startPlayPKStream",pushAccUrl);
        // Any open dialogs are closed before the PK stream starts.
        if(LiveDialogManager.isInit()){
            LiveDialogManager.getInstance().hideAllDialog();
        }
        // An empty URL aborts with a toast and a status reset. Otherwise the status becomes
        // EVEN_PK_ING, which playFirstFrame checks before asking the server to mix.
        if (!TextUtils.isEmpty(pushAccUrl)) {
            MixedPKManager.getInstance().setRivalId(userId);
            MixedPKManager.getInstance().setCurrentPKStatus(EvenPKStatus.EVEN_PK_ING);
            llMicLay.setVisibility(View.GONE);
            // The PK layer is added only once, for initiator (0) or invited side (1), and stays
            // invisible until showPKMaskLayer makes the mask visible.
            if (!mMultiVideoViewLayout.isAddPKLayer()) {
                addPKLayerView(MixedPKManager.getInstance().isInitiator()?0:1);
                mMultiVideoViewLayout.setPKMaskLayerVisibility(View.INVISIBLE);
            }
            mMultiVideoViewLayout.pusherStartPKStream(pushAccUrl, true);
        } else {
            PromptUtils.getInstance().showLongToast("获取对方视频地址失败");
            MixedPKManager.getInstance().resetCurrentPKStatus();
        }
    }

    @Override
    protected void startPlayPKTo129() {
        // After the base handling, reuses the first-frame path, which starts the server-side PK
        // mix when the status is EVEN_PK_ING.
        super.startPlayPKTo129();
        //如果响应了129
        playFirstFrame();
    }

    private void stopPKCompete(boolean inPlayingRemove) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "stopPKCompete",inPlayingRemove+""));
        // The method does nothing only when all four idle signs hold: PK manager free, mic entry
        // visible, no PK layer and style 0. If any one of them differs, the full teardown runs, so
        // a half-finished PK is also cleaned up.
        if(MixedPKManager.getInstance().isUnoccupied()&& llMicLay.getVisibility() == View.VISIBLE&&!mMultiVideoViewLayout.isAddPKLayer()&&mMultiVideoViewLayout.getStyle()==0){
            //没有PK在进行，无需处理
        }else{
            presenter.cancelHTTPMixedPK();
            mHandler.removeCallbacks(cancelPKMixed);
            llMicLay.setVisibility(View.VISIBLE);
            removePKLayerView();
            mMultiVideoViewLayout.pusherStopPKStream();
            MixedPKManager.getInstance().resetCurrentPKStatus();
            // inPlayingRemove true means the server already ended the PK, as from cancelPKResult,
            // so cancelPK is not called again.
            if (!inPlayingRemove) {
                presenter.cancelPK(false);
            }
        }
    }

    private void notifyRivalIdError(String errorInfo) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "notifyRivalIdError",MixedPKManager.getInstance().isInitiator()+", "+errorInfo));
        // Message kind 4 carries the error text to the rival; the first argument is 0 or 1 by
        // role, as in the other PK messages.
        MixedPKManager.getInstance().sendC2CPKMessage(MixedPKManager.getInstance().isInitiator()?0:1, 4, errorInfo, null);
    }


    public void playBegin() {
        // With no PK, a remote picture that starts playing while no mic link is active is removed
        // again, with -1 so no 115 message goes out.
        if (MixedPKManager.getInstance().isUnoccupied()) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播添加小主播画面结果 " + mLinkMicing);
            LogUtils.e(TAG, "主播添加小主播画面结果 " + mLinkMicing);
            if (!mLinkMicing) {
                removeRemoteView(-1);
            }
        } else {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播添加PK副主播画面成功, "+MixedPKManager.getInstance().getCurrentPKStatus());
            LogUtils.e(TAG, "主播添加PK副主播画面成功");
        }
    }

    public void playError(int errorCode) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "playError: code:" + errorCode+", "+MixedPKManager.getInstance().getCurrentPKStatus());
        LogUtils.e(TAG, "主播端,播放失败 code:" + errorCode);
        // With no PK, every play error goes to playFinish. During a PK, only errors in the
        // EVEN_PK_ING stage, while the rival's stream is being pulled, end it; errors in later PK
        // stages are ignored here.
        if(MixedPKManager.getInstance().isUnoccupied()){
            playFinish();
        }else{
            if(MixedPKManager.getInstance().getCurrentPKStatus()==EvenPKStatus.EVEN_PK_ING){//PK拉流过程失败
                PromptUtils.getInstance().showShortToast("对方可能已下播");
                playFinish();
            }
        }
    }

    public void playFinish() {
        // A visible PK mask or a busy PK manager means the failed stream was the rival's, so the
        // PK ends with message kind 4 to the rival. Otherwise it was a mic link: 115 code 4 while
        // linked, or no message if the link had already ended.
        if ((mMultiVideoViewLayout.isAddPKLayer()&&mMultiVideoViewLayout.getPKMaskLayerLayout().getVisibility()==View.VISIBLE)||!MixedPKManager.getInstance().isUnoccupied()) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播播放PK端主播视频失败");
            LogUtils.e(TAG, "主播播放PK端主播视频失败");
            PromptUtils.getInstance().showLongToast("播放对方画面失败,请检查你的网络");
            notifyRivalIdError("获取视频画面失败");
            stopPKCompete(false);
        } else {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播连麦合流失败");
            LogUtils.e(TAG, "主播连麦合流失败");
            PromptUtils.getInstance().showShortToast("连麦失败！");
            removeRemoteView(mLinkMicing ? 4 : -1);
        }
    }

    public void playFirstFrame() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "playFirstFrame",MixedPKManager.getInstance().getCurrentPKStatus()+""));
        // The mix is requested only in EVEN_PK_ING. A rival id of 0 at that point throws
        // IllegalArgumentException instead of requesting a mix; the result comes back in
        // mixedPKResult.
        if(MixedPKManager.getInstance().getCurrentPKStatus()==EvenPKStatus.EVEN_PK_ING){
            long mixedRivalId = MixedPKManager.getInstance().getRivalId();
            if (mixedRivalId == 0) {
                throw new IllegalArgumentException("UNI RivalId must not be 0!");
            }
            presenter.mixedPK(mixedRivalId);
        }
    }


    private void verifyRemoveRemoteView(long targetUserId) {
        // The link is torn down only if the reported user is the one currently linked. After
        // removeRemoteView resets the linked id to 0, no positive id matches again.
        if (targetUserId > 0 && targetUserId == MixedMicManager.getInstance().getEvenUserId()) {
            //需要移除本地数据
            removeRemoteView(-1);
        }
    }

    private void removeRemoteView(int serverMsg) {
        // Clears the link flag first, so mixed or room-list results still in flight are ignored by
        // setRoomPushers and mixedResult.
        mLinkMicing = false;
        removeMicWindow();
        // A negative code, -1 in this class, tears down silently. Codes 0 and above are sent as
        // the 115 message.
        if (serverMsg >= 0) {
            MixedMicManager.getInstance().sendOnline115Message(serverMsg);
        }
        // The mic status returns to NORMAL when no requests are pending, otherwise to HAS_PEOPLE,
        // so sponsorPK's NORMAL check also blocks PK while applicants wait.
        if (MixedMicManager.getInstance().getMicRequestUserBeans().isEmpty()) {
            MixedMicManager.getInstance().setCurrentMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
        } else {
            MixedMicManager.getInstance().setCurrentMicStatus(EvenMicStatus.EVEN_MIC_HAS_PEOPLE);
        }
        MixedMicManager.getInstance().removeHandlerCallbacks();
        MixedMicManager.getInstance().setEvenUserId(0);
    }

    @Override
    protected void removeMicWindow() {
        // The video layout may not exist yet if this runs early, so the call is guarded.
        if (mMultiVideoViewLayout != null) {
            mMultiVideoViewLayout.pusherStopCallerStream();
        }
    }


    @Override
    @Subscribe
    public void onEvent(FragmentEvent event) {
        // The base class handles the event first; the chain below then matches event.msg to one
        // key each.
        super.onEvent(event);
        if (event.msg == FragmentEventKey.NETSTATUS_PUSH_ON) {
            zegoPublishStreamQuality = event.zegoPublishStreamQuality;
            mHeadView.setZegoPublishStreamQuality(zegoPublishStreamQuality);
        } else if (event.msg == FragmentEventKey.NET_SERVICE) {
            LogUtils.e("wcg网络","主播端接收 当前网络："+event.longValue);
            // Throughput below 50 * 1024 = 51200, logged as b/s, only writes a log line; nothing
            // else changes.
            if (event.longValue < 50 * 1024) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "客户端---用户当前网络不佳 userid="+UserUtils.getUserInfo().getUserId()+"网络 "+ event.longValue+"b/s ");
            }

        }else if (event.msg == FragmentEventKey.ERR_MIC) {
            // A non-zero longValue names the user to drop; zero falls back to the currently linked
            // user. Both paths update the room pusher with state 0 and tear down with 115 code 2,
            // and the update's outcome is only logged in updateRoomPusherResult.
            if(event.longValue!=0){
                Log.e("http","event.longValue="+event.longValue);
                presenter.updateRoomPusher(event.longValue, UserUtils.getUserInfo().getUserId(), 0);
                removeRemoteView(2);

            }else{
                long evenID = MixedMicManager.getInstance().getEvenUserId();
                Log.e("http","evenID="+evenID);
                presenter.updateRoomPusher(evenID, UserUtils.getUserInfo().getUserId(), 0);
                removeRemoteView(2);
            }
        }else if (event.msg == FragmentEventKey.IOS_BACK) {
            // The leave image covers the video while the matching IOS_BACK_IN event is pending.
            if (mBlurImage != null) {
                mBlurImage.setVisibility(View.VISIBLE);
                mBlurImage.setImageResource(R.mipmap.leave_back);
            }
        } else if (event.msg == FragmentEventKey.IOS_BACK_IN) {
            if (mBlurImage != null) {
                mBlurImage.setVisibility(View.GONE);
            }

        } else if (event.msg == FragmentEventKey.BEAUTY) {
            // Toggles the beauty panel according to its current visibility.
            if (mBeautyPannelView.getVisibility() == View.VISIBLE) {
                showHideBeautyPannelView(false);
            } else {
                showHideBeautyPannelView(true);
            }
        } else if (event.msg == FragmentEventKey.FLIPPING) {
            switchCamera();
        } else if (event.msg == FragmentEventKey.MiIRROR) {
            enablePreviewMirror();
        } else if (event.msg == FragmentEventKey.FLASHLIGHT) {
            turnOnFlashLight();
        } else if (event.msg == FragmentEventKey.EVENT_SET_BIG_TEXT){
            setMessageBigText();
        }else if (event.msg == FragmentEventKey.MUTEPLAY) {
            makeMute();
        } else if (event.msg == FragmentEventKey.EVENT_FETCH_LOCATION_ACTION) {
            // With the location service off, the permission screen is opened with request code 1
            // and nothing else happens.
            if (!CpuUtils.isLocServiceEnable(MyApplication.getApplication())){
                Log.e("wcg","定位3");
                REQUEST_CODE = 1;
                startPermissionsActivitys();
                return;
            }
            // Both location permissions are checked together. If any is missing, the permission
            // request is opened with code 1, which onActivityResult checks.
            PERMISSIONS = new String[]{
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
            };
            String[] permissions=PERMISSIONS;
            if (!mPermissionsChecker.lacksPermissions(permissions)){
                Log.e("wcg","定位1");
                CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
            }else{
                Log.e("wcg","定位2");
                REQUEST_CODE = 1;
                startPermissionsActivity();
            }
        } else if (event.msg == FragmentEventKey.EVENT_START_BEGIN_LIVE_ACTION) {
            // The title comes from the event and is kept for the open-live save in
            // beginPusherStream.
            mLiveTitle = event.stringValue;
            LogUtils.e(TAG, mLiveTitle);
            if (_mActivity instanceof BaseActivity) {
                ((BaseActivity) _mActivity).showProgressDialog();
            }
            // When the location service is off, nowCity is replaced by a fixed string. Otherwise
            // it is the city from the last onLocationSuccess, or null if none has arrived yet.
            if (CpuUtils.isLocServiceEnable(MyApplication.getApplication())==false) {
                Log.e("wcg", "定位服务未开");
                nowCity = "火星";
            }
            presenter.beginOpenLive(mLiveTitle, nowCity);
        }else if (event.msg == FragmentEventKey.EVENT_OPEN_UPLOAD_PHOTO_ACTION) {
            showUploadPhotoDialog();

        } else if (event.msg == FragmentEventKey.LIVEOVER_OUT||event.msg == FragmentEventKey.EVENT_NOTIFY_STAR_CLOSE_LIVE) {
            //上级使主播下播
            showFinishPage(0, "0", "0", 0,0);

        } else if (event.msg == FragmentEventKey.EVENT_FETCH_OPEN_LIVE_AUTHEN||event.msg == FragmentEventKey.EVEN_AUTH_SUBMIT_SUCCES) {
            // Both the initial fetch and a successful authentication submit reload the cover and
            // authentication info.
            presenter.getCoverInfoAndLiveAuthen();
        } else if (event.msg == FragmentEventKey.EVENT_STAR_SHOW_MISSION_AWARD) {
            // The task is read from the event's bundle under "data"; a missing task shows nothing.
            TaskBean bean = (TaskBean) event.getStatus().getSerializable("data");
            if (bean != null) {
                MissionCompleteDialogFragment dialog = MissionCompleteDialogFragment.newInstance(bean);
                dialog.show(getChildFragmentManager(), MissionCompleteDialogFragment.TAG);
            }
        }else if (event.msg == FragmentEventKey.EVENT_RESPOND_PK_REQUEST) {
            PKMyRecordBean bean = (PKMyRecordBean) event.getStatus().getSerializable("data");
            if (bean != null) {
                // Accepting sends message kind 1 with this anchor's accUrl and starts playing the
                // rival's accelerate URL. Rejecting sends kind 2 with the rejection message,
                // resets the status and tells the server.
                if (event.booleanData) {
                    MixedPKManager.getInstance().setRivalId(bean.getUid());
                    MixedPKManager.getInstance().sendC2CPKMessage(1, 1, null, currentAccUrl);
                    startPlayPKStream(bean.getUid(), bean.getAccelerateURL());
                } else {
                    MixedPKManager.getInstance().setRivalId(bean.getUid());
                    MixedPKManager.getInstance().sendC2CPKMessage(1, 2, bean.getMessage(), null);
                    MixedPKManager.getInstance().resetCurrentPKStatus();
                    presenter.rejectPK(bean.getUid());
                }
            }
        }else if (event.msg == FragmentEventKey.EVENT_PK_GAME_FINISH) {
            // true asks the server to cancel the PK; false stops it locally through stopPKCompete,
            // which also sends cancelPK(false).
            if (event.booleanData) {
                presenter.cancelPK();
            } else {
                stopPKCompete(event.booleanData);
            }
        }else if (event.msg == FragmentEventKey.EVENT_REQUEST_PK_REQUEST) {
            Bundle bundle = event.getStatus();
            // The target anchor and the dialog it came from travel in the event bundle; fromType
            // later decides which dialog sponsorPKResult reopens.
            long clickUserId = bundle.getLong("userId");
            int fromType = bundle.getInt("fromType");
            //通知上级业务请求发起PK到对方
            sponsorPK(clickUserId, fromType);
        }  else if (event.msg == FragmentEventKey.EVENT_RANDOM_PK_REQUEST) {
            // A random match delivers the rival id directly, and fromType 0 keeps all dialogs
            // closed.
            sponsorPKResult(event.longValue, 0);
        }  else if (event.msg == FragmentEventKey.EVENT_PK_REQUEST_TIMEOUT) {
            //超时直接取消PK
            presenter.cancelPK();
        } else if (event.msg == FragmentEventKey.EVENT_CANCEL_PK_CONFIRM) {
            showCancelPKDialog();
        }else if (event.msg == FragmentEventKey.EVENT_SHOW_GIFT_BAG) {
            showGiftBagWebView();
            // No first-charge entry is put into the anchor's activity list, so the list is
            // rebuilt as it is.
            buildActiveViews(listActivity);
        } else if (event.msg == FragmentEventKey.EVENT_GET_FIRST_RECHARGE_STATE) {
            presenter.getFirstRechargeGiftBagStatus();
        }
    }

    private void showCancelPKDialog() {
        SpannableString spannableString = new SpannableString("确认退出吗?");
        // The whole question text is colored #333333.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        WarningDialogFragment dialog = WarningDialogFragment.newInstance("退出将视为逃跑并认输", spannableString, "取消", "确定");
        dialog.setClickCallBack(new WarningDialogFragment.ClickCallBack() {
            @Override
            public void clickLeftBtn() {

            }

            @Override
            public void clickRightBtn() {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "PK过程中主播逃跑或认输");
                // Confirming cancels the PK on the server with false; the left button does
                // nothing.
                presenter.cancelPK(false);
            }
        });
        dialog.show(_mActivity.getSupportFragmentManager(), WarningDialogFragment.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the location request code 1 is handled here, and the base class still receives
        // every result afterwards.
        if (requestCode == REQUEST_CODE) {
            // Result 1 shows a toast asking for the location permission and marks the preparation
            // layout as having no location; result 0 runs the location command.
            if (resultCode == 1) {
                PromptUtils.getInstance().showShortToast("请开启定位权限");
                if (mLivePrepareLayout != null) {
                    mLivePrepareLayout.setNoLocation();
                }
            } else if (resultCode == 0) {
                CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle, Intent data) {
        super.onFragmentResult(requestCode, resultCode, bundle, data);
        // Only successful results are used, and only after the photo dialog has created
        // mPhotoUtils.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (mPhotoUtils == null) {
            return;
        }
        switch (requestCode) {
            case 1001:
                //启动图片选择成功后走到这里，并把返回的data参数传过来
                if (bundle == null) {
                    return;
                }

                Uri uri = null;
                // The picked image comes back as a URI string under "intentUri". If it is missing,
                // uri stays null and is handed on as is.
                String imgUri = bundle.getString("intentUri");
                if (!TextUtils.isEmpty(imgUri)) {
                    uri = Uri.parse(imgUri);
                }

                // The crop requests a width of the screen width and a height one pixel less, for
                // example 1080 by 1079 on a 1080-pixel-wide screen, with result code 1003.
                String picPath = mPhotoUtils.getPathFromUri(getContext(), uri);
                // From Android 7.0 (API 24) the file path is wrapped in a FileProvider content URI
                // with the app's provider authority before cropping.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(picPath)) {//7.0及以上
                    uri = FileProvider.getUriForFile(_mActivity, "com.zj.uni.myPicProvider", new File(picPath));
                }

                //对图片进行裁剪
                mPhotoUtils.cropImg(_mActivity, uri, DisplayUtils.getWidthPixels(), DisplayUtils.getWidthPixels() - 1, 1003);
                break;
            case 1002:
                //启动相机成功走到这里，使用返回的uri做裁剪操作
                Uri cameraUri = mPhotoUtils.getCameraUri(_mActivity);
                //对图片进行裁剪
                mPhotoUtils.cropImg(_mActivity, cameraUri, DisplayUtils.getWidthPixels(), DisplayUtils.getWidthPixels() - 1, 1003);
                break;
            case 1003:
                //裁剪图片成功，上传封面
                final String path = mPhotoUtils.getCropPath();
                if (!TextUtils.isEmpty(path)) {
                    mLivePrepareLayout.setCoverStateLoading(true);
                    //图片还无法解码时延时一秒再上传
                    Bitmap image = BitmapFactory.decodeFile(path);
                    // The delayed upload happens once: after 1000 ms uploadLivingImg runs whether
                    // the file can be decoded by then or not.
                    if (image == null) {
                        HandlerUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                uploadLivingImg(path);
                            }
                        }, 1000);
                        return;
                    }

                    uploadLivingImg(path);
                }
                break;
        }
    }

    private void showUploadPhotoDialog() {
        // The dialog builder is created once and reused. PhotoUtils is created on the first click
        // of either button.
        if (mBuilder == null) {
            mBuilder = new BottomDialog.Builder(_mActivity, new BottomDialog.Builder.ClickButtonListener() {
                @Override
                public void clickImg() {
                    mBuilder.dismissDialog();
                    if (mPhotoUtils == null) {
                        mPhotoUtils = new PhotoUtils();
                    }
                    // 0x3E9 and 0x3EA equal 1001 and 1002, the gallery and camera cases handled in
                    // onFragmentResult.
                    mPhotoUtils.selectPic(_mActivity, 0x3E9);
                }

                @Override
                public void clickCamera() {
                    mBuilder.dismissDialog();
                    if (mPhotoUtils == null) {
                        mPhotoUtils = new PhotoUtils();
                    }
                    mPhotoUtils.openCamera(_mActivity, 0x3EA);
                }
            });

        }
        mBuilder.create().showDialog();
    }

    private void uploadLivingImg(String path) {
        // Marks the cover as not updated until updateCoverImageResult reports the server outcome.
        mLivePrepareLayout.setUpdateCover(false);
        // The compressed copy is uploaded. An empty path from compressReSave shows a toast and
        // uploads nothing.
        String bitmapPath = mPhotoUtils.compressReSave(path, getContext());
        if (!TextUtils.isEmpty(bitmapPath)) {
            presenter.uploadLivingImg(bitmapPath);
        } else {
            ToastUtils.showShortToast(getContext(), "图片加载失败，请拍照重试");
        }
    }

    @Override
    public void uploadCoverImageResult(final String imagePath) {

        // Posted to the UI thread because the failure branch touches the preparation layout.
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty path means the upload worked; the server cover is then updated, and
                // the answer comes back in updateCoverImageResult.
                if (!TextUtils.isEmpty(imagePath)) {
                    //上传成功后更新直播封面
                    presenter.updateCoverImage(imagePath);
                } else {
                    mLivePrepareLayout.setCoverStateLoading(false);
                    PromptUtils.getInstance().showShortToast("封面上传失败");
                }
            }
        });

    }

    @Override
    public void updateCoverImageResult(boolean result, String iconUrl) {
        // The layout is given the icon URL whether or not the update succeeded; only failure stops
        // the loading state and shows a toast.
        mLivePrepareLayout.updateCoverImage(iconUrl,0);
        mLivePrepareLayout.setUpdateCover(result);
        if (!result) {
            mLivePrepareLayout.setCoverStateLoading(false);
            PromptUtils.getInstance().showShortToast("封面更新失败");
        }
    }

    private void switchCamera() {
        mMultiVideoViewLayout.switchCamera();
    }

    //设置镜像
    private void enablePreviewMirror() {
        // Flips the mirror flag, which starts true, and applies the new value to the preview.
        if (isEnablePreviewMirror) {
            isEnablePreviewMirror = false;
        } else {
            isEnablePreviewMirror = true;
        }
        mMultiVideoViewLayout.setEnablePreviewMirror(isEnablePreviewMirror);

    }

    //开启、关闭闪光灯
    private void turnOnFlashLight() {
        // Flips the flash flag, applies it to the camera and persists it under
        // "pusher_light_status".
        mIsOnFlashLight = !mIsOnFlashLight;
        mMultiVideoViewLayout.turnOnFlashLight(mIsOnFlashLight);
        //记录操作
        Preferences.edit().putBoolean("pusher_light_status", mIsOnFlashLight).commit();
    }

    //设置消息列表展示大字体
    private void setMessageBigText() {
        // The bottom view toggles its own text size; the flag here only tracks and persists the
        // new state.
        mBottomNewView.setMessageBigText();
        mBigText=!mBigText;
        Preferences.edit().putBoolean("pusher_big_text_status", mBigText).commit();
    }

    //让主播静音功能
    private void makeMute() {
        // Flips mute, applies it to the live push, and persists it. Later push restarts read the
        // field.
        mPusherMute = !mPusherMute;
        mMultiVideoViewLayout.setMute(mPusherMute);
        //记录操作
        Preferences.edit().putBoolean("pusher_mute_status", mPusherMute).commit();
    }

    @Override
    protected void closeMicLink() {
        // The confirmation is offered only while the mic status is SUCCESS or DISCONNECT; in any
        // other status nothing happens.
        if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_SUCCESS||MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_DISCONNECT) {
            LiveRoomHelper.showTipDialog(_mActivity, "是否断开当前连麦", new CenterTipDialog.OnClickListenerAdapter() {
                @Override
                public void onRightBtnClick() {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播取消连麦");
                    LogUtils.e(TAG, "主播取消连麦");
                    //停止推流
                    mMultiVideoViewLayout.stopPushStreamJoin();
                    beginPusherStreamAgan(roomId, pushUrl, streamId, title);
                    LogUtils.e(TAG, "主播又开始推流");
                    if(LiveDialogManager.isInit()){
                        LiveDialogManager.getInstance().dismissApplyMicDialog();
                    }
                    removeRemoteView(2);



                }
            });
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back presses are consumed in priority order: close the beauty panel, then end a mic
        // link, then handle a PK, then confirm closing the room.
        if (mBeautyPannelView.getVisibility() == View.VISIBLE) {
            showHideBeautyPannelView(false);
            return true;
        }
        if(MixedMicManager.isInit()){
            if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_SUCCESS||MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_DISCONNECT) {
                closeMicLink();
                return true;
            }
        }
        if(MixedPKManager.isInit()){
            if(!MixedPKManager.getInstance().isUnoccupied()){
                closePKLink();
                return true;
            }
        }
        if(currentRoomId!=0){
            // The close prompt appears only when the screen-record manager exists and is not
            // recording. In every other case the press falls through to the base class.
            if (ScreenRecordManager.isInit() && !ScreenRecordManager.getInstance().isRecording()) {
                LiveRoomHelper.showTipDialog(_mActivity, "是否关闭直播间",  new CenterTipDialog.OnClickListenerAdapter() {
                    @Override
                    public void onRightBtnClick() {
                        UMengConfig.onEvent("Uni_3010026_3");
                        // Resetting the room id makes later back presses skip this prompt and
                        // makes shareRoomSuccess ignore late results.
                        currentRoomId = 0;
                        showFinishPage(0, "", "", 0,0);
                    }

                    @Override
                    public void onLeftBtnClick() {
                        UMengConfig.onEvent("Uni_3010026_2");
                        //不关闭直播间
                    }
                });
                return true;
            }
        }
        return super.onBackPressedSupport();
    }

    private void closePKLink() {
        EvenPKStatus currentPKStatus=MixedPKManager.getInstance().getCurrentPKStatus();
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "closePKLink",currentPKStatus.toString()));
        // While waiting for a reply, the dialog only informs; confirming it just logs and leaves
        // the request in place.
        if(currentPKStatus==EvenPKStatus.EVEN_PK_WAIT_ING){//等待对方响应PK请求
            LiveRoomHelper.showTipDialog(_mActivity, "等待对方响应你的PK请求",  new CenterTipDialog.OnClickListenerAdapter() {
                @Override
                public void onRightBtnClick() {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "主播取消PK请求");
                }
            });
        }else if(currentPKStatus==EvenPKStatus.EVEN_PK_ING||currentPKStatus==EvenPKStatus.EVEN_PK_PLAYING){//PK过程 or PK中断
            showCancelPKDialog();
        }else if(currentPKStatus==EvenPKStatus.EVEN_PK_MOLEST){//PK动画播放过程
            if (LiveDialogManager.isInit()) {
                LiveDialogManager.getInstance().showFinishPKDialog(true);
            }
        }
    }

    @Override
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
        super.onLoadCommandMap(commandMap);
        // The LOCATION_SUCCESS command is bound by method name through reflection, so renaming
        // onLocationSuccess breaks location delivery.
        CommandMapBuilder.from(this, commandMap).
                build(CommandID.LOCATION_SUCCESS, "onLocationSuccess");
    }

    public void onLocationSuccess(AMapLocation location) {
        // Coordinates are stored as strings for the open-live save; the city feeds beginOpenLive.
        cityLastLatitude = String.valueOf(location.getLatitude());
        cityLastLongitude = String.valueOf(location.getLongitude());
        if (mLivePrepareLayout != null) {
            mLivePrepareLayout.setAMapLocation(location);
        }
        nowCity=location.getCity();
    }


    @Override
    public void closeLiveRoom() {
        // Shows the end toast and the closed page with empty values.
        PromptUtils.getInstance().showLongToast("直播已结束");
        showFinishPage(0, "", "", 0,0);
    }


    @Override
    protected void showFinishPage(int guardType, String desc, String number,  int watchTimes, int starNum) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "showFinishPage",guardType+""));
        // Open dialogs are cleared before the views and data are released.
        if(LiveDialogManager.isInit()){
            LiveDialogManager.getInstance().clear();
        }
        releaseViewAndData();
        // The room id is reset so later share results and back presses no longer act on the closed
        // room.
        currentRoomId = 0;
        setBackgroundBlurImage(mBlurImage, UserUtils.getUserInfo().getCoverUrl());
        mBlurImage.setVisibility(View.VISIBLE);
        View finishView = mLiveViewBuildFactory.getView(R.id.room_closed_views);
        LiveCloseLinearLayout layout = (LiveCloseLinearLayout) finishView;
        layout.setParams(_mActivity, null);
        mExtraView.removeAllViews();
        // The closed view replaces everything in mExtraView and fills it completely, over a
        // blurred copy of the user's cover.
        mExtraView.addView(finishView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mExtraView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void cancelAsyncTask() {
        //里面自带取消异步操作
        presenter.clearDisposables();
        mMultiVideoViewLayout.stopPushStream();
        if (mTimeDisposable != null) {
            mTimeDisposable.dispose();
            SwitchSchedulers.unsubscribe(mTimeDisposable);
        }
    }

    @Override
    public void onDestroy() {
        // Releases views and data before the base class is destroyed.
        releaseViewAndData();
        currentAccUrl=null;
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(JoinImGroupEvent event) {
        LogUtils.e(IMTAG, String.format("%s, %s", "JoinImGroupEvent: ", event.getCode() + ", " + currentRoomId + ", " + event.getGroupId()+", before:"+joinGroupSuccess));
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s, %s", IMTAG, "JoinImGroupEvent: ", event.getCode() + ", " + currentRoomId + ", " + event.getGroupId()+", before:"+joinGroupSuccess));
        // Only the connect-failure code acts: the join flag is cleared, a network toast shows, and
        // the activity finishes. Other codes are only logged.
        if(event.getCode()==JoinImGroupEvent.IM_CONNECT_FAIR){
            joinGroupSuccess = false;
            PromptUtils.getInstance().showLongToast("网络不给力，请检查网络连接！");
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "网络不给力，请检查网络连接！断开连接 15 秒后若未连接成功，退出直播间。");
            //退出
            if(_mActivity!=null){
                _mActivity.finish();
            }
        }
    }

    @Subscribe
    public void onEvent(ShowStopPushEvent event) {
        // The current push stops and restarts in join-publish mode. The user is then sent 115 code
        // 1 and asked to go on mic.
        mMultiVideoViewLayout.stopPushStreamJoin();
        beginPusherStreamByJoinPublish();
        MixedMicManager.getInstance().sendOnline115Message(1);
        MixedMicManager.getInstance().requestToUserMic10();
        PromptUtils.getInstance().showShortToast("建立连接中，请等待！");
    }

    @Override
    protected void joinGroupSuccess(String groupId) {
        super.joinGroupSuccess(groupId);
        // The flag is kept for the log lines in onEvent(JoinImGroupEvent); a failed join instead
        // finishes the activity.
        joinGroupSuccess=true;
    }
    @Override
    protected void joinGroupFailed(String groupId, int code, String errorMsg){
        super.joinGroupFailed(groupId,code,errorMsg);
        PromptUtils.getInstance().showShortToast("进入聊天房间失败");
        joinGroupSuccess = false;
        if(_mActivity!=null){
            _mActivity.finish();
        }
    }


    @Override
    protected void onIMDisconnet(){
        super.onIMDisconnet();
        // The flag is passed to both bottom views, each checked for null because the IM state may
        // change before or after the views exist.
        joinGroupSuccess = false;
        if(mBottomView!=null){
            mBottomView.setJoinGroupSuccess(joinGroupSuccess);
        }
        if(mBottomNewView!=null){
            mBottomNewView.setJoinGroupSuccess(joinGroupSuccess);
        }

    }
    @Override
    protected void onIMConnect(){
        super.onIMConnect();
        // Reconnection sets the flag back to true on both bottom views.
        joinGroupSuccess = true;
        if(mBottomView!=null){
            mBottomView.setJoinGroupSuccess(joinGroupSuccess);
        }
        if(mBottomNewView!=null){
            mBottomNewView.setJoinGroupSuccess(joinGroupSuccess);
        }

    }
        @Subscribe
    public void onEvent(ShowLiHdEvent imStateEntit) {
            Log.e("wcg","wcg  ZegoApiManager"+imStateEntit.getLiveList());
        // The list is forwarded only while the preparation layout exists, that is before the room
        // opens.
        if (imStateEntit != null) {
            if (mLivePrepareLayout != null) {
                mLivePrepareLayout.onEvents(imStateEntit.getLiveList());

            }
        }
    }

    @Override
    public void updateRoomPusherResult(boolean isSuccess) {

       // The result of the forced mic update from the ERR_MIC event is only logged.
       if(isSuccess){
           LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----主播强制关麦成功");
           LogUtils.e(TAG, "连麦----主播强制关麦成功");
       }else{
           LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----主播强制关麦失败了");
           LogUtils.e(TAG, "连麦 连麦----主播强制关麦失败了");
       }

    }

    @Override
    public void setAnchorTaskList(List<AnchorTaskListBean> taskList) {

    }



    @Override
    public void setRecommendListBanner(List<BannerBean> banner) {
        // A null or empty banner list leaves the current banners as they are.
        if (banner != null && banner.size() > 0) {
            mBottomNewView.setBannerData(banner);
        }

    }

    @Override
    public void onGiftClick() {

    }

    @Override

    public void onInputClick() {

    }

    @Override
    protected void setWinBigGiftAnimators(String giftComboId , IM138Gift im112Gift) {
        // The base class handles the gift first; this method then fills the win banner with the
        // winner's nickname and the amount won.
        super.setWinBigGiftAnimators(giftComboId, im112Gift);
        LogUtils.e("wcggg", "push setWinBigGiftAnimators=" +giftComboId );
        mBigWinTvname.setText(""+im112Gift.getData().getNickname());
        mBigWinTv.setText(" 喜获 "+im112Gift.getData().getWinKucoin()+" 钻石 ");
        // On later calls both animations already exist. Any running ones are canceled and the
        // banner restarts from the scale animation, so a new win replaces the one on screen.
        if (animatorsWin!=null&&animatorsWin0!=null){
            if (animatorsWin0!=null){
                animatorsWin0.cancel();
            }
            if (animatorsWin!=null){
                animatorsWin.cancel();
            }

            mBigWinLayout.setVisibility(View.VISIBLE);
            mBigWinImg.setImageResource(R.mipmap.imgs_big_win);
            Glide.with(_mActivity).load("")
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_launcher_icon)
                            .placeholder(R.mipmap.ic_launcher_icon)
                            .centerCrop()
                            .dontAnimate()).into(mBigWinHeadImg);
            if (animatorsWin0!=null&&mBigWinLayout!=null){
                mBigWinLayout.startAnimation(animatorsWin0);
            }
            return;

        }
        // First call: the fade animation is built, and its end hides the banner and clears both
        // images so the views hold no bitmaps.
        animatorsWin=GiftAnimationUtil.createFadeAnimatorsWin(mBigWinLayout,0,0,1000, 3*1000);
        animatorsWin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mBigWinLayout!=null){
                    mBigWinLayout.setVisibility(View.GONE);
                }
                if (mBigWinImg!=null){
                    mBigWinImg.setImageBitmap(null);
                }
                if (mBigWinHeadImg!=null){
                    mBigWinHeadImg.setImageBitmap(null);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The scale animation plays first, and its end starts the fade, so the sequence is scale,
        // then fade, then hide.
        animatorsWin0=GiftAnimationUtil.scaleGiftNumPK(mBigWinLayout);
        animatorsWin0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (animatorsWin!=null&&mBigWinLayout!=null){
                    mBigWinLayout.startAnimation(animatorsWin);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The banner is made visible before the scale animation starts, so it appears as soon as
        // the sequence begins.
        mBigWinLayout.setVisibility(View.VISIBLE);
        mBigWinImg.setImageResource(R.mipmap.imgs_big_win);
        Glide.with(_mActivity).load("")
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_launcher_icon)
                        .placeholder(R.mipmap.ic_launcher_icon)
                        .centerCrop()
                        .dontAnimate()).into(mBigWinHeadImg);
        if (animatorsWin0!=null&&mBigWinLayout!=null){
            mBigWinLayout.startAnimation(animatorsWin0);
        }


    }

    @Override
    protected void fetchStarMission() {

    }
}
