/*
 * Runs the voice link-mic flow of a live room through one shared instance, for both the viewer who
 * applies and the host who answers. A viewer's requestMic sends an IM116 application to the host,
 * sets the status to EVEN_MIC_ING and arms a timeout that returns it to EVEN_MIC_NORMAL if no
 * answer comes. On the host side, incoming requests are kept in a list deduplicated by user id.
 * Accepting one sets evenUserId, sets the status to EVEN_MIC_SUCCESS and arms waitUserUpMic, while
 * refusing or expiring sends IM115 messages back. Status changes are posted as EvenMicStatusChange
 * events on EventBus, and timers run on a main-looper Handler. setRoomInfo must be called before
 * any call that messages the host, since currentRoom is read without a null check.
 */
package com.zj.uni.liteav.optimal.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zj.uni.base.BaseActivity;
import com.zj.uni.event.EvenMicStatusChange;
import com.zj.uni.event.ShowStopPushEvent;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.ui.helper.LiveRoomHelper;
import com.zj.uni.support.data.GetRoomPusherBean;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.support.data.MicRequestUserBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.entity.IM116UserLinkMic;
import com.zj.uni.support.result.GetRoomPusherResultBean;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p> des:聚合混合麦，处理连麦业务 </p>
 */

public class MixedMicManager {
    private static final String TAG = "MixedMicManager";
    /**
     * Single shared instance; null before the first getInstance(BaseActivity) and after destroy.
     */
    private static volatile MixedMicManager mRequestMicInstance;
    private Context mContext;
    private LiveUserEnterRoomBean mLiveUserEnterRoomBean; // 用户信息拿守护信息
    private List<MicRequestUserBean> micRequestUserBeans = new ArrayList<>();//连麦申请列表
    private EvenMicStatus mCurrentMicStatus = EvenMicStatus.EVEN_MIC_NORMAL;//默认闲置状态
    private RoomItem currentRoom;
    /**
     * Time in ms of the last application sent by requestMic; 0 means none, which skips the
     * 5-second limit.
     */
    private long timeStamp = 0;
    private Handler mHandler;
    /**
     * True from requestMic3 until an application timeout fires or removeCallbacks3 or
     * userWhileMicToFalse clears it.
     */
    private boolean userWhileMic = false;
    /**
     * 0 means no link user: sendOnline115Message then sends nothing and fetchLinkMicInfo returns
     * all-null slots.
     */
    private long evenUserId;//当前连麦用户id

    public static boolean isInit() {
        return mRequestMicInstance != null;
    }

    /**
     * Can return null; isInit tells whether the instance is set.
     */
    public static MixedMicManager getInstance() {
        return mRequestMicInstance;
    }

