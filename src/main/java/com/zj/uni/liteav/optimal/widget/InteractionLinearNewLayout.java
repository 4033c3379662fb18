/*
 * Inflates a live-room interaction panel that holds a chat list with a new-message counter, a
 * horizontal row of quick phrases, a mic-link status badge, a banner and a user-enter strip. Text
 * from the input dialog or a tapped quick phrase goes to onTextSend. That method checks connection
 * and ban state and filters sensitive words. It then either builds a room chat message and sends
 * it through IMLiveKit on the view's handler, or sends a barrage through the REST API. Incoming
 * display rows arrive through addMsgToList, which caps the list and either follows the newest row
 * or counts unread rows when the user has scrolled up. EventBus registration, per-room state reset
 * and scroll listeners are set up on attach and torn down on detach; updateMicStatus and
 * setMicUser drive the mic badge and set micID, which the click handler reads.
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
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.banner.BannerView;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.CheckUnreadCountEvent;
import com.zj.uni.event.EvenMicStatusChange;
import com.zj.uni.event.GotoChargeEvent;
import com.zj.uni.event.GotoChargeKeyBoldEvent;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.fragment.roomdialog.menu.GridMenuDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.adapter.LiveRoomChatListAdapter;
import com.zj.uni.liteav.ui.widget.LiveRoomUserInLayoutNew;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.AudienceBean;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.entity.AddChatListEvent;
import com.zj.uni.support.entity.SetTaskUnreadCountEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.entity.IM0RoomInitMessage;
import com.zj.uni.support.im.entity.IM10RoomChat;
import com.zj.uni.support.im.entity.IM110DanMu;
import com.zj.uni.support.im.entity.IM121UserEnter;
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

/**
 * Module:带输入框互动界面
 * <p>
 * 包含功能：
 * 1. list消息显示：
 * 2. 发送评论、弹幕
 * 3. 连麦状态显示
 */
