/*
 * Bottom interaction bar of a live room. It inflates its layout and sends button clicks and
 * record-button touches to dialogs from LiveDialogManager, to PK state in MixedPKManager and to
 * ScreenRecordManager. The host calls setRoomId first, then updateRoomData and the join-group and
 * room-info flags. These decide which icons show and whether input and gifts are allowed. Text
 * from the input dialog comes back through onTextSend and goes out either as an IM group message,
 * echoed to the chat list by an EventBus event, or as a paid barrage over Retrofit. IM send
 * failures return to onError; attaching resets the per-room state and detaching cancels pending
 * barrage requests.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.event.CheckUnreadCountEvent;
import com.zj.uni.event.GotoChargeEvent;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.fragment.roomdialog.menu.GridMenuDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.entity.AddChatListEvent;
import com.zj.uni.support.entity.SetTaskUnreadCountEvent;
import com.zj.uni.support.entity.StartRecorderEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.entity.IM10RoomChat;
import com.zj.uni.support.im.entity.IM110DanMu;
import com.zj.uni.support.im.entity.IM121UserEnter;
import com.zj.uni.support.im.entity.IM139Back;
import com.zj.uni.support.im.entity.RejoinGroupEvent;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 观看直播时底部互动控件
 */

public class InteractionLinearLayout extends LinearLayout implements InputTextMsgDialog.OnTextSendListener, TIMValueCallBack<TIMMessage>, ShowInputListener {

    /**
     * Context given to the constructor, later used to start the phone-binding activity.
     */
    private Context mContext;

    private static final int MAX_CHAT_LIST_LENGTH = 200;

    public FrameLayout mLiveRoomGift;
    public FrameLayout mFlMoreTool;
    public ImageView mLiveRoomShare;


    public ImageView mLiveRoomMore;
    public ImageView mLiveRoomGame;
    public ImageView mShowPKButton;
    public ImageView mGiftYl;
    private View mCurrentScreenView;
    private int messageCount = 0;
    /**
     * Static, so shared by every instance and readable elsewhere without a reference to this view;
     * keeps these defaults until updateRoomData overwrites them with the room's prices.
     */
    public static long barragePrice = 10;
    public static long barrageWorldPrice = 300;

    private long currentRoomId;
    private boolean isMyselfRoom;
    private boolean isPusher;
    public List<BannerBean> bannerData = new ArrayList<>();

    /**
     * Holds each in-flight barrage request so onDetachedFromWindow can cancel any that have not
     * finished.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean isBanded = false;
    private boolean hasBindPhone;
    private long medal = 0;
    private int guardType;
    private int isManager = 0;

    private boolean isShowGameInMoreDialog = true;
    private boolean tvLiveAnchorTaskTips = false;

    public View roomInput;
    public ImageView mRecordButton;
    /**
     * Time of the last ACTION_DOWN on the record button; onTouchButtonListener measures how long
     * the press lasted from it.
     */
    private long recodeClickDown;
    public TextView mUnreadTips;
    public ImageView mMessageBtn;

    public FrameLayout flMission;
    public TextView tvLiveTaskTips;
    public ImageView mMissionBtn;
    private boolean unReadPrivateMsg = false;
    private int unReadMsgCount = 0;
    private long micID = 0;
    protected boolean isGetRoomInfoSuccess = false;

    private int liveTime;
    private ZegoPublishStreamQuality zegoPublishStreamQuality;

    /**
     * Starts true and is not reset on attach; together with isGetRoomInfoSuccess it gates chat
     * input, gifts and sending.
     */
    private boolean isJoinGroupSuccess = true;
    private boolean mIsMessageBigText = false;
    /**
     * Receives onInputClick and onGiftClick after the matching dialog has been requested.
     */
    private ClickListener clickListener;

    public InteractionLinearLayout(Context context, ClickListener clickListener) {
        this(context, null, clickListener);
    }