    private MixedMicManager(BaseActivity mActivity) {
        this.mContext = mActivity.getApplication();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the instance on the first call with double-checked locking; later calls ignore the
     * activity and return the existing one.
     */
    public static MixedMicManager getInstance(BaseActivity mActivity) {
        if (mRequestMicInstance == null) {
            synchronized (ScreenRecordManager.class) {
                if (mRequestMicInstance == null) {
                    mRequestMicInstance = new MixedMicManager(mActivity);
                }
            }
        }
        return mRequestMicInstance;
    }

    public void setLiveUserEnterRoomBean(LiveUserEnterRoomBean mLiveUserEnterRoomBean) {
        this.mLiveUserEnterRoomBean = mLiveUserEnterRoomBean;
    }

    public void setMyGuardType(int guardType) {
        if (mLiveUserEnterRoomBean != null) {
            mLiveUserEnterRoomBean.setGuardType(guardType);
        }
    }

    public void setRoomInfo(RoomItem currentRoom) {
        this.currentRoom = currentRoom;
    }

    /**
     * Every call posts an event, even when the status is unchanged, and notifyUpdateView relies on
     * this to refresh views. Leaving EVEN_MIC_ING cancels the 3-minute applyMicTimeout; the
     * 10-second timer is not touched here.
     */
    public void setCurrentMicStatus(EvenMicStatus mCurrentMicStatus) {
        this.mCurrentMicStatus = mCurrentMicStatus;
        if (mHandler != null && mCurrentMicStatus != EvenMicStatus.EVEN_MIC_ING) {
            mHandler.removeCallbacks(applyMicTimeout);
        }
        EventBus.getDefault().post(new EvenMicStatusChange(mCurrentMicStatus));
    }

    public EvenMicStatus getCurrentMicStatus() {
        return mCurrentMicStatus;
    }

    public long getEvenUserId() {
        return evenUserId;
    }

    public void setEvenUserId(long evenUserId) {
        this.evenUserId = evenUserId;
    }

    /**
     * Clears the room data and status without posting an event and cancels only waitUserUpMic; the
     * request list and evenUserId keep their values.
     */
    public void resetMicStatus() {
        mLiveUserEnterRoomBean = null;
        currentRoom = null;
        this.timeStamp = 0;
        mCurrentMicStatus = EvenMicStatus.EVEN_MIC_NORMAL;
        if (mHandler != null) {
            mHandler.removeCallbacks(waitUserUpMic);
        }

    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void removeHandlerCallbacks() {
        if (mHandler != null) {
            mHandler.removeCallbacks(waitUserUpMic);
        }
    }

    /**
     * 添加一个连麦请求
     *
     * @param audienceBean
     */
    public void addLinkMicUser(MicRequestUserBean audienceBean) {
        // A user already in the list is ignored, so repeated applications from one user keep a
        // single entry and post no status event.
        for (MicRequestUserBean bean : micRequestUserBeans) {
            if (bean.getUserId() == audienceBean.getUserId()) {
                return;
            }
        }
        micRequestUserBeans.add(audienceBean);
        notifyUpdateView();
    }

    /**
     * 更新状态
     */
    private void notifyUpdateView() {
        // While a link is being requested or is live, the status is kept and only re-posted so
        // listeners refresh. Otherwise it follows the list: an empty list gives EVEN_MIC_NORMAL
        // and any entry gives EVEN_MIC_HAS_PEOPLE.
        if (mCurrentMicStatus == EvenMicStatus.EVEN_MIC_SUCCESS || mCurrentMicStatus == EvenMicStatus.EVEN_MIC_ING) {
            setCurrentMicStatus(mCurrentMicStatus);
            return;
        }

        if (micRequestUserBeans.isEmpty()) {
            setCurrentMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
        } else {
            setCurrentMicStatus(EvenMicStatus.EVEN_MIC_HAS_PEOPLE);
        }
    }

    /**
     * 移除连麦用户
     */
    public void removeLinkMicUser(long userId) {
        for (MicRequestUserBean bean : micRequestUserBeans) {
            if (bean.getUserId() == userId) {
                // Breaking right after the removal stops the for-each loop from calling next on a
                // list it has just changed, which would throw ConcurrentModificationException.
                micRequestUserBeans.remove(bean);
                break;
            }
        }
        // Notifies even when no entry matched.
        notifyUpdateView();
    }

    public List<MicRequestUserBean> getMicRequestUserBeans() {
        // Sorts the stored list in place by guard type, highest first. The sort is stable, so
        // equal guard types keep their arrival order. For guard types 1, 3, 2, 5, 0 the list
        // becomes 5, 3, 2, 1, 0.
        Collections.sort(micRequestUserBeans, new Comparator<MicRequestUserBean>() {
            @Override
            public int compare(MicRequestUserBean o1, MicRequestUserBean o2) {
                int n = o2.getGuardType() - o1.getGuardType();
                if (n > 0) {
                    return 1;
                } else if (n == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // Only the first four are returned, as a subList view backed by the list, so the five
        // entries above give 5, 3, 2, 1. With four or fewer entries the list itself is returned.
        if (micRequestUserBeans.size() > 4) {
            return micRequestUserBeans.subList(0, 4);
        } else {
            return micRequestUserBeans;
        }
    }

    /**
     * 连麦逻辑操作
     */
    public void requestMic() {
        LogUtils.e(TAG, mCurrentMicStatus + "");
        // The guard type sent to the host comes from this bean, so nothing is sent until it is
        // set.
        if (mLiveUserEnterRoomBean == null) {
            PromptUtils.getInstance().showShortToast("房间还未准备好,请稍等");
            return;
        }
        switch (mCurrentMicStatus) {
            case EVEN_MIC_NORMAL://点击发起语音连麦
                UMengConfig.onEvent("Uni_3010042_2");

                // Applications are limited to one per 5000 ms. With timeStamp 1000 and a current
                // time of 5500 the gap is 4500, so the request is refused; timeStamp 0 skips the
                // check.
                if (timeStamp != 0 && System.currentTimeMillis() - timeStamp <= 5000) {
                    PromptUtils.getInstance().showShortToast("操作过于频繁，请稍后再试！");
                    return;
                }

                LogHelper.savaNomarlLog(mContext, "LinkMic----用户发起连麦申请");
                LogUtils.e(TAG, "用户发起连麦申请");
                // 向主播发送连麦申请
                timeStamp = System.currentTimeMillis();
                IM116UserLinkMic am = new IM116UserLinkMic();
                // Type 1 here; both timeout runnables later send an IM116 bean of type 0 to the
                // same host.
                IM116UserLinkMic.IM116UserLinkMicData data = LiveRoomHelper.getIM116UserLinkMicData(1, currentRoom.getUserId());
                PromptUtils.getInstance().showShortToast("已发起语音连麦申请，请耐心等候");
                data.setGuardType(mLiveUserEnterRoomBean.getGuardType());
                am.setData(data);
                IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(currentRoom.getUserId()), am);

                //设置当前状态为正在请求连麦
                mCurrentMicStatus = EvenMicStatus.EVEN_MIC_ING;
                // The status was switched to EVEN_MIC_ING by direct assignment, so no event has
                // fired yet; the single post after the switch announces it. Only the 10-second
                // timer is armed here, and requestMic3 later swaps it for the 3-minute one.
                if (mHandler != null) {
                    mHandler.removeCallbacks(applyMicTimeout);//移除之前的超时
                    //连麦的超时时间 上麦10秒内未响应自动取消连麦申请
                    mHandler.postDelayed(applyMicTimeout10s, 10000);
                }
                break;
            // Pressing again while waiting posts EVEN_MIC_DISCONNECT for listeners to act on, then
            // re-posts EVEN_MIC_ING below; the status field itself is not changed here.
            case EVEN_MIC_ING:
                UMengConfig.onEvent("Uni_3010042_3");

                EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_DISCONNECT));
                //取消连麦
                LogHelper.savaNomarlLog(mContext, "LinkMic----用户取消连麦");
                LogUtils.e(TAG, "用户取消连麦");
                break;
            // A live link is ended the same way, but the method returns before the trailing status
            // post.
            case EVEN_MIC_SUCCESS://退出连麦
                UMengConfig.onEvent("Uni_3010042_3");
                EventBus.getDefault().post(new EvenMicStatusChange(EvenMicStatus.EVEN_MIC_DISCONNECT));
                return;
            // Nothing is sent; only the current status is re-posted below.
            case EVEN_MIC_HAS_PEOPLE://当有人申请麦
                break;
        }
        EventBus.getDefault().post(new EvenMicStatusChange(mCurrentMicStatus));
    }

    /**
     * Swaps the 10-second timer for the 3-minute applyMicTimeout and sets userWhileMic, so a
     * pending application now waits up to 180000 ms.
     */
    public void requestMic3() {
        userWhileMic = true;
        if (mHandler == null) return;
        mHandler.removeCallbacks(applyMicTimeout10s);
        mHandler.postDelayed(applyMicTimeout, 3 * 60 * 1000);
    }


    /**
     * Cancels both application timers and clears userWhileMic; the status is left unchanged.
     */
    public void removeCallbacks3() {
        if (mHandler == null) return;
        userWhileMic = false;
        mHandler.removeCallbacks(applyMicTimeout10s);
        mHandler.removeCallbacks(applyMicTimeout);

    }

    /**
     * Re-arms waitUserUpMic with 10 s, replacing the 3-minute wait set by acceptMic or any earlier
     * pending run.
     */
    public void requestToUserMic10() {
        if (mHandler == null) return;
        mHandler.removeCallbacks(waitUserUpMic);
        mHandler.postDelayed(waitUserUpMic, 10 * 1000);
    }

    public void removeToUserMic10() {
        if (mHandler == null) return;
        mHandler.removeCallbacks(waitUserUpMic);
    }

    public void userWhileMicToFalse() {
        userWhileMic = false;
    }


    public boolean getUserWhileMic() {
        return userWhileMic;
    }


    /**
     * 3-minute timeout armed by requestMic3. It acts only if the status is still EVEN_MIC_ING: it
     * sends a type 0 IM116 to the host and returns to EVEN_MIC_NORMAL. userWhileMic is cleared in
     * every case.
     */
    Runnable applyMicTimeout = new Runnable() {
        @Override
        public void run() {
            userWhileMic = false;
            if (mCurrentMicStatus == EvenMicStatus.EVEN_MIC_ING) {
                LogHelper.savaNomarlLog(mContext, "LinkMic----主播长时间未响应,自动取消连麦申请");
                LogUtils.e(TAG, "主播长时间未响应,自动取消连麦申请");
                ToastUtils.showLongToast(mContext, "主播当前正忙 稍后再试");
                IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(currentRoom.getUserId()), LiveRoomHelper.getIM116Bean(0, currentRoom.getUserId()));
                setCurrentMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
            }
        }
    };
    /**
     * 10-second timeout armed by requestMic; same steps as applyMicTimeout, with a different toast
     * and log.
     */
    Runnable applyMicTimeout10s = new Runnable() {
        @Override
        public void run() {
            userWhileMic = false;
            if (mCurrentMicStatus == EvenMicStatus.EVEN_MIC_ING) {
                LogHelper.savaNomarlLog(mContext, "LinkMic----主播10s未响应,自动取消连麦申请");
                LogUtils.e(TAG, "主播10s未响应,自动取消连麦申请");
                ToastUtils.showLongToast(mContext, "网络不稳定,请稍后再试");
                IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(currentRoom.getUserId()), LiveRoomHelper.getIM116Bean(0, currentRoom.getUserId()));
                setCurrentMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
            }
        }
    };

    /*同意对方上麦*/
    Runnable waitUserUpMic = new Runnable() {
        // Runs when an accepted user has not come on the mic in time. It sends IM115 type 2 to
        // that user, which also drops them from the request list, then clears evenUserId. The send
        // must come first because sendOnline115Message returns early once evenUserId is 0. The
        // final status then follows the list, as in notifyUpdateView.
        @Override
        public void run() {
            PromptUtils.getInstance().showShortToast("对方无响应,连麦建立失败");
            sendOnline115Message(2);
            evenUserId = 0;

            if (micRequestUserBeans.isEmpty()) {
                setCurrentMicStatus(EvenMicStatus.EVEN_MIC_NORMAL);
            } else {
                setCurrentMicStatus(EvenMicStatus.EVEN_MIC_HAS_PEOPLE);
            }
        }
    };


    /*向用户发送指令*/
    public void sendOnline115Message(int type) {
        // With no current link user there is no target, so nothing is sent.
        if (evenUserId == 0L) return;
        // Type 2 also removes the user from the request list before the message goes out; that
        // removal re-posts the current status through notifyUpdateView.
        if (type == 2) {
            removeLinkMicUser(evenUserId);
        }
        IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(evenUserId), LiveRoomHelper.getIM115Bean(type, currentRoom.getUserId()));
    }

