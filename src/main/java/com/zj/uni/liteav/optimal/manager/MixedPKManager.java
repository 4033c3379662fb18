/*
 * Tracks one PK session for the current user as a process-wide singleton and sends its IM
 * messages. The session state is the rival id, status, winner id, left and right room info and
 * initiator flag; callers set it through setters, and resetCurrentPKStatus clears it all at once.
 * sendC2CPKMessage sends a one-to-one message to the rival. For a new request it also arms a
 * 30-second main-thread timeout, which cancels the request unless setCurrentPKStatus or a reset
 * runs first. sendSyncRoomPKTime broadcasts a stage sync to the room group and, if asked, to the
 * rival. getInstance(BaseActivity) must run before getInstance(), and destroy drops the instance.
 */
package com.zj.uni.liteav.optimal.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.zj.uni.MyApplication;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.liteav.optimal.widget.EvenPKStatus;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.fragment.pk.PKOprationDialogFragment;
import com.zj.uni.support.data.PKSyncStageBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.entity.IM130PKEvent;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DebugUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SensitiveWordUtil;

import org.greenrobot.eventbus.EventBus;

public class MixedPKManager {
    private static final String TAG = MixedPKManager.class.getSimpleName();
    private static volatile MixedPKManager mMixedPKInstance;
    private Context mContext;
    private long mRivalId;
    /**
     * Bound to the main looper, so applyPKTimeout runs on the UI thread, where it shows a toast
     * and hides a dialog.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private RoomItem currentRoom;
    /**
     * EVEN_PK_NORMAL is the idle state: isUnoccupied tests for it and resetCurrentPKStatus
     * restores it.
     */
    private EvenPKStatus mCurrentPKStatus = EvenPKStatus.EVEN_PK_NORMAL;
    private boolean isInitiator;
    private long mWinnerId;
    private RoomItem mLeftStarInfo;
    private RoomItem mRightStarInfo;
    /**
     * Fires 30 seconds after an outgoing request unless setCurrentPKStatus, resetCurrentPKStatus
     * or a newer request removes it first; it tells the user, posts EVENT_PK_REQUEST_TIMEOUT,
     * closes the operation dialog if the dialog manager exists, and resets all session state.
     */
    private Runnable applyPKTimeout = new Runnable() {
        @Override
        public void run() {
            LogHelper.savaNomarlLog(mContext, "主播长时间未响应,自动取消PK申请");
            LogUtils.e(TAG, "主播长时间未响应,自动取消PK申请");
            PromptUtils.getInstance().showLongToast("对方未响应你的PK请求");
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_PK_REQUEST_TIMEOUT));
            if (LiveDialogManager.isInit()) {
                LiveDialogManager.getInstance().hideDialog(PKOprationDialogFragment.class);
            }
            resetCurrentPKStatus();
        }
    };

    private MixedPKManager(BaseActivity mActivity) {
        // Keeps the application context rather than the activity, so the long-lived singleton does
        // not hold the activity; here it is used only for log writes.
        mContext = mActivity.getApplication();
    }

    public void setInitiator(boolean initiator) {
        isInitiator = initiator;
    }

    public boolean isInitiator() {
        return isInitiator;
    }

    public boolean isUnoccupied() {
        return mCurrentPKStatus == EvenPKStatus.EVEN_PK_NORMAL;
    }

    public void setCurrentPKStatus(EvenPKStatus currentPKStatus) {
        // Any status change cancels a pending request timeout, so an answer that moves the status
        // on stops the automatic cancel.
        mHandler.removeCallbacks(applyPKTimeout);
        mCurrentPKStatus = currentPKStatus;
    }

    public EvenPKStatus getCurrentPKStatus() {
        return mCurrentPKStatus;
    }

    public long getRivalId() {
        return mRivalId;
    }

    /**
     * Returns every session field to its idle default and cancels the timeout; the timeout itself
     * and destroy both call it.
     */
    public void resetCurrentPKStatus() {
        mHandler.removeCallbacks(applyPKTimeout);
        mCurrentPKStatus = EvenPKStatus.EVEN_PK_NORMAL;
        mRivalId = 0;
        mWinnerId = 0;
        mLeftStarInfo = null;
        mRightStarInfo = null;
        isInitiator = false;
    }

    public boolean isWinner() {
        // True only when a winner is recorded and it is not the rival: winner 0 gives false,
        // winner 42 with rival 42 gives false, and winner 7 with rival 42 gives true.
        return mWinnerId != 0 && mWinnerId != mRivalId;
    }

    public void setWinnerId(long winnerId) {
        mWinnerId = winnerId;
    }

    public long getWinnerId() {
        return mWinnerId;
    }

    public void setLeftStarInfo(RoomItem leftStarInfo) {
        mLeftStarInfo = leftStarInfo;
    }

    public void setRightStarInfo(RoomItem rightStarInfo) {
        mRightStarInfo = rightStarInfo;
    }

    public RoomItem getLeftStarInfo() {
        return mLeftStarInfo;
    }

    public RoomItem getRightStarInfo() {
        return mRightStarInfo;
    }

    public void setRivalId(long rivalId) {
        mRivalId = rivalId;
    }

    public static boolean isInit() {
        return mMixedPKInstance != null;
    }

    public static MixedPKManager getInstance() {
        // Requires an earlier getInstance(BaseActivity); the assertion flags a call made before
        // it.
        DebugUtils.assertNotNull(mMixedPKInstance, "请先使用getInstance(Activity mActivity)对该单例进行初始化");
        return mMixedPKInstance;
    }

    /**
     * Double-checked creation: only the first caller's activity is used, and later calls get the
     * existing instance until destroy clears it.
     */
    public static MixedPKManager getInstance(BaseActivity mActivity) {
        if (mMixedPKInstance == null) {
            synchronized (ScreenRecordManager.class) {
                if (mMixedPKInstance == null) {
                    mMixedPKInstance = new MixedPKManager(mActivity);
                }
            }
        }
        return mMixedPKInstance;
    }

    public void setRoomInfo(RoomItem roomInfo) {
        currentRoom = roomInfo;
    }

    /**
     * Sends one custom online C2C message to the rival with the current user's profile (nickname
     * passed through the sensitive-word filter) plus fromType, messageType, message and accelerate
     * URL. The call is logged before the check, and nothing is sent while no rival id is set.
     */
    public void sendC2CPKMessage(int fromType, int messageType, String message, String accUrl) {
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "sendC2CPKMessage" + fromType + ", " + messageType + ", " + message + ", " + accUrl + ", " + mRivalId);
        if (mRivalId == 0) {
            return;
        }
        IM130PKEvent pkEvent = new IM130PKEvent();
        IM130PKEvent.PKEventData data = new IM130PKEvent.PKEventData();
        UserInfo userInfo = Cache.getUserInfo();
        data.setUserId(userInfo.getUserId());
        data.setNickname(SensitiveWordUtil.getInstance().replace(userInfo.getNickName()));
        data.setAvatar(userInfo.getAvatarUrl());
        data.setUserLevel((int) userInfo.getUserLevel());
        data.setAnchorLevel((int) userInfo.getAnchorLevel());
        data.setFromType(fromType);
        data.setMessageType(messageType);
        data.setMessage(message);
        data.setAccelerateURL(accUrl);
        pkEvent.setData(data);
        IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(mRivalId), pkEvent);

        // PK 申请发出后，对方 30 秒未响应则自动取消
        if (fromType == 0 && messageType == 0) {
            // Removing first keeps only one pending timeout, so a repeated request restarts the 30
            // seconds instead of stacking callbacks.
            mHandler.removeCallbacks(applyPKTimeout);
            mHandler.postDelayed(applyPKTimeout, 30 * 1000);
        }
    }

    public void sendSyncRoomPKTime(int fromType, PKSyncStageBean stageBean) {
        // Room-only sync, the same as passing sentRival as false.
        sendSyncRoomPKTime(fromType, stageBean, false);
    }

    public void sendSyncRoomPKTime(int fromType, PKSyncStageBean stageBean, boolean sentRival) {
        // Builds the same profile payload as sendC2CPKMessage, but with messageType fixed at 3 and
        // the stage bean attached.
        IM130PKEvent pkEvent = new IM130PKEvent();
        IM130PKEvent.PKEventData data = new IM130PKEvent.PKEventData();
        UserInfo userInfo = Cache.getUserInfo();
        data.setUserId(userInfo.getUserId());
        data.setNickname(SensitiveWordUtil.getInstance().replace(userInfo.getNickName()));
        data.setAvatar(userInfo.getAvatarUrl());
        data.setUserLevel((int) userInfo.getUserLevel());
        data.setAnchorLevel((int) userInfo.getAnchorLevel());
        data.setFromType(fromType);
        data.setMessageType(3);
        data.setPKSyncStage(stageBean);
        pkEvent.setData(data);
        // Goes to the group named by the current room's user id, so setRoomInfo must have been
        // called first; currentRoom is dereferenced without a null check.
        IMLiveKit.Companion.getInstance().sendGroupTextMessage(pkEvent, String.valueOf(currentRoom.getUserId()), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });

        // When sentRival is true, the same event also goes to the rival one-to-one, but only for a
        // positive rival id; otherwise the skip is logged.
        if (sentRival) {
            if (mRivalId > 0) {
                IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(mRivalId), pkEvent);
            } else {
                LogHelper.savaNomarlLog(mContext, TAG + ": " + currentRoom.getUserId() + " > RivalId is 0");
            }
        }
    }

    public void destroy() {
        // Clears the session and the room and drops the singleton, so the next
        // getInstance(BaseActivity) builds a fresh manager.
        resetCurrentPKStatus();
        currentRoom = null;
        mMixedPKInstance = null;
    }
}