    public InteractionLinearLayout(Context context, AttributeSet attrs,ClickListener clickListener) {
        super(context, attrs);
        mContext = context;
        this.clickListener = clickListener;
        // The layout is inflated into this view before ButterKnife.bind, so the views exist when
        // they are bound and before initView uses mRecordButton.
        inflate(context, R.layout.widget_watch_interaction, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        // The layout manager is built with stackFromEnd, so items fill from the bottom.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);



        // On devices below Lollipop the record button is hidden, so no recording or screenshot
        // press can start there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mRecordButton.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        // Each attach clears the user's ban, guard, medal, manager and unread state for the new
        // room; updateRoomData and the unread setters are expected to fill them in again.
        super.onAttachedToWindow();
        isBanded = false;
        guardType = 0;
        medal = 0;
        isManager = 0;
        messageCount = 0;


        isShowGameInMoreDialog = false;
        tvLiveAnchorTaskTips = false;
        unReadPrivateMsg = false;
        unReadMsgCount = 0;
        // Phone binding is read again from the cached user, so a number bound while the view was
        // detached takes effect.
        getBindPhoneState();

        // Requests fresh unread and task counts; hasBindPhone must already be set by this point
        // because the input and gift paths read it.
        EventBus.getDefault().post(new CheckUnreadCountEvent());
        CommandCenter.instance().exeCommand(new Command(CommandID.REQUEST_TASK_LIST));
    }

    /**
     * Decides the own-room layout: the anchor sees no gift or mission button, and a viewer loses
     * the more button and its tool frame. Call this before updateRoomData, which reads
     * isMyselfRoom.
     */
    public void setRoomId(long userId) {
        currentRoomId = userId;
        isMyselfRoom = userId == UserUtils.getUserInfo().getUserId();
        if (isMyselfRoom) {
            mLiveRoomGift.setVisibility(GONE);
            flMission.setVisibility(GONE);
        } else {
            mLiveRoomGift.setVisibility(VISIBLE);
            mLiveRoomMore.setVisibility(GONE);
            mFlMoreTool.setVisibility(GONE);
        }
    }

    public void updateRoomData(LiveUserEnterRoomBean enterRoomBean) {
        // These assignments write the static prices, so they affect every instance, not only this
        // room.
        barragePrice = enterRoomBean.getBarragePrice();
        barrageWorldPrice = enterRoomBean.getBarrageWorldPrice();
        setManager(enterRoomBean.getManager());
        setBanded(enterRoomBean.getBanned() == 1);
        setGuardType(enterRoomBean.getGuardType());
        setMedal(enterRoomBean.getMedal());
        // The game icon shows only for a viewer in a room whose flag is 1; in the anchor's own
        // room it stays hidden, and the flag is passed to the grid menu instead.
        isShowGameInMoreDialog = enterRoomBean.getGameOpenFlag()==1;
        if(!isMyselfRoom&&isShowGameInMoreDialog){
            mLiveRoomGame.setVisibility(VISIBLE);
        }else {
            mLiveRoomGame.setVisibility(GONE);
        }
    }

    /**
     * Tells a tap from a long press by press length. A press of 600 ms gives 600 >= 500, so
     * StartRecorderEvent is posted; a press of 200 ms takes a screenshot. If recording is already
     * running, any release stops it.
     */
    public boolean onTouchButtonListener(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recodeClickDown = System.currentTimeMillis();
                // ACTION_DOWN returns true so the later ACTION_UP is still sent to this listener;
                // returning false here would stop the gesture.
                break;
            case MotionEvent.ACTION_UP:
                if (ScreenRecordManager.getInstance().isRecording()) {
                    ScreenRecordManager.getInstance().onStopRecord(true);
                } else {
                    if (System.currentTimeMillis() - recodeClickDown >= 500) {
                        EventBus.getDefault().post(new StartRecorderEvent(isMyselfRoom));
                        // Returning false here, unlike the screenshot and stop paths, leaves the
                        // ACTION_UP unconsumed by this listener.
                        return false;
                    } else {
                        ScreenRecordManager.getInstance().onScreenShot(currentRoomId);
                    }

                }
                break;
            default:
                return false;
        }
        return true;
    }

    public void startRecordTime() {
        // The selected state of the record button marks that recording is in progress;
        // stopRecordTime clears it.
        mRecordButton.setSelected(true);
    }

    public void stopRecordTime() {
        mRecordButton.setSelected(false);
    }


