/*
 * Drives the interaction overlay of a live room: the chat list, the input, gift, game, share, PK,
 * record and more buttons, the voice-mic panel and a banner. The constructor inflates the layout,
 * binds the views and sets up the chat list. Each attach to a window resets per-room state and
 * posts start-up events, and each detach unregisters and cancels pending work. The host feeds
 * state through setRoomId, updateRoomData and the setters, and routes taps to
 * onClickButtonListener and onTouchButtonListener. Typed text goes out as an IM group message
 * echoed locally, or as a danmu HTTP request.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.banner.BannerView;
import com.zj.uni.event.CheckUnreadCountEvent;
import com.zj.uni.event.EvenMicStatusChange;
import com.zj.uni.event.GotoChargeEvent;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.fragment.roomdialog.menu.GridMenuDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.adapter.LiveRoomChatListAdapter;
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
import com.zj.uni.support.im.entity.IM0RoomInitMessage;
import com.zj.uni.support.im.entity.IM10RoomChat;
import com.zj.uni.support.im.entity.IM110DanMu;
import com.zj.uni.support.im.entity.IM139Back;
import com.zj.uni.support.im.entity.IMStateEntity;
import com.zj.uni.support.im.entity.RejoinGroupEvent;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractionLinearLayoutCopy extends LinearLayout implements InputTextMsgDialog.OnTextSendListener, TIMValueCallBack<TIMMessage>, ShowInputListener {
    /**
     * Static, so the prices are shared by every instance and keep their last value across rooms;
     * updateRoomData overwrites both from the room data, and until then they hold 10 and 300.
     */
    public static long barragePrice = 10;
    public static long barrageWorldPrice = 300;
    @BindView(R.id.lv_chat_list)
    public NestedRecyclerView lvChatList;
    @BindView(R.id.iv_live_room_input)
    public View roomInput;
    @BindView(R.id.iv_live_room_game)
    public ImageView mLiveRoomGame;
    @BindView(R.id.iv_live_room_gift)
    public ImageView mLiveRoomGift;

    @BindView(R.id.turntabler_btn)
    public BannerView mBannerView;
    @BindView(R.id.iv_live_room_more)
    public ImageView mLiveRoomMore;
    @BindView(R.id.iv_message_btn)
    public ImageView mMessageBtn;
    @BindView(R.id.iv_unread_tips)
    public TextView mUnreadTips;
    @BindView(R.id.iv_live_room_share)
    public ImageView mLiveRoomShare;
    @BindView(R.id.ll_mic_lay)
    public RelativeLayout llMicLay;
    @BindView(R.id.fl_mission)
    public FrameLayout flMission;
    @BindView(R.id.fl_more_tool)
    public FrameLayout mFlMoreTool;
    @BindView(R.id.iv_mission_tips)
    public TextView tvLiveTaskTips;
    @BindView(R.id.iv_live_room_record)
    public ImageView mRecordButton;
    @BindView(R.id.iv_live_room_pk)
    public ImageView mShowPKButton;
    @BindView(R.id.tv_message_more)
    public TextView tvMessageMore;
    /**
     * Not bound from the layout, so the host must assign it before the view is detached or
     * showChatListView is called, since both dereference it.
     */
    public View edgeList;
    @BindView(R.id.tv_uni_id)
    public TextView tv_uni_id;
    @BindView(R.id.img_haead_img)
    public ImageView img_haead_img;
    @BindView(R.id.img_head_bg_mic_kuo)
    public ImageView img_head_bg_mic_kuo;
    @BindView(R.id.img_head_bg_mic_bg)
    public ImageView img_head_bg_mic_bg;
    @BindView(R.id.img_mic_bg)
    public ImageView img_mic_bg;
    @BindView(R.id.img_mic_bg2)
    public ImageView img_mic_bg2;
    @BindView(R.id.tv_types)
    public TextView tv_types;
    @BindView(R.id.iv_mission_btn)
    public ImageView mMissionBtn;


    /**
     * Counts messages that arrived while the list was scrolled away from the bottom, capped at 99;
     * the scroll listener, the badge tap and a message that arrives at the bottom reset it to 0.
     */
    private int messageCount = 0;

    public List<BannerBean> bannerData = new ArrayList<>();

    private long currentRoomId;
    private boolean isMyselfRoom;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public interface ClickListener {
        void onGiftClick();

        void onInputClick();
    }

    private Context mContext;
    private ClickListener clickListener;
    private final int BIND_PHONE = 100;

    /**
     * Passes a null AttributeSet, so no XML attributes apply to views built this way.
     */
    public InteractionLinearLayoutCopy(Context context, ClickListener clickListener) {
        this(context, null, clickListener);
    }

    /**
     * The order matters: the layout must be inflated into this view before ButterKnife can bind
     * its children, and initView uses the bound lvChatList.
     */
    public InteractionLinearLayoutCopy(Context context, AttributeSet attrs, ClickListener clickListener) {
        super(context, attrs);
        mContext = context;
        this.clickListener = clickListener;

        View.inflate(context, R.layout.widget_watch_interaction, this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Per-room permission and badge state, filled by the setters and updateRoomData and reset to
     * defaults on every attach.
     */
    private boolean isBanded = false;
    private int guardType;
    private long medal = 0;
    private boolean hasBindPhone;
    private int isManager = 0;
    /**
     * Starts true here, but onAttachedToWindow sets it false, so after attaching it is true only
     * once updateRoomData sees a game flag of 1.
     */
    private boolean isShowGameInMoreDialog = true;
    private boolean tvLiveAnchorTaskTips = false;
    private boolean unReadPrivateMsg = false;
    private int unReadMsgCount = 0;
    private long micID = 0;
    /**
     * Becomes null after resetChatList; addMsgToList and getLastMsg check for that, but other
     * methods that use it need reInitChatList first.
     */
    private LiveRoomChatListAdapter liveRoomChatListAdapter;

    /**
     * Together with isJoinGroupSuccess this gates the input and gift buttons and onTextSend; an
     * own room needs only the group join.
     */
    protected boolean isGetRoomInfoSuccess = false;
    private boolean isJoinGroupSuccess = true;

    /**
     * Registers with EventBus here, once per construction, while onDetachedFromWindow unregisters.
     * onAttachedToWindow registers again when a detached view is attached again.
     */
    private void initView() {
        // Registering in the constructor lets events reach the view before its first attach;
        // onAttachedToWindow checks isRegistered so it never registers twice.
        EventBus.getDefault().register(this);
        setOrientation(VERTICAL);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // Stacking from the end keeps the newest messages against the bottom edge, as in a chat
        // window.
        manager.setStackFromEnd(true);
        liveRoomChatListAdapter = new LiveRoomChatListAdapter(InteractionLinearLayoutCopy.this);
        // Clearing the item animator avoids add and remove animations while messages arrive
        // quickly and old ones are trimmed.
        lvChatList.setItemAnimator(null);
        lvChatList.setLayoutManager(manager);
        lvChatList.setAdapter(liveRoomChatListAdapter);
        // Below Lollipop the record button is removed from the layout, so the recording and
        // screenshot paths cannot be started there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mRecordButton.setVisibility(GONE);
        }
    }

    /**
     * Starts a fresh session on each attach: clears the per-room flags and the chat list, posts
     * the welcome message, then requests phone state, the unread count and the task list.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isBanded = false;
        guardType = 0;
        medal = 0;
        isManager = 0;
        messageCount = 0;
        isShowGameInMoreDialog = false;
        tvLiveAnchorTaskTips = false;
        unReadPrivateMsg = false;
        unReadMsgCount = 0;
        tvMessageMore.setVisibility(GONE);
        liveRoomChatListAdapter.clear();
        IM0RoomInitMessage im0RoomInitMessage = new IM0RoomInitMessage();
        IM0RoomInitMessage.IM0RoomInitMessageData data = new IM0RoomInitMessage.IM0RoomInitMessageData();
        data.setMessage(getResources().getString(R.string.room_init_message));
        im0RoomInitMessage.setData(data);
        // Goes through EventBus instead of calling addMsgToList directly, so the welcome line
        // reaches the list by the same subscriber path as other chat messages; the medal is 0.
        EventBus.getDefault().post(new AddChatListEvent(im0RoomInitMessage, 0));
        //连接状态
        EventBus.getDefault().post(new IMStateEntity(IMStateEntity.STATE.STATE_DISCONNECT));
        getBindPhoneState();
        //查看未读消息数量
        EventBus.getDefault().post(new CheckUnreadCountEvent());
        //请求任务列表
        CommandCenter.instance().exeCommand(new Command(CommandID.REQUEST_TASK_LIST));

        lvChatList.scrollToPosition(liveRoomChatListAdapter.getDataSize() - 1);
        // Each attach adds one listener and onDetachedFromWindow removes all of them, so a detach
        // and re-attach cycle does not stack listeners.
        lvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (messageCount > 0) {
                    // Extent plus offset reaching the range means the bottom is in view. For
                    // example, with range 1000, extent 400 and offset 600, 1000 >= 1000, so the
                    // badge is hidden and the count reset.
                    if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                        messageCount = 0;
                        tvMessageMore.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recycler, int newState) {
                // Reports true while the user drags the list and false for the idle and settling
                // states, so listeners can tell a finger drag apart.
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RECYCLER_VIEW_SLIDE_ACTION, newState == RecyclerView.SCROLL_STATE_DRAGGING));
                super.onScrollStateChanged(recycler, newState);
            }
        });
    }

    /**
     * A room id equal to the current user's id marks the user's own room. There the gift and
     * mission buttons are hidden; for a viewer the more button and its tool frame are hidden. The
     * mic panel is shown in both cases.
     */
    public void setRoomId(long roomId) {
        currentRoomId = roomId;
        isMyselfRoom = roomId == UserUtils.getUserInfo().getUserId();
        if (isMyselfRoom) {
            mLiveRoomGift.setVisibility(GONE);
            flMission.setVisibility(GONE);
            llMicLay.setVisibility(VISIBLE);
        } else {
            mLiveRoomGift.setVisibility(VISIBLE);
            mLiveRoomMore.setVisibility(GONE);
            mFlMoreTool.setVisibility(GONE);
            llMicLay.setVisibility(VISIBLE);
        }
    }

    /**
     * The trim runs before the add and only when the size exceeds this limit. Traced: at 200 items
     * nothing is removed and the add gives 201; at 201 one is removed and one added, so the list
     * holds at most 201.
     */
    private static final int MAX_CHAT_LIST_LENGTH = 200;

    /**
     * Ignored until LiveDialogManager is initialized or while the adapter is null. If the list can
     * still scroll down, the user is reading older messages, so the badge count grows instead of
     * jumping. For example, 120 arrivals while scrolled up show "99条新消息". At the bottom, the list
     * follows the newest item.
     */
    public void addMsgToList(Spannable[] stringBuilder) {
        if (LiveDialogManager.isInit() && liveRoomChatListAdapter != null) {
            if (liveRoomChatListAdapter.getDataSize() > MAX_CHAT_LIST_LENGTH) {
                liveRoomChatListAdapter.remove(0);
            }
            liveRoomChatListAdapter.add(stringBuilder);
            if (lvChatList.canScrollVertically(1)) {
                messageCount++;
                if (messageCount > 99) {
                    messageCount = 99;
                }
                tvMessageMore.setText(String.format("%d条新消息", messageCount));
                tvMessageMore.setVisibility(VISIBLE);
            } else {
                messageCount = 0;
                tvMessageMore.setVisibility(GONE);
                lvChatList.scrollToPosition(liveRoomChatListAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Sets the static prices, the permission flags and the game flag from the room entry data. The
     * game button is shown only to a viewer, and only when the game flag is 1.
     */
    public void updateRoomData(LiveUserEnterRoomBean userBean) {
        barragePrice = userBean.getBarragePrice();
        barrageWorldPrice = userBean.getBarrageWorldPrice();
        setManager(userBean.getManager());
        setBanded(userBean.getBanned() == 1);
        setGuardType(userBean.getGuardType());
        setMedal(userBean.getMedal());
        isShowGameInMoreDialog = userBean.getGameOpenFlag() == 1;
        if (isMyselfRoom || !isShowGameInMoreDialog) {
            mLiveRoomGame.setVisibility(GONE);
        } else {
            mLiveRoomGame.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the text of the newest chat item, or null when the list is empty or the adapter has
     * been reset.
     */
    public String getLastMsg() {
        if (liveRoomChatListAdapter != null && liveRoomChatListAdapter.getItemCount() > 0) {
            return LiveRoomChatListAdapter.textOf(liveRoomChatListAdapter.getItem(liveRoomChatListAdapter.getItemCount() - 1));
        }
        return null;
    }


    /**
     * Time of the last ACTION_DOWN on the record button, used to tell a long press from a tap.
     */
    private long recodeClickDown;

    /**
     * Returning true on ACTION_DOWN keeps the gesture, so the matching ACTION_UP arrives here. On
     * UP an active recording is stopped. Otherwise a hold of 500 ms or more posts
     * StartRecorderEvent and returns false, and a shorter tap takes a screenshot of the room. For
     * example, UP 650 ms after DOWN starts a recording, while 200 ms takes a screenshot. Other
     * actions return false.
     */
    public boolean onTouchButtonListener(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recodeClickDown = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (ScreenRecordManager.getInstance().isRecording()) {
                    ScreenRecordManager.getInstance().onStopRecord(true);
                } else {
                    if (System.currentTimeMillis() - recodeClickDown >= 500) {
                        // long press starts recording, a short tap takes a screenshot
                        EventBus.getDefault().post(new StartRecorderEvent(isMyselfRoom));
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

    /**
     * The selected state of the record button shows that a recording is running; stopRecordTime
     * clears it.
     */
    public void startRecordTime() {
        mRecordButton.setSelected(true);
    }

    public void stopRecordTime() {
        mRecordButton.setSelected(false);
    }

    /**
     * Does nothing until LiveDialogManager is initialized. Each view id opens a dialog through
     * LiveDialogManager or posts an EventBus event, using the room and permission state gathered
     * by the setters.
     */
    public void onClickButtonListener(View view) {
        if (!LiveDialogManager.isInit()) {
            return;
        }
        switch (view.getId()) {
            // For a viewer, micID 0 means no one is on the mic, so the link panel opens. If micID
            // is the user's own id, the tap asks to disconnect. If another user holds the mic, a
            // toast says the anchor is busy.
            case R.id.ll_mic_lay://连麦
                if (isMyselfRoom) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_OPEN_LINK_PANEL));
                } else {
                    UMengConfig.onEvent("Uni_3010042_1");
                    if (micID == 0) {
                        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_OPEN_LINK_PANEL));
                    } else {
                        if (micID == UserUtils.getUserInfo().getUserId()) {
                            UMengConfig.onEvent("Uni_3010042_3");
                            EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_DISCONNECT));
                        } else {
                            ToastUtils.showLongToast(mContext, "主播当前正在连麦中，请稍候！");
                        }
                    }
                }
                break;
            case R.id.iv_message_btn:   // 未读消息按钮
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMessageDialog(isMyselfRoom);
                }
                break;
            case R.id.iv_mission_btn:  // 任务按钮
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showMissionDialog();
                }
                break;
            case R.id.iv_live_room_game:    // 游戏
                UMengConfig.onEvent("Uni_3010038");
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGameListDialog(isMyselfRoom);
                }
                break;
            // The mic avatar opens the profile of the user on the mic, and is ignored while micID
            // is 0.
            case R.id.img_haead_img://麦上
                if (micID == 0) { //当前没人
                    return;
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showUserInfoDialog(micID);
                }
                break;
            case R.id.iv_live_room_input:   // 发送弹幕
                if (isMyselfRoom) {
                    UMengConfig.onEvent("Uni_3010020_0");
                } else {
                    UMengConfig.onEvent("Uni_3010037_0");
                }
                // A user without a stored mobile number cannot type; the plain string "BIND_PHONE"
                // is posted on EventBus for a subscriber to handle.
                if (TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
                    EventBus.getDefault().post("BIND_PHONE");
                    return;
                }
                // Same connection gate as onTextSend: the group must be joined and the room info
                // loaded, except in the user's own room.
                if (isJoinGroupSuccess && (isGetRoomInfoSuccess || isMyselfRoom)) {
                    showInputMsgDialog();
                    clickListener.onInputClick();
                } else {
                    PromptUtils.getInstance().showShortToast("正在连接服务器...");
                }
                break;
            case R.id.iv_live_room_more:
                if (isMyselfRoom) {
                    if (LiveDialogManager.isInit()) {
                        // The anchor's grid menu gets the state that only this view collects:
                        // guard type, task badge, game flag, unread private messages, live time
                        // and stream quality.
                        LiveDialogManager.getInstance().showGridMenuDialog(guardType, tvLiveAnchorTaskTips, isShowGameInMoreDialog, unReadPrivateMsg, liveTime, zegoPublishStreamQuality);
                    }
                } else {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showMoreListDialog(unReadMsgCount);
                    }
                }
                break;
            case R.id.iv_live_room_gift:// 礼物
                // Only viewers are gated here; in their own room the gift dialog opens even before
                // room info has loaded.
                if (!isMyselfRoom && (!(isJoinGroupSuccess && isGetRoomInfoSuccess))) {
                    PromptUtils.getInstance().showShortToast("正在连接服务器...");
                    return;
                }
                if (isMyselfRoom) {
                    UMengConfig.onEvent("Uni_3010021");
                } else {
                    UMengConfig.onEvent("Uni_3010039");
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGiftListDialog(guardType, hasBindPhone, isJoinGroupSuccess);
                }
                clickListener.onGiftClick();
                break;
            case R.id.iv_live_room_share:
                // 分享
                if (!isMyselfRoom) {
                    UMengConfig.onEvent("Uni_3010040");
                }
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showShareDialog("", isMyselfRoom);
                }
                break;
            case R.id.iv_live_room_close:
                UMengConfig.onEvent("Uni_3010026_1");
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CLOSE_LIVE_ROOM));
                break;
            // Tapping the new-message badge jumps to the newest item and clears the count.
            case R.id.tv_message_more:
                messageCount = 0;
                tvMessageMore.setVisibility(GONE);
                lvChatList.scrollToPosition(liveRoomChatListAdapter.getItemCount() - 1);
                break;
            case R.id.iv_live_room_pk:
                // With a PK opponent present, a playing or running PK offers the finish dialog
                // with false, and the molest status offers it with true. Any other state, or no
                // opponent, opens the dialog to start a PK.
                if (MixedPKManager.getInstance().getLeftStarInfo() != null && (MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_PLAYING
                        || MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_ING)) {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showFinishPKDialog(false);
                    }
                } else if (MixedPKManager.getInstance().getLeftStarInfo() != null && MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_MOLEST) {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showFinishPKDialog(true);
                    }
                } else {
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().showPKDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showInputMsgDialog() {
        showInputMsgDialog(null);
    }

    /**
     * atMsg, when not null, is passed to the input dialog by doAtSomeBody. This view serves as
     * both the send listener and the ShowInputListener, and the view set by setCurrentScreenView
     * is passed along.
     */
    private void showInputMsgDialog(String atMsg) {
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().showInputTextMsgDialog(this, atMsg, this, mCurrentScreenView, isMyselfRoom);
        }
    }

    private View mCurrentScreenView;

    /**
     * Checks run in order: connection gate, ban, then blank text, which is dropped silently. Text
     * is trimmed and filtered for sensitive words. If the sender has no bound phone and
     * tShowInputMethod is set, the bind-phone screen opens instead of sending. A negative
     * tDanMuType sends normal group chat over IM; zero or more sends a paid danmu over HTTP.
     */
    @Override
    public void onTextSend(String msg, int tDanMuType, boolean tShowInputMethod) {
        if (!(isJoinGroupSuccess && (isGetRoomInfoSuccess || isMyselfRoom))) {
            PromptUtils.getInstance().showShortToast("正在连接服务器...");
            return;
        }
        if (isBanded) {
            ToastUtils.showShortToast(getContext(),
                    "您已被禁言，暂时无法发言！");
            return;
        }
        if (!TextUtils.isEmpty(msg.trim())) {
            msg = SensitiveWordUtil.getInstance().replace(msg.trim());
            if (tShowInputMethod && !hasBindPhone) {
                showBindPhoneDialog();
            } else {
                if (tDanMuType < 0) {
                    // 普通聊天
                    IM10RoomChat im10086RoomChat = new IM10RoomChat();
                    IM10RoomChat.RoomChatData roomChatData = new IM10RoomChat.RoomChatData();
                    UserInfo userInfo = Cache.getUserInfo();
                    roomChatData.setUserId(userInfo.getUserId());
                    roomChatData.setNickname(SensitiveWordUtil.getInstance().replace(userInfo.getNickName()));
                    roomChatData.setAvatar(userInfo.getAvatarUrl());
                    roomChatData.setUserLevel((int) userInfo.getUserLevel());
                    roomChatData.setMedal(userInfo.getMedal());
                    roomChatData.setAnchorLevel((int) userInfo.getAnchorLevel());
                    roomChatData.setUserIdAnchorLevel((int) userInfo.getAnchorLevel());
                    roomChatData.setIsAnchor(userInfo.getIsAnchor() != 0);
                    roomChatData.setMessage(msg);
                    roomChatData.setGuardType(guardType);
                    // Incomplete user info is only logged; the message is still built and sent.
                    if (userInfo.getUserId() <= 0 || userInfo.getNickName() == null) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "SendMessageError: get userInfo error: userInfo.getUserId(): " + userInfo.getUserId() + " userInfo.getNickName(): " + userInfo.getNickName() + " userInfo.getUserLevel(): " + userInfo.getUserLevel() + " userInfo.getAnchorLevel(): " + userInfo.getAnchorLevel());
                    }
                    // Messages sent in the user's own room always carry manager 0; elsewhere they
                    // carry the manager value from the room data.
                    if (Cache.getUserInfo().getUserId() == currentRoomId) {
                        roomChatData.setManager(0);
                    } else {
                        roomChatData.setManager(isManager);
                    }
                    im10086RoomChat.setGroupId(currentRoomId);
                    im10086RoomChat.setData(roomChatData);
                    // Posted to the view's handler, so the send runs later on the UI thread;
                    // getHandler is null while the view is not attached. The message is sent to
                    // the IM group with this view as callback, then echoed into the local list
                    // through AddChatListEvent with the user's cached medal.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            IMLiveKit.Companion.getInstance().checkUserLevels(im10086RoomChat.getGroupId(), im10086RoomChat.getData());
                            IMLiveKit.Companion.getInstance().sendGroupTextMessage(im10086RoomChat, String.valueOf(currentRoomId), InteractionLinearLayoutCopy.this);
                            EventBus.getDefault().post(new AddChatListEvent(im10086RoomChat, im10086RoomChat.getData().getMedal()));
                        }
                    });
                } else if (tDanMuType >= 0) { // 弹幕
                    sendDanmuMessage(msg, tDanMuType);
                }
            }
        }
    }

    /**
     * Sends a prepared IM139Back to the current room's group; a failure is handled by onError like
     * any other send.
     */
    public void sendMessageToGroup(IM139Back im139Back) {
        IMLiveKit.Companion.getInstance().sendGroupTextMessage(im139Back, String.valueOf(currentRoomId), InteractionLinearLayoutCopy.this);
    }


    //呼起绑定手机界面
    public void showBindPhoneDialog() {
        // Hides every live dialog before opening the phone-binding screen, so no dialog is left
        // covering the room when the user comes back.
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().hideAllDialog();
        }
        RouterFragmentActivity.start(mContext, false, AboutMeAddPhoneFragment.class, 2, "", 86, "0", false);
    }

    /**
     * Drops the adapter entirely. Until reInitChatList runs, addMsgToList and getLastMsg do
     * nothing, while setMessageBigText, updateChatAttention and onAttachedToWindow need an
     * adapter.
     */
    public void resetChatList() {
        if (liveRoomChatListAdapter != null) {
            liveRoomChatListAdapter.clear();
            liveRoomChatListAdapter = null;
        }
        lvChatList.destroyDrawingCache();
    }

    /**
     * Creates a fresh, empty adapter and attaches it to the list; earlier messages are not
     * restored.
     */
    public void reInitChatList() {
        liveRoomChatListAdapter = new LiveRoomChatListAdapter(InteractionLinearLayoutCopy.this);
        lvChatList.setAdapter(liveRoomChatListAdapter);
    }

    public void setBanded(boolean banded) {
        isBanded = banded;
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
        isManager = manager;
    }

    /**
     * In the user's own room the red dot is shared by private messages and anchor tasks, so
     * clearing messages hides it only when no task tip is pending. For example, 0 messages with a
     * task pending keeps the dot. For a viewer the dot follows the message count alone.
     */
    public void setMsgUnreadCount(int count) {
        unReadMsgCount = count;
        unReadPrivateMsg = count > 0;
        if (unReadPrivateMsg) {
            mUnreadTips.setVisibility(VISIBLE);
        } else {
            if (isMyselfRoom) {
                if (!tvLiveAnchorTaskTips) {
                    mUnreadTips.setVisibility(GONE);
                }
            } else {
                mUnreadTips.setVisibility(GONE);
            }
        }
    }

    /**
     * Mirror of setMsgUnreadCount for tasks: a positive count shows the task tip and, in the
     * user's own room, the shared dot. A null event or a zero count hides the tip, and hides the
     * dot only when no private message is unread.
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

    /**
     * Builds a type 1 chat message saying the user shared the room, sends it to the group and
     * echoes it locally. Unlike normal chat it uses the medal field from the room data, not the
     * cached user medal.
     */
    public void shareSuccessMessage() {
        IM10RoomChat im10086RoomChat = new IM10RoomChat();
        IM10RoomChat.RoomChatData data = new IM10RoomChat.RoomChatData();
        data.setUserId(Cache.getUserInfo().getUserId());
        data.setNickname(SensitiveWordUtil.getInstance().replace(Cache.getUserInfo().getNickName()));
        data.setUserLevel((int) Cache.getUserInfo().getUserLevel());
        data.setAnchorLevel((int) Cache.getUserInfo().getAnchorLevel());
        data.setAvatar(Cache.getUserInfo().getAvatarUrl());
        data.setManager(isManager);
        data.setType(1);
        data.setMessage("分享了直播间");
        data.setGuardType(guardType);
        data.setMedal(medal);
        im10086RoomChat.setGroupId(currentRoomId);
        im10086RoomChat.setData(data);
        IMLiveKit.Companion.getInstance().sendGroupTextMessage(im10086RoomChat, String.valueOf(currentRoomId), InteractionLinearLayoutCopy.this);
        EventBus.getDefault().post(new AddChatListEvent(im10086RoomChat, im10086RoomChat.getData().getMedal()));
    }


    /**
     * Opens the input dialog with the given text passed as its atMsg.
     */
    public void doAtSomeBody(String stringValue) {
        showInputMsgDialog(stringValue);
    }

    /**
     * The request runs on the IO scheduler and its callbacks on the main thread. The subscription
     * is held in compositeDisposable until it finishes, so detaching the view cancels any request
     * still pending. Success shows nothing here.
     */
    private void sendDanmuMessage(String message, int type) {
        DefaultRetrofitAPI.api()
                .sendLiveDanmuMessage(currentRoomId, message, type)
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
                        // For code -100013 a danmu event is built from the cached user and posted
                        // on EventBus, and the server's error text is shown as a toast. Code
                        // -400008 means the balance is too low and posts a charge event. Other
                        // codes get only the base observer's handling.
                        if (code == -100013) {
                            IM110DanMu im110DanMu = new IM110DanMu();
                            IM110DanMu.IM110DanMuData danmuData = new IM110DanMu.IM110DanMuData();
                            danmuData.setUserId(Cache.getUserInfo().getUserId());
                            danmuData.setNickname(Cache.getUserInfo().getNickName());
                            danmuData.setUserLevel((int) Cache.getUserInfo().getUserLevel());
                            danmuData.setAvatar(Cache.getUserInfo().getAvatarUrl());
                            danmuData.setMessage(message);
                            danmuData.setMedal(medal);
                            danmuData.setBarrageType(type);
                            im110DanMu.setData(danmuData);
                            EventBus.getDefault().post(im110DanMu);
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast(getContext(), errorMessage);
                                }
                            });
                        } else if (code == -400008) {
                            // 余额不足
                            EventBus.getDefault().post(new GotoChargeEvent());
                        }
                    }
                });
    }

    /**
     * Derived from the cached mobile number on each attach; setHasBindPhone can override it later.
     */
    private void getBindPhoneState() {
        if (Cache.getUserInfo() != null && !TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
            hasBindPhone = true;
        } else {
            hasBindPhone = false;
        }
    }

    private int liveTime;

    /**
     * On every event the parent and its ancestors are told not to intercept, so a swipe on the
     * chat list or buttons is not taken over by an enclosing scrolling container.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Undoes the work of attach and of pending calls: unregisters from EventBus, cancels and hides
     * the delayed chat-list fade-in, cancels pending danmu requests and removes the scroll
     * listeners before the superclass detaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        edgeList.removeCallbacks(showChatListRunnable);
        edgeList.setVisibility(INVISIBLE);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (lvChatList != null) {
            lvChatList.clearOnScrollListeners();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Shows the PK button for true and removes it from the layout for false.
     */
    public void setPKIcon(boolean status) {
        mShowPKButton.setVisibility(status ? VISIBLE : GONE);
    }

    /**
     * Toggles the wide chat mode: wide sets the list's right margin to 0, normal restores a 98 dp
     * margin. The list's layout params must be FrameLayout params. The adapter is told the mode
     * and rebinds every item.
     */
    public void setMessageBigText() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lvChatList.getLayoutParams();
        if (mIsMessageBigText) {
            mIsMessageBigText = false;
            params.rightMargin = DisplayUtils.dp2px(98);
            lvChatList.setLayoutParams(params);
        } else {
            mIsMessageBigText = true;
            params.rightMargin = 0;
            lvChatList.setLayoutParams(params);
        }
        liveRoomChatListAdapter.setBigText(mIsMessageBigText);
        liveRoomChatListAdapter.notifyDataSetChanged();
    }

    public boolean isGetRoomInfoSuccess() {
        return isGetRoomInfoSuccess;
    }

    public void setGetRoomInfoSuccess(boolean getRoomInfoSuccess) {
        isGetRoomInfoSuccess = getRoomInfoSuccess;
    }

    /**
     * Starts true, so the input and gift gates pass on the join condition until the host reports a
     * failed join.
     */
    public void setJoinGroupSuccess(boolean joinGroupSuccess) {
        isJoinGroupSuccess = joinGroupSuccess;
    }

    public void setCurrentScreenView(View currentScreenView) {
        this.mCurrentScreenView = currentScreenView;
    }

    /**
     * Nothing is done on success, because the message was already echoed into the local list when
     * it was sent.
     */
    @Override
    public void onSuccess(TIMMessage timMessage) {

    }

    /**
     * Logs the failure to logcat and to the log file. Codes 6004, 6013 and 6014 re-initialize the
     * IM SDK; any other code asks for the group to be rejoined through RejoinGroupEvent.
     */
    @Override
    public void onError(int i, String s) {
        LogUtils.e("IMMessageMgr", String.format("[sendGroupTextMessage] 发送群{%s}消息失败: %s(%d)", currentRoomId, s, i));
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "IMMessageMgr " + String.format("[sendGroupTextMessage] 发送群{%s}消息失败: %s(%d)", currentRoomId, s, i));
        switch (i) {
            case 6004:
            case 6013:
            case 6014:
                IMLiveKit.Companion.getInstance().initIM(false);
                break;
            default:
                EventBus.getDefault().post(new RejoinGroupEvent());
                break;
        }
    }

    /**
     * Schedules the fade-in only while edgeList is not visible, and removes any pending run first,
     * so repeated calls leave exactly one run scheduled after the latest delay.
     */
    public void showChatListView(long showDelay) {
        if (edgeList.getVisibility() != VISIBLE) {
            edgeList.removeCallbacks(showChatListRunnable);
            edgeList.postDelayed(showChatListRunnable, showDelay);
        }
    }

    /**
     * Same as the delayed version, but runs on the next pass of the message queue.
     */
    public void showChatListView() {
        if (edgeList.getVisibility() != VISIBLE) {
            edgeList.removeCallbacks(showChatListRunnable);
            edgeList.post(showChatListRunnable);
        }
    }

    /**
     * Fades edgeList in from 10% to full opacity over 200 ms; it removes its own pending copies
     * first so a second scheduled run does not replay the animation.
     */
    private Runnable showChatListRunnable = new Runnable() {
        @Override
        public void run() {
            if (edgeList != null) {
                edgeList.removeCallbacks(showChatListRunnable);
                edgeList.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation.setDuration(200);
                edgeList.startAnimation(alphaAnimation);
            }
        }
    };
    /**
     * Tracks the wide chat mode toggled by setMessageBigText; false means the list keeps its 98 dp
     * right margin.
     */
    private boolean mIsMessageBigText = false;

    /**
     * Simulates a tap on the input view, so the same checks and dialog path as a user tap run.
     */
    @Override
    public void showInputKeyboard() {
        if (roomInput != null) {
            roomInput.performClick();
        }
    }

    /**
     * Scans from the newest item backwards and updates only the most recent item of that type:
     * slot 1 is set to the text "1" or "0" for attention on or off, then the scan stops.
     */
    public void updateChatAttention(boolean isAttention) {
        for (int i = liveRoomChatListAdapter.getDataSize() - 1; i >= 0; i--) {
            int itemViewType = liveRoomChatListAdapter.getItemViewType(i);
            // 512: the attention item type
            if (itemViewType == 512) {
                Spannable[] item = liveRoomChatListAdapter.getItem(i);
                item[1] = new SpannableString(String.valueOf(isAttention ? 1 : 0));
                liveRoomChatListAdapter.updateItemData(i, item);
                break;
            }
        }

    }

    /**
     * Live time in the anchor's session, passed to the grid menu when the more button is tapped.
     */
    public void setLiveTime(int liveRecordTime) {
        this.liveTime = liveRecordTime;
    }

    /**
     * Latest publish stream quality, handed to the anchor's grid menu with the live time; null
     * until the host sets it.
     */
    private ZegoPublishStreamQuality zegoPublishStreamQuality;

    public void setZegoPublishStreamQuality(ZegoPublishStreamQuality zegoPublishStreamQuality) {
        this.zegoPublishStreamQuality = zegoPublishStreamQuality;
    }

    /**
     * Returns the grid menu only if LiveDialogManager is initialized and holds one, cast to
     * GridMenuDialogFragment; otherwise null.
     */
    public GridMenuDialogFragment getMoreOptionDialog() {
        if (LiveDialogManager.isInit() && LiveDialogManager.getInstance().getGridMenuDialog() != null) {
            return (GridMenuDialogFragment) LiveDialogManager.getInstance().getGridMenuDialog();
        }
        return null;
    }

    /**
     * Marks the streaming side; it changes the mic panel's idle label and shows the queue count
     * while people wait.
     */
    private boolean isPusher;

    public void setPusher(boolean pusher) {
        isPusher = pusher;
    }

    /**
     * Receives mic status events on the main thread, so the panel can be redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMicStatus(EvenMicStatusChange statu) {
        updateMicStatus(statu.getMicStatus());
    }

    /**
     * Redraws the mic panel for a status and keeps micID in step. NORMAL and waiting states clear
     * micID, so taps on the avatar are ignored. NORMAL shows an idle label, or a waiting animation
     * when the user is queued. ING and HAS_PEOPLE show, for the pusher, the queue size; for
     * example, 3 requests show "3人等待中". SUCCESS in another room puts the user on the mic with
     * their own id and avatar.
     */
    public void updateMicStatus(EvenMicStatus statu) {
        LogUtils.e("wcg", "updateMicStatu=" + statu);
        switch (statu) {
            case EVEN_MIC_NORMAL:
                micID = 0;
                //连麦
                if (isPusher) {
                    llMicLay.setVisibility(View.VISIBLE);
                    tv_types.setText("等待连麦");
                } else {
                    llMicLay.setVisibility(View.VISIBLE);
                    tv_types.setText("语音连麦");
                }
                tv_types.setTextColor(Color.parseColor("#ffffff"));
                img_haead_img.setVisibility(View.VISIBLE);
                img_head_bg_mic_kuo.setVisibility(View.GONE);
                img_head_bg_mic_bg.setVisibility(View.GONE);
                img_mic_bg2.setVisibility(View.GONE);
                tv_uni_id.setVisibility(View.GONE);
                img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                img_haead_img.setImageResource(R.mipmap.mic_1);
                if (MixedMicManager.getInstance().getUserWhileMic()) {
                    llMicLay.setVisibility(View.VISIBLE);
                    tv_types.setText("等待连麦");
                    tv_types.setTextColor(Color.parseColor("#ffffff"));
                    tv_uni_id.setVisibility(View.GONE);
                    img_haead_img.setVisibility(View.GONE);
                    img_head_bg_mic_kuo.setVisibility(View.GONE);
                    img_head_bg_mic_bg.setVisibility(View.GONE);
                    img_mic_bg2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).asGif().load(R.mipmap.mic_bg2).into(img_mic_bg2);
                    img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                }
                break;
            case EVEN_MIC_ING:
            case EVEN_MIC_HAS_PEOPLE:
                micID = 0;
                llMicLay.setVisibility(View.VISIBLE);
                if (isPusher) {
                    if (MixedMicManager.getInstance().getMicRequestUserBeans().isEmpty()) {
                        tv_types.setText("等待连麦");
                        img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                    } else {
                        Glide.with(mContext).asGif().load(R.mipmap.mic_bg).into(img_mic_bg);
                        tv_types.setText(MixedMicManager.getInstance().getMicRequestUserBeans().size() + "人等待中");
                    }
                } else {
                    tv_types.setText("等待连接");
                    img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                }
                tv_types.setTextColor(Color.parseColor("#ffffff"));
                tv_uni_id.setVisibility(View.GONE);
                img_head_bg_mic_kuo.setVisibility(View.GONE);
                img_head_bg_mic_bg.setVisibility(View.GONE);
                img_haead_img.setVisibility(View.GONE);
                img_mic_bg2.setVisibility(View.VISIBLE);
                Glide.with(mContext).asGif().load(R.mipmap.mic_bg2).into(img_mic_bg2);
                break;
            case EVEN_MIC_SUCCESS:
                if (isMyselfRoom) {
                    tv_types.setText("连接中");
                    Glide.with(mContext).asGif().load(R.mipmap.mic_bg).into(img_mic_bg);
                } else {
                    tv_types.setText("断开连麦");
                    tv_types.setTextColor(Color.parseColor("#F33257"));
                    img_haead_img.setVisibility(VISIBLE);
                    img_head_bg_mic_kuo.setVisibility(VISIBLE);
                    img_head_bg_mic_bg.setVisibility(VISIBLE);
                    img_mic_bg2.setVisibility(GONE);
                    tv_uni_id.setVisibility(VISIBLE);
                    tv_uni_id.setText("Uni:" + UserUtils.getUserInfo().getUserId());
                    micID = UserUtils.getUserInfo().getUserId();
                    Glide.with(mContext).load(UserUtils.getUserInfo().getAvatarUrl()).apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate()).into(img_haead_img);
                    Glide.with(mContext).asGif().load(R.mipmap.head_bg_mic_kuo).into(img_head_bg_mic_kuo);
                    img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts another user on the mic panel with their avatar and id. uid must be a decimal number,
     * since Long.valueOf throws NumberFormatException otherwise. Once micID is set, the avatar
     * opens that user's profile, and a viewer's mic tap shows the busy toast.
     */
    public void setMicUser(String uid, String headUrl, String nikeName) {
        if (isMyselfRoom) {
            tv_types.setText("断开连麦");
            tv_types.setTextColor(Color.parseColor("#F33257"));
            Glide.with(mContext).asGif().load(R.mipmap.mic_bg).into(img_mic_bg);
        } else {
            img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
            tv_types.setText("连麦中");
            tv_types.setTextColor(Color.parseColor("#ffffff"));
        }
        img_haead_img.setVisibility(VISIBLE);
        img_head_bg_mic_kuo.setVisibility(VISIBLE);
        img_head_bg_mic_bg.setVisibility(VISIBLE);
        img_mic_bg2.setVisibility(GONE);
        tv_uni_id.setVisibility(VISIBLE);
        tv_uni_id.setText("Uni:" + uid);
        micID = Long.valueOf(uid);
        Glide.with(mContext).load(headUrl).apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate()).into(img_haead_img);
        Glide.with(mContext).asGif().load(R.mipmap.head_bg_mic_kuo).into(img_head_bg_mic_kuo);
    }

    //轮播图
    public void setBannerData(List<BannerBean> bannerBeans) {
        // The public list is refilled from the argument, and null counts as empty. An empty update
        // hides the banner only if it has never received data; otherwise it keeps showing earlier
        // slides. A non-empty list restarts scrolling with the new slides.
        bannerData.clear();
        if (bannerBeans != null) {
            bannerData.addAll(bannerBeans);
        }
        if (bannerBeans == null || bannerBeans.isEmpty()) {
            if (mBannerView.getDatas() == null) {
                mBannerView.setVisibility(GONE);
            }
        } else {
            mBannerView.setSource(bannerBeans).startScroll();
            mBannerView.setVisibility(VISIBLE);
        }
    }
}