public class InteractionLinearNewLayout extends LinearLayout
        implements InputTextMsgDialog.OnTextSendListener, TIMValueCallBack<TIMMessage>, ShowInputListener {

    /**
     * Visible in the idle viewer state and while someone is on the mic; clicking it opens that
     * user's info dialog, but only when micID is non-zero.
     */
    @BindView(R.id.img_haead_img)
    public ImageView img_haead_img;//连麦用户头像
    @BindView(R.id.img_head_bg_mic_kuo)
    public ImageView img_head_bg_mic_kuo;//扩散光圈
    @BindView(R.id.img_head_bg_mic_bg)
    public ImageView img_head_bg_mic_bg;//麦光圈
    /**
     * Badge background: a static drawable in most states, swapped for an animated GIF when the
     * host has pending requests or is connected.
     */
    @BindView(R.id.img_mic_bg)
    public ImageView img_mic_bg;
    /**
     * Animated GIF layer shown only in the waiting states of updateMicStatus and hidden once a mic
     * user is shown.
     */
    @BindView(R.id.img_mic_bg2)
    public ImageView img_mic_bg2;
    /**
     * Shows "Uni:" followed by the id of the user currently on the mic; hidden when no one is
     * linked.
     */
    @BindView(R.id.tv_uni_id)
    public TextView tv_uni_id;
    /**
     * Status caption of the mic badge; its text and colour are rewritten on every mic state
     * change.
     */
    @BindView(R.id.tv_types)
    public TextView tv_types;
    /**
     * Clickable mic badge container; setRoomId makes it visible for both hosts and viewers.
     */
    @BindView(R.id.ll_mic_lay)
    public RelativeLayout llMicLay;
    @BindView(R.id.lv_chat_list)
    public NestedRecyclerView lvChatList;
    @BindView(R.id.liveRoomUserInLayout3)
    public LiveRoomUserInLayoutNew liveRoomUserInLayout3;
    /**
     * Tappable "N条新消息" hint shown while the user is scrolled away from the newest message; tapping
     * it jumps to the bottom.
     */
    @BindView(R.id.tv_message_more)
    public TextView tvMessageMore;
    /**
     * Horizontal quick-phrase row; hidden in the user's own room and after a phrase is tapped.
     */
    @BindView(R.id.rv_live_room_top_list)
    RecyclerView rvLiveRoomTopList;
    /**
     * Its bottom margin is set from GotoChargeKeyBoldEvent so the block can move with the keyboard
     * position sent in that event.
     */
    @BindView(R.id.ll_babas)
    public View ll_babas;
    @BindView(R.id.mBannerView)
    public BannerView mBannerView;

    /**
     * Faded in by showChatListRunnable and reset to INVISIBLE on detach, so each attach starts
     * hidden until showChatListView is called.
     */
    @BindView(R.id.edgeList)
    public View edgeList;
    FastSpeakListAdapter searchHistoryListAdapter;

    /**
     * Unread rows received while the user is scrolled up; kept between 0 and 99 and reset when the
     * list reaches the bottom.
     */
    private int messageCount = 0;
    /**
     * addMsgToList removes one row only when the size is already above this, so the list settles
     * at 201 rows: at 200 nothing is removed and the add makes 201; at 201 one is removed and the
     * add makes 201 again.
     */
    private static final int MAX_CHAT_LIST_LENGTH = 200;
    private ClickListener clickListener;

    private Context mContext;
    private LiveRoomChatListAdapter liveRoomChatListAdapter;
    public List<BannerBean> bannerData = new ArrayList<>();

    /**
     * Delegates with null attributes, so the view can be built in code with only a click listener.
     */
    public InteractionLinearNewLayout(Context context, final ClickListener clickListener) {
        this(context, null, clickListener);
    }

    /**
     * Holds in-flight barrage requests so onDetachedFromWindow can cancel them; each request
     * removes itself when it finishes.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Inflation and ButterKnife binding must run before initView, because initView uses the bound
     * list views.
     */
    public InteractionLinearNewLayout(Context context, AttributeSet attrs, final ClickListener clickListener) {
        super(context, attrs);

        mContext = context;
        this.clickListener = clickListener;
        View.inflate(context, R.layout.widget_watch_interaction_new, this);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * When true, onTextSend refuses every message with a toast; set from the room data's banned
     * flag.
     */
    private boolean isBanded = false;
    private int guardType;
    private long medal = 0;
    /**
     * Copied into outgoing chat messages unless the sender is in their own room, where 0 is sent
     * instead.
     */
    private int isManager = 0;
    private boolean isShowGameInMoreDialog = true;
    private boolean tvLiveAnchorTaskTips = false;
    private boolean unReadPrivateMsg = false;
    private int unReadMsgCount = 0;
    /**
     * True when the room id equals the signed-in user's id; it hides the quick phrases, changes
     * the mic badge click and skips the room-info check in onTextSend.
     */
    private boolean isMyselfRoom;

    /**
     * Builds the chat list so the newest rows sit at the bottom (stackFromEnd), with no item
     * animations, then fills the quick-phrase row from the cache.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        manager.setStackFromEnd(true);
        liveRoomChatListAdapter = new LiveRoomChatListAdapter(this);
        lvChatList.setItemAnimator(null);
        lvChatList.setLayoutManager(manager);
        lvChatList.setAdapter(liveRoomChatListAdapter);
        // Must run before the cache check below, because it creates searchHistoryListAdapter.
        setFastSpeak();
        if (Cache.getFastSpeak() != null) {
            rvLiveRoomTopList.setVisibility(VISIBLE);
            searchHistoryListAdapter.setInputString("");
            searchHistoryListAdapter.setData(Cache.getFastSpeak());
        } else {
            rvLiveRoomTopList.setVisibility(GONE);
        }
        int mCurApiVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Sets up the quick-phrase row; a tapped phrase hides the row and is sent as a normal chat
     * message (barrageType -1) that still requires a bound phone.
     */
    private void setFastSpeak() {
        searchHistoryListAdapter = new FastSpeakListAdapter();
        rvLiveRoomTopList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvLiveRoomTopList.setAdapter(searchHistoryListAdapter);
        rvLiveRoomTopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        searchHistoryListAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder viewHolder, Object item) {
                rvLiveRoomTopList.setVisibility(GONE);
                onTextSend((String) item, -1, true);
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder viewHolder, Object item) {
                return false;
            }
        });
    }

    /**
     * Runs on every attach and resets all per-room flags, so state from a previous room cannot
     * leak into the next one.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        if (isMyselfRoom) {
            rvLiveRoomTopList.setVisibility(GONE);
        } else {
            rvLiveRoomTopList.setVisibility(VISIBLE);
        }
        isBanded = false;
        guardType = 0;
        medal = 0;
        isManager = 0;
        messageCount = 0;
        // Reset to false here even though the field starts as true; updateRoomData sets it again
        // from the room's game flag.
        isShowGameInMoreDialog = false;
        tvLiveAnchorTaskTips = false;
        unReadPrivateMsg = false;
        unReadMsgCount = 0;

        tvMessageMore.setVisibility(GONE);
        // A fresh adapter is installed before the init message is posted, so the welcome row goes
        // into an empty list.
        reInitChatList();
        IM0RoomInitMessage message = new IM0RoomInitMessage();
        IM0RoomInitMessage.IM0RoomInitMessageData data = new IM0RoomInitMessage.IM0RoomInitMessageData();
        data.setMessage(getResources().getString(R.string.room_init_message));
        message.setData(data);
        EventBus.getDefault().post(new AddChatListEvent(message, 0));
        // Reports a disconnected IM state at the start of each attach.
        EventBus.getDefault().post(new IMStateEntity(IMStateEntity.STATE.STATE_DISCONNECT));
        // Reads the cached mobile number to set hasBindPhone before any send can check it.
        getBindPhoneState();
        EventBus.getDefault().post(new CheckUnreadCountEvent());
        CommandCenter.instance().exeCommand(new Command(CommandID.REQUEST_TASK_LIST));
        lvChatList.scrollToPosition(liveRoomChatListAdapter.getDataSize() - 1);
        // A new listener is added on each attach; onDetachedFromWindow clears all scroll
        // listeners, so listeners do not pile up across reattaches.
        lvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list is at its end when extent plus offset reaches the range; for example,
                // range 1000, extent 400 and offset 600 gives 1000 >= 1000, so the hint is hidden.
                if (messageCount > 0 && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    messageCount = 0;
                    tvMessageMore.setVisibility(GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 通知是否移动 recyclerView
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RECYCLER_VIEW_SLIDE_ACTION, newState == 1));
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Stores the room id for outgoing messages and decides isMyselfRoom; the mic badge is shown
     * either way, and only the quick phrases depend on ownership.
     */
    public void setRoomId(long roomId) {
        this.currentRoomId = roomId;
        isMyselfRoom = roomId == UserUtils.getUserInfo().getUserId();
        if (isMyselfRoom) {
            llMicLay.setVisibility(VISIBLE);
            rvLiveRoomTopList.setVisibility(GONE);
        } else {
            llMicLay.setVisibility(VISIBLE);
            rvLiveRoomTopList.setVisibility(VISIBLE);
        }
    }

    /**
     * 添加至消息列表
     *
     * @param message
     */
    public void addMsgToList(Spannable[] message) {

        if (!LiveDialogManager.isInit()) {
            return;
        }
        if (liveRoomChatListAdapter != null) {
            if (liveRoomChatListAdapter.getDataSize() > MAX_CHAT_LIST_LENGTH) {
                liveRoomChatListAdapter.remove(0);
            }
            liveRoomChatListAdapter.add(message);

            // canScrollVertically(1) is true when there is content below the viewport, meaning the
            // user has scrolled up; the view is then left in place and the hint is updated
            // instead.
            if (lvChatList.canScrollVertically(1)) {
                messageCount++;
                // Caps the hint number at 99, so the 150th unread row still shows "99条新消息".
                if (messageCount > 99) {
                    messageCount = 99;
                }
                tvMessageMore.setText(String.format("%d条新消息", messageCount));
                tvMessageMore.setVisibility(View.VISIBLE);
            } else {
                // When already at the bottom, the view follows the new row and the counter starts
                // again from zero.
                messageCount = 0;
                tvMessageMore.setVisibility(View.GONE);
                lvChatList.scrollToPosition(liveRoomChatListAdapter.getItemCount() - 1);
            }
        }
    }


    /**
     * The barrage prices are static, so loading one room's data updates them for every instance of
     * this layout.
     */
    public void updateRoomData(LiveUserEnterRoomBean liveUserEnterRoomBean) {
        barragePrice = liveUserEnterRoomBean.getBarragePrice();
        barrageWorldPrice = liveUserEnterRoomBean.getBarrageWorldPrice();
        setManager(liveUserEnterRoomBean.getManager());
        setBanded(liveUserEnterRoomBean.getBanned() == 1);
        setGuardType(liveUserEnterRoomBean.getGuardType());
        setMedal(liveUserEnterRoomBean.getMedal());
        isShowGameInMoreDialog = liveUserEnterRoomBean.getGameOpenFlag() == 1;
    }

    /**
     * 获取消息列表的最后一条内容
     *
     * @return
     */
    public String getLastMsg() {
        // Returns null when the list is empty or the adapter has been released; otherwise it
        // returns the plain text of the newest row.
        if (liveRoomChatListAdapter == null || liveRoomChatListAdapter.getItemCount() <= 0)
            return null;
        return LiveRoomChatListAdapter.textOf(liveRoomChatListAdapter.getItem(liveRoomChatListAdapter.getItemCount() - 1));
    }


    /**
     * Ignores every click until the dialog manager is initialized.
     */
    @OnClick({R.id.img_haead_img, R.id.ll_mic_lay, R.id.tv_message_more})
    public void onClickButtonListener(View view) {

        if (!LiveDialogManager.isInit()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_mic_lay:
                // The host always opens the link panel. For a viewer, micID decides the outcome: 0
                // opens the panel, the viewer's own id posts a disconnect, and any other id means
                // someone else is linked, so a toast is shown.
                if (isMyselfRoom) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_OPEN_LINK_PANEL));
                } else {
                    UMengConfig.onEvent("Uni_3010042_1");
                    if (micID == 0) {
                        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_OPEN_LINK_PANEL));
                    } else if (micID == UserUtils.getUserInfo().getUserId()) {
                        UMengConfig.onEvent("Uni_3010042_3");
                        EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_DISCONNECT));
                    } else {
                        ToastUtils.showLongToast(mContext, "主播当前正在连麦中，请稍候！");
                    }
                }

                break;
            case R.id.img_haead_img:
                // micID 0 means no mic user is shown, so there is no profile to open.
                if (micID == 0) return;
                if (LiveDialogManager.isInit()) {

                    LiveDialogManager.getInstance().showUserInfoDialog(micID);
                }
                break;
            // Clears the unread hint and jumps to the newest row.
            case R.id.tv_message_more:
                messageCount = 0;
                tvMessageMore.setVisibility(View.GONE);
                lvChatList.scrollToPosition(liveRoomChatListAdapter.getItemCount() - 1);
                break;
            default:
                break;
        }
    }

    private void showInputMsgDialog() {
        showInputMsgDialog(null);
    }

    /**
     * inputStr pre-fills the input dialog; doAtSomeBody passes a user id here.
     */
    private void showInputMsgDialog(String inputStr) {
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().showInputTextMsgDialog(this, inputStr, this, mCurrentScreenView, isMyselfRoom);
        }
    }

    /**
     * Starts true, so sending is allowed until setJoinGroupSuccess(false) is called.
     */
    private boolean isJoinGroupSuccess = true;
    private long currentRoomId;

    private boolean mIsMessageBigText = false;
    private View mCurrentScreenView;

    /**
     * 发送消息(文字或弹幕)
     *
     * @param msg
     * @param barrageType 小于0为普通消息，否则为弹幕类型
     * @param verifyPhone 是否需要校验已绑定手机号
     */
    @Override
    public void onTextSend(String msg, int barrageType, boolean verifyPhone) {
        if (!isJoinGroupSuccess || (!isGetRoomInfoSuccess && !isMyselfRoom)) {
            PromptUtils.getInstance().showShortToast("正在连接服务器...");
            return;
        }
        if (isBanded) {
            ToastUtils.showShortToast(getContext(), "您已被禁言，暂时无法发言！");
            return;
        }

        String fmsg = msg.trim();
        if (!TextUtils.isEmpty(fmsg)) {
            // Sensitive words are replaced before both the chat path and the barrage path.
            fmsg = SensitiveWordUtil.getInstance().replace(fmsg);


            //如果没有手机号
            if (verifyPhone && !hasBindPhone) {
                // Opens the phone-binding page instead, and the message is dropped, not queued.
                showBindPhoneDialog();

            } else if (barrageType < 0) {
                final IM10RoomChat im10RoomChat = new IM10RoomChat();
                IM10RoomChat.RoomChatData data = new IM10RoomChat.RoomChatData();
                UserInfo userInfo = Cache.getUserInfo();
                data.setUserId(userInfo.getUserId());
                data.setNickname(SensitiveWordUtil.getInstance().replace(userInfo.getNickName()));
                data.setAvatar(userInfo.getAvatarUrl());
                data.setUserLevel((int) userInfo.getUserLevel());
                data.setMedal(userInfo.getMedal());
                data.setTodayFirstChargeMedal(userInfo.getTodayFirstChargeMedal());
                data.setAnchorLevel((int) userInfo.getAnchorLevel());
                data.setUserIdAnchorLevel((int) userInfo.getAnchorLevel());
                data.setIsAnchor(userInfo.getIsAnchor() == 0 ? false : true);
                data.setMessage(fmsg);
                data.setGuardType(guardType);
                // A missing id or nickname is only logged; the message is still sent with whatever
                // the cache returned.
                if (userInfo.getUserId() <= 0 || userInfo.getNickName() == null) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "SendMessageError: get userInfo error: " +
                            "userInfo.getUserId(): " + userInfo.getUserId() +
                            " userInfo.getNickName(): " + userInfo.getNickName() +
                            " userInfo.getUserLevel(): " + userInfo.getUserLevel() +
                            " userInfo.getAnchorLevel(): " + userInfo.getAnchorLevel());
                }
                // A user speaking in their own room is never marked as manager, whatever isManager
                // holds.
                if (Cache.getUserInfo().getUserId() == currentRoomId) {
                    data.setManager(0);
                } else {
                    data.setManager(isManager);
                }
                im10RoomChat.setGroupId(currentRoomId);
                im10RoomChat.setData(data);
                // getHandler() is only non-null while the view is attached, so this path relies on
                // the layout being in a window. The level check runs before the send, and the
                // local echo is posted afterwards, so the sender sees the row without waiting for
                // the server.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        //先检验用户等级
                        IMLiveKit.Companion.getInstance().checkUserLevels(im10RoomChat.getGroupId(), im10RoomChat.getData());
                        //发送消息
                        IMLiveKit.Companion.getInstance().sendGroupTextMessage(im10RoomChat, String.valueOf(currentRoomId), InteractionLinearNewLayout.this);
                        EventBus.getDefault().post(new AddChatListEvent(im10RoomChat, im10RoomChat.getData().getMedal()));
                    }
                });
            } else {
                //弹幕
                sendDanmuMessage(fmsg, barrageType);
            }
        }

    }

    /**
     * Uses this view as the send callback, so failures go through onError and its reconnect logic.
     */
    public void sendMessageToGroup(IM139Back im10086RoomChat) {
        IMLiveKit.Companion.getInstance().sendGroupTextMessage(im10086RoomChat, String.valueOf(currentRoomId), InteractionLinearNewLayout.this);
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
    }

    /**
     * For error codes 6004, 6013 and 6014 the IM connection is re-initialized; every other code
     * posts a RejoinGroupEvent to rejoin the room group.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.e("IMMessageMgr", String.format("[sendGroupTextMessage] 发送群{%s}消息失败: %s(%d)", currentRoomId, errorMsg, errorCode));
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "IMMessageMgr " + String.format("[sendGroupTextMessage] 发送群{%s}消息失败: %s(%d)", currentRoomId, errorMsg, errorCode));
        if (errorCode == 6004 || errorCode == 6013 || errorCode == 6014) {
            //IM重连
            IMLiveKit.Companion.getInstance().initIM(false);
        } else {
            EventBus.getDefault().post(new RejoinGroupEvent());
        }
    }

    /**
     * Hides any open room dialogs first so none stays above the phone-binding page, then starts
     * the page with its fixed argument array.
     */
    public void showBindPhoneDialog() {
        if (LiveDialogManager.isInit()) {

            LiveDialogManager.getInstance().hideAllDialog();
        }
        RouterFragmentActivity.start(mContext, false, AboutMeAddPhoneFragment.class, new Object[]{2, "", 86, "0", false});
    }

    /**
     * Entrance notices are shown only for users whose level is above 0; all other fields are
     * copied one-to-one into an AudienceBean.
     */
    public void showLiveInRoom(IM121UserEnter im121UserEnter) {
        if (im121UserEnter.getData().getUserLevel() > 0)
            liveRoomUserInLayout3.showLiveInRoom(new AudienceBean(im121UserEnter.getData().getAvatar(), im121UserEnter.getData().getNickname(), im121UserEnter.getData().getUserLevel(), im121UserEnter.getData().getAnchorLevel(), im121UserEnter.getData().getRoomManage(), false, "", im121UserEnter.getData().getCarName(), im121UserEnter.getData().getCarUrl(), im121UserEnter.getData().getGuardType(), im121UserEnter.getData().getShowCardFlag(), im121UserEnter.getData().getMedal(), im121UserEnter.getData().getEnterSpecialEffect()));
    }

    /**
     * 清空并释放消息列表
     */
    public void resetChatList() {
        // After this runs, addMsgToList and getLastMsg do nothing until reInitChatList installs a
        // new adapter.
        if (null != liveRoomChatListAdapter) {
            liveRoomChatListAdapter.clear();
            liveRoomChatListAdapter = null;
        }
        lvChatList.destroyDrawingCache();
    }

    /**
     * Replaces the adapter and drops all old rows; onAttachedToWindow calls it each time.
     */
    public void reInitChatList() {
        liveRoomChatListAdapter = new LiveRoomChatListAdapter(this);
        lvChatList.setAdapter(liveRoomChatListAdapter);
    }

    public void resetLiveInRoom() {
        liveRoomUserInLayout3.resetLiveInRoom();
    }

    public interface ClickListener {
        void onGiftClick();

        void onInputClick();
    }

    public void setBanded(boolean banded) {
        this.isBanded = banded;
    }

    /**
     * Set from the cached mobile number on attach or by setHasBindPhone; when false, sends that
     * require verification open the binding page.
     */
    private boolean hasBindPhone;

    public void setHasBindPhone(boolean hasBindPhone) {
        this.hasBindPhone = hasBindPhone;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }


    /**
     * @param number 未读私信数量
     */
    public void setMsgUnreadCount(int number) {
        unReadMsgCount = number;
        unReadPrivateMsg = number > 0;
        if (unReadPrivateMsg) {
            if (isMyselfRoom) {
            } else {
            }
        } else {
            if (isMyselfRoom) {
            } else {
            }
        }
    }

    /**
     * A null event or a count of 0 clears the task tip flag, and any positive count sets it.
     */
    public void setTaskUnreadTips(SetTaskUnreadCountEvent event) {
        if (event != null && event.getCount() > 0) {
            tvLiveAnchorTaskTips = true;
            if (isMyselfRoom) {
            } else {
            }
        } else {
            tvLiveAnchorTaskTips = false;
            if (isMyselfRoom) {
            } else {
            }
        }

    }


    public void setMedal(long medal) {
        this.medal = medal;
    }

    public void setManager(int isManager) {
        this.isManager = isManager;
    }


    /**
     * 分享成功消息
     */
    public void shareSuccessMessage() {
        // Sends a fixed share notice (type 1) straight through IMLiveKit with the stored medal,
        // without the level check or the handler post used in onTextSend, then echoes it into the
        // local list.
        final IM10RoomChat im10RoomChat = new IM10RoomChat();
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
        im10RoomChat.setGroupId(currentRoomId);
        im10RoomChat.setData(data);
        IMLiveKit.Companion.getInstance().sendGroupTextMessage(im10RoomChat, String.valueOf(currentRoomId), InteractionLinearNewLayout.this);
        EventBus.getDefault().post(new AddChatListEvent(im10RoomChat, im10RoomChat.getData().getMedal()));
    }

    /**
     * Opens the input dialog pre-filled with the given user id.
     */
    public void doAtSomeBody(String userId) {
        showInputMsgDialog(userId);
    }

    /**
     * Default barrage prices, overwritten for all instances by updateRoomData.
     */
    public static long barragePrice = 10;
    public static long barrageWorldPrice = 300;

    /**
     * Must be true before a viewer can send chat, unless the viewer is in their own room.
     */
    protected boolean isGetRoomInfoSuccess = false;

    /**
     * The request runs on the IO scheduler and reports on the main thread. Its disposable is added
     * to compositeDisposable on subscribe and removed on success or failure, so only unfinished
     * requests are cancelled on detach.
     */
    private void sendDanmuMessage(final String message, final int barrageType) {
        DefaultRetrofitAPI.api().sendLiveDanmuMessage(currentRoomId, message, barrageType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                        compositeDisposable.add(disposable);
                    }


                    @Override
                    public void onFailure(int errorNo, final String errorMsg) {
                        compositeDisposable.remove(disposable);
                        super.onFailure(errorNo, errorMsg);
                        // For error -100013, a barrage event built from the cached user and this
                        // message is posted locally and the server's error text is shown; for
                        // -400008, a charge event is posted. Other codes only get the base
                        // observer's handling.
                        if (errorNo == -100013) {
                            IM110DanMu im110DanMu = new IM110DanMu();
                            IM110DanMu.IM110DanMuData danMuData = new IM110DanMu.IM110DanMuData();
                            danMuData.setUserId(Cache.getUserInfo().getUserId());
                            danMuData.setNickname(Cache.getUserInfo().getNickName());
                            danMuData.setUserLevel((int) Cache.getUserInfo().getUserLevel());
                            danMuData.setAvatar(Cache.getUserInfo().getAvatarUrl());
                            danMuData.setMessage(message);
                            danMuData.setMedal(medal);
                            danMuData.setBarrageType(barrageType);
                            im110DanMu.setData(danMuData);
                            EventBus.getDefault().post(im110DanMu);
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLongToast(getContext(), errorMsg);
                                }
                            });
                        } else if (errorNo == -400008) {
                            EventBus.getDefault().post(new GotoChargeEvent());
                        }
                    }

                    @Override
                    public void onSuccess(BaseResult message) {
                        compositeDisposable.remove(disposable);

                    }
                });
    }


    /**
     * hasBindPhone is true only when a cached user exists and has a non-empty mobile; a null user
     * counts as unbound.
     */
    private void getBindPhoneState() {
        if (Cache.getUserInfo() != null) {
            if (!TextUtils.isEmpty(Cache.getUserInfo().getMobile())) {
                hasBindPhone = true;
            } else {
                hasBindPhone = false;
            }
        } else {
            hasBindPhone = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept each touch, so gestures that start inside the panel
        // stay with the panel's own children.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow: it unregisters from EventBus, cancels a pending fade-in,
        // cancels in-flight barrage requests and drops the scroll listeners added on attach.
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

    public boolean isGetRoomInfoSuccess() {
        return isGetRoomInfoSuccess;
    }

    public void setGetRoomInfoSuccess(boolean getRoomInfoSuccess) {
        isGetRoomInfoSuccess = getRoomInfoSuccess;
    }

    public void setJoinGroupSuccess(boolean joinGroupSuccess) {
        isJoinGroupSuccess = joinGroupSuccess;
    }

    public void setCurrentScreenView(View screenView) {
        mCurrentScreenView = screenView;
    }

    @Override
    public void showInputKeyboard() {

    }

    /**
     * Fades edgeList in from 10% to full opacity over 200 ms; it first removes any other queued
     * copy of itself.
     */
    private Runnable showChatListRunnable = new Runnable() {
        @Override
        public void run() {
            if (edgeList != null) {
                edgeList.removeCallbacks(showChatListRunnable);
                edgeList.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
                alphaAnimation.setDuration(200);
                edgeList.startAnimation(alphaAnimation);
            }
        }
    };


    private final int BIND_PHONE = 100;

    /**
     * Does nothing if the list is already visible; otherwise any pending fade-in is replaced, so
     * two calls with 500 ms and then 100 ms delays leave only the 100 ms run.
     */
    public void showChatListView(long delay) {
        if (edgeList.getVisibility() != VISIBLE) {
            edgeList.removeCallbacks(showChatListRunnable);
            edgeList.postDelayed(showChatListRunnable, delay);
        }
    }

    /**
     * Same as the delayed version, but the fade-in runs on the next frame.
     */
    public void showChatListView() {
        if (edgeList.getVisibility() != VISIBLE) {
            edgeList.removeCallbacks(showChatListRunnable);
            edgeList.post(showChatListRunnable);
        }
    }

    /**
     * Each call toggles between a 98 dp right margin and full width, then redraws all rows with
     * the matching text size; the cast requires the list's layout params to be FrameLayout params.
     */
    public <V extends ListBaseView, MODEL> void setMessageBigText() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lvChatList.getLayoutParams();
        if (mIsMessageBigText) {
            mIsMessageBigText = false;
            layoutParams.rightMargin = DisplayUtils.dp2px(98);
            lvChatList.setLayoutParams(layoutParams);
        } else {
            mIsMessageBigText = true;
            layoutParams.rightMargin = 0;
            lvChatList.setLayoutParams(layoutParams);
        }
        liveRoomChatListAdapter.setBigText(mIsMessageBigText);
        liveRoomChatListAdapter.notifyDataSetChanged();
    }

    /**
     * Scans from the newest row backwards for the first row with view type 1 << 9 (512), writes
     * "1" or "0" into its second span, and stops after that single update.
     */
    public void updateChatAttention(boolean attention) {
        for (int i = liveRoomChatListAdapter.getDataSize() - 1; i >= 0; i--) {
            if (liveRoomChatListAdapter.getItemViewType(i) == 1 << 9) {
                Spannable[] spannables = liveRoomChatListAdapter.getItem(i);
                spannables[1] = new SpannableString(String.valueOf(attention ? 1 : 0));
                liveRoomChatListAdapter.updateItemData(i, spannables);
                return;
            }
        }
    }

    private int liveTime;

    public void setLiveTime(int duration) {
        this.liveTime = duration;
    }

    private ZegoPublishStreamQuality zegoPublishStreamQuality;

    public void setZegoPublishStreamQuality(ZegoPublishStreamQuality publishStreamQuality) {
        this.zegoPublishStreamQuality = publishStreamQuality;
    }

    /**
     * Returns null when the dialog manager is not initialized or has no grid menu dialog.
     */
    public GridMenuDialogFragment getMoreOptionDialog() {
        if (LiveDialogManager.isInit() && LiveDialogManager.getInstance().getGridMenuDialog() != null) {
            return (GridMenuDialogFragment) LiveDialogManager.getInstance().getGridMenuDialog();
        }
        return null;
    }

    private boolean isPusher;
    /**
     * Id of the user shown on the mic, or 0 for none; it decides what clicks on the badge and the
     * avatar do.
     */
    private long micID = 0;

    public void setPusher(boolean isPusher) {
        this.isPusher = isPusher;
    }

    /**
     * Runs on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMicStatus(EvenMicStatusChange evenMicStatusChange) {
        updateMicStatus(evenMicStatusChange.getMicStatus());
    }

    /**
     * Clears micID in the idle and waiting states and sets it to the viewer's own id only when the
     * viewer's own link succeeds. That value makes the next badge click a disconnect.
     */
    public void updateMicStatus(EvenMicStatus micStatus) {
        LogUtils.e("wcg", "updateMicStatu=" + micStatus);
        switch (micStatus) {
            case EVEN_MIC_NORMAL:
                micID = 0;
                if (isPusher) {
                    llMicLay.setVisibility(VISIBLE);
                    tv_types.setText("等待连麦");
                } else {
                    llMicLay.setVisibility(VISIBLE);
                    tv_types.setText("语音连麦");
                }
                tv_types.setTextColor(Color.parseColor("#ffffff"));

                img_haead_img.setVisibility(VISIBLE);
                img_head_bg_mic_kuo.setVisibility(GONE);
                img_head_bg_mic_bg.setVisibility(GONE);
                img_mic_bg2.setVisibility(GONE);
                tv_uni_id.setVisibility(GONE);
                img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                img_haead_img.setImageResource(R.mipmap.mic_1);
                // While the manager reports the user is waiting for the mic, the idle look is
                // replaced by the waiting GIF and the avatar is hidden.
                if (MixedMicManager.getInstance().getUserWhileMic()) {
                    llMicLay.setVisibility(VISIBLE);
                    tv_types.setText("等待连麦");

                    tv_types.setTextColor(Color.parseColor("#ffffff"));
                    tv_uni_id.setVisibility(GONE);
                    img_haead_img.setVisibility(GONE);
                    img_head_bg_mic_kuo.setVisibility(GONE);
                    img_head_bg_mic_bg.setVisibility(GONE);
                    img_mic_bg2.setVisibility(VISIBLE);
                    Glide.with(mContext)
                            .asGif()
                            .load(R.mipmap.mic_bg2)
                            .into(img_mic_bg2);
                    img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);

                }
                break;
            case EVEN_MIC_ING:
            case EVEN_MIC_HAS_PEOPLE:
                micID = 0;
                llMicLay.setVisibility(VISIBLE);
                if (isPusher) {
                    // The host sees a count of pending requests; for example, 3 queued users show
                    // "3人等待中" with the animated background, while an empty queue shows the static
                    // waiting text.
                    if (MixedMicManager.getInstance().getMicRequestUserBeans().isEmpty()) {
                        tv_types.setText("等待连麦");
                        img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                    } else {
                        Glide.with(mContext)
                                .asGif()
                                .load(R.mipmap.mic_bg)
                                .into(img_mic_bg);
                        tv_types.setText(MixedMicManager.getInstance().getMicRequestUserBeans().size() + "人等待中");
                    }
                } else {
                    tv_types.setText("等待连接");
                    img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);
                }
                tv_types.setTextColor(Color.parseColor("#ffffff"));
                tv_uni_id.setVisibility(GONE);
                img_head_bg_mic_kuo.setVisibility(GONE);
                img_head_bg_mic_bg.setVisibility(GONE);
                img_haead_img.setVisibility(GONE);
                img_mic_bg2.setVisibility(VISIBLE);
                Glide.with(mContext)
                        .asGif()
                        .load(R.mipmap.mic_bg2)
                        .into(img_mic_bg2);

                break;
            case EVEN_MIC_SUCCESS:
                // The host only sees a connecting caption. A viewer sees their own avatar, id and
                // a red "断开连麦" caption.
                if (isMyselfRoom) {
                    tv_types.setText("连接中");
                    Glide.with(mContext)
                            .asGif()
                            .load(R.mipmap.mic_bg)
                            .into(img_mic_bg);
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
                    Glide.with(mContext)
                            .load(UserUtils.getUserInfo().getAvatarUrl())
                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate())
                            .into(img_haead_img);
                    Glide.with(mContext)
                            .asGif()
                            .load(R.mipmap.head_bg_mic_kuo)
                            .into(img_head_bg_mic_kuo);
                    img_mic_bg.setImageResource(R.drawable.bg_input_4c000000);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the given user as the linked mic user. Long.valueOf throws NumberFormatException if
     * micUserID is not numeric, and that happens after the caption has been changed.
     */
    public void setMicUser(String micUserID, String photoUrl, String nickName) {

        if (isMyselfRoom) {
            tv_types.setText("断开连麦");
            tv_types.setTextColor(Color.parseColor("#F33257"));
            Glide.with(mContext)
                    .asGif()
                    .load(R.mipmap.mic_bg)
                    .into(img_mic_bg);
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
        tv_uni_id.setText("Uni:" + micUserID);
        // Setting micID here makes the avatar open this user's profile and makes a viewer's badge
        // click show the busy toast, unless the id is the viewer's own.
        micID = Long.valueOf(micUserID);
        Glide.with(mContext)
                .load(photoUrl)
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate())
                .into(img_haead_img);
        Glide.with(mContext)
                .asGif()
                .load(R.mipmap.head_bg_mic_kuo)
                .into(img_head_bg_mic_kuo);
    }

    /**
     * Copies the list into bannerData. A null or empty list hides the banner only if it has never
     * had data, so earlier banners stay on screen.
     */
    public void setBannerData(List<BannerBean> bannerDatas) {
        bannerData.clear();
        if (bannerDatas != null) {
            bannerData.addAll(bannerDatas);
        }
        if (bannerDatas == null || bannerDatas.isEmpty()) {
            if (mBannerView.getDatas() == null) {
                mBannerView.setVisibility(View.GONE);
            }
            return;
        }
        mBannerView.setSource(bannerDatas).startScroll();
        mBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * Moves ll_babas up by the position carried in the event and asks for a new layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GotoChargeKeyBoldEvent gotoChargeEvent) {
        if (gotoChargeEvent != null) {
            ViewGroup.MarginLayoutParams viewGroup = (MarginLayoutParams) ll_babas.getLayoutParams();
            viewGroup.bottomMargin = gotoChargeEvent.getPosition();
            ll_babas.requestLayout();
        }
    }

}
