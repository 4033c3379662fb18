/*
 * Provides app-wide helpers: a click debounce, the routing that decides how to open a live room,
 * and a check for whether the app's process is in the foreground. The debounce keeps its last
 * accepted click time in a static field, so every caller shares one timer. Room entry reads the
 * live dialog, PK and mic managers, which are checked for initialisation first. It then either
 * refuses, asks through a dialog, switches the room in the existing player, or starts a new player
 * activity.
 */
package com.zj.uni.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.zj.uni.MyApplication;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.optimal.LivePusherActivity;
import com.zj.uni.liteav.optimal.fragment.player.LiveSlideListFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class Utils {

    /**
     * Time in milliseconds of the last click that was let through; it is shared by every caller
     * and starts at 0.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 800 ms have passed since the last accepted click. Only accepted
     * clicks move the timer, so clicks at 1000, 1500 and 1900 give false, true and false (900 ms
     * after 1000). Math.abs also rejects clicks whose clock reads up to 800 ms before the stored
     * time.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = Math.abs(time - lastClickTime);
        if (timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void enterRoom(RoomItem roomItem) {
        enterRoom(roomItem, null);
    }

    /**
     * The branches are tried in order, so being in PK or on the mic blocks entry before any room
     * comparison is made.
     */
    public static void enterRoom(RoomItem roomItem, List<RoomItem> roomItemList) {
        final Activity mActivity = MyApplication.getCurrentActivity();
        // Stays 0 when the live dialog manager is not initialised, so the same-room branch cannot
        // match.
        long pkUserID = 0;
        if (LiveDialogManager.isInit()) {
            pkUserID = LiveDialogManager.getInstance().getCurrentRoom().getUserId();
        }
        if (MixedPKManager.isInit() && !MixedPKManager.getInstance().isUnoccupied()) {
            PromptUtils.getInstance().showLongToast("你正在PK中, 无法进入Ta的直播间");
        } else if (MixedMicManager.isInit() && MixedMicManager.getInstance().getCurrentMicStatus() != EvenMicStatus.EVEN_MIC_NORMAL) {
            CenterTipDialog.getDefault().showTipDialog(mActivity, "提示", "您正在连麦，需要返回直播间断开连麦才能进入新的直播间哦", "取消", "返回直播间", new CenterTipDialog.OnClickListener() {
                @Override
                public void onRightBtnClick() {
                    BaseApplication.destroyTopActivities(LivePlayerActivity.class.getName());
                }

                @Override
                public void onLeftBtnClick() {
                }
            });
        } else if (pkUserID > 0 && pkUserID == roomItem.getUserId()) {
            BaseApplication.destroyTopActivities(LivePlayerActivity.class.getName());
            LivePlayerActivity livePlayerActivity = (LivePlayerActivity) BaseApplication.getActivityWithName(LivePlayerActivity.class.getName());
            if (livePlayerActivity != null) {
                SupportFragment mSlideFragment = livePlayerActivity.getmSlideFragment();
                if (mSlideFragment != null && mSlideFragment instanceof LiveSlideListFragment) {
                    LiveSlideListFragment mLiveSlideListFragment = (LiveSlideListFragment) mSlideFragment;
                    if (mLiveSlideListFragment != null) {
                        // Posts the room change only when the slide list has no current room, that
                        // is, an id of 0 or less.
                        if (mLiveSlideListFragment.getCurrentRoomId() <= 0) {
                            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CHANGE_CURRENT_ROOM, true, roomItem));
                        }
                    }
                }
            } else {
                // No player activity exists, so the user is told they are already in this room,
                // unless that room belongs to the logged-in user.
                if (pkUserID != Cache.getUserInfo().getUserId()) {
                    PromptUtils.getInstance().showLongToast("您已经在本直播间");
                }
            }
        } else if (pkUserID == Cache.getUserInfo().getUserId()) {
            CenterTipDialog.getDefault().showTipDialog(mActivity, "确定进入直播间？", "进入直播间将导致您目前的直播关闭！", "取消", "确认", new CenterTipDialog.OnClickListener() {
                @Override
                public void onRightBtnClick() {
                    BaseApplication.destroyTopActivities(LivePusherActivity.class.getName());
                    Activity livePushActivity = BaseApplication.getActivityWithName(LivePusherActivity.class.getName());
                    if (livePushActivity != null) {
                        livePushActivity.finish();
                    }
                    // Asks the server to close the user's room; the result is ignored, and the
                    // player starts without waiting for it.
                    DefaultRetrofitAPI.api().getCloseLiveRoom().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseResult>() {
                                @Override
                                public void onSuccess(BaseResult reaslt) {
                                }
                            });
                    LivePlayerActivity.start(mActivity, roomItem, roomItemList);
                }

                @Override
                public void onLeftBtnClick() {
                }
            });
        } else {
            BaseApplication.destroyTopActivities(LivePlayerActivity.class.getName());
            Activity mLivePlayerActivity = BaseApplication.getActivityWithName(LivePlayerActivity.class.getName());
            if (mLivePlayerActivity != null) {
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CHANGE_CURRENT_ROOM, true, roomItem));
            } else {
                LivePlayerActivity.start(mActivity, roomItem, roomItemList);
            }
        }
    }

    /**
     * Application是否在后台运行
     */
    public static boolean isBackground(Context context) {
        // Stays false when the system service is missing or no running process has this package's
        // name.
        boolean isBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                // Only the process named after the package is checked; any importance other than
                // foreground counts as background.
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isBackground = true;
                    } else {
                        isBackground = false;
                    }
                    return isBackground;
                }
            }
        }
        return isBackground;
    }

}
