/*
 * Shared base for a live-room screen, used by both the viewer page and the anchor page: it joins
 * and leaves the room's IM group and routes every room message arriving on the EventBus to the
 * chat list, danmu, gift queues, head view, bottom bars or PK layer. Nearly every handler first
 * checks that the message belongs to currentRoomId, using checkGroup on the group id or an
 * explicit anchor id comparison, and checks that the target view exists, because subclasses fill
 * the view fields at different times. initEventAndData creates the per-screen managers and
 * helpers. releaseViewAndData tears down one room so another can be entered, and onDestroy
 * releases the managers. Subclasses supply the abstract hooks that need their own player, pusher
 * or timers.
 */
package com.zj.uni.liteav.optimal.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.RSRuntimeException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.banner.ActivityBannerView;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.base.list.ListBasePresenterImpl;
import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.event.GotoChargeEvent;
import com.zj.uni.event.GotoGuardDetailEvent;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.LiveViewBuildFactory;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.optimal.widget.EvenPKStatus;
import com.zj.uni.liteav.optimal.widget.InteractionLinearLayout;
import com.zj.uni.liteav.optimal.widget.InteractionLinearNewLayout;
import com.zj.uni.liteav.optimal.widget.LiveHeadViewGroup;
import com.zj.uni.liteav.optimal.widget.MultiVideoViewLayout;
import com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.adapter.LiveRoomChatListAdapter;
import com.zj.uni.liteav.ui.chat.spannable_string.ChatEntity2Spannable;
import com.zj.uni.liteav.ui.fragment.pk.PKOprationDialogFragment;
import com.zj.uni.liteav.ui.widget.ImageFilter;
import com.zj.uni.liteav.ui.widget.MuiltGiftAnimationView;
import com.zj.uni.support.data.ActivityListBean;
import com.zj.uni.support.data.DynamicGiftBean;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.data.PKReportBean;
import com.zj.uni.support.data.PKStageInfoBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.entity.BaseEntity;
import com.zj.uni.support.im.entity.IM101Starlight;
import com.zj.uni.support.im.entity.IM103UpdateNewStarlight;
import com.zj.uni.support.im.entity.IM104CloseRoom;
import com.zj.uni.support.im.entity.IM107BuyGuard;
import com.zj.uni.support.im.entity.IM108AnchorExperience;
import com.zj.uni.support.im.entity.IM109RunWay;
import com.zj.uni.support.im.entity.IM10RoomChat;
import com.zj.uni.support.im.entity.IM110DanMu;
import com.zj.uni.support.im.entity.IM111Focus;
import com.zj.uni.support.im.entity.IM112Gift;
import com.zj.uni.support.im.entity.IM112GiftWithDrawable;
import com.zj.uni.support.im.entity.IM113UserLevelUp;
import com.zj.uni.support.im.entity.IM114GameRunway;
import com.zj.uni.support.im.entity.IM117BandMessage;
import com.zj.uni.support.im.entity.IM118SetManager;
import com.zj.uni.support.im.entity.IM119KickOut;
import com.zj.uni.support.im.entity.IM121UserEnter;
import com.zj.uni.support.im.entity.IM127GameRunway;
import com.zj.uni.support.entity.SetTaskUnreadCountEvent;
import com.zj.uni.support.im.entity.IM128AnchorTaskProgress;
import com.zj.uni.support.im.entity.IM129PKStart;
import com.zj.uni.support.im.entity.IM130PKEvent;
import com.zj.uni.support.im.entity.IM131PKEnd;
import com.zj.uni.support.im.entity.IM132PKScore;
import com.zj.uni.support.im.entity.IM133StartLiveNotifty;
import com.zj.uni.support.im.entity.IM136GameRunway;
import com.zj.uni.support.im.entity.IM138Gift;
import com.zj.uni.support.im.entity.IM138GiftWithDrawable;
import com.zj.uni.support.im.entity.IM139Back;
import com.zj.uni.support.im.entity.IM140Win;
import com.zj.uni.support.im.entity.IMAttentionMessage;
import com.zj.uni.support.im.entity.IMStateEntity;
import com.zj.uni.support.im.entity.RejoinGroupEvent;
import com.zj.uni.event.ScreenShotCompleteEvent;
import com.zj.uni.support.entity.AddChatListEvent;
import com.zj.uni.support.entity.CreateQRCodeWithLogoEvent;
import com.zj.uni.support.entity.StartRecorderEvent;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.util.QRcodeUtils;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UniJsonUtil;
import com.zj.uni.support.widget.clearscreenhelper.ClearScreenHelper;
import com.zj.uni.support.widget.clearscreenhelper.View.FrameRootView;
import com.zj.uni.support.widget.danmu.DanmuAdapter;
import com.zj.uni.support.widget.danmu.DanmuContainerView;
import com.zj.uni.support.widget.danmu.DanmuModel;
import com.zj.uni.widget.gift.GiftComboQueueLayout;
import com.zj.uni.widget.gift.GiftComboQueueManager;
import com.zj.uni.widget.gift.GiftComboQueueWinLayout;
import com.zj.uni.widget.gift.GiftComboQueueWinManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间的公共部分，观众端（LiveSlideListFragment）和主播端（LivePusherFragment）共用：
 * 房间状态、IM 群的加入与退出、聊天列表、弹幕、礼物连击与动画、座驾进场、PK 蒙层、
 * 房间管理消息（禁言、管理员、踢人、关播）和各管理器（弹窗、连麦、PK、录屏）的生命周期。
 * 视频、底部栏、头部等视图由子类从 LiveViewBuildFactory 取出后放进本类的字段。
 */