    /*向指定用户发送指令*/
    public void sendOnline115MessageByID(int type, long userId) {
        // Unlike sendOnline115Message, this targets any user id and never changes the request
        // list.
        IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(userId), LiveRoomHelper.getIM115Bean(type, currentRoom.getUserId()));
    }

    /**
     * 同意连麦申请
     */
    public boolean acceptMic(MicRequestUserBean audienceBean) {
        // Only one link at a time: while an application is pending or a link is live, nothing
        // changes and false is returned.
        if (mCurrentMicStatus == EvenMicStatus.EVEN_MIC_ING || mCurrentMicStatus == EvenMicStatus.EVEN_MIC_SUCCESS) {
            return false;
        } else {
            LogHelper.savaNomarlLog(mContext, "LinkMic----主播同意" + audienceBean.getNickName() + "的连麦");
            LogUtils.e(TAG, "主播同意" + audienceBean.getNickName() + "的连麦");
            evenUserId = audienceBean.getUserId();

            EventBus.getDefault().post(new ShowStopPushEvent("主播同意连麦"));

            for (MicRequestUserBean bean : micRequestUserBeans) {
                if (bean.getUserId() == evenUserId) {
                    break;
                }
            }
            // Gives the accepted user 3 minutes to come on the mic before waitUserUpMic resets the
            // link; requestToUserMic10 can shorten this to 10 s.
            if (mHandler != null) {
                mHandler.removeCallbacks(waitUserUpMic);
                mHandler.postDelayed(waitUserUpMic, 3 * 60 * 1000);
            }
            setCurrentMicStatus(EvenMicStatus.EVEN_MIC_SUCCESS);
        }
        return true;
    }

    /**
     * 从获取的JSON中拼接连麦用户的信息
     */
    public String[] fetchLinkMicInfo(GetRoomPusherResultBean bean) {
        // Slots are user id, play URL, stream id, avatar and nickname; all stay null when
        // evenUserId is 0 or no entry matches.
        String[] urls = new String[5];
        if (evenUserId != 0) {
            UserInfo userInfo = UserUtils.getUserInfo();
            List<GetRoomPusherBean> dataList = bean.getDataList();
            for (int i = 0; i < dataList.size(); i++) {
                GetRoomPusherBean item = dataList.get(i);

                // Takes the entry of the current link user and skips the local user; if several
                // entries match, the last one wins.
                if (userInfo.getUserId() != item.getUserId()
                        && evenUserId == item.getUserId()) {
                    urls[0] = String.valueOf(item.getUserId());
                    urls[1] = item.getUrlPlayAcc();
                    urls[2] = item.getSteamId();
                    urls[3] = item.getAvatar();
                    urls[4] = item.getNickname();
                }
            }
        }
        return urls;
    }

    /**
     * 从获取的JSON中拼接连麦用户的信息
     */
    public String[] fetchLinkMicInfo3(GetRoomPusherResultBean bean, long roomId) {
        String[] urls = new String[5];
        UserInfo userInfo = UserUtils.getUserInfo();
        List<GetRoomPusherBean> dataList = bean.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            GetRoomPusherBean item = dataList.get(i);

            // Takes any entry that is neither the local user nor the one whose user id equals
            // roomId. If several qualify, the last one in the list fills the array; if none does,
            // every slot stays null.
            if (roomId != item.getUserId() && (userInfo.getUserId() != item.getUserId())) {
                urls[0] = String.valueOf(item.getUserId());
                urls[1] = item.getUrlPlayAcc();
                urls[2] = item.getSteamId();
                urls[3] = item.getAvatar();
                urls[4] = item.getNickname();
            }

        }
        return urls;
    }


    /**
     * 拒绝某一位用户的连麦
     */
    public boolean refuseMic(int i) {
        // Index i refers to the list's current order, which getMicRequestUserBeans sorts in place;
        // an index outside the list throws IndexOutOfBoundsException.
        MicRequestUserBean bean = micRequestUserBeans.get(i);
        removeLinkMicUser(bean.getUserId());
        // The refused user is sent IM115 type 0 only after removal, so the status event fires
        // before the message is sent.
        IMLiveKit.Companion.getInstance().sendC2CCustomOnlineMessage(String.valueOf(bean.getUserId()), LiveRoomHelper.getIM115Bean(0, currentRoom.getUserId()));
        // True when no applications remain; the status is then EVEN_MIC_NORMAL unless a link is
        // pending or live.
        return micRequestUserBeans.isEmpty();
    }

    //页面结束释放所有资源
    public void destroy() {
        // After the reset the singleton is dropped, so isInit returns false and the next
        // getInstance(BaseActivity) builds a fresh instance with an empty request list.
        resetMicStatus();
        mRequestMicInstance = null;
    }
}