    /**
     * Dispatches the bar's buttons by view id; nothing happens until LiveDialogManager is
     * initialised.
     */
    public void onClickButtonListener(View view) {
        if (!LiveDialogManager.isInit()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_live_room_close:
                UMengConfig.onEvent("Uni_3010026_1");
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CLOSE_LIVE_ROOM));
                break;
            case R.id.iv_live_room_input:

                if (isMyselfRoom) {
                    UMengConfig.onEvent("Uni_3010020_0");
                } else {
                    UMengConfig.onEvent("Uni_3010037_0");
                }
                // A user with no mobile number in the cache gets the plain "BIND_PHONE" string
                // event instead of the input box.
                if (TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
                    EventBus.getDefault().post("BIND_PHONE");
                } else {
                    // The input box opens only once the IM group is joined and either room info
                    // has loaded or this is the user's own room; otherwise only the connecting
                    // toast shows.
                    if (isJoinGroupSuccess && (isGetRoomInfoSuccess || isMyselfRoom)) {
                        //直接弹出输入框
                        showInputMsgDialog();
                        clickListener.onInputClick();
                    } else {
                        PromptUtils.getInstance().showShortToast("正在连接服务器...");
                    }
                }
                break;
            case R.id.iv_live_room_game:
                UMengConfig.onEvent("Uni_3010038");
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGameListDialog(isMyselfRoom);
                }
                break;
            case R.id.iv_live_room_gift:
                // A viewer can send gifts only after both the group join and the room info have
                // succeeded; the anchor in their own room skips this gate.
                if (!isMyselfRoom && (!isJoinGroupSuccess || !isGetRoomInfoSuccess)) {
                    PromptUtils.getInstance().showShortToast("正在连接服务器...");
                } else {
                    if (isMyselfRoom) {
                        UMengConfig.onEvent("Uni_3010021");
                    } else {
                        UMengConfig.onEvent("Uni_3010039");
                    }
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showGiftListDialog(guardType, hasBindPhone, isJoinGroupSuccess);
                    }
                    clickListener.onGiftClick();
                }
                break;
            case R.id.iv_live_room_share:
                if (!isMyselfRoom) {
                    UMengConfig.onEvent("Uni_3010040");
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showShareDialog("", isMyselfRoom);
                }

                break;
            case R.id.iv_live_room_pk:
                // A live PK (playing or in progress) with a known left star asks to finish it with
                // false; the molest state asks with true; any other state, or no star info, opens
                // the PK dialog.
                if (MixedPKManager.getInstance().getLeftStarInfo() != null && (MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_PLAYING
                        || MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_ING)) {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showFinishPKDialog(false);
                    }
                } else if (MixedPKManager.getInstance().getLeftStarInfo() != null && (MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_MOLEST)) {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showFinishPKDialog(true);
                    }
                } else {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showPKDialog();
                    }
                }
                break;
            case R.id.iv_live_room_more:
                // The anchor gets the grid menu with task, game, unread, live-time and
                // stream-quality state; a viewer gets the plain list with the unread count.
                if (isMyselfRoom) {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showGridMenuDialog(guardType, tvLiveAnchorTaskTips, isShowGameInMoreDialog, unReadPrivateMsg, liveTime, zegoPublishStreamQuality);
                    }
                } else {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showMoreListDialog(unReadMsgCount);
                    }
                }
                break;
            case R.id.iv_mission_btn:
                //任务弹窗
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMissionDialog();
                }
                break;
            case R.id.iv_message_btn:
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMessageDialog(isMyselfRoom);
                }
                break;
        }
    }

    private void showInputMsgDialog() {
        showInputMsgDialog(null);
    }

    /**
     * A null nickname opens an empty input; doAtSomeBody passes a nickname for an @ mention. This
     * view is passed for two arguments because it implements both listener interfaces.
     */
    private void showInputMsgDialog(String atNickName) {
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().showInputTextMsgDialog(this, atNickName, this, mCurrentScreenView, isMyselfRoom);
        }
    }

    @Override
    public void onTextSend(final String msg, int tanmuType, boolean checkPermission) {
        // The checks run in a fixed order: connection, ban, blank text, then phone binding. Blank
        // text therefore returns before the bind-phone screen can open.
        if (!isJoinGroupSuccess || !(isGetRoomInfoSuccess || isMyselfRoom)) {
            PromptUtils.getInstance().showShortToast("正在连接服务器...");
            return;
        }
        if (isBanded) {
            ToastUtils.showShortToast(getContext(), "您已被禁言，暂时无法发言！");
            return;
        }
        if (TextUtils.isEmpty(msg.trim())) {
            return;
        }
        // Sensitive words are replaced in the trimmed text before it goes out as either a chat
        // message or a barrage.
        String s = SensitiveWordUtil.getInstance().replace(msg.trim());

        //校验
        if (checkPermission && !hasBindPhone) {
            showBindPhoneDialog();
            return;
        }
        // A negative tanmuType means an ordinary group chat line; zero or more is sent to the
        // server as that barrage type.
        if (tanmuType < 0) {
            //发群消息
            final IM10RoomChat im10RoomChat = new IM10RoomChat();
            IM10RoomChat.RoomChatData chatData = new IM10RoomChat.RoomChatData();
            final UserInfo userInfo = Cache.getUserInfo();
            chatData.setUserId(userInfo.getUserId());
            chatData.setNickname(SensitiveWordUtil.getInstance().replace(userInfo.getNickName()));
            chatData.setAvatar(userInfo.getAvatarUrl());
            chatData.setUserLevel((int) userInfo.getUserLevel());
            chatData.setMedal(userInfo.getMedal());
            chatData.setTodayFirstChargeMedal(userInfo.getTodayFirstChargeMedal());
            chatData.setAnchorLevel((int) userInfo.getAnchorLevel());
            chatData.setUserIdAnchorLevel((int) userInfo.getAnchorLevel());
            chatData.setIsAnchor(userInfo.getIsAnchor() != 0);
            chatData.setMessage(s);
            chatData.setGuardType(guardType);

            // An invalid cached user is only logged; the message is still built and sent.
            if (userInfo.getUserId() <= 0 || userInfo.getNickName() == null) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "SendMessageError: get userInfo error: "
                        + "userInfo.getUserId(): " + userInfo.getUserId() + " userInfo.getNickName(): " + userInfo
                        .getNickName()
                        + " userInfo.getUserLevel(): " + userInfo.getUserLevel() + " userInfo.getAnchorLevel(): " +
                        userInfo.getAnchorLevel());
            }

            // In the user's own room the manager flag is forced to 0; elsewhere the flag from
            // updateRoomData is used.
            if (Cache.getUserInfo().getUserId() == currentRoomId) {
                chatData.setManager(0);
            } else {
                chatData.setManager(isManager);
            }


            im10RoomChat.setGroupId(currentRoomId);
            im10RoomChat.setData(chatData);
            // Runs the level check, the IM send and the local echo together on the view's handler.
            // The echo is posted right away, not on IM success, which is why onSuccess is empty.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    IMLiveKit.Companion.getInstance().checkUserLevels(im10RoomChat.getGroupId(), im10RoomChat.getData());
                    IMLiveKit.Companion.getInstance().sendGroupTextMessage(im10RoomChat, String.valueOf(currentRoomId), InteractionLinearLayout.this);
                    EventBus.getDefault().post(new AddChatListEvent(im10RoomChat, im10RoomChat.getData().getMedal()));
                }
            });
        } else {
            //发自定义消息弹幕
            sendDanmuMessage(s, tanmuType);
        }
    }

    public void sendMessageToGroup(IM139Back im139Back) {
        // This view is the callback, so a failed send reaches onError and may trigger a rejoin or
        // an IM re-init.
        IMLiveKit.Companion.getInstance().sendGroupTextMessage(im139Back, String.valueOf(currentRoomId), this);
    }

    public void showBindPhoneDialog() {
        if (LiveDialogManager.isInit()) {
            // Open dialogs are hidden before the phone-binding screen starts, so none stays over
            // it.
            LiveDialogManager.getInstance().hideAllDialog();
        }
        RouterFragmentActivity.start(mContext, false, AboutMeAddPhoneFragment.class, 2, "", 86, "0", false);
    }

    public void setBanded(boolean isBanded) {
        this.isBanded = isBanded;
    }

    public void setHasBindPhone(boolean hasBindPhone) {
        this.hasBindPhone = hasBindPhone;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public void setMedal(long medal) {
        this.medal = medal;
    }

    public void setManager(int manager) {
        this.isManager = manager;
    }

    /**
     * With unread private messages the tip is shown here. In one's own room with no unread
     * messages, the tip is left as it is while task tips are pending, so the task badge is not
     * cleared.
     */
    public void setMsgUnreadCount(int count) {
        this.unReadMsgCount = count;
        unReadPrivateMsg = count > 0;
        if (unReadPrivateMsg) {
            mUnreadTips.setVisibility(VISIBLE);
        } else if (isMyselfRoom) {
            if (!tvLiveAnchorTaskTips) {
                mUnreadTips.setVisibility(GONE);
            }
        } else {
            mUnreadTips.setVisibility(GONE);
        }
    }

    /**
     * Counterpart of setMsgUnreadCount: a positive count shows the task badge and, in the anchor's
     * own room, the shared unread tip; zero or a null event hides the tip only when no private
     * messages are unread.
     */
    public void setTaskUnreadTips(SetTaskUnreadCountEvent event) {
        if (event != null && event.getCount() > 0) {
            tvLiveTaskTips.setVisibility(VISIBLE);
            tvLiveAnchorTaskTips = true;
            if (isMyselfRoom) {
                mUnreadTips.setVisibility(VISIBLE);
            }
        } else {
            tvLiveTaskTips.setVisibility(GONE);
            tvLiveAnchorTaskTips = false;
            if (isMyselfRoom) {
                if (!unReadPrivateMsg) {
                    mUnreadTips.setVisibility(GONE);
                }
            }
        }
    }

    public void showLiveInRoom(IM121UserEnter im121UserEnter) {

    }

    public void resetLiveInRoom() {
    }

    /**
     * Builds a type-1 chat line with fixed text and the medal stored by updateRoomData, sends it
     * to the room group, and echoes it to the local chat list at once.
     */
    public void shareSuccessMessage() {
        IM10RoomChat im10RoomChat = new IM10RoomChat();
        IM10RoomChat.RoomChatData roomChatData = new IM10RoomChat.RoomChatData();
        roomChatData.setUserId(Cache.getUserInfo().getUserId());
        roomChatData.setNickname(SensitiveWordUtil.getInstance().replace(Cache.getUserInfo().getNickName()));
        roomChatData.setUserLevel((int) Cache.getUserInfo().getUserLevel());
        roomChatData.setAnchorLevel((int) Cache.getUserInfo().getAnchorLevel());
        roomChatData.setAvatar(Cache.getUserInfo().getAvatarUrl());
        roomChatData.setManager(isManager);
        roomChatData.setType(1);
        roomChatData.setMessage("分享了直播间");
        roomChatData.setGuardType(guardType);
        roomChatData.setMedal(medal);
        im10RoomChat.setGroupId(currentRoomId);
        im10RoomChat.setData(roomChatData);
        IMLiveKit.Companion.getInstance().sendGroupTextMessage(im10RoomChat, String.valueOf(currentRoomId), this);
        EventBus.getDefault().post(new AddChatListEvent(im10RoomChat, im10RoomChat.getData().getMedal()));
    }

    public void doAtSomeBody(String s) {
        showInputMsgDialog(s);
    }

    private void sendDanmuMessage(final String message, final int tanmuType) {

        // The request runs on the io scheduler and reports on the main thread; onSubscribe
        // registers the disposable, and both outcomes remove it, so only unfinished requests stay
        // for detach to cancel.
        DefaultRetrofitAPI.api().sendLiveDanmuMessage(currentRoomId, message, tanmuType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        compositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onFailure(int code, final String errorMessage) {
                        compositeDisposable.remove(disposable);
                        super.onFailure(code, errorMessage);
                        // For -100013 the barrage is still shown locally as an IM110DanMu event
                        // built from the cached user, and the server's message is shown in a long
                        // toast.
                        if (code == -100013) {
                            IM110DanMu im110DanMu = new IM110DanMu();
                            IM110DanMu.IM110DanMuData imData = new IM110DanMu.IM110DanMuData();
                            imData.setUserId(Cache.getUserInfo().getUserId());
                            imData.setNickname(Cache.getUserInfo().getNickName());
                            imData.setUserLevel((int) Cache.getUserInfo().getUserLevel());
                            imData.setAvatar(Cache.getUserInfo().getAvatarUrl());
                            imData.setMessage(message);
                            imData.setMedal(medal);
                            imData.setBarrageType(tanmuType);
                            im110DanMu.setData(imData);
                            EventBus.getDefault().post(im110DanMu);
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast(getContext(), errorMessage);
                                }
                            });

                        } else if (code == -400008) {
                            //弹出充值弹窗
                            EventBus.getDefault().post(new GotoChargeEvent());
                        }
                    }

                });
    }

    private void getBindPhoneState() {
        // Bound only when a cached user exists and has a non-empty mobile; a missing user counts
        // as unbound.
        if (Cache.getUserInfo() != null && !TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
            hasBindPhone = true;
        } else {
            hasBindPhone = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch asks the parent chain not to intercept, so a scrolling container cannot take
        // a gesture that starts on this bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onSuccess(TIMMessage timMessage) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear disposes every pending barrage request, so no callback toasts or posts events
        // after the view has left the window.
        EventBus.getDefault().unregister(this);
        if (null != compositeDisposable) {
            compositeDisposable.clear();
        }
        super.onDetachedFromWindow();
    }

    private final int BIND_PHONE = 100;

    public void setPKIcon(boolean isShow) {
        // Shows or hides the PK button.
        mShowPKButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setGiftYl(boolean isShow) {
        mGiftYl.setVisibility(isShow ? VISIBLE : GONE);
    }

    public boolean isGetRoomInfoSuccess() {
        return isGetRoomInfoSuccess;
    }

    public void setGetRoomInfoSuccess(boolean getRoomInfoSuccess) {
        isGetRoomInfoSuccess = getRoomInfoSuccess;
    }

    public void setJoinGroupSuccess(boolean joinGroupSuccess) {
        isJoinGroupSuccess = joinGroupSuccess;
    }

    public void setCurrentScreenView(View curScreenView) {
        this.mCurrentScreenView = curScreenView;
    }

    @Override
    public void onError(int i, String s) {
        // The failure is written both to logcat and to the saved log file, with group id, message
        // and code.
        LogUtils.e("IMMessageMgr", String.format("[sendGroupTextMessage] 发送群{%s}消息失败: %s(%d)", currentRoomId, s, i));
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "IMMessageMgr " + String.format("[sendGroupTextMessage] 发送群{%s}消息失败: %s(%d)", currentRoomId, s, i));
        // Codes 6004, 6013 and 6014 re-initialise the IM SDK with false; any other code posts a
        // rejoin request for the group.
        if (i != 6004 && i != 6013 && i != 6014) {
            EventBus.getDefault().post(new RejoinGroupEvent());
        } else {
            IMLiveKit.Companion.getInstance().initIM(false);
        }
    }

    public void setLiveTime(int liveTime) {
        // Stored only to be passed to the anchor's grid menu when the more button is tapped.
        this.liveTime = liveTime;
    }

    @Override
    public void showInputKeyboard() {
        // Opens input by clicking roomInput, so the same handler runs as for a real tap; nothing
        // happens while roomInput is unset.
        if (roomInput != null) {
            roomInput.performClick();
        }
    }

    public void setZegoPublishStreamQuality(ZegoPublishStreamQuality zegoPublishStreamQuality) {
        this.zegoPublishStreamQuality = zegoPublishStreamQuality;
    }

    public GridMenuDialogFragment getMoreOptionDialog() {
        if (LiveDialogManager.isInit()) {
            // Returns the grid menu dialog cast to GridMenuDialogFragment, or null when the
            // manager is not initialised or no grid menu exists.
            return LiveDialogManager.getInstance().getGridMenuDialog() != null ? (GridMenuDialogFragment) LiveDialogManager.getInstance().getGridMenuDialog() : null;
        }
        return null;
    }

    public void setPusher(boolean pusher) {
        isPusher = pusher;
    }

    /**
     * Lets the host react after the input dialog or the gift dialog has been requested from this
     * bar.
     */
    public interface ClickListener {
        void onGiftClick();
        void onInputClick();
    }
}