public abstract class BaseLiveFragment<V extends ListBaseView, P extends ListBasePresenterImpl<V, T>, T> extends MVPBaseFragment<V, P>
        implements ListBaseView, InteractionLinearLayout.ClickListener {

    /**
     * Prefix for every IM log line, both in LogUtils output and in the file log written by
     * LogHelper.
     */
    private static final String IMTAG = "IMMessageMgr";

    /**
     * IM error codes: 10013 already a member of the group; 6013 / 6014 IM not logged in.
     */
    private static final int IM_ALREADY_GROUP_MEMBER = 10013;

    // Bound by BaseLiveFragment_ViewBinding when the layout has them; the viewer sets them per page.
    protected FrameRootView mFrameRootView;
    protected FrameLayout mVideoPlayView;
    protected FrameLayout mClearScreenView;
    protected FrameLayout mExtraView;
    protected ImageView mLoadingView;

    /**
     * 当前房间（主播 id），0 表示不在房间里。
     */
    protected long currentRoomId;
    /**
     * Anchor avatar of the current room. dynamicGift puts it in the gift animation as the anchor
     * icon instead of taking one from the gift message.
     */
    protected String currentRoomAvatar;
    /**
     * releaseViewAndData resets this and isGetRoomInfoSuccess to false, so a newly entered room
     * starts out neither joined nor loaded.
     */
    protected boolean joinGroupSuccess;
    protected boolean isGetRoomInfoSuccess;
    /**
     * 自己的勋章
     */
    protected long myMedal;
    /**
     * Flipped by showVideoViewLog and passed to MultiVideoViewLayout.showLog.
     */
    protected boolean mShowLogFlag;

    /**
     * Main-looper handler for delayed work. releaseViewAndData and onDestroy both drop everything
     * queued on it, so no callback from one room runs after leaving it.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in initEventAndData and destroyed in onDestroy. addPKLayerView takes the PK mask
     * layer from it by view id.
     */
    protected LiveViewBuildFactory mLiveViewBuildFactory;
    protected MultiVideoViewLayout mMultiVideoViewLayout;
    protected InteractionLinearLayout mBottomView;
    protected InteractionLinearNewLayout mBottomNewView;
    protected LiveHeadViewGroup mHeadView;
    protected View mFunctionView;
    protected View mInputView;
    /**
     * Covers the video with the leave image when the anchor steps away (IM139Back type 0) and is
     * hidden again when the anchor returns.
     */
    protected ImageView mBlurImage;
    protected RecyclerView lvChatList;
    /**
     * Filled in by subclasses. IM110DanMu adds a DanmuModel only while this is non-null; the chat
     * row is added either way.
     */
    protected DanmuContainerView danmuContainerView;
    protected DanmuAdapter danmuAdapter;
    /**
     * Queue of full-screen gift animations, fed by IM112Gift when the gift has an animation URL.
     * Reset when leaving a room.
     */
    protected MuiltGiftAnimationView svgaQueueImageView;
    /**
     * Separate queue for entrance (car) animations from IM121UserEnter, so they do not wait behind
     * gift animations. Reset when leaving a room.
     */
    protected MuiltGiftAnimationView svgaCarQueueImageView;
    /**
     * Layouts for combo banners. The managers that drive them are created lazily on the first gift
     * of a room and destroyed per room.
     */
    protected GiftComboQueueLayout mGiftComboQueueLayout;
    protected GiftComboQueueWinLayout mGiftComboQueueWinLayout;
    /**
     * Released in releaseViewAndData: clearing is disabled and the field is set to null, so the
     * next room has to bind a new helper.
     */
    protected ClearScreenHelper mClearScreenHelper;
    /**
     * 头部从上滑入、底部栏从下滑入
     */
    protected Animation mShowTopAction;
    /**
     * Both animations come from slideIn and last 300 ms. Only the start offset differs.
     */
    protected Animation mShowBottomAction;

    /**
     * Created in initEventAndData. Its callback hands the finished spannables to mBottomNewView,
     * so a chat row is dropped if that view is missing when the callback fires.
     */
    private ChatEntity2Spannable mChatEntity2Spannable;
    /**
     * Null until the first gift of a room. releaseViewAndData destroys it and sets it back to null
     * so the next room builds a new one.
     */
    private GiftComboQueueManager mGiftComboQueueManager;
    private GiftComboQueueWinManager mGiftComboQueueWinManager;
    /**
     * Replaced on every buildActiveViews call. The old instance is removed from its parent first.
     */
    private ActivityBannerView mActivityBannerView;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The room's managers live as long as this screen; onDestroy releases them.
        if (_mActivity instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) _mActivity;
            // The getInstance(activity) calls create the activity-bound singletons here. Code
            // elsewhere calls isInit() before using them, because on a host that is not a
            // BaseActivity they are never created. onDestroy destroys all of them.
            ScreenRecordManager.getInstance(activity);
            MixedMicManager.getInstance(activity);
            MixedPKManager.getInstance(activity);
            LiveDialogManager.initInstance(activity);
        }
        // The view factory gets this fragment as its second argument, so the views it builds can
        // call back into the room, for example through InteractionLinearLayout.ClickListener.
        mLiveViewBuildFactory = new LiveViewBuildFactory(_mActivity, this);
        danmuAdapter = new DanmuAdapter(getContext());
        // The conversion can finish later than transferEntity returns, so mBottomNewView is
        // checked again inside the callback.
        mChatEntity2Spannable = new ChatEntity2Spannable(spannables -> {
            if (mBottomNewView != null) {
                mBottomNewView.addMsgToList(spannables);
            }
        });
        // A fromYDelta of -1 starts the head view one full height above its place, and 1 starts
        // the bottom bar one full height below.
        mShowTopAction = slideIn(-1f);
        mShowBottomAction = slideIn(1f);
    }

    /**
     * All four deltas are RELATIVE_TO_SELF, so the distance scales with the view. For a 200 px
     * tall view, fromYDelta 1f starts at +200 px and moves to 0 over 300 ms.
     */
    private static Animation slideIn(float fromYDelta) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        return animation;
    }

    /*------------------------------ 子类实现 ------------------------------*/

    /**
     * 停止本页的异步任务（请求、计时、推流）。
     */
    protected abstract void cancelAsyncTask();

    /**
     * 询问并断开当前连麦。
     */
    protected abstract void closeMicLink();

    /**
     * 移除连麦小窗口。
     */
    protected abstract void removeMicWindow();

    /**
     * Called only when EVENT_SHARE_ROOM_RESULT arrives with booleanData true.
     */
    protected abstract void shareRoomSuccess();

    /**
     * 房间结束页。
     */
    protected abstract void showFinishPage(int from, String starLight, String timeLong, int audience, int newFans);

    /**
     * 显示 PK 蒙层：比分、双方主播、阶段和倒计时。
     */
    protected abstract void showPKMaskLayer(PKStageInfoBean stageInfo, RoomItem anchorInfo, RoomItem byAnchorInfo);

    /**
     * 播放 PK 对手的流。
     */
    public abstract void startPlayPKStream(long userId, String pushAccUrl);

    /**
     * 主播任务进度变化。
     */
    protected abstract void fetchStarMission();

    /**
     * 对方接受 PK 后的下一步（请求服务器开始 PK，服务器随后广播 129）；默认无事可做。
     */
    protected void startPlayPKTo129() {
    }

    /**
     * 中了大奖（138）。
     */
    protected void setWinBigGiftAnimators(String giftComboId, IM138Gift im138Gift) {
        // By default this only logs the combo id. Subclasses override it to play the big-win
        // animation, and onEvent(IM138Gift) calls it after the chat row has been added.
        LogUtils.e(IMTAG, "setWinBigGiftAnimators: " + giftComboId);
    }

    /*------------------------------ ListBaseView：直播间不分页 ------------------------------*/

    @Override
    public void setRefresh(boolean refresh) {
    }

    @Override
    public void setEnd(boolean isEnd) {
    }

    @Override
    public void notifyLoadingStarted() {
    }

    @Override
    public void notifyLoadingFinished() {
    }

    @Override
    public void error(int erroState) {
    }

    @Override
    public void error() {
    }

    /*------------------------------ IM 群 ------------------------------*/

    protected void joinGroup(long groupId) {
        // The group id is the room id written as a decimal string. joinGroup's onSuccess relies on
        // this when it compares the group id with String.valueOf(currentRoomId).
        joinGroup(String.valueOf(groupId));
    }

    /**
     * 加入房间的 IM 群。成功后才接收该群的消息（IMLiveKit 按 openIdentify 过滤）。
     */
    protected void joinGroup(final String groupId) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroup: " + groupId + " currentRoomId: " + currentRoomId);
        final IMLiveKit kit = IMLiveKit.Companion.getInstance();
        // If there is no IM kit yet, the failure path runs with code -1, so the gift dialog is
        // still marked disconnected.
        if (kit == null) {
            joinGroupFailed(groupId, -1, "IM not initialised");
            return;
        }
        // The callback is asynchronous. currentRoomId may have changed by the time it runs, which
        // is why onSuccess checks it again.
        kit.joinGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Being a member already counts as a join and goes through onSuccess, including
                // the stale-room check and setting openIdentify.
                if (code == IM_ALREADY_GROUP_MEMBER) {
                    onSuccess();
                    return;
                }
                // For these codes IM login is restarted with initIM(false), but this attempt is
                // still reported as failed.
                if (code == 6013 || code == 6014) {
                    kit.initIM(false);
                }
                joinGroupFailed(groupId, code, desc);
            }

            @Override
            public void onSuccess() {
                // The user may have left this room while the request was on its way.
                if (!groupId.equals(String.valueOf(currentRoomId))) {
                    // The user left or switched rooms while the join was in flight. Leaving the
                    // group stops messages arriving for a room that is no longer on screen, and
                    // openIdentify stays unchanged.
                    quitGroup(groupId);
                    return;
                }
                kit.checkAndExitGroupRoom(groupId);
                joinGroupSuccess(groupId);
            }
        });
    }

    protected void joinGroupSuccess(String groupId) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroupSuccess: " + groupId);
        // From now on the kit passes messages for this group. releaseViewAndData sets openIdentify
        // back to an empty string.
        IMLiveKit.Companion.getInstance().setOpenIdentify(groupId);
        if (LiveDialogManager.isInit()) {
            // The gift dialog is told that IM is connected. joinGroupFailed sets it back to false.
            LiveDialogManager.getInstance().setGiftDialogIMConnect(true);
        }
        // This fragment also receives this post through onEvent(IMStateEntity), so the join shows
        // up as a row in the chat list.
        EventBus.getDefault().post(new IMStateEntity(IMStateEntity.STATE.STATE_JOIN_GROUP));
    }

    protected void joinGroupFailed(String groupId, int code, String errorMsg) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroupFailed: " + groupId + " : " + code + " : " + errorMsg);
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().setGiftDialogIMConnect(false);
        }
    }

    protected void quitGroup(final String groupId) {
        IMLiveKit kit = IMLiveKit.Companion.getInstance();
        if (kit == null) {
            return;
        }
        // The result is only logged. Neither success nor failure changes any state of the
        // fragment.
        kit.quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " quitGroupError: " + groupId + " : " + code + " : " + desc);
            }

            @Override
            public void onSuccess() {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " quitGroupSuccess: " + groupId);
            }
        });
    }

    /**
     * This hook and onIMDisconnet only log by default. onEvent(IMStateEntity) calls them when the
     * connection state changes.
     */
    protected void onIMConnect() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " onIMConnect, room " + currentRoomId);
    }

    protected void onIMDisconnet() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " onIMDisconnet, room " + currentRoomId);
    }

    /**
     * 是否当前房间的群消息。
     */
    protected boolean checkGroup(BaseEntity entity) {
        // Returns false for a null entity or while not in a room (currentRoomId 0). For example,
        // with currentRoomId 1001 a message from group 1002 is rejected and one from group 1001 is
        // accepted.
        return entity != null && currentRoomId > 0 && entity.getGroupId() == currentRoomId;
    }

    private static boolean isMe(long userId) {
        // On the anchor page currentRoomId is the anchor's own user id, so isMe(currentRoomId)
        // tells whether this page belongs to the room's own anchor.
        return userId == Cache.getUserInfo().getUserId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMStateEntity entity) {
        // Every IM state change becomes a chat row, whatever its state. Only connected and
        // disconnected also reach the hooks.
        addChatList(entity);
        if (entity.getState() == IMStateEntity.STATE.STATE_CONNECTED) {
            onIMConnect();
        } else if (entity.getState() == IMStateEntity.STATE.STATE_DISCONNECT) {
            onIMDisconnet();
        }
    }

    /**
     * IM 重新登录或发送失败后重新进群。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RejoinGroupEvent event) {
        // Nothing happens outside a room. Inside one, the group is joined again through the normal
        // path, including the stale-room check.
        if (currentRoomId > 0) {
            joinGroup(currentRoomId);
        }
    }

    /*------------------------------ 聊天列表 ------------------------------*/

    /**
     * 往聊天列表加一条消息。关注提示（IMAttentionMessage）是一行可点的「关注主播」，
     * 礼物消息换成带图标的礼物行，其余交给 ChatEntity2Spannable 排版。
     */
    protected void addChatList(BaseEntity entity) {
        // A message that arrives before the bottom view exists is dropped. Nothing is buffered.
        if (entity == null || mBottomNewView == null) {
            return;
        }
        if (entity instanceof IMAttentionMessage) {
            // User id 0 on an attention row means "follow this room" when tapped.
            mBottomNewView.addMsgToList(new Spannable[]{new SpannableString(LiveRoomChatListAdapter.MSG_TYPE_ATTENTION), new SpannableString("0")});
            return;
        }
        if (entity instanceof IM112Gift) {
            // Gift messages are wrapped in their WithDrawable variants, so ChatEntity2Spannable
            // receives the wrapper and not the raw IM entity.
            IM112GiftWithDrawable gift = new IM112GiftWithDrawable();
            gift.setIm112Gift((IM112Gift) entity);
            entity = gift;
        } else if (entity instanceof IM138Gift) {
            IM138GiftWithDrawable gift = new IM138GiftWithDrawable();
            gift.setIm138Gift((IM138Gift) entity);
            entity = gift;
        }
        // Null until initEventAndData has run. Messages before that get no chat row.
        if (mChatEntity2Spannable != null) {
            mChatEntity2Spannable.transferEntity(entity);
        }
    }

    /**
     * 本地消息：自己发的聊天、系统提示等。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddChatListEvent event) {
        // Local lines have no group check, so they are added to whatever room is showing.
        addChatList(event.getEntity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM10RoomChat chat) {
        // Own lines are already in the list (AddChatListEvent).
        if (checkGroup(chat) && chat.getData() != null && !isMe(chat.getData().getUserId())) {
            // Only the sender's own line is filtered out, using the user id in the data. Messages
            // without data are dropped as well.
            addChatList(chat);
        }
    }

    /**
     * 弹幕：房间弹幕只收本房间的，世界弹幕（barrageType 非 0）所有房间都显示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM110DanMu danMu) {
        IM110DanMu.IM110DanMuData data = danMu.getData();
        // A room danmu (barrageType 0) needs a matching group. A world danmu passes even when
        // currentRoomId is 0. For example, type 1 from another room is shown and type 0 from
        // another room is ignored.
        if (data == null || (data.getBarrageType() == 0 && !checkGroup(danMu))) {
            return;
        }
        // The chat row is added before the bullet view is checked, so a world danmu always appears
        // in the chat even when the danmu container is absent.
        addChatList(danMu);
        if (danmuContainerView != null) {
            DanmuModel model = new DanmuModel();
            model.setNickName(data.getNickname());
            model.setHeadImage(data.getAvatar());
            model.setUserLevel(data.getUserLevel());
            model.setBarrageType(data.getBarrageType());
            model.content = data.getMessage();
            danmuContainerView.addDanmu(model);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM111Focus focus) {
        if (checkGroup(focus)) {
            addChatList(focus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM113UserLevelUp levelUp) {
        // A message without data is dropped before the chat row, because the anchor-level check
        // below needs that data.
        if (!checkGroup(levelUp) || levelUp.getData() == null) {
            return;
        }
        addChatList(levelUp);
        // Type 1 is the anchor of this room levelling up.
        if (levelUp.getData().getType() == 1 && mHeadView != null) {
            // Any type other than 1 only adds the chat row.
            mHeadView.updateAnchorLevelImage(levelUp.getData().getAnchorLevel());
        }
    }

    /**
     * 有人进场：聊天行、进场横幅，有座驾时播放座驾动画。自己的进场由观众端在本地显示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM121UserEnter userEnter) {
        IM121UserEnter.IM121UserEnterData data = userEnter.getData();
        if (!checkGroup(userEnter) || data == null || isMe(data.getUserId())) {
            return;
        }
        // The car animation plays only when showCardFlag is 0 and a car URL exists. Otherwise the
        // welcome banner and chat row are still shown.
        if (data.getShowCardFlag() == 0 && !TextUtils.isEmpty(data.getCarUrl()) && svgaCarQueueImageView != null) {
            svgaCarQueueImageView.addAnimalToEnqueue(userEnter);
        }
        if (mBottomNewView != null) {
            // The welcome banner in the bottom bar, separate from the chat row added below.
            mBottomNewView.showLiveInRoom(userEnter);
        }
        addChatList(userEnter);
    }

    /**
     * 主播暂时离开（type 0）或回来（type 1）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM139Back back) {
        IM139Back.IM139Data data = back.getData();
        // The match is on the anchor id in the data, not on the group id. The explicit
        // currentRoomId == 0 test keeps an anchor id of 0 from matching an empty room.
        if (data == null || data.getAnchorId() != currentRoomId || currentRoomId == 0) {
            return;
        }
        addChatList(back);
        // On the anchor's own page the video is never covered. Only the chat row is added there.
        if (mBlurImage != null && !isMe(data.getAnchorId())) {
            // Type 0 shows the leave image. Any other value hides it.
            if (data.getType() == 0) {
                mBlurImage.setVisibility(View.VISIBLE);
                mBlurImage.setImageResource(R.mipmap.leave_back);
            } else {
                mBlurImage.setVisibility(View.GONE);
            }
        }
    }

    /*------------------------------ 礼物 ------------------------------*/

    /**
     * 礼物：连击条、有动画的礼物排队播放、聊天行。自己送的礼物由礼物面板在本地发出（groupId 为 0），
     * 服务器转发回来的同一条不再显示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM112Gift gift) {
        IM112Gift.IM112GiftData data = gift.getData();
        // Gifts are ignored outside a room, including locally echoed ones.
        if (data == null || currentRoomId == 0) {
            return;
        }
        // A local echo has groupId 0 and skips both checks. A forwarded copy must match the room
        // and must not be the user's own. For example, user 7 sends a gift: the local copy
        // (groupId 0) is shown, and the server copy (groupId 1001, userId 7) is dropped, so the
        // gift appears once.
        if (gift.getGroupId() != 0 && (!checkGroup(gift) || isMe(data.getUserId()))) {
            return;
        }
        if (mGiftComboQueueLayout != null) {
            // Lazy creation binds the manager to the current layout. Because releaseViewAndData
            // sets it to null, the next room gets a new manager.
            if (mGiftComboQueueManager == null) {
                mGiftComboQueueManager = new GiftComboQueueManager(getContext(), mGiftComboQueueLayout);
            }
            mGiftComboQueueManager.addGift(data);
        }
        // Only gifts with an animation URL are queued. The chat row and combo banner do not depend
        // on this.
        if (!TextUtils.isEmpty(data.getAnimationUrl()) && svgaQueueImageView != null) {
            svgaQueueImageView.addAnimalToEnqueue(dynamicGift(data));
        }
        addChatList(gift);
    }

    /**
     * 送礼中奖。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM138Gift gift) {
        IM138Gift.IM138GiftData data = gift.getData();
        // Unlike IM112Gift there is no isMe filter here. Any win that is local (groupId 0) or in
        // this room goes on.
        if (data == null || currentRoomId == 0 || (gift.getGroupId() != 0 && !checkGroup(gift))) {
            return;
        }
        if (mGiftComboQueueWinLayout != null) {
            if (mGiftComboQueueWinManager == null) {
                mGiftComboQueueWinManager = new GiftComboQueueWinManager(getContext(), mGiftComboQueueWinLayout);
            }
            mGiftComboQueueWinManager.addGift(data);
        }
        addChatList(gift);
        // The subclass hook runs last, after the win banner and chat row.
        setWinBigGiftAnimators(data.getComboId(), gift);
    }

    /**
     * The gift animation with the sender's and the anchor's names and avatars in it. DynamicGiftBean
     * is a JSON bean without setters, so it is read from its JSON form.
     */
    private DynamicGiftBean dynamicGift(IM112Gift.IM112GiftData data) {
        // The property names must match what DynamicGiftBean reads from JSON. A key that does not
        // match leaves that field unset in the parsed bean.
        JsonObject json = new JsonObject();
        json.addProperty("animationUrl", data.getAnimationUrl());
        json.addProperty("userIcon", data.getAvatar());
        json.addProperty("userNickName", data.getNickname());
        // The anchor avatar comes from currentRoomAvatar, not from the gift data. It is null if
        // the subclass has not set it.
        json.addProperty("anchorIcon", currentRoomAvatar);
        json.addProperty("anchorNickName", data.getAnchorNickName());
        return UniJsonUtil.getInstance().parse(json.toString(), DynamicGiftBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoChargeEvent event) {
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().roomChargeDialogDialog(false);
        }
    }

    /**
     * 没开守护却送守护礼物：打开守护详情。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoGuardDetailEvent event) {
        // Needs both the head view, which opens the guard dialog, and an initialised dialog
        // manager.
        if (mHeadView != null && LiveDialogManager.isInit()) {
            mHeadView.showGuardDetailDialog();
        }
    }

    /**
     * 没有绑定手机号时（发言、送礼）去绑定。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Every String posted on the bus arrives here. Only "BIND_PHONE" does anything, and only
        // when the old bottom bar exists.
        if ("BIND_PHONE".equals(event) && mBottomView != null) {
            mBottomView.showBindPhoneDialog();
        }
    }

    /*------------------------------ 头部：星光、热度、经验、守护、跑道 ------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM101Starlight starlight) {
        IM101Starlight.IM101StarlightData data = starlight.getData();
        if (checkGroup(starlight) && data != null && mHeadView != null) {
            // The sunlight value is cast to long before it goes to the head view.
            mHeadView.updateAnchorStarLight(data.getDayRank(), (long) data.getSunLight(), data.getStarLight(), data.getSunlightRank(), data.getSunlightHourRank());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM103UpdateNewStarlight starlight) {
        if (checkGroup(starlight) && starlight.getData() != null && mHeadView != null) {
            mHeadView.updateAnchorSunLight(starlight.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM108AnchorExperience experience) {
        IM108AnchorExperience.IM108AnchorExperienceData data = experience.getData();
        if (checkGroup(experience) && data != null && mHeadView != null) {
            mHeadView.updateAnchorExp(data.getAnchorLevel(), data.getAnchorEx(), data.getAnchorNextEx());
        }
    }

    /**
     * 有人开守护：聊天行和飞向守护列表的动画。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM107BuyGuard buyGuard) {
        if (!checkGroup(buyGuard) || buyGuard.getData() == null) {
            return;
        }
        addChatList(buyGuard);
        // The guard animation is drawn in mClearScreenView, so it needs both views. The chat row
        // is added even without them.
        if (mHeadView != null && mClearScreenView != null) {
            mHeadView.runBuyGuardSvga(mClearScreenView, buyGuard.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM109RunWay runWay) {
        // Runway messages (109, 133, 140) have no group check, so they appear in every room.
        if (mHeadView != null && runWay.getData() != null) {
            mHeadView.setRunwayView(runWay.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM133StartLiveNotifty notify) {
        if (mHeadView != null && notify.getData() != null) {
            mHeadView.setRunwayView(notify.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM140Win win) {
        if (mHeadView != null && win.getData() != null) {
            mHeadView.setRunwayView(win.getData());
        }
        // The win message adds a chat row in any room, even when the head view is missing.
        addChatList(win);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM114GameRunway runway) {
        if (mHeadView != null) {
            // Unlike the 127 and 136 handlers, this one passes the data without a null check, and
            // it also adds a chat row.
            mHeadView.setGameRunwayView(runway.getData());
        }
        addChatList(runway);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM127GameRunway runway) {
        if (mHeadView != null && runway.getData() != null) {
            mHeadView.setGameRunwayView(runway.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM136GameRunway runway) {
        if (mHeadView != null && runway.getData() != null) {
            mHeadView.setGameRunwayView(runway.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM128AnchorTaskProgress progress) {
        // Any progress message triggers a refresh. The room is not checked here.
        fetchStarMission();
    }

    /**
     * 任务红点：有未领完的任务（UserSystemModule.requestTaskList、任务弹窗）时底部栏显示提示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetTaskUnreadCountEvent event) {
        // Both bottom bars are updated because either one may be the active layout.
        if (mBottomView != null) {
            mBottomView.setTaskUnreadTips(event);
        }
        if (mBottomNewView != null) {
            mBottomNewView.setTaskUnreadTips(event);
        }
    }

    /*------------------------------ 房间管理 ------------------------------*/

    /**
     * 禁言（type 1）或解除禁言；被禁言的是自己时底部栏不能再发言。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM117BandMessage band) {
        if (!checkGroup(band) || band.getData() == null) {
            return;
        }
        addChatList(band);
        if (isMe(band.getData().getUserId())) {
            // Type 1 means banned. Any other type lifts the ban. Only the user's own bar changes.
            // For others only the chat row is added.
            boolean banded = band.getData().getType() == 1;
            if (mBottomView != null) {
                mBottomView.setBanded(banded);
            }
            if (mBottomNewView != null) {
                mBottomNewView.setBanded(banded);
            }
        }
    }

    /**
     * 设置（type 1）或解除管理员。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM118SetManager setManager) {
        if (!checkGroup(setManager) || setManager.getData() == null) {
            return;
        }
        addChatList(setManager);
        if (isMe(setManager.getData().getUserId())) {
            // Type 1 gives manager rights (1) and any other type removes them (0).
            int manager = setManager.getData().getType() == 1 ? 1 : 0;
            if (mBottomView != null) {
                mBottomView.setManager(manager);
            }
            if (mBottomNewView != null) {
                mBottomNewView.setManager(manager);
            }
        }
    }

    /**
     * 有人被踢出房间；是自己时离开房间（EVEN_MIC_KICK）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM119KickOut kickOut) {
        if (!checkGroup(kickOut) || kickOut.getData() == null) {
            return;
        }
        addChatList(kickOut);
        if (isMe(kickOut.getData().getUserId())) {
            // The actual leaving is done by whoever handles EVEN_MIC_KICK. This handler only posts
            // it.
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVEN_MIC_KICK, false));
        }
    }

    /**
     * 主播关播：观众看到结束页。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM104CloseRoom closeRoom) {
        IM104CloseRoom.IM104CloseRoomData data = closeRoom.getData();
        // On the anchor's own page (isMe(currentRoomId)) the close message is ignored. Viewers get
        // the finish page with 0 as the source.
        if (!checkGroup(closeRoom) || data == null || isMe(currentRoomId)) {
            return;
        }
        showFinishPage(0, data.getStarLight(), data.getTimeslong(), data.getAudienceSize(), data.getNewFans());
    }

    /*------------------------------ PK ------------------------------*/

    protected void addPKLayerView(int role) {
        // The layer comes from the factory and is hosted by the multi-video layout, so both are
        // needed.
        if (mMultiVideoViewLayout == null || mLiveViewBuildFactory == null) {
            return;
        }
        PKMaskLayerLayout layer = mLiveViewBuildFactory.getView(R.id.pk_room_view);
        // 0 initiator, 1 invited anchor, 2 viewer
        layer.setCurrPKRole(role);
        // The role must be set before the layer is added, so the layer is added already
        // configured.
        mMultiVideoViewLayout.addPKLayerView(layer);
    }

    protected void removePKLayerView() {
        if (mMultiVideoViewLayout != null) {
            mMultiVideoViewLayout.removePKLayerView();
        }
    }

    private PKMaskLayerLayout pkLayer() {
        // Null when there is no multi-video layout. Callers must also handle a null layer from
        // getPKMaskLayerLayout.
        return mMultiVideoViewLayout == null ? null : mMultiVideoViewLayout.getPKMaskLayerLayout();
    }

    /**
     * PK 开始（服务器广播到双方房间）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM129PKStart pkStart) {
        PKStageInfoBean bean = pkStart.getData();
        // The current room may be either side of the PK. For a PK between 100 and 200, a viewer in
        // room 200 shows the layer and one in room 300 ignores it.
        if (bean == null || currentRoomId == 0 || (bean.getAnchorId() != currentRoomId && bean.getByPKAnchorId() != currentRoomId)) {
            return;
        }
        // The first RoomItem is the initiating anchor and the second the invited one. Both carry
        // the same PK code from the message.
        showPKMaskLayer(bean, pkStar(bean.getAnchorId(), bean.getAvatar(), bean.getNickname(), bean.getCode(), bean.getAccUrl()),
                pkStar(bean.getByPKAnchorId(), bean.getByPKAvatar(), bean.getByPKNickname(), bean.getCode(), bean.getByPKAccUrl()));
    }

    private static RoomItem pkStar(long userId, String avatar, String nickName, String pkCode, String playUrl) {
        RoomItem item = new RoomItem();
        item.setUserId(userId);
        item.setAvatarUrl(avatar);
        item.setNickName(nickName);
        item.setPkOnlyCode(pkCode);
        item.setUrlPlayAcc(playUrl);
        return item;
    }

    /**
     * 主播之间的 PK 消息（邀请、接受、拒绝、出错、重播）和主播同步给观众的 PK 阶段。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM130PKEvent pkEvent) {
        IM130PKEvent.PKEventData data = pkEvent.getData();
        if (data == null || !MixedPKManager.isInit()) {
            return;
        }
        MixedPKManager pkManager = MixedPKManager.getInstance();
        // Anchor-to-anchor messages only concern the anchor of the room on screen.
        boolean myRoom = currentRoomId != 0 && isMe(currentRoomId);
        // A message counts only on the anchor's own page, from a non-zero sender that equals the
        // stored rival id. For example, with rival 555 a REJECT from 555 resets the state and one
        // from 556 is ignored.
        boolean fromRival = myRoom && data.getUserId() != 0 && data.getUserId() == pkManager.getRivalId();
        switch (data.getMessageType()) {
            case IM130PKEvent.PK_IM_SPONSOR:
                // An invitation while busy (PK or mic link) gets no answer; the inviter times out.
                boolean micBusy = MixedMicManager.isInit() && MixedMicManager.getInstance().getCurrentMicStatus() != EvenMicStatus.EVEN_MIC_NORMAL;
                // The rival id, non-initiator role and waiting status are stored before the dialog
                // opens. A later ACCEPT, REJECT, ERROR or RE_PLAY from this inviter then counts as
                // fromRival.
                if (myRoom && pkManager.isUnoccupied() && !micBusy && LiveDialogManager.isInit()) {
                    pkManager.setRivalId(data.getUserId());
                    pkManager.setInitiator(false);
                    pkManager.setCurrentPKStatus(EvenPKStatus.EVEN_PK_WAIT_ING);
                    LiveDialogManager.getInstance().showPKOprationDialog(pkRecord(data, 2), 0);
                }
                break;
            case IM130PKEvent.PK_IM_ACCEPT:
                // Acceptance counts only while still waiting. A late accept after a reset or after
                // the PK started does nothing.
                if (fromRival && pkManager.getCurrentPKStatus() == EvenPKStatus.EVEN_PK_WAIT_ING) {
                    startPlayPKStream(data.getUserId(), data.getAccelerateURL());
                    startPlayPKTo129();
                }
                break;
            case IM130PKEvent.PK_IM_REJECT:
                if (fromRival) {
                    // The status is reset before the refusal dialog (oprationType 3), so the
                    // anchor is free again at once.
                    pkManager.resetCurrentPKStatus();
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showPKOprationDialog(pkRecord(data, 3), 0);
                    }
                }
                break;
            case IM130PKEvent.PK_IM_SYNC_TIME:
                // Time sync is not limited to the anchor's own room. Viewers use it to keep their
                // PK layer in step.
                PKMaskLayerLayout layer = pkLayer();
                // The stage can only be synced once the layer knows both anchors (stage set).
                if (data.getStageBean() != null && layer != null && layer.getCurrStage() != 0) {
                    layer.setCurrViewStageTime(data.getStageBean());
                }
                break;
            case IM130PKEvent.PK_IM_ERROR:
                if (fromRival) {
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        PromptUtils.getInstance().showLongToast(data.getMessage());
                    }
                    // The PK is ended by posting EVENT_PK_GAME_FINISH. Whoever handles it tears
                    // the PK down.
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_PK_GAME_FINISH, false));
                }
                break;
            case IM130PKEvent.PK_IM_RE_PLAY:
                // The rival's stream is restarted only while the PK layer is on screen.
                if (fromRival && mMultiVideoViewLayout != null && mMultiVideoViewLayout.isAddPKLayer()) {
                    mMultiVideoViewLayout.rePlayPKStream(data.getAccelerateURL());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The other anchor as shown by PKOprationDialogFragment (oprationType 2 invitation received,
     * 3 invitation refused). PKMyRecordBean is a JSON bean without setters, so it is read from its
     * JSON form.
     */
    private static PKMyRecordBean pkRecord(IM130PKEvent.PKEventData data, int oprationType) {
        // The keys must match the names PKMyRecordBean reads from JSON. The operation type picks
        // how PKOprationDialogFragment shows the record.
        JsonObject json = new JsonObject();
        json.addProperty("uid", data.getUserId());
        json.addProperty("nickname", data.getNickname());
        json.addProperty("avatar", data.getAvatar());
        json.addProperty("anchorLevel", data.getAnchorLevel());
        json.addProperty("accelerateURL", data.getAccelerateURL());
        json.addProperty("message", data.getMessage());
        json.addProperty("oprationType", oprationType);
        return UniJsonUtil.getInstance().parse(json.toString(), PKMyRecordBean.class);
    }

    /**
     * PK 结果。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM131PKEnd pkEnd) {
        PKReportBean report = pkEnd.getData();
        PKMaskLayerLayout layer = pkLayer();
        // The result applies when either the winner or the loser is the current room. The group id
        // is not used, because both rooms get the same report.
        if (report != null && layer != null && (report.getWinnerId() == currentRoomId || report.getLoserId() == currentRoomId)) {
            layer.setPKResult(report);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IM132PKScore pkScore) {
        // Scores are group-checked and go to the multi-video layout, which updates its PK layer.
        if (checkGroup(pkScore) && pkScore.getData() != null && mMultiVideoViewLayout != null) {
            mMultiVideoViewLayout.scoreAdd(pkScore.getData());
        }
    }

    /*------------------------------ 页面事件 ------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FragmentEvent event) {
        if (event.msg == FragmentEventKey.EVENT_CLOSE_LIVE_ROOM) {
            // Same as the back key: the page may first ask (end the link, end the PK, close the room).
            if (!onBackPressedSupport() && _mActivity != null) {
                _mActivity.finish();
            }
        } else if (event.msg == FragmentEventKey.EVENT_SHARE_ROOM_RESULT) {
            // A failed or cancelled share does nothing.
            if (event.booleanData) {
                shareRoomSuccess();
            }
        } else if (event.msg == FragmentEventKey.EVENT_RECORD_SCREEN_RESULT) {
            // Only the old bottom bar has the recording timer. booleanData true starts it and
            // false stops it.
            if (mBottomView != null) {
                if (event.booleanData) {
                    mBottomView.startRecordTime();
                } else {
                    mBottomView.stopRecordTime();
                }
            }
        } else if (event.msg == FragmentEventKey.ROOM_AT_SOME_BODY) {
            // An empty name is ignored, so no stray mention is inserted.
            if (mBottomNewView != null && !TextUtils.isEmpty(event.stringValue)) {
                mBottomNewView.doAtSomeBody(event.stringValue);
            }
        }
    }

    /*------------------------------ 截屏、录屏 ------------------------------*/

    /**
     * 截屏：分享图上的二维码（ScreenRecordManager.onScreenShot 生成）好了，再请求截屏权限。
     * 房间不在前台时（别的页面也在生成二维码）不理会。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateQRCodeWithLogoEvent event) {
        // A QR bitmap made while another page is in front is ignored, and so is a null bitmap.
        // Only then is screen-shot permission requested.
        if (isResumed() && event.getBitmap() != null && ScreenRecordManager.isInit()) {
            ScreenRecordManager.getInstance().requestScreenShot();
        }
    }

    /**
     * 截好的图和二维码一起交给截屏分享弹窗。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenShotCompleteEvent event) {
        if (LiveDialogManager.isInit()) {
            // The QR code is read from its fixed path, where it was saved before
            // CreateQRCodeWithLogoEvent was posted.
            LiveDialogManager.getInstance().showScreenShotDialog(event.getShotPath(), QRcodeUtils.QR_CODE_WITH_LOGO_PATH);
        }
    }

    /**
     * 长按录屏按钮：第一次只看录屏引导，之后开始录屏（带声音）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartRecorderEvent event) {
        if (!Preferences.getBoolean("record_screen_guide", false) && LiveDialogManager.isInit()) {
            // The flag is written with commit(), which saves it at once, before the guide opens.
            // The first long press only shows the guide, and every later press records.
            Preferences.edit().putBoolean("record_screen_guide", true).commit();
            LiveDialogManager.getInstance().showRecordScreenGuideDialog();
        } else if (ScreenRecordManager.isInit()) {
            ScreenRecordManager.getInstance().onStartRecord(true);
        }
    }

    /*------------------------------ 连麦面板、活动、封面 ------------------------------*/

    /**
     * 连麦面板：主播看到申请列表，观众看到申请按钮。PK 时不能连麦。
     */
    protected void showMicPanel() {
        // Only a free PK state allows the mic panel. Any other state shows a toast and stops.
        if (MixedPKManager.isInit() && !MixedPKManager.getInstance().isUnoccupied()) {
            PromptUtils.getInstance().showShortToast("PK中无法连麦");
            return;
        }
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().showApplyMicDialog();
        }
    }

    protected View.OnClickListener getApplyMicClickListener() {
        // A new listener is returned on every call. Each one opens the same mic panel.
        return v -> showMicPanel();
    }

    /**
     * 房间右侧的活动轮播，每次重建。
     */
    protected void buildActiveViews(List<ActivityListBean> activities) {
        // The old banner is always removed and the field set to null first. A null or empty list
        // therefore leaves no banner, and a non-empty list never leaves two.
        if (mActivityBannerView != null && mActivityBannerView.getParent() != null) {
            ((ViewGroup) mActivityBannerView.getParent()).removeView(mActivityBannerView);
        }
        mActivityBannerView = null;
        if (mClearScreenView == null || activities == null || activities.isEmpty()) {
            return;
        }
        mActivityBannerView = new ActivityBannerView(getContext());
        mActivityBannerView.setRoomId(currentRoomId);
        // 80×100 dp, anchored to the top-end corner, 150 dp from the top and 10 dp from the right
        // of mClearScreenView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dp2px(80), DisplayUtils.dp2px(100), Gravity.END | Gravity.TOP);
        params.topMargin = DisplayUtils.dp2px(150);
        params.rightMargin = DisplayUtils.dp2px(10);
        mClearScreenView.addView(mActivityBannerView, params);
        // Data is set after the banner is attached, with the room id already set.
        mActivityBannerView.setActivityData(activities);
    }

    /**
     * 房间封面的模糊图。图片按屏幕的十分之一加载后再模糊，省内存；imageView 为空时只预先下载。
     */
    public void setBackgroundBlurImage(final ImageView imageView, String url) {
        if (getContext() == null) {
            return;
        }
        // The bitmap is loaded at a tenth of the screen size, for example 108×234 on a 1080×2340
        // screen. Hardware bitmaps are disallowed because their pixels cannot be read on the CPU,
        // and the blur needs to read them.
        Glide.with(getContext()).asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override((int) (DisplayUtils.getWidthPixels() * 0.1f), (int) (DisplayUtils.getHeightPixels() * 0.1f))
                        .error(R.mipmap.login_back)
                        .centerCrop()
                        .disallowHardwareConfig())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // With a null imageView the load only fills Glide's cache. A null context
                        // means the fragment is detached, so the result is thrown away.
                        if (imageView == null || getContext() == null) {
                            return;
                        }
                        try {
                            // The blur radius is 12. The blurred bitmap replaces any earlier image
                            // in the view.
                            imageView.setImageDrawable(new BitmapDrawable(getResources(), ImageFilter.blurBitmap(getContext(), resource, 12f)));
                        } catch (OutOfMemoryError e) {
                            // On running out of memory, Glide's memory cache is trimmed, Cache is
                            // told memory is low, and the fallback image is shown.
                            Glide.get(getContext()).onLowMemory();
                            Cache.notifyMemoryLow();
                            imageView.setImageResource(R.mipmap.login_back);
                        } catch (RSRuntimeException e) {
                            // A RenderScript failure in the blur also falls back to the default
                            // image.
                            imageView.setImageResource(R.mipmap.login_back);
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

    /**
     * 日志按钮：切换视频调试信息的显示。
     */
    public void showVideoViewLog() {
        // Each call flips the flag. The video layout, if any, shows or hides its debug info to
        // match.
        mShowLogFlag = !mShowLogFlag;
        if (mMultiVideoViewLayout != null) {
            mMultiVideoViewLayout.showLog(mShowLogFlag);
        }
    }

    /*------------------------------ 离开房间 ------------------------------*/

    /**
     * 离开当前房间：退出 IM 群，停止本页的任务、动画和连击条，解开清屏手势（下一个房间重新绑定）。
     * 可以重复调用。
     */
    protected void releaseViewAndData() {
        // Queued callbacks for this room are dropped first, so none run against the next room.
        mHandler.removeCallbacksAndMessages(null);
        // The IM group is left only while a room is set. Clearing openIdentify stops the kit from
        // passing messages for it, even before the quit finishes.
        if (currentRoomId > 0) {
            quitGroup(String.valueOf(currentRoomId));
            if (IMLiveKit.Companion.getInstance() != null) {
                IMLiveKit.Companion.getInstance().setOpenIdentify("");
            }
        }
        joinGroupSuccess = false;
        isGetRoomInfoSuccess = false;
        // The subclass stops its own requests, timers and streaming before the shared animations
        // and queues are reset.
        cancelAsyncTask();
        if (svgaQueueImageView != null) {
            svgaQueueImageView.resetAnimation();
        }
        if (svgaCarQueueImageView != null) {
            svgaCarQueueImageView.resetAnimation();
        }
        // Destroyed and set to null so that the next room's first gift creates a new manager.
        if (mGiftComboQueueManager != null) {
            mGiftComboQueueManager.destroy();
            mGiftComboQueueManager = null;
        }
        if (mGiftComboQueueWinManager != null) {
            mGiftComboQueueWinManager.destroy();
            mGiftComboQueueWinManager = null;
        }
        if (mClearScreenHelper != null) {
            // Clear-screen gestures are turned off before the helper is dropped. The next room
            // must bind a new one.
            mClearScreenHelper.setCanClear(false);
            mClearScreenHelper = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending callbacks go first, so none can reach views or managers after they are destroyed
        // below.
        mHandler.removeCallbacksAndMessages(null);
        if (mMultiVideoViewLayout != null) {
            mMultiVideoViewLayout.destroy();
        }
        if (mLiveViewBuildFactory != null) {
            mLiveViewBuildFactory.destroy();
        }
        // The singletons created in initEventAndData are released only if they were ever created.
        // isInit() guards each one.
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().destroy();
        }
        if (MixedMicManager.isInit()) {
            MixedMicManager.getInstance().destroy();
        }
        if (MixedPKManager.isInit()) {
            MixedPKManager.getInstance().destroy();
        }
        if (ScreenRecordManager.isInit()) {
            ScreenRecordManager.getInstance().destroy();
        }
        // The base onDestroy runs last, after all room resources are released.
        super.onDestroy();
    }
}
