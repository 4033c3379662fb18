/*
 * Shows live rooms as a vertically paged RecyclerView whose positions run past the room list and
 * are reduced modulo the list size, so the user can keep swiping either way. Releasing a page
 * tears down the room being left (resetPreviousRoom). Selecting a page rebinds the shared video,
 * function and bottom views into the new item view. changeNewRoom then issues the room-entry
 * requests and starts the stream once its follow-up runs. Presenter callbacks and EventBus events
 * then drive room info, audience, PK overlay, chat history, link-mic (the viewer joining the
 * anchor's mic) and the finish page. Most methods read and write positionTemp, currentRoom,
 * removeRoom, isStartPlay and mLinkMicing.
 */
package com.zj.uni.liteav.optimal.fragment.player;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.zego.ve.Log;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.event.EvenMicStatusChange;
import com.zj.uni.fragment.dialog.WebViewDialogFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.optimal.LiveRoom;
import com.zj.uni.liteav.optimal.adapter.LiveSlideListAdapter;
import com.zj.uni.liteav.optimal.fragment.BaseLiveFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.manager.OnViewPagerListener;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.liteav.optimal.manager.ViewPagerLayoutManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.optimal.widget.InteractionLinearLayout;
import com.zj.uni.liteav.optimal.widget.InteractionLinearNewLayout;
import com.zj.uni.liteav.optimal.widget.LiveFinishLinearLayout;
import com.zj.uni.liteav.optimal.widget.LiveHeadViewGroup;
import com.zj.uni.liteav.optimal.widget.MultiVideoViewLayout;
import com.zj.uni.liteav.optimal.widget.NestParentRecyclerView;
import com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.helper.LiveRoomHelper;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.ActivityListBean;
import com.zj.uni.support.data.AnchorTaskListBean;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.data.GoSigninBean;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.PKReportBean;
import com.zj.uni.support.data.PKStageInfoBean;
import com.zj.uni.support.data.PKSyncStageBean;
import com.zj.uni.support.data.RechargeGiftBagStatusBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.TCConstants;
import com.zj.uni.support.im.entity.BaseEntity;
import com.zj.uni.support.im.entity.IM100RoomAudienceList;
import com.zj.uni.support.im.entity.IM10RoomChat;
import com.zj.uni.support.im.entity.IM110DanMu;
import com.zj.uni.support.im.entity.IM115AchorDealLinkMic;
import com.zj.uni.support.im.entity.IM121UserEnter;
import com.zj.uni.support.im.entity.IM123UserLinkMicSuccess;
import com.zj.uni.support.im.entity.IM138Gift;
import com.zj.uni.support.im.entity.IMAttentionMessage;
import com.zj.uni.support.im.entity.JoinImGroupEvent;
import com.zj.uni.support.result.GetPushAndPlayUrlResultBean;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.result.RoomOnlineListResultBean;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.task.TaskScheduler;
import com.zj.uni.support.util.FeibonaqiUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UniJsonUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.clearscreenhelper.ClearScreenHelper;
import com.zj.uni.support.widget.danmu.DanmuContainerView;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.GiftAnimationUtil;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveSlideListFragment extends BaseLiveFragment<LiveSlideListContract.View, LiveSlideListPresenter, RoomItem> implements LiveSlideListContract.View, BaseDialogFragment.DialogDismissListener {
    private static final String TAG = "LiveSlideListFragment";
    /**
     * The same list object as LivePlayerActivity.mRooms, assigned by reference. Rooms removed or
     * inserted here change that list too.
     */
    private List<RoomItem> roomItemList;
    protected NestParentRecyclerView recyclerView;
    protected LiveSlideListAdapter adapter;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Selects how updateList feeds the adapter: true replaces its data with setData, false appends
     * with addAll.
     */
    protected boolean clear = true;
    /**
     * Virtual adapter position of the current room; the real list index is positionTemp %
     * adapter.getDataSize(). For example, with 5 rooms and the current one at index 2,
     * initEventAndData sets it to 2 + 5 * 300 = 1502, and 1502 % 5 = 2.
     */
    private int positionTemp;
    /**
     * Position passed to the last onPageDragging. showLayout skips the slide-in animation when the
     * new positionTemp equals it, because the drag already made the overlays visible.
     */
    private int draggPosition;
    private int counter;
    /**
     * Room whose live has ended, set by showFinishPage. While it is non-null, the next
     * changeNewRoom removes it from the list and recomputes positionTemp instead of entering a
     * room.
     */
    private RoomItem removeRoom;
    private RoomItem currentRoom;
    /**
     * False from a page release until playback starts, and only while false does
     * onViewTouchListener return true for the root view.
     */
    private boolean canScrollView;

    /**
     * Mic area of the new bottom view. It is hidden while a PK opponent stream plays and shown
     * again by stopPKCompete, which also uses its visibility to tell whether PK views are up.
     */
    private RelativeLayout llMicLay;

    /**
     * Play URL of the current room. changeNewRoom overwrites it from the RoomItem,
     * resetPreviousRoom sets it to null, and removeMicWindow stops the caller push with it only
     * when it is non-empty.
     */
    private String mixedPlayUrl = APIConfig.getPushUrl() + "269996846_10001";
    /**
     * Stream id that goes with mixedPlayUrl; replaced in changeNewRoom and emptied in
     * resetPreviousRoom.
     */
    private String mStreamId = "269996846_10001";
    /**
     * Accelerated anchor play URL remembered by startLinkMic. removeMicWindow and
     * resetPreviousRoom null it.
     */
    private String mAcceleratePlayUrl;

    /**
     * Fade animation for the big-win banner. It is built on the first big win and reused
     * afterwards; its end hides the banner and clears its images.
     */
    private AnimationSet animatorsWin = null;
    /**
     * Scale animation that runs first for the big-win banner; its end starts animatorsWin.
     */
    private AnimationSet animatorsWin0 = null;
    private RelativeLayout mBigWinLayout;
    private ImageView mBigWinImg;
    private RoundImageView mBigWinHeadImg;
    private TextView mBigWinTvname;
    private TextView mBigWinTv;

    /**
     * True from the anchor's acceptance (IM115 type 1) until stopLinkMic. setRoomPushers ignores
     * results while it is true, and setPushAndPlayUrl and startLinkMic only push while it is true.
     */
    private boolean mLinkMicing;

    /**
     * Set by the IM100 audience-list handler when the list lacks this user. onInputClick and
     * onGiftClick then call getUserEnterRoom again.
     */
    boolean needReJoin = false;//是否需要重新加群聊，重连im后

    /**
     * Set true when enterRoom is issued or the finish page is shown, and cleared on page release.
     * onPageSelected skips changeNewRoom when the selected position equals positionTemp and this
     * is true.
     */
    private boolean isStartPlay;//调用播放地址的标记

    /**
     * Holds exactly three entries in this order: the PKStageInfoBean, the initiating anchor's
     * RoomItem, and the opponent's RoomItem. addPKMaskLayer reads them and then sets the array to
     * null.
     */
    private Object[] mPKMaskDatas;//PK背景数据
    private boolean mShowPKMaskTag;//是否流播放的情况下显示VS动画

    /**
     * Entry origin from the fragment arguments. It is sent with getUserEnterRoom and the local
     * enter message, and resetPreviousRoom sets it to 0, so only the first room entered carries
     * the launch origin.
     */
    private int originType = 0;

    /**
     * Activity banner entries. When the user has not recharged, index 0 holds the synthetic
     * first-charge entry.
     */
    private ArrayList<ActivityListBean> listActivity = new ArrayList<>();
    /**
     * The synthetic first-charge entry. The gift-bag event compares it by identity to decide
     * whether index 0 should be dropped.
     */
    private ActivityListBean firstChargeActivity;

    /**
     * Each of these flags lets one network warning toast show, then turns false. resetPreviousRoom
     * re-arms the anchor-play and publish flags for each room; canZegoPlayStreamQuality1 is only
     * ever set false, so the viewer's own slow-network toast shows at most once per fragment.
     */
    private boolean canZegoPlayStreamQuality = true;
    private boolean canZegoPlayStreamQuality1 = true;
    private boolean canZegoPublishStreamQuality = true;

    /**
     * Latest play and publish quality reports taken from NETSTATUS events.
     */
    ZegoPlayStreamQuality zegoPlayStreamQuality;
    ZegoPublishStreamQuality zegoPublishStreamQuality;

    /**
     * Sign-in result from the arguments. onDestroy posts it as an EVENT_SHOW_SIGN_IN_RESULT event.
     */
    private GoSigninBean signinBean;

    /**
     * Posted 2 s after enterRoom and removed when the first frame arrives, so the loading GIF
     * appears only when playback has not begun within those 2 s.
     */
    private Runnable mRunLoadingVideoView = new Runnable() {
        @Override
        public void run() {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).asGif().load(R.mipmap.loading).into(mLoadingView);
            }
        }
    };

    /**
     * When run, adds a follow prompt to the chat, but only if the current room's follow flag is 0.
     */
    private Runnable mShowFollowMessage = new Runnable() {
        @Override
        public void run() {
            if (currentRoom.getFollow() == 0) {
                addChatList(new IMAttentionMessage());
            }
        }
    };

    /**
     * Posted 30 s after room info for a user with both recharge preference flags at 0. It writes
     * the per-user day flag with commit() before showing the dialog, so setRoomInfoResult will not
     * schedule it again while that flag stays 1. Page release and dialog dismissal remove it.
     */
    private Runnable mShowChargeMessage = new Runnable() {
        @Override
        public void run() {
            Preferences.edit().putInt("userIsRechargeDay" + Cache.getUserInfo().getUserId(), 1).commit();
            if (LiveDialogManager.isInit()) {
                LiveDialogManager.getInstance().roomChargeDialog30s(false);
            }
        }
    };

    /**
     * Packs originType and signinBean into the arguments that initEventAndData reads back.
     */
    public static LiveSlideListFragment newInstance(int originType, GoSigninBean signinBean) {
        Bundle bundle = new Bundle();
        LiveSlideListFragment recyclerViewFragment = new LiveSlideListFragment();
        bundle.putInt("originType", originType);
        bundle.putSerializable("signinBean", signinBean);
        recyclerViewFragment.setArguments(bundle);
        return recyclerViewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_live_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        LogUtils.e("kingliu", "initEventAndData");
        super.initEventAndData(savedInstanceState);
        originType = getArguments().getInt("originType");
        signinBean = (GoSigninBean) getArguments().getSerializable("signinBean");
        // The local variable shadows the field and is copied into it at once, because later
        // methods use mLayoutManager to enable or disable scrolling.
        ViewPagerLayoutManager mLayoutManager = new ViewPagerLayoutManager(_mActivity, OrientationHelper.VERTICAL);
        this.mLayoutManager = mLayoutManager;
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "onPageRelease", isNext + ", " + position + ", " + positionTemp + ", " + isStartPlay));
                LogUtils.e(TAG, "onPageRelease: " + isNext + ", " + position + ", " + positionTemp + ", " + isStartPlay);
                int index;
                if (isNext) {
                    index = position + 1;
                } else {
                    index = position - 1;
                }
                if (index == positionTemp) {
                    return;
                }
                canScrollView = false;
                resetPreviousRoom();
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "onPageSelected", position + ", " + bottom + ", " + positionTemp + ", " + isStartPlay));
                LogUtils.e(TAG, "onPageSelected: " + position + ", " + bottom + ", " + positionTemp + ", " + isStartPlay);
                if (positionTemp == position && isStartPlay) {
                    return;
                }
                changeNewRoom(position);
            }

            @Override
            public void onPageDragging(int position) {
                LogUtils.e(TAG, "onPageDragging: " + position);
                if (MixedMicManager.isInit()) {
                    if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_SUCCESS || MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_DISCONNECT || MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_ING) {
                        closeMicLink();
                        return;
                    }
                }
                draggPosition = position;
                // mExtraView carries the finish page. While it has children, the head, input and
                // chat overlays are left as they are.
                if (mExtraView == null || mExtraView.getChildCount() == 0) {
                    if (mHeadView != null) {
                        mHeadView.clearAnimation();
                        // The head view is shown only after room info has been bound to it.
                        if (mHeadView.getEnterRoomBean() != null) {
                            mHeadView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mInputView != null) {
                        mInputView.clearAnimation();
                        mInputView.setVisibility(View.VISIBLE);
                    }
                    if (mBottomNewView != null) {
                        mBottomNewView.showChatListView();
                    }
                }
            }

            @Override
            public void onPageStopPop() {
                LogUtils.e(TAG, "onPageStopPop: " + MixedMicManager.getInstance().getCurrentMicStatus());
                if (MixedMicManager.isInit())
                    if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_SUCCESS || MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_DISCONNECT || MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_ING) {
                        closeMicLink();
                    }
            }
        });
        adapter = new LiveSlideListAdapter(LiveSlideListFragment.this);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs after a data-set change with no removal pending, for example after a room
                // is inserted. The post defers changeNewRoom until the jump has laid out a child,
                // since changeNewRoom returns early when the RecyclerView has no children.
                if (removeRoom == null) {//上下切换
                    recyclerView.scrollToPosition(positionTemp);
                    recyclerView.post(() -> {
                        changeNewRoom(positionTemp);
                    });
                }
            }
        });
        recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only one off-screen item view is cached, and with no item animator a data change redraws
        // items without change animations.
        recyclerView.setItemViewCacheSize(1);
        recyclerView.setFlingScale(0.05f);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);//整个背景
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // This one MultiVideoViewLayout instance is created here and moved between item views by
        // initNewRoomViews. initLiveRoom is called once for it here.
        mMultiVideoViewLayout = (MultiVideoViewLayout) mLiveViewBuildFactory.getView(R.id.video_views);
        mMultiVideoViewLayout.showLog(mShowLogFlag);
        mMultiVideoViewLayout.initLiveRoom(1, null);
        roomItemList = LivePlayerActivity.mRooms;
        if (roomItemList == null || roomItemList.isEmpty()) {
            _mActivity.finish();
            return;
        }
        // Finds the list index of the room the activity was opened with. If no user id matches,
        // positionTemp keeps its value of 0.
        RoomItem cRoom = LivePlayerActivity.mCurrentRoom;
        int size = roomItemList.size();
        for (int i = 0; i < size; i++) {
            if (roomItemList.get(i).getUserId() == cRoom.getUserId()) {
                positionTemp = i;
                break;
            }
        }
        // Moves the start 300 list-lengths forward, so earlier positions exist for swiping
        // backwards. Every later read reduces positions modulo the adapter size.
        positionTemp += size * 300;
        updateList(roomItemList);
    }

    private void updateList(List<RoomItem> list) {
        if (clear) {
            adapter.setData(list);
        } else
            adapter.addAll(list);
    }

    /**
     * Returns true only for the root view with id_root_view, and only while canScrollView is
     * false, which is between a page release and the start of playback.
     */
    public boolean onViewTouchListener(View v, MotionEvent motionEvent) {
        return v.getId() == com.faceunity.nama.R.id.id_root_view && !canScrollView;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mMultiVideoViewLayout != null && mMultiVideoViewLayout.isJoinPusher()) {
            mMultiVideoViewLayout.switchToForeground();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mMultiVideoViewLayout != null && mMultiVideoViewLayout.isJoinPusher()) {
            mMultiVideoViewLayout.switchToBackground();
        }
    }

    /**
     * Clears the state of the room being left: resets per-room flags, cancels the charge popup,
     * broadcasts mic NORMAL, hides overlays and resets chat. When a current room exists it also
     * asks the server to exit it, shows the blur cover, releases views, resets the mic manager,
     * hides dialogs and hides the keyboard. Any exception is logged and skips the remaining steps.
     * Called on page release, the finish page, room change events and onDestroy.
     */
    private void resetPreviousRoom() {
        originType = 0;
        mLinkMicing = false;
        canZegoPlayStreamQuality = true;
        canZegoPublishStreamQuality = true;
        try {
            mHandler.removeCallbacks(mShowChargeMessage);
            // The EvenMicStatusChange handler in this class receives this NORMAL status and
            // re-enables scrolling when there is more than one room.
            EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_NORMAL));
            mBottomNewView.updateMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
            if (mHeadView != null && mInputView != null) {
                mHeadView.setVisibility(View.GONE);
                mInputView.setVisibility(View.GONE);
                mHeadView.clearAnimation();
                mInputView.clearAnimation();
                mHeadView.clearGameView();
            }
            if (mBottomNewView != null) {
                mBottomNewView.resetChatList();
                mBottomNewView.resetLiveInRoom();
            }
            mAcceleratePlayUrl = null;
            presenter.clearDisposables();
            if (currentRoom != null) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "resetPreviousRoom", String.valueOf(currentRoom.getUserId())));
                // With isStartPlay false, selecting the same position again re-enters the room.
                // With mixedPlayUrl null, removeMicWindow stops nothing until the next room sets a
                // URL.
                isStartPlay = false;
                mixedPlayUrl = null;
                mStreamId = "";
                LogHelper.savaNomarlLog(MyApplication.getApplication(), TAG + " 调用退群接口");
                presenter.getUserExitRoom(currentRoom.getUserId());
                // The blur cover stays over the item until firstIFramePlaySuccess hides it for the
                // next stream.
                if (mBlurImage != null) {
                    mBlurImage.setVisibility(View.VISIBLE);
                }
                releaseViewAndData();
                if (MixedMicManager.getInstance() != null) {
                    MixedMicManager.getInstance().getCurrentMicStatus();
                    MixedMicManager.getInstance().resetMicStatus();
                }
                if (LiveDialogManager.getInstance() != null) {
                    LiveDialogManager.getInstance().hideAllDialog();
                }
                // Hides the soft keyboard after a 150 ms delay on the decor view.
                View decorView = _mActivity.getWindow().getDecorView();
                if (decorView != null) {
                    decorView.postDelayed(() -> {
                        SupportHelper.hideSoftInput(decorView);
                    }, 150);
                }
            }
        } catch (Exception e) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "resetPreviousRoom: error> ", e.getMessage()));
        }
    }

    @Override
    public void cancelAsyncTask() {
        // Resets counter and clears the presenter's disposables.
        counter = 0;
        presenter.clearDisposables();
    }

    /**
     * Has two modes. When removeRoom is set, it deletes that room and recomputes positionTemp; its
     * follow-up then refreshes the list and scrolls there. Otherwise it enters the room at
     * position % size and issues its requests; its follow-up then starts the stream. Both depend
     * on the item view already being laid out, and TaskScheduler.execute receives the work as a
     * task plus a follow-up. UI changes inside the task go through runOnUiThread.
     */
    private void changeNewRoom(int position) {
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return;
        }
        initNewRoomViews();
        int finalPosition = position;
        TaskScheduler.execute(() -> {
            if (removeRoom != null) {
                // If the removal empties the list, it shows a toast and finishes the activity.
                roomItemList.remove(removeRoom);
                if (roomItemList.isEmpty()) {
                    PromptUtils.getInstance().showShortToast("无可播放的房间");
                    _mActivity.finish();
                    return;
                }
                // Maps the chosen position onto the shortened list when moving down. With a data
                // size of 5 where the room at index 2 (1502) ended and the user moved to 1503
                // (index 3): 1503 - ceil(1503 / 5) = 1202, and 1202 % 4 = 2, the index the old
                // index 3 now has.
                if (positionTemp < finalPosition) {
                    positionTemp = finalPosition - (int) Math.ceil((double) finalPosition / adapter.getDataSize());//向下走
                } else {
                    // Moving up: if the target or current position is at a block start, a whole
                    // ceil is subtracted, e.g. 1500 - 300 = 1200, 1200 % 4 = 0. Otherwise one
                    // less, e.g. target 1501 with 1502 removed gives 1501 - (301 - 1) = 1201, 1201
                    // % 4 = 1.
                    if ((finalPosition % adapter.getDataSize() == 0) || positionTemp % adapter.getDataSize() == 0) {
                        positionTemp = finalPosition - (int) Math.ceil((double) finalPosition / adapter.getDataSize());//2345->234
                    } else {
                        positionTemp = finalPosition - (int) (Math.ceil((double) finalPosition / adapter.getDataSize()) - 1);//2345->234
                    }
                }
            } else {
                positionTemp = finalPosition;
                int currentPosition = finalPosition % adapter.getDataSize();
                currentRoom = adapter.getItem(currentPosition);//进入当前房间
                currentRoomId = currentRoom.getUserId();
                currentRoomAvatar = currentRoom.getAvatar();
                LogHelper.savaNomarlLog(MyApplication.getApplication(), TAG + "调用进群接口");
                // The enter reply arrives in setRoomInfoResult and the pusher list in
                // setRoomPushers.
                presenter.getUserEnterRoom(currentRoomId, true, originType);
                presenter.getRoomPushers(currentRoomId);
                // Gives the car-animation queue the new room id.
                if (svgaCarQueueImageView != null) {
                    svgaCarQueueImageView.addRoomid(currentRoomId);
                }
                // Banner data is requested only while the bottom view has none, so it is fetched
                // once and kept across rooms.
                if (mBottomNewView != null && mBottomNewView.bannerData.size() == 0) {
                    presenter.getRecommendListBanner();//轮播banner数据
                }
                // Preloads the next room's cover as the blur image, only when that index is inside
                // the list; the last room does not wrap to index 0.
                if (adapter.getDataSize() > currentPosition + 1) {
                    setBackgroundBlurImage(null, adapter.getItem(currentPosition + 1).getLivingImg());//提前加载下一个直播间封面
                }
                // Swiping stays off when the list holds a single room.
                mLayoutManager.setScrollEnabled(adapter.getDataSize() > 1);
                LogUtils.e(TAG, "NORMAL4=" + mLayoutManager.getScrollEnabled());
                // UI-thread work: binds the list values via showLayout and copies the room's play
                // URL and stream id. It calls the manager factories with the activity before the
                // argument-free getInstance() calls that follow, and gives the room id to the
                // views. mShowPKMaskTag is set true before fetchPKStageInfo so the reply can show
                // the PK mask.
                _mActivity.runOnUiThread(() -> {
                    showLayout();
                    mixedPlayUrl = currentRoom.getUrlPlayAcc();
                    mStreamId = currentRoom.getStreamId();
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "mixedPlayUrl", currentRoom.getLiveTitle() + ", " + mixedPlayUrl + ", " + currentRoom.getLivingImg()));
                    LogUtils.e(TAG, currentRoom.getLiveTitle() + "\n" + mixedPlayUrl + "\n" + currentRoom.getLivingImg());
                    ScreenRecordManager.getInstance((BaseActivity) _mActivity);
                    MixedMicManager.getInstance((BaseActivity) _mActivity);
                    MixedPKManager.getInstance((BaseActivity) _mActivity);
                    LiveDialogManager.initInstance((BaseActivity) _mActivity);
                    if (LiveDialogManager.isInit()) {
                        LiveDialogManager.getInstance().setRoomInfo(currentRoom);
                    }
                    MixedMicManager.getInstance().setRoomInfo(currentRoom);
                    MixedPKManager.getInstance().setRoomInfo(currentRoom);
                    mHeadView.setRoomId(currentRoomId);
                    mMultiVideoViewLayout.setRoomId(currentRoomId);
                    mBottomView.setRoomId(currentRoomId);
                    mBottomNewView.setRoomId(currentRoomId);
                    presenter.getAudienceList(currentRoomId);
                    presenter.intervalUserExp(currentRoomId);
                    mShowPKMaskTag = true;
                    presenter.fetchPKStageInfo(currentRoomId);
                });
            }
        }, () -> {
            // Starts playback only when no room is being removed and the adapter and list sizes
            // agree. It unblocks touches and schedules the loading GIF, which the first frame
            // cancels.
            if (removeRoom == null && adapter.getDataSize() == roomItemList.size()) {
                isStartPlay = true;
                canScrollView = true;
                LogUtils.e("kingliu", "mixedPlayUrl: " + mixedPlayUrl);
                enterRoom(currentRoom.getAnchorId() + "", mixedPlayUrl, mStreamId);
                mHandler.postDelayed(mRunLoadingVideoView, 2000);

            } else {//上拉
                // After a removal, the shortened list goes to the adapter and the view jumps to
                // the recomputed positionTemp. removeRoom is cleared last, so the next selection
                // enters a room instead of removing one again.
                updateList(roomItemList);
                mLayoutManager.setScrollEnabled(true);
                LogUtils.e(TAG, "NORMAL3=" + mLayoutManager.getScrollEnabled());
                recyclerView.scrollToPosition(positionTemp);
                recyclerView.smoothScrollBy(0, 1);
                removeRoom = null;
            }
        });
    }

    @Override
    public void onDismiss() {
        mHandler.removeCallbacks(mShowChargeMessage);

    }

    /**
     * Binds the fragment's view fields to the item currently shown, which is read as the
     * RecyclerView's first child. It moves the shared video layout, function views and bottom
     * views into that item, detaching them from the previous one. It wires the danmu, SVGA and
     * big-win views, hides the head and input until room info arrives, and clears any PK layer
     * left from the last room.
     */
    private void initNewRoomViews() {
        View itemView = recyclerView.getChildAt(0);
        if (itemView != null) {
            // Keeps a stale PK mask hidden until fetchPKStageInfo for the new room sets the flag
            // again.
            mShowPKMaskTag = false;
            mFrameRootView = itemView.findViewById(R.id.live_rootView);
            mBlurImage = itemView.findViewById(R.id.id_blur_image);
            mVideoPlayView = itemView.findViewById(R.id.id_video_view);
            mClearScreenView = itemView.findViewById(R.id.id_clear_screen);
            mExtraView = itemView.findViewById(R.id.id_extra_view);
            mLoadingView = itemView.findViewById(R.id.loading_image);
            mFunctionView = mLiveViewBuildFactory.getView(R.id.function_views);
            mBottomView = (InteractionLinearLayout) mLiveViewBuildFactory.getView(R.id.bottom_views);
            mBottomView.setCurrentScreenView(mFrameRootView);
            mHeadView = (LiveHeadViewGroup) mFunctionView.findViewById(R.id.id_head_view);
            mInputView = mBottomView.findViewById(R.id.rl_bottom_tools);

            danmuContainerView = (DanmuContainerView) mFunctionView.findViewById(R.id.danmuContainerView);
            danmuContainerView.setAdapter(danmuAdapter);
            danmuContainerView.setGravity(DanmuContainerView.GRAVITY_CENTER);
            // Danmu is centered and scrolls at speed 4.
            danmuContainerView.setSpeed(4);
            svgaQueueImageView = mFunctionView.findViewById(R.id.id_svga_gift_view);
            svgaQueueImageView.initMxVideoPlayer();
            svgaCarQueueImageView = mFunctionView.findViewById(R.id.id_svga_car_view);
            svgaCarQueueImageView.initMxVideoPlayer();
            mGiftComboQueueLayout = mFunctionView.findViewById(R.id.gift_hammer);
            mGiftComboQueueWinLayout = mFunctionView.findViewById(R.id.gift_hammer_win);
            mBigWinLayout = mFunctionView.findViewById(R.id.rl__big_win_layer);//大奖
            mBigWinImg = mFunctionView.findViewById(R.id.img_big_win);//大奖动画
            mBigWinHeadImg = mFunctionView.findViewById(R.id.img_head__big_win);//头像
            mBigWinTvname = mFunctionView.findViewById(R.id.tv_big_win_name);//名称
            mBigWinTv = mFunctionView.findViewById(R.id.tv_big_win);//大奖，赢多少钻石
            LinearLayout interactionLinearNewLayout = (LinearLayout) mFunctionView.findViewById(R.id.interactionLinearNewLayout);//底部输入框
            mBottomNewView = (InteractionLinearNewLayout) mLiveViewBuildFactory.getView(R.id.bottom_new_views);
            interactionLinearNewLayout.addView(mBottomNewView);
            mBottomNewView.setCurrentScreenView(mFrameRootView);

            mBottomNewView.reInitChatList();
            lvChatList = mBottomNewView.findViewById(R.id.lvChatList);
            llMicLay = mBottomNewView.findViewById(R.id.ll_mic_lay);
            mLiveViewBuildFactory.getView(R.id.pk_room_view);
            mVideoPlayView.removeAllViews();
            mClearScreenView.removeAllViews();
            mExtraView.removeAllViews();
            // An Android View may have only one parent, and adding one that still has a parent
            // throws. So the video layout's old container is emptied before the layout is added to
            // this item.
            if (mMultiVideoViewLayout.getParent() != null) {
                ((ViewGroup) mMultiVideoViewLayout.getParent()).removeAllViews();
            }
            mVideoPlayView.addView(mMultiVideoViewLayout);
            mClearScreenView.addView(mFunctionView);
            mClearScreenView.addView(mBottomView);
            mHeadView.setVisibility(View.GONE);
            mInputView.setVisibility(View.GONE);
            // With surrender true, this removes the PK layer and stops the PK stream when either
            // the mic area is hidden or a PK layer is present.
            stopPKCompete(true);
        }
    }

    @Override
    public void setActivityData(List<ActivityListBean> activityListBeans) {
        listActivity.clear();
        listActivity.addAll(activityListBeans);
        int isRecharge = Preferences.getInt("userIsRecharge" + Cache.getUserInfo().getUserId(), 0);
        if (isRecharge == 0) {
            ActivityListBean activity = new ActivityListBean();
            activity.setDescription("首充活动");
            activity.setJumpUrl("activity/first-charge.html");
            activity.setRoomPostion(0);
            activity.setEndTimeShow(System.currentTimeMillis() + 1000000000L);
            activityListBeans.add(0, activity);
            listActivity.add(0, activity);
            firstChargeActivity = activity;
        }
        buildActiveViews(activityListBeans);
    }

    @Override
    public void setFirstRechargeStatus(RechargeGiftBagStatusBean bean) {
        Preferences.edit().putInt("userIsRecharge" + Cache.getUserInfo().getUserId(), bean.getIsRecharge()).apply();
        if (bean.getIsRecharge() == 1 && bean.getIsObtain() == 0) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SHOW_GIFT_BAG));
        }
        presenter.getActivityBanner();
    }


    /**
     * 多人连麦时其他主播创建的流信息
     *
     * @param getRoomPusherResultBean 获取当前连麦者推流信息
     */
    @Override
    public void setRoomPushers(GetRoomPusherResultBean getRoomPusherResultBean, long roomId) {
        // Ignored while this user is on the mic. A result for a room other than the current one,
        // such as a late reply after a swipe, is dropped.
        if (!mLinkMicing) {
            if (getRoomPusherResultBean != null) {
                if (currentRoomId != roomId) {
                    return;
                }
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----客户成功获取小房间的人员列表");
                LogUtils.e(TAG, "客户成功获取小房间的人员列表");
                // Uses entries 0 and 1 of the returned array to decide whether a caller exists.
                // Entries 1 and 2 feed the caller stream, and entries 0, 3 and 4 feed the mic user
                // display.
                String[] roomPushersInfo = MixedMicManager.getInstance().fetchLinkMicInfo3(getRoomPusherResultBean, currentRoomId);
                if (!TextUtils.isEmpty(roomPushersInfo[0]) && !TextUtils.isEmpty(roomPushersInfo[1])) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----有人发起连麦添加连麦小窗口并播放");
                    LogUtils.e(TAG, "有人发起连麦,客户添加连麦小窗口并播放");
                    mMultiVideoViewLayout.pusherStartCallerStream(currentRoomId + "", roomPushersInfo[1], roomPushersInfo[2]);
                    mBottomNewView.setMicUser(roomPushersInfo[0], roomPushersInfo[3], roomPushersInfo[4]);
                } else {
                    // No caller or a failed request both return the mic UI to NORMAL, both through
                    // the EventBus and directly on the bottom view.
                    EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_NORMAL));
                    mBottomNewView.updateMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----没人连麦");
                    LogUtils.e(TAG, "没人连麦");
                }
            } else {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----客户getRoomPusher小房间人员列表失败了");
                LogUtils.e(TAG, "客户小房间人员列表失败了");
                EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_NORMAL));
                mBottomNewView.updateMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
            }
        }
    }

    @Override
    public void setRecommendListBanner(List<BannerBean> bannerBeans) {
        // A null or empty banner list leaves the current banner unchanged.
        if (bannerBeans != null && bannerBeans.size() > 0) {
            mBottomNewView.setBannerData(bannerBeans);
        }
    }

    private void showGiftBagWebView() {
        // The base URL already has a query string, so "&" is chosen and the user id and access
        // token are appended as parameters. The dialog opens with mode 2.
        String url = APIConfig.getShareHostWithHTTPS() + "activity/first-charge.html?contentType=1";
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        url = url + "userId=" + Cache.getUserInfo().getUserId() + "&accessToken=" + Cache.getAccessToken().getAccessToken();
        WebViewDialogFragment dailog = WebViewDialogFragment.newInstance(url, 2);
        dailog.show(getActivity().getSupportFragmentManager(), WebViewDialogFragment.class.getSimpleName());
    }


    /**
     * 设置房间信息
     *
     * @param data
     */
    @Override
    public void setRoomInfoResult(LiveUserEnterRoomBean data, int responseCode, String responseDesc) {
        // A null reply shows the server's message, or a default text when it is empty, and
        // finishes the activity.
        if (data == null) {
            if (TextUtils.isEmpty(responseDesc)) {
                responseDesc = "获取房间信息失败";
            }
            PromptUtils.getInstance().showShortToast(responseDesc);
            _mActivity.finish();
            return;
        }
        // An openStatus of 1 shows the finish page instead of binding the room.
        if (data.getOpenStatus() == 1) {
            showFinishPage(1, "", "", data.getAudienceSize(), 0);
            return;
        }
        mHeadView.setRoomInfo(data);
        mBottomView.updateRoomData(data);
        mBottomNewView.updateRoomData(data);
        mHeadView.setVisibility(View.VISIBLE);
        mInputView.setVisibility(View.VISIBLE);
        if (mBottomNewView != null) {
            mBottomNewView.showChatListView(300);
        }
        // Copies the server's anchor details into currentRoom, so the follow checks, the
        // back-press dialog and the managers use the real values.
        currentRoom.setNickName(data.getAnchorNikeName());
        currentRoom.setAvatarUrl(data.getAnchorAvatar());
        currentRoom.setAnchorLevel(data.getAnchorLevel());
        currentRoom.setOpenTime(data.getOpenTime());
        currentRoom.setFollow(data.getFollow());//是否关注
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().setRoomInfo(currentRoom);
        }
        MixedMicManager.getInstance().setLiveUserEnterRoomBean(data);
        currentRoomAvatar = data.getAnchorAvatar();
        // Marks room info as loaded, so showLayout no longer overwrites these views with the
        // list's placeholder values.
        isGetRoomInfoSuccess = true;
        mBottomView.setGetRoomInfoSuccess(isGetRoomInfoSuccess);
        mBottomNewView.setGetRoomInfoSuccess(isGetRoomInfoSuccess);
        // 没充值过的用户，本次启动第一次在房间里待满 30 秒时弹首充礼包
        if (Preferences.getInt("userIsRechargeDay" + Cache.getUserInfo().getUserId(), 0) == 0
                && Preferences.getInt("userIsRecharge" + Cache.getUserInfo().getUserId(), 0) == 0) {
            // Removing before posting keeps at most one charge popup pending.
            mHandler.removeCallbacks(mShowChargeMessage);
            mHandler.postDelayed(mShowChargeMessage, 30 * 1000);
        }
        // The own-entry message is shown 500 ms later, and any exception from it is swallowed.
        mHandler.postDelayed(() -> {
            try {
                showMyselfInRoomInfo(data);
            } catch (Exception e) {
            }
        }, 500);
    }


    /**
     * 显示自己进入房间信息
     */
    private void showMyselfInRoomInfo(LiveUserEnterRoomBean data) {
        // Builds a local IM121 enter message from the user's own profile plus the enter reply, and
        // shows it in the entry banner and the chat. Nothing here sends it. The car animation is
        // queued only when showCardFlag is 0 and a car URL exists.
        if (data != null) {
            IM121UserEnter message = new IM121UserEnter();
            IM121UserEnter.IM121UserEnterData data2 = new IM121UserEnter.IM121UserEnterData();
            data2.setUserId(UserUtils.getUserInfo().getUserId());
            data2.setUserLevel((int) UserUtils.getUserInfo().getUserLevel());
            data2.setAnchorLevel((int) UserUtils.getUserInfo().getAnchorLevel());
            data2.setUserIdAnchorLevel((int) UserUtils.getUserInfo().getAnchorLevel());
            data2.setNickname(UserUtils.getUserInfo().getNickName());
            data2.setAvatar(UserUtils.getUserInfo().getAvatarUrl());
            data2.setIsAnchor(UserUtils.getUserInfo().getIsAnchor() == 0 ? false : true);
            data2.setShowCardFlag(data.getShowCardFlag());
            data2.setCarUrl(data.getCarUrl());
            data2.setCarName(data.getCarName());
            data2.setEnterSpecialEffect(data.getEnterSpecialEffect());
            data2.setGuardType(data.getGuardType());
            data2.setMedal(data.getMedal());
            data2.setTodayFirstChargeMedal(UserUtils.getUserInfo().getTodayFirstChargeMedal());
            data2.setRoomManage(data.getManager());
            data2.setOriginType(originType);
            message.setData(data2);
            message.setGroupId(currentRoomId);
            if (data2.getShowCardFlag() == 0 && !TextUtils.isEmpty(data2.getCarUrl())) {
                svgaCarQueueImageView.addAnimalToEnqueue(message);
            }
            mBottomNewView.showLiveInRoom(message);
            addChatList(message);
        }
    }

    private void showLayout() {
        // Placeholder room data from the list item, with level 0, next-experience 1 and follow 1.
        LiveUserEnterRoomBean data = new LiveUserEnterRoomBean();
        data.setAnchorId(currentRoom.getUserId());
        data.setAnchorAvatar(currentRoom.getAvatar());
        data.setAnchorNikeName(currentRoom.getNickName());
        data.setAnchorLevel(0);
        data.setAnchorNextEx(1);
        data.setFollow(1);
        // The list's values only stand in until the room's info arrives; when the enter reply came
        // first (setRoomInfoResult), they don't overwrite it.
        if (!isGetRoomInfoSuccess) {
            mHeadView.setRoomInfo(data);
            mBottomView.updateRoomData(data);
            mBottomNewView.updateRoomData(data);
        }
        mHeadView.setVisibility(View.VISIBLE);
        mInputView.setVisibility(View.VISIBLE);
        if (mBottomNewView != null) {
            mBottomNewView.showChatListView(300);
        }
        // The slide-in animation runs only when this room was not reached at the last dragged
        // position.
        if (positionTemp != draggPosition) {
            mHeadView.startAnimation(mShowTopAction);
            mInputView.startAnimation(mShowBottomAction);
        }
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().setRoomInfo(currentRoom);
        }
        currentRoomAvatar = data.getAnchorAvatar();
        // joinGroup's outcome comes back through joinGroupSuccess or joinGroupFailed.
        joinGroup(currentRoom.getUserId());
    }

    /**
     * 设置在线观众列表
     *
     * @param resultBean
     */
    @Override
    public void setAudienceList(RoomOnlineListResultBean resultBean) {
        // A null result only shows a toast; the head view keeps its old list.
        if (resultBean == null) {
            PromptUtils.getInstance().showShortToast("获取在线观众列表失败");
        } else {
            if (mHeadView != null) {
                mHeadView.setAudienceList(resultBean.getDataList(), resultBean.getData().getNumber(), 0);
            }
        }
    }

    /**
     * 分享成功---累计主播的分享值
     */
    @Override
    protected void shareRoomSuccess() {
        // currentRoomId is 0 after the finish page, so shares are not credited then.
        if (currentRoomId <= 0) {
            return;
        }
        presenter.userAddExpByShare(currentRoomId);
        mBottomView.shareSuccessMessage();
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().dismissScreenShotDialog();
        }
    }

    private void enterRoom(String anchorId, String playUrl, String streamId) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "enterRoom", playUrl));
        LogUtils.e(TAG, "enterRoom:" + playUrl);
        // Playback is not started once the activity is finishing.
        if (mMultiVideoViewLayout != null && !_mActivity.isFinishing()) {
            mMultiVideoViewLayout.playerStartVideoStream(anchorId, playUrl, streamId);
        }
    }

    @Override
    public void fetchPKStageInfoResult(PKStageInfoBean pkStartData) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "fetchPKStageInfoResult", String.valueOf(pkStartData != null && pkStartData.getPkStartTime() > 0)));
        // Accepts only a PK that involves the current room, either as initiator or opponent, has a
        // non-zero anchor id and has a start time set. The initiator becomes the left item and the
        // opponent the right item.
        if (pkStartData != null && (pkStartData.getAnchorId() != 0) && (pkStartData.getAnchorId() == currentRoomId || pkStartData.getByPKAnchorId() == currentRoomId) && pkStartData != null && pkStartData.getPkStartTime() > 0) {
            RoomItem leftData = new RoomItem();
            leftData.setUserId(pkStartData.getAnchorId());
            leftData.setAvatarUrl(pkStartData.getAvatar());
            leftData.setNickName(pkStartData.getNickname());
            leftData.setPkOnlyCode(pkStartData.getCode());
            leftData.setUrlPlayAcc(pkStartData.getAccUrl());
            RoomItem rightData = new RoomItem();
            rightData.setUserId(pkStartData.getByPKAnchorId());
            rightData.setAvatarUrl(pkStartData.getByPKAvatar());
            rightData.setNickName(pkStartData.getByPKNickname());
            rightData.setPkOnlyCode(pkStartData.getCode());
            rightData.setUrlPlayAcc(pkStartData.getByPKAccUrl());
            mPKMaskDatas = new Object[3];
            mPKMaskDatas[0] = pkStartData;
            mPKMaskDatas[1] = leftData;
            mPKMaskDatas[2] = rightData;
            mShowPKMaskTag = true;
            addPKMaskLayer();
        }
    }

    @Override
    protected void showPKMaskLayer(PKStageInfoBean pkStartData, RoomItem leftData, RoomItem rightData) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "showPKMaskLayer", ""));
        mPKMaskDatas = new Object[3];
        mPKMaskDatas[0] = pkStartData;
        mPKMaskDatas[1] = leftData;
        mPKMaskDatas[2] = rightData;
        mShowPKMaskTag = true;
        addPKMaskLayer();
    }

    @Override
    public void startPlayPKStream(long otherAnchorId, String otherAnchorPlayUrl) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "startPlayPKStream", otherAnchorPlayUrl + "  >>>>>states:" + MixedPKManager.getInstance().getCurrentPKStatus()));
        LogUtils.e("startPlayPKStream", otherAnchorPlayUrl);
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().hideAllDialog();
        }
        if (!TextUtils.isEmpty(otherAnchorPlayUrl)) {
            llMicLay.setVisibility(View.GONE);
            if (!mMultiVideoViewLayout.isAddPKLayer()) {
                addPKLayerView(2);
                mMultiVideoViewLayout.setPKMaskLayerVisibility(View.INVISIBLE);
            }
            mMultiVideoViewLayout.pusherStartPKStream(otherAnchorPlayUrl, false);
        } else {
            PromptUtils.getInstance().showLongToast("获取副主播视频地址失败");
        }
    }

    /**
     * 直播间PK倒计时结束,完成,关闭窗口
     *
     * @param surrender 是否投降
     */
    private void stopPKCompete(boolean surrender) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "stopPKCompete", surrender + ""));
        // Acts only when PK views are up: either the mic area is hidden or a PK layer is present.
        // surrender is only written to the log here.
        if (llMicLay.getVisibility() != View.VISIBLE || mMultiVideoViewLayout.isAddPKLayer()) {
            llMicLay.setVisibility(View.VISIBLE);
            removePKLayerView();
            mMultiVideoViewLayout.pusherStopPKStream();
        }
    }

    private void addPKMaskLayer() {
        // Runs on the UI thread. If a PK layer is already in a non-zero stage it is only re-shown.
        // Otherwise the layer is added if missing and, when data is stored, filled with stage
        // times, scores, both anchors and backer lists, with the current room's side listed first.
        // The opponent's stream starts and the current stage is worked out.
        _mActivity.runOnUiThread(() -> {
            PKMaskLayerLayout layerView = mMultiVideoViewLayout.getPKMaskLayerLayout();
            if (mMultiVideoViewLayout.isAddPKLayer() && layerView.getCurrStage() != 0) {//已经在PK界面就不需要再加上去
                checkAndShowPKMaskLayer(true);
                return;
            }
            if (!mMultiVideoViewLayout.isAddPKLayer()) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "addPKMaskLayer", "add view"));
                addPKLayerView(2);
            }
            if (mPKMaskDatas != null && mPKMaskDatas.length == 3) {
                PKMaskLayerLayout pkMaskLayerLayout = mMultiVideoViewLayout.getPKMaskLayerLayout();
                if (pkMaskLayerLayout != null) {
                    PKStageInfoBean pkStageInfoBean = (PKStageInfoBean) mPKMaskDatas[0];
                    RoomItem leftData = (RoomItem) mPKMaskDatas[1];
                    RoomItem rightData = (RoomItem) mPKMaskDatas[2];
                    pkMaskLayerLayout.setPKStageTime(pkStageInfoBean.getPrepareTime(), pkStageInfoBean.getScoringTime(), pkStageInfoBean.getCountTime(), pkStageInfoBean.getPunishTime());
                    // If the current room is the initiator, the opponent is the right item.
                    // Otherwise the left item is played and all pairs are swapped, so the current
                    // room's data comes first.
                    if (leftData.getUserId() == currentRoomId) {
                        startPlayPKStream(rightData.getUserId(), rightData.getUrlPlayAcc());
                        pkMaskLayerLayout.setScoreText(pkStageInfoBean.getTotalScore(), pkStageInfoBean.getByPKTotalScore());
                        pkMaskLayerLayout.setBothStarInfo(leftData, rightData);
                        pkMaskLayerLayout.setBackerList(pkStageInfoBean.getUserAvatar(), pkStageInfoBean.getByPKUserAvatar());
                    } else {
                        startPlayPKStream(leftData.getUserId(), leftData.getUrlPlayAcc());
                        pkMaskLayerLayout.setScoreText(pkStageInfoBean.getByPKTotalScore(), pkStageInfoBean.getTotalScore());
                        pkMaskLayerLayout.setBothStarInfo(rightData, leftData);
                        pkMaskLayerLayout.setBackerList(pkStageInfoBean.getByPKUserAvatar(), pkStageInfoBean.getUserAvatar());
                    }
                    mMultiVideoViewLayout.setPKMaskStyle(leftData.getUserId() == currentRoomId);
                    // 按服务器时间推算当前所处的PK阶段及剩余秒数
                    long timestamp = pkStageInfoBean.getPrepareTime();
                    int currStage = 1;
                    if (pkStageInfoBean.getPkStartTime() != 0 && pkStageInfoBean.getServerTime() != 0) {
                        // Elapsed seconds since the PK start, with stage durations read in the
                        // same unit. For example, with prepare 10, scoring 300, count 60 and
                        // punish 120, and 320,000 ms elapsed: 320 is not below 310, but is below
                        // 370, so the stage is 3 with 50 s left. If either time is 0, stage 1 with
                        // the full prepare time is used.
                        timestamp = (pkStageInfoBean.getServerTime() - pkStageInfoBean.getPkStartTime()) / 1000;//时间间隔
                        if (timestamp < pkStageInfoBean.getPrepareTime()) {
                            timestamp = pkStageInfoBean.getPrepareTime() - timestamp;
                        } else {
                            if (timestamp >= pkStageInfoBean.getPrepareTime() && timestamp < pkStageInfoBean.getScoringTime() + pkStageInfoBean.getPrepareTime()) {
                                currStage = 2;
                                timestamp = pkStageInfoBean.getScoringTime() + pkStageInfoBean.getPrepareTime() - timestamp;
                            } else if (timestamp >= pkStageInfoBean.getScoringTime() + pkStageInfoBean.getPrepareTime() && timestamp < pkStageInfoBean.getScoringTime() + pkStageInfoBean.getPrepareTime() + pkStageInfoBean.getCountTime()) {
                                currStage = 3;
                                timestamp = pkStageInfoBean.getScoringTime() + pkStageInfoBean.getPrepareTime() + pkStageInfoBean.getCountTime() - timestamp;
                            } else {
                                currStage = 4;
                                timestamp = pkStageInfoBean.getScoringTime() + pkStageInfoBean.getPrepareTime() + pkStageInfoBean.getCountTime() + pkStageInfoBean.getPunishTime() - timestamp;
                                // In the punish stage the result is shown at once. A tie is
                                // reported the same way as the opponent (right) scoring higher,
                                // with rightData listed first.
                                if (pkStageInfoBean.getTotalScore() <= pkStageInfoBean.getByPKTotalScore()) {
                                    pkMaskLayerLayout.setPKResult2(new PKReportBean(3, rightData.getUserId(), leftData.getUserId(), pkStageInfoBean.getByPKTotalScore(), pkStageInfoBean.getTotalScore()));
                                } else {
                                    pkMaskLayerLayout.setPKResult2(new PKReportBean(3, leftData.getUserId(), rightData.getUserId(), pkStageInfoBean.getTotalScore(), pkStageInfoBean.getByPKTotalScore()));
                                }
                            }
                        }
                    }
                    pkMaskLayerLayout.setCurrViewStage(new PKSyncStageBean(currStage, timestamp));
                }
                // The data is consumed; a later call needs fresh data.
                mPKMaskDatas = null;
            }
            checkAndShowPKMaskLayer(true);
        });
    }

    private void checkAndShowPKMaskLayer(boolean pause) {
        // Shows the mask and plays the VS animation, passing pause through, only when
        // mShowPKMaskTag is true; otherwise the mask is made invisible. It does nothing when no
        // mask layer exists.
        LogUtils.e("startPlayPKStream", "mShowPKMaskTag1=" + mShowPKMaskTag);
        LogUtils.e("startPlayPKStream", "checkAndShowPKMaskLayer=" + mMultiVideoViewLayout.isAddPKLayer());
        PKMaskLayerLayout pkMaskLayerLayout = mMultiVideoViewLayout.getPKMaskLayerLayout();
        if (pkMaskLayerLayout != null) {
            if (mShowPKMaskTag) {
                LogUtils.e("startPlayPKStream", "mShowPKMaskTag1=" + mShowPKMaskTag);
                pkMaskLayerLayout.setVisibility(View.VISIBLE);
                pkMaskLayerLayout.playVSAnimal(pause);
            } else {
                pkMaskLayerLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void removePKLayerView() {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "removePKLayerView", "begin"));
        // Clears the tag and the stored data before the base removal, so a stale mask cannot be
        // shown again.
        mShowPKMaskTag = false;
        mPKMaskDatas = null;
        super.removePKLayerView();

    }

    @Override
    protected void showFinishPage(int from, String time, String timestamp, int audience, int followNum) {
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().isShowingGameView();
        }
        currentRoom.setStarLight(time);
        currentRoom.setTimeslong(timestamp);
        currentRoom.setAudienceSize(audience);
        currentRoom.setNewFans(followNum);
        removeRoom = currentRoom;
        resetPreviousRoom();
        isStartPlay = true;
        View view = mLiveViewBuildFactory.getView(R.id.room_finished_views);
        LiveFinishLinearLayout finishLinearLayout = (LiveFinishLinearLayout) view;
        finishLinearLayout.setParams(_mActivity, currentRoom);
        stopLinkMic(-1);
        stopPKCompete(true);//组队PK结束界面
        if (mExtraView != null) {
            mExtraView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mExtraView.setVisibility(View.VISIBLE);
        }
        currentRoomId = 0;
    }

    private void firstIFramePlaySuccess() {
        // The first stream creates the clear-screen helper on the root view, lets the chat list
        // receive touches and hides the blur cover after 400 ms. Later streams only hide the video
        // layout's mask image after 50 ms.
        mHandler.removeCallbacks(mRunLoadingVideoView);
        if (mClearScreenHelper == null) {
            mClearScreenHelper = new ClearScreenHelper(_mActivity, mFrameRootView);
            mClearScreenHelper.bind(mClearScreenView);
            mFrameRootView.addTouchViews(lvChatList);
            mClearScreenHelper.setCanClear(true);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mBlurImage.setVisibility(View.GONE);
                }
            }, 400);
        } else {
            if (mMultiVideoViewLayout != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMultiVideoViewLayout.setMaskImageVisibility(View.INVISIBLE);
                    }
                }, 50);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A mic in any state other than NORMAL turns back into a close-mic prompt. Otherwise, once
        // per calendar day, leaving a room the user does not follow returns true and, when the
        // dialog manager exists, saves today's time before showing the follow dialog.
        if (MixedMicManager.isInit()) {
            if (MixedMicManager.getInstance().getCurrentMicStatus() != EvenMicStatus.EVEN_MIC_NORMAL) {
                closeMicLink();
                return true;
            }
        }
        long followDay = Preferences.getLong("follow_day", 0);
        if (!TimeUtil.isTheSameDay(System.currentTimeMillis(), followDay)) {
            if (currentRoom != null) {
                if (currentRoom.getFollow() == 0) {
                    if (LiveDialogManager.isInit()) {
                        Preferences.edit().putLong("follow_day", System.currentTimeMillis()).commit();
                        LiveDialogManager.getInstance().showRoomManagerOutDialog(currentRoom);
                    }
                    return true;
                }
            }
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        // Leaves the current room before the base teardown.
        resetPreviousRoom();
        if (signinBean != null) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SHOW_SIGN_IN_RESULT, signinBean));
        }
        super.onDestroy();
    }

    /**
     * 获取群成员列表
     *
     * @param im100RoomAudienceList
     */
    @Subscribe
    public void onEvent(IM100RoomAudienceList im100RoomAudienceList) {
        // Skipped when the viewer is the room's own anchor. needReJoin starts true and becomes
        // false when this user's id appears in the list.
        if (!checkGroup(im100RoomAudienceList)) {
            return;
        }
        if (currentRoom != null && Cache.getUserInfo().getUserId() != currentRoom.getUserId()) {
            needReJoin = true;
            IM100RoomAudienceList.IM100RoomAudienceListData data = im100RoomAudienceList.getData();
            if (data != null && data.getList() != null) {
                List<RoomOnlineListBean> audienceList = new ArrayList<>();
                List<String[]> list = data.getList();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    try {
                        RoomOnlineListBean audience = new RoomOnlineListBean();
                        // Row layout as read here: 0 is the user id, 1 the avatar, 2 the reward, 4
                        // the frame id and 7 the medal. A row missing any of these indexes is
                        // dropped whole, though a short row may already have cleared needReJoin.
                        long uid = Long.parseLong(list.get(i)[0]);
                        if (uid == Cache.getUserInfo().getUserId()) {
                            needReJoin = false;
                        }
                        audience.setUid(uid);
                        audience.setAvatar(list.get(i)[1]);
                        if (!TextUtils.isEmpty(list.get(i)[2])) {
                            audience.setRewardKucoin(Double.parseDouble(list.get(i)[2]));
                        }
                        if (!TextUtils.isEmpty(list.get(i)[4])) {
                            audience.setUserAvatarFrameId(Long.valueOf(list.get(i)[4]));
                        }
                        if (!TextUtils.isEmpty(list.get(i)[7])) {
                            audience.setMedal(Long.valueOf(list.get(i)[7]));
                        }
                        audienceList.add(audience);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        continue;
                    }
                }
                mHeadView.setAudienceList(audienceList, data.getNumber(), data.getGuardNum());
            }
        }
    }

    /**
     * 主播回执播放流
     *
     * @param im115AchorDealLinkMic
     */
    @Subscribe
    public void onEvent(IM115AchorDealLinkMic im115AchorDealLinkMic) {
        // Handles anchor replies for the current room only. Type 0 means rejected, 1 accepted, 2
        // mic closed by the anchor, 3, 4 and 5 are anchor-side failures, and 10 acknowledges the
        // request; any other type is only logged. Each stop passes -1, so the anchor is not
        // messaged back.
        IM115AchorDealLinkMic.IM115AchorDealLinkMicData data = im115AchorDealLinkMic.getData();
        if (data != null && data.getAnchorId() == currentRoomId) {
            if (data.getType() == 0) {
                LogHelper.savaNomarlLog(getContext(), "LinkMic----主播拒绝了连麦申请");
                LogUtils.e(TAG, "主播拒绝了连麦申请");
                stopLinkMic(-1, "主播拒绝了你的连麦请求！");
            } else if (data.getType() == 1) {
                LogHelper.savaNomarlLog(getContext(), "LinkMic----用户收到主播接受了连麦申请");
                LogUtils.e(TAG, "用户收到主播接受了连麦申请");
                ToastUtils.showLongToast(_mActivity, "主播接受了你的连麦请求！");
                // On acceptance it marks the mic as successful, cancels the manager's pending
                // callbacks, closes the apply dialog and replies to the anchor with IM116 type 10.
                // It then sets mLinkMicing before requesting push URLs, because setPushAndPlayUrl
                // ignores replies while it is false.
                MixedMicManager.getInstance().setCurrentMicStatus(EvenMicStatus.EVEN_MIC_SUCCESS);
                mBottomNewView.updateMicStatus(EvenMicStatus.EVEN_MIC_SUCCESS);
                MixedMicManager.getInstance().removeCallbacks3();
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().dismissApplyMicDialog();
                }
                IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(currentRoom.getUserId()), LiveRoomHelper.getIM116Bean(10, currentRoom.getUserId()));
                mLinkMicing = true;
                presenter.getPushAndPlayUrl(currentRoom.getUserId());
            } else if (data.getType() == 2) {
                LogHelper.savaNomarlLog(getContext(), "LinkMic----用户收到主播发起的关麦操作");
                LogUtils.e(TAG, "用户收到主播发起的关麦操作");
                stopLinkMic(-1, "连麦已结束");
            } else if (data.getType() == 3) {
                LogHelper.savaNomarlLog(getContext(), "LinkMic----用户收到主播getRoompushers失败的异常消息");
                LogUtils.e(TAG, "用户收到主播getRoompushers失败的异常消息");
                stopLinkMic(-1, "主播获取连麦者信息失败");
            } else if (data.getType() == 4) {
                LogHelper.savaNomarlLog(getContext(), "LinkMic----用户收到主播合流失败的异常消息");
                LogUtils.e(TAG, "用户收到主播合流失败的异常消息");
                stopLinkMic(-1, "主播合流失败");
            } else if (data.getType() == 5) {
                LogHelper.savaNomarlLog(getContext(), "LinkMic----用户收到主播播放小主播画面失败的异常消息");
                LogUtils.e(TAG, "用户收到主播播放小主播画面失败的异常消息");
                stopLinkMic(-1, "连麦失败");
            } else if (data.getType() == 10) {//主播回执已收到连麦请求
                LogHelper.savaNomarlLog(getContext(), "LinkMic----用户收到主播回执：我知道你要连麦的请求了");
                LogUtils.e(TAG, "用户收到主播回执：我知道你要连麦的请求了");
                // The request was acknowledged, so the mic UI shows the anchor as busy with a
                // caller.
                MixedMicManager.getInstance().requestMic3();
                EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_HAS_PEOPLE));
                mBottomNewView.updateMicStatus(EvenMicStatus.EVEN_MIC_HAS_PEOPLE);
            } else {
                LogHelper.savaNomarlLog(getContext(), "LinkMic----用户收到主播其他116消息");
                LogUtils.e(TAG, "用户收到主播其他116消息");
            }
        }
    }


    @Override
    public void setPushAndPlayUrl(GetPushAndPlayUrlResultBean getPushAndPlayUrlResultBean) {
        // A reply that arrives after the mic ended is ignored. A missing reply or missing data
        // stops the mic with type 3, which notifies the anchor.
        if (mLinkMicing) {
            if ((getPushAndPlayUrlResultBean != null) && (getPushAndPlayUrlResultBean.getData() != null)) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----用户获取推流地址成功");
                LogUtils.e(TAG, "用户获取推流地址成功");
                startLinkMic(getPushAndPlayUrlResultBean.getData().getAnchorAccPlayUrl(), getPushAndPlayUrlResultBean.getData().getPusherPushUrl(), getPushAndPlayUrlResultBean.getData().getStreamId());
            } else {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----用户获取推流地址失败了");
                LogUtils.e(TAG, "用户获取推流地址失败了");
                stopLinkMic(3);
            }
        } else {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----主播已取消与你的连麦");
            LogUtils.e(TAG, "主播已取消与你的连麦");
        }
    }

    @Override
    protected void removeMicWindow() {
        mAcceleratePlayUrl = null;
        if ((mMultiVideoViewLayout != null) && (!TextUtils.isEmpty(mixedPlayUrl))) {
            mMultiVideoViewLayout.callerStopPushStream(mixedPlayUrl);
        }
    }

    private void stopLinkMic(int type) {
        stopLinkMic(type, null);
    }

    /**
     * Type -1 ends the mic without telling the anchor. Types 0 and above are sent to the anchor as
     * an IM116 message: 0 cancels an application, 2 disconnects, 3 means URL fetch failed, 4 push
     * failed and 5 joining the small room failed. In every case the server pusher state is set to
     * 0 and the manager goes back to NORMAL with a fresh timestamp.
     */
    private void stopLinkMic(int type, String errorInfo) {
        mLinkMicing = false;
        MixedMicManager.getInstance().userWhileMicToFalse();
        removeMicWindow();
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(errorInfo)) {
                    PromptUtils.getInstance().showShortToast(errorInfo);
                    Log.e("wcg", "连麦失败！errorInfo=" + errorInfo);
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦失败！errorInfo=" + errorInfo);
                } else {
                    // Without an error text, only positive types other than 2 are logged as
                    // failures.
                    if ((type > 0) && (type != 2)) {
                        Log.e("wcg", "连麦失败！code:" + type);
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "小主播端 连麦失败！code:" + type);
                    }
                }
                if (type >= 0) {//-1时不通知主播
                    IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(
                            String.valueOf(currentRoom.getUserId()),
                            LiveRoomHelper.getIM116Bean(type, currentRoom.getUserId()));
                }
                presenter.updateRoomPusher(UserUtils.getUserInfo().getUserId(), currentRoom.getUserId(), 0);
                MixedMicManager.getInstance().setTimeStamp(System.currentTimeMillis());
                MixedMicManager.getInstance().setCurrentMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
            }
        });
    }

    private void startLinkMic(String acceleratePlayUrl, String pushURL, String steamid) {
        // Pushes only while mLinkMicing is true. A push error stops the mic with type 4 and its
        // message. A successful push reports pusher state 1 to the server, whose answer arrives in
        // updateRoomPusherResult, unless the mic ended during the push, in which case it stops
        // silently.
        if (mLinkMicing) {
            mAcceleratePlayUrl = acceleratePlayUrl;
            mMultiVideoViewLayout.callerStartPushStream(acceleratePlayUrl, pushURL, steamid, new LiveRoom.JoinPusherCallback() {
                @Override
                public void onError(int code, String message) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----用户连麦失败了 " + message);
                    LogUtils.e(TAG, "用户连麦失败了 " + message);
                    stopLinkMic(4, message);
                }

                @Override
                public void onSuccess() {
                    if (mLinkMicing) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----推流成功, 准备与服务器握手");
                        LogUtils.e(TAG, "推流成功, 准备与服务器握手");
                        presenter.updateRoomPusher(UserUtils.getUserInfo().getUserId(), currentRoom.getUserId(), 1);
                    } else {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----推流成功, 但对方已下麦, 取消操作");
                        LogUtils.e(TAG, "推流成功, 但对方已下麦, 取消操作");
                        stopLinkMic(-1);
                    }
                }
            });
        } else {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----LinkMicing is false");
            LogUtils.e(TAG, "LinkMicing is false");
            stopLinkMic(-1);
        }
    }

    @Override
    public void updateRoomPusherResult(boolean isSuccess) {
        // A failed server update stops the mic with type 5 and tells the anchor.
        if (isSuccess) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----用户进入小房间成功了");
            LogUtils.e(TAG, "v连麦 用户进入小房间成功了");
        } else {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "连麦----用户加入小房间失败了");
            LogUtils.e(TAG, "连麦 用户加入小房间失败了");
            stopLinkMic(5);
        }
    }

    @Subscribe
    public void onEvent(FragmentEvent event) {
        // The base class handles the event first, then this fragment acts on the keys it knows.
        super.onEvent(event);
        if (event.msg == FragmentEventKey.LIVE_PLAY_EVT_PLAY_BEGIN) {
            if (!isStartPlay)
                isStartPlay = true;
            // First frame of playback: the loading GIF is cancelled and hidden, and the
            // first-frame view setup runs.
            mHandler.removeCallbacks(mRunLoadingVideoView);
            firstIFramePlaySuccess();
            mLoadingView.setVisibility(View.INVISIBLE);
        } else if (event.msg == FragmentEventKey.NET_SERVICE) {
            LogUtils.e("wcg网络", "客户端接收 当前网络：" + event.longValue);
            // The bound is 50 * 1024 = 51,200 in event.longValue.
            if (event.longValue < 50 * 1024) {//<50kb/s定义 为卡顿
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "客户端---用户当前网络不佳 userid=" + UserUtils.getUserInfo().getUserId() + "网络 " + event.longValue + "b/s ");
                if (canZegoPlayStreamQuality1) {
                    canZegoPlayStreamQuality1 = false;
                    ToastUtils.showShortToast(_mActivity, "您当前网络不佳！");
                }
            }
        } else if (event.msg == FragmentEventKey.NETSTATUS_PLAY_ON) {//监听拉流质量
            this.zegoPlayStreamQuality = event.zegoPlayStreamQuality;
            LogUtils.e("kingliu", "客户端---主播当前网络  延迟ms：" + zegoPlayStreamQuality.rtt + " 丢包率：" + zegoPlayStreamQuality.pktLostRate + " 端到端延迟：" + zegoPlayStreamQuality.peerToPeerDelay + " 端到端丢包率：" + zegoPlayStreamQuality.peerToPeerPktLostRate);
            // Quality 0 is logged as good, 1 or 2 as medium and 3 as stuttering. Only quality 3
            // with video at or below 100 kb/s raises the anchor warning, once per room.
            if (zegoPlayStreamQuality.quality == 0) {
                LogUtils.e("kingliu", "客户端---主播当前网络 " + (int) zegoPlayStreamQuality.vkbps + "kb/s 优良 延迟ms：" + zegoPlayStreamQuality.rtt + " 丢包率：" + zegoPlayStreamQuality.pktLostRate + " 端到端延迟：" + zegoPlayStreamQuality.peerToPeerDelay + " 端到端丢包率：" + zegoPlayStreamQuality.peerToPeerPktLostRate);

            } else if ((zegoPlayStreamQuality.quality == 1) || (zegoPlayStreamQuality.quality == 2)) {
                LogUtils.e("kingliu", "客户端---主播当前网络 " + (int) zegoPlayStreamQuality.vkbps + "kb/s 中等");

            } else if (zegoPlayStreamQuality.quality == 3) {
                LogUtils.e("kingliu", "客户端---主播当前网络 " + (int) zegoPlayStreamQuality.vkbps + "kb/s 卡顿");
                if ((int) zegoPlayStreamQuality.vkbps <= 100) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "客户端---主播当前网络不佳 currentRoomID=" + currentRoom.getUserId() + "主播网络 " + (int) zegoPlayStreamQuality.vkbps + "kb/s 卡顿 " + "端到端延迟：" + zegoPlayStreamQuality.peerToPeerDelay);
                    if (canZegoPlayStreamQuality) {
                        canZegoPlayStreamQuality = false;
                        ToastUtils.showShortToast(_mActivity, "主播当前网络不佳！");
                    }
                }
                LogUtils.e("kingliu", "客户端---主播当前网络不佳");

            }
        } else if (event.msg == FragmentEventKey.NETSTATUS_PUSH_ON) {
            this.zegoPublishStreamQuality = event.zegoPublishStreamQuality;
            // Publish quality is graded the same way, and its toast is also limited to once per
            // room.
            if (zegoPublishStreamQuality.quality == 0) {
                LogUtils.e("kingliu", "客户端---小主播当前网络 " + zegoPublishStreamQuality.akbps + "kb/s 优良");

            } else if ((zegoPublishStreamQuality.quality == 1) || (zegoPublishStreamQuality.quality == 2)) {
                LogUtils.e("kingliu", "客户端---小主播当前网络 " + zegoPublishStreamQuality.akbps + "kb/s 中等");

            } else if (zegoPublishStreamQuality.quality == 3) {
                LogUtils.e("kingliu", "客户端---小主播当前网络 " + zegoPublishStreamQuality.akbps + "kb/s 卡顿");
                if ((int) zegoPlayStreamQuality.vkbps <= 100) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "客户端---小主播当前网络不佳 UserId=" + UserUtils.getUserInfo().getUserId() + zegoPublishStreamQuality.akbps + "kb/s 卡顿延迟ms：" + zegoPublishStreamQuality.rtt + " 丢包率：" + zegoPublishStreamQuality.pktLostRate);
                    if (canZegoPublishStreamQuality) {
                        canZegoPublishStreamQuality = false;
                        ToastUtils.showShortToast(_mActivity, "您当前网络不佳！");
                    }
                }
                LogUtils.e("kingliu", "客户端---小主播当前网络不佳");

            }
        } else if (event.msg == FragmentEventKey.IOS_BACK) {
            // IOS_BACK covers the video with the leave_back image; IOS_BACK_IN removes the cover.
            if (mBlurImage != null) {
                mBlurImage.setVisibility(View.VISIBLE);
                mBlurImage.setImageResource(R.mipmap.leave_back);
            }
        } else if (event.msg == FragmentEventKey.IOS_BACK_IN) {
            if (mBlurImage != null) {
                mBlurImage.setVisibility(View.GONE);
            }
        } else if (event.msg == FragmentEventKey.BIND_PHONE_NUMBER_RESULT) {
            mBottomView.setHasBindPhone(event.booleanData);
            mBottomNewView.setHasBindPhone(event.booleanData);
        } else if (event.msg == FragmentEventKey.EVENT_USER_ATTENTION_ROOM) {//关注
            // Both outcomes request attention for the room; a false flag also finishes the
            // activity.
            if (event.booleanData) {
                presenter.addAttention(currentRoom.getUserId());
            } else {
                presenter.addAttention(currentRoom.getUserId());
                _mActivity.finish();
            }
        } else if (event.msg == FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS) {
            if (event.booleanData) {
                currentRoom.setFollow(1);//是否关注
            } else {
                currentRoom.setFollow(0);//是否关注
            }
            mBottomNewView.updateChatAttention(event.booleanData);
        } else if (event.msg == FragmentEventKey.EVENT_USER_APPLY_MIC_ACTION) {
            // A mic application needs the IM group to be joined.
            if (joinGroupSuccess) {
                MixedMicManager.getInstance().requestMic();//用户申请连麦
            } else {
                PromptUtils.getInstance().showShortToast("房间还未连接,无法进行连麦操作");
            }
        } else if (event.msg == FragmentEventKey.EVENT_RECYCLER_VIEW_SLIDE_ACTION) {
            if (recyclerView != null) {
                recyclerView.draggingChildView(event.booleanData);
            }
        } else if (event.msg == FragmentEventKey.EVEN_MIC_KICK) {//踢出房间
            // A false flag means this user was kicked. An application in progress is cancelled
            // with type 0 and an active mic disconnected with type 2, so the anchor is told, and
            // the activity finishes either way.
            if (!event.booleanData) {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "管理员将你踢出该房间，请文明发言~: " + currentRoomId);
                PromptUtils.getInstance().showShortToast("管理员将你踢出该房间，请文明发言~");
                int type = -1;
                if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_ING) {//申请连麦中
                    type = 0;
                } else if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_SUCCESS || MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_DISCONNECT) {//有人在连麦
                    type = 2;
                }
                if (type >= 0) {
                    stopLinkMic(type);
                }
            }
            _mActivity.finish();
        } else if (event.msg == FragmentEventKey.EVENT_CHANGE_CURRENT_ROOM) {
            // Resets the current room and clears removeRoom and isStartPlay first, so the next
            // selection enters the room.
            Serializable room = event.getStatus().getSerializable("data");
            if (room instanceof RoomItem) {
                resetPreviousRoom();
                removeRoom = null;
                isStartPlay = false;
                if (event.booleanData) {
                    int position = -1;
                    for (int i = 0; i < roomItemList.size(); i++) {
                        if (roomItemList.get(i).getUserId() == ((RoomItem) room).getUserId()) {
                            position = i;
                            break;
                        }
                    }
                    // The room is already listed: keep the current block and swap in its index.
                    // With 5 rooms, 1502 and the room at index 4 give 1500 + 4 = 1504.
                    if (position >= 0) {
                        positionTemp = (positionTemp / adapter.getDataSize()) * adapter.getDataSize() + position;
                        recyclerView.scrollToPosition(positionTemp);
                        recyclerView.smoothScrollBy(0, 1);
                    } else {
                        // New room: inserted just after the current index, and positionTemp
                        // shifted by one per block. With a data size of 5 at 1502: ceil(1503 / 5)
                        // = 301, giving 1803, and 1803 % 6 = 3, the inserted room.
                        // notifyDataSetChanged reaches the observer, which scrolls there and
                        // enters the room.
                        roomItemList.add(positionTemp % adapter.getDataSize() + 1, (RoomItem) room);
                        int count = (int) Math.ceil((double) (positionTemp + 1) / adapter.getDataSize());
                        positionTemp = positionTemp + count;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    int position = -1;
                    for (int i = 0; i < roomItemList.size(); i++) {
                        if (roomItemList.get(i).getUserId() == ((RoomItem) room).getUserId()) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        // Replaces the current slot with the room. If the room was also at another
                        // index, that copy is removed and positionTemp shifted; with a data size
                        // of 5, the three branches give 1500 to 1200, 1503 (duplicate at 1) to
                        // 1202, and 1501 (duplicate at 3) to 1201, each keeping the room's index.
                        int curIndex = positionTemp % adapter.getDataSize();
                        roomItemList.set(curIndex, (RoomItem) room);
                        if (curIndex != position) {
                            roomItemList.remove(position);
                            if (curIndex == 0) {
                                positionTemp = (int) (positionTemp - Math.ceil((double) positionTemp / adapter.getDataSize()));//2345->234
                            } else if (curIndex > position) {
                                positionTemp = (int) (positionTemp - Math.ceil((double) (positionTemp + 1) / adapter.getDataSize()));//234以4开头
                            } else {
                                positionTemp = (int) (positionTemp - (Math.ceil((double) positionTemp / adapter.getDataSize()) - 1));
                            }
                        }
                        updateList(roomItemList);
                    } else {
                        // A room not in the list overwrites the adapter's current slot and is
                        // entered straight away.
                        adapter.getData().set(positionTemp % adapter.getDataSize(), (RoomItem) room);
                        changeNewRoom(positionTemp);
                    }
                }
            }
        } else if (event.msg == FragmentEventKey.EVENT_PK_GAME_FINISH) {//组队PK
            stopPKCompete(event.booleanData);
        } else if (event.msg == FragmentEventKey.EVENT_BIND_PHONE) {//绑定手机号
            mBottomView.showBindPhoneDialog();
        } else if (event.msg == FragmentEventKey.EVENT_OPEN_LINK_PANEL) {//打开连麦面板
            showMicPanel();
        } else if (event.msg == FragmentEventKey.EVENT_SHOW_GIFT_BAG) {
            showGiftBagWebView();
            // Removes index 0 when it holds the first-charge entry.
            if (!listActivity.isEmpty() && listActivity.get(0) == firstChargeActivity) {
                listActivity.remove(0);
                buildActiveViews(listActivity);
            }
        } else if (event.msg == FragmentEventKey.EVENT_GET_FIRST_RECHARGE_STATE) {
            // The status reply arrives in setFirstRechargeStatus.
            presenter.getFirstRechargeGiftBagStatus();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EvenMicStatusChange evenMicStatusChange) {
        LogUtils.e(TAG, "getMicStatus=" + evenMicStatusChange.getMicStatus() + " size=" + adapter.getDataSize());
        if (evenMicStatusChange.getMicStatus() == EvenMicStatus.EVEN_MIC_DISCONNECT) {
            closeMicLink();
        }
        if (evenMicStatusChange.getMicStatus() == EvenMicStatus.EVEN_MIC_NORMAL) {
            mLayoutManager.setScrollEnabled(adapter.getDataSize() > 1);
        } else {
            mLayoutManager.setScrollEnabled(false);
        }
        LogUtils.e(TAG, "getMicStatus=" + mLayoutManager.getScrollEnabled());
    }

    @Override
    public void closeMicLink() {
        int type;
        String tip;
        // Only an application in progress (type 0) or an active or reconnecting mic (type 2) can
        // be closed; any other state returns without a dialog. Confirming sends the type to the
        // anchor through stopLinkMic.
        if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_ING) {
            type = 0;
            tip = "是否取消当前连麦申请";
        } else if (MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_SUCCESS || MixedMicManager.getInstance().getCurrentMicStatus() == EvenMicStatus.EVEN_MIC_DISCONNECT) {
            type = 2;
            tip = "是否断开当前连麦";
        } else {
            return;
        }
        LiveRoomHelper.showTipDialog(_mActivity, tip, new CenterTipDialog.OnClickListenerAdapter() {
            @Override
            public void onRightBtnClick() {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----副麦取消连麦:" + type);
                LogUtils.e(TAG, "副麦取消连麦:" + type);
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().dismissApplyMicDialog();
                }
                stopLinkMic(type);
            }
        });
    }


    /**
     * 输入按钮点击
     */
    @Override
    public void onInputClick() {
        // Re-enters the room when the last audience list lacked this user; the false flag differs
        // from the first entry.
        if (needReJoin) {
            presenter.getUserEnterRoom(currentRoomId, false, originType);
        }
    }

    /**
     * 礼物按钮点击
     */
    @Override
    public void onGiftClick() {
        if (needReJoin) {
            presenter.getUserEnterRoom(currentRoomId, false, originType);
        }
    }

    /**
     * IM重新连接
     *
     * @param event
     */
    @Subscribe
    public void onEvent(JoinImGroupEvent event) {
        LogUtils.e(TAG, "JoinImGroupEvent: code = " + event.getCode() + ", joinSuccess = " + joinGroupSuccess + ", userID:" + currentRoom.getUserId() + ", groupID:" + event.getGroupId());
        LogHelper.savaNomarlLog(MyApplication.getApplication(), TAG + " JoinImGroupEvent: code = " + event.getCode() + ", joinSuccess = " + joinGroupSuccess + ", userID:" + currentRoom.getUserId() + ", groupID:" + event.getGroupId());
        // A failed IM connection marks the group as not joined, warns the user and finishes the
        // activity. The joined flag is pushed to both bottom views in every case.
        if (event.getCode() == JoinImGroupEvent.IM_CONNECT_FAIR) {
            joinGroupSuccess = false;
            PromptUtils.getInstance().showLongToast("网络不给力，请检查网络连接！");
            if (_mActivity != null) {
                _mActivity.finish();
            }
        }
        if (mBottomView != null) {
            mBottomView.setJoinGroupSuccess(joinGroupSuccess);
        }
        if (mBottomNewView != null) {
            mBottomNewView.setJoinGroupSuccess(joinGroupSuccess);
        }
    }

    @Override
    protected void joinGroupSuccess(final String groupId) {
        super.joinGroupSuccess(groupId);
        // 进了群才请服务器通知进场（进房时 closeNotify 为 true）
        presenter.notifyEnterRoom(currentRoomId);
        if (!joinGroupSuccess) {
            joinGroupSuccess = true;
        }
        if (mBottomView != null) {
            mBottomView.setJoinGroupSuccess(joinGroupSuccess);
        }
        if (mBottomNewView != null) {
            mBottomNewView.setJoinGroupSuccess(joinGroupSuccess);
        }
        // When history is enabled, up to 100 group messages are pulled. At most 10 are kept:
        // type-0 chat from a sender other than "110", or type-0 danmu, for this group and newer
        // than the room's open time. Message timestamps are seconds, multiplied by 1000 to compare
        // with openTime.
        if (Cache.isGetGroupHistory()) {
            IMLiveKit.Companion.getInstance().getGroupMessageList(groupId, 100, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), "getGroupMessageList Error: i: " + code + " s: " + desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    List<BaseEntity> timMessageList = new ArrayList<>();
                    int count = 0;
                    for (TIMMessage timMessage : timMessages) {
                        TIMElem timElem = timMessage.getElement(0);
                        if (!(timElem instanceof TIMTextElem)) {
                            continue;
                        }
                        TIMTextElem elem = (TIMTextElem) timElem;
                        if (elem == null) {
                            continue;
                        }
                        String text = elem.getText();
                        if (!TextUtils.isEmpty(text)) {
                            LogUtils.e("wcggggg", " text=" + text);
                            BaseEntity baseEntity = UniJsonUtil.getInstance().parse(text, BaseEntity.class);
                            LogUtils.e("wcggggg", " baseEntity=" + baseEntity);
                            if (baseEntity.getRetCode() == TCConstants.Companion.getIM_10_LIVE_IN_CHAT() && currentRoom.getOpenTime() < timMessage.timestamp() * 1000) {
                                IM10RoomChat message = UniJsonUtil.getInstance().parse(text, IM10RoomChat.class);
                                if (message != null && !timMessage.getSender().equals("110") && currentRoomId == message.getGroupId() && message.getData().getType() == 0) {
                                    timMessageList.add(message);
                                    count++;
                                    if (count == 10) {
                                        break;
                                    }
                                }
                            } else if (baseEntity.getRetCode() == TCConstants.Companion.getIM_110_LIVE_ROOM_DANMU() && currentRoom.getOpenTime() < timMessage.timestamp() * 1000) {
                                IM110DanMu message110DanMu = UniJsonUtil.getInstance().parse(text, IM110DanMu.class);
                                if (message110DanMu != null && message110DanMu.getData().getBarrageType() == 0 && currentRoomId == message110DanMu.getGroupId()) {
                                    timMessageList.add(message110DanMu);
                                    count++;
                                    if (count == 10) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Reversed before adding, so chat receives them in the opposite order to the
                    // one returned.
                    Collections.reverse(timMessageList);
                    for (BaseEntity entity : timMessageList) {
                        addChatList(entity);
                    }
                }
            });
        }
    }


    @Override
    protected void joinGroupFailed(String groupId, int code, String error) {
        super.joinGroupFailed(groupId, code, error);
        joinGroupSuccess = false;
        if (mBottomView != null) {
            mBottomView.setJoinGroupSuccess(joinGroupSuccess);
        }
        if (mBottomNewView != null) {
            mBottomNewView.setJoinGroupSuccess(joinGroupSuccess);
        }
        // Codes 6013 and 6014 are retried after a delay in seconds from FeibonaqiUtils.
        // retryJoinTime is incremented before use, so the first retry uses index 2, and it is
        // reset to 1 once past 10, so the index cycles from 2 to 11. Other codes finish the
        // activity.
        if ((code == 6013) || (code == 6014)) {
            if (retryJoinTime > 10) {
                retryJoinTime = 1;
            }
            int time = FeibonaqiUtils.fibonacciNormal(++retryJoinTime);
            mHandler.postDelayed(() -> joinGroup(groupId), time * 1000);
        } else {
            if (_mActivity != null) {
                _mActivity.finish();
            }
        }
    }

    /**
     * Delay index for IM group retries. Only joinGroupFailed changes it, so success leaves it as
     * it was.
     */
    private int retryJoinTime = 1;

    @Override
    protected void onIMDisconnet() {
        super.onIMDisconnet();
        if (LiveDialogManager.isInit() && LiveDialogManager.getInstance() != null) {
            LiveDialogManager.getInstance().setGiftDialogIMConnect(false);
        }
        // Disconnection marks the group as not joined and tells the gift dialog IM is down.
        joinGroupSuccess = false;
        if (mBottomView != null) {
            mBottomView.setJoinGroupSuccess(joinGroupSuccess);
        }
        if (mBottomNewView != null) {
            mBottomNewView.setJoinGroupSuccess(joinGroupSuccess);
        }
    }

    @Override
    protected void onIMConnect() {
        super.onIMConnect();
        // The gift dialog is told IM is back only if the group was already marked joined, which is
        // checked before joinGroupSuccess is set true.
        if (LiveDialogManager.getInstance() != null && joinGroupSuccess) {
            LiveDialogManager.getInstance().setGiftDialogIMConnect(true);
        }
        joinGroupSuccess = true;
        if (mBottomView != null) {
            mBottomView.setJoinGroupSuccess(joinGroupSuccess);
        }
        if (mBottomNewView != null) {
            mBottomNewView.setJoinGroupSuccess(joinGroupSuccess);
        }
    }

    public long getCurrentRoomId() {
        // Returns 0 after the finish page has been shown.
        return currentRoomId;
    }

    /**
     * 房间流变化消息
     *
     * @param im123UserLinkMicSuccess
     */
    @Subscribe
    public void onEvent(IM123UserLinkMicSuccess im123UserLinkMicSuccess) {
        if (im123UserLinkMicSuccess != null) {
            LogHelper.savaNomarlLog(MyApplication.getApplication(), "LinkMic----直播间观众收到房间流变化消息");
            LogUtils.e(TAG, "直播间观众收到房间流变化消息");
            // A stream change in the room cancels the mic manager's handler callbacks and
            // re-fetches the pushers, whose reply goes to setRoomPushers.
            MixedMicManager.getInstance().removeHandlerCallbacks();
            UserUtils.getUserInfo();
            presenter.getRoomPushers(currentRoomId);
        }
    }


    /**
     * 大奖动效
     *
     * @param userId
     * @param iM112Gift
     */
    @Override
    protected void setWinBigGiftAnimators(String userId, IM138Gift iM112Gift) {
        // Updates the winner's name and amount. The first big win builds a scale animation whose
        // end starts a fade, and the fade's end hides the banner and clears its images. Later wins
        // cancel both and restart the scale animation on the same banner.
        super.setWinBigGiftAnimators(userId, iM112Gift);
        LogUtils.e("wcggg", "push setWinBigGiftAnimators=" + userId);
        mBigWinTvname.setText("" + iM112Gift.getData().getNickname());
        mBigWinTv.setText(" 喜获 " + iM112Gift.getData().getWinKucoin() + " 钻石 ");
        if (this.animatorsWin != null && animatorsWin0 != null) {
            if (animatorsWin0 != null) {
                animatorsWin0.cancel();
            }
            if (animatorsWin != null) {
                animatorsWin.cancel();
            }
            mBigWinLayout.setVisibility(View.VISIBLE);
            mBigWinImg.setImageResource(R.mipmap.imgs_big_win);
            Glide.with(_mActivity)
                    .load("")
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate())
                    .into(mBigWinHeadImg);
            if (this.animatorsWin0 != null && mBigWinLayout != null) {
                mBigWinLayout.startAnimation(this.animatorsWin0);
            }
            return;
        }
        this.animatorsWin = GiftAnimationUtil.createFadeAnimatorsWin(this.mBigWinLayout, 0, 0, 1000, 3000);
        this.animatorsWin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animator) {
                if (mBigWinLayout != null) {
                    mBigWinLayout.setVisibility(View.GONE);
                }
                if (mBigWinImg != null) {
                    mBigWinImg.setImageBitmap(null);
                }
                if (mBigWinHeadImg != null) {
                    mBigWinHeadImg.setImageBitmap(null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        this.animatorsWin0 = GiftAnimationUtil.scaleGiftNumPK(this.mBigWinLayout);
        this.animatorsWin0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (LiveSlideListFragment.this.animatorsWin != null && mBigWinLayout != null) {
                    mBigWinLayout.startAnimation(LiveSlideListFragment.this.animatorsWin);
                }
            }
        });
        mBigWinLayout.setVisibility(View.VISIBLE);
        mBigWinImg.setImageResource(R.mipmap.imgs_big_win);
        Glide.with(_mActivity)
                .load("")
                .apply(new RequestOptions().error(R.mipmap.ic_launcher_icon).placeholder(R.mipmap.ic_launcher_icon).centerCrop().dontAnimate())
                .into(mBigWinHeadImg);
        if (this.animatorsWin0 != null && mBigWinLayout != null) {
            mBigWinLayout.startAnimation(this.animatorsWin0);
        }
    }

    @Override
    protected void fetchStarMission() {
    }

    @Override
    public void setAnchorTaskList(List<AnchorTaskListBean> t) {
    }


}
