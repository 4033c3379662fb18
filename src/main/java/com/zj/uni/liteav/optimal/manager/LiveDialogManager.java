/*
 * Keeps one process-wide manager, tied to a BaseActivity, that builds, shows, tracks and dismisses
 * the live-room dialogs. Callers run initInstance with the activity and setRoomInfo with the room
 * first, because most show methods begin with checkData and read currentRoom. Each show method
 * gets a fragment from createDialogFragment, fills its arguments or setters, and hands it to
 * showDialogFragment. That method shows the fragment under its class's simple name and records it
 * in mAllDialogFragment under the same key, so later lookups by class find it. Teardown widens
 * step by step: hideAllDialog dismisses dialogs, clear also drops the room, and destroy also drops
 * the activity and the singleton.
 */
package com.zj.uni.liteav.optimal.manager;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zj.uni.R;
import com.zj.uni.base.BaseActivity;
import com.zj.uni.fragment.dialog.WebViewDialogFragment;
import com.zj.uni.fragment.recharge.RoomChargeDialog30sFragment;
import com.zj.uni.fragment.recharge.RoomChargeDialogFragment;
import com.zj.uni.fragment.recharge.RoomChargeDialogGzFragment;
import com.zj.uni.fragment.roomdialog.backerRank.PKBackerRankDialogFragment;
import com.zj.uni.fragment.roomdialog.blacklist.RoomBlackListDialogFragment;
import com.zj.uni.fragment.roomdialog.game.GameListDialogFragment;
import com.zj.uni.fragment.roomdialog.menu.GridMenuDialogFragment;
import com.zj.uni.fragment.roomdialog.more.MoreDialogFragment;
import com.zj.uni.fragment.roomdialog.online.RoomOnlineDialogFragment;
import com.zj.uni.fragment.roomdialog.other.RoomListDialogFragment;
import com.zj.uni.fragment.roomdialog.rank.RoomRankListDialogFragment;
import com.zj.uni.fragment.roomdialog.rank.RoomRankListYesterdayDialogFragment;
import com.zj.uni.fragment.roomdialog.reportList.RoomReportDialogFragment;
import com.zj.uni.fragment.roomdialog.roomManager.RoomManagerDialogFragment;
import com.zj.uni.fragment.roomdialog.roomManager.RoomManagerHdDialogFragment;
import com.zj.uni.fragment.roomdialog.roomManager.RoomManagerOutDialogFragment;
import com.zj.uni.fragment.roomdialog.roomManager.RoomManageraddressDialogFragment;
import com.zj.uni.fragment.roomdialog.screenRecord.ScreenShotDialog;
import com.zj.uni.fragment.roomdialog.share.ShareDialog2Fragment;
import com.zj.uni.fragment.roomdialog.userFollowInfo.RoomUserFollowFragment;
import com.zj.uni.fragment.roomdialog.userInfo.RoomUserInfo2DialogFragment;
import com.zj.uni.liteav.optimal.dialog.ApplyMicDialogFragment;
import com.zj.uni.liteav.optimal.dialog.mission.MissionDialogFragment;
import com.zj.uni.liteav.optimal.guide.RecordScreenGuideDialog;
import com.zj.uni.liteav.optimal.widget.InputTextMsgDialog;
import com.zj.uni.liteav.ui.fragment.gift.GiftListDialogFragment;
import com.zj.uni.liteav.ui.fragment.guard.GuardDetailDialogFragment;
import com.zj.uni.liteav.ui.fragment.guard.GuardListDialogFragment;
import com.zj.uni.liteav.ui.fragment.livemessage.LiveMessageDialogFragment;
import com.zj.uni.liteav.ui.fragment.livemessage.LiveRoomChatListDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKFinishDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKInviteDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKMyRecordDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKOprationDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKRandomDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKRuleDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKRuleNewDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKSettingDialogFragment;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.util.DebugUtils;
import com.zj.uni.support.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A singleton registry of dialog fragments, keyed by simple class name, plus two dialogs held
 * outside that registry: the chat input dialog and the screenshot builder.
 */
public class LiveDialogManager {

    /**
     * Set only by initInstance and reset to null by destroy, so isInit reports whether a manager
     * is currently bound to an activity.
     */
    private volatile static LiveDialogManager mDialogManagerInstance;
    /**
     * The key is a class's simple name, so at most one fragment per dialog class is tracked.
     * Entries are added only by showDialogFragment with isSave true, and only when the key is
     * absent.
     */
    private ConcurrentHashMap<String, DialogFragment> mAllDialogFragment = new ConcurrentHashMap<>();

    /**
     * Hosts every fragment through its support FragmentManager. destroy sets it to null, so
     * methods that dereference it must not run after destroy.
     */
    private BaseActivity mActivity;
    /**
     * Can be null before setRoomInfo or after clear. getCurrentRoom hides that case, but the show
     * methods read this field directly.
     */
    private RoomItem currentRoom;
    /**
     * Created lazily on the first showInputTextMsgDialog and reused afterwards. It is not in
     * mAllDialogFragment and is dismissed separately by hideAllDialog.
     */
    private InputTextMsgDialog mInputTextMsgDialog;
    /**
     * Created lazily and reused across screenshots. showScreenShotDialog refreshes its parameters
     * on each call.
     */
    private com.zj.uni.fragment.roomdialog.screenRecord.ScreenShotDialog.Builder mScreenShotBuilder;

    /**
     * Private, so the only way to get an instance is initInstance.
     */
    private LiveDialogManager(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public static boolean isInit() {
        return mDialogManagerInstance != null;
    }

    /**
     * Never creates an instance. It returns null until initInstance has run and again after
     * destroy.
     */
    public static LiveDialogManager getInstance() {
        synchronized (LiveDialogManager.class) {
            return mDialogManagerInstance;
        }
    }

    /**
     * Double-checked creation. If a manager already exists, the activity passed here is ignored
     * and the earlier one stays bound until destroy.
     */
    public static void initInstance(BaseActivity mActivity) {
        if (mDialogManagerInstance == null) {
            synchronized (LiveDialogManager.class) {
                if (mDialogManagerInstance == null) {
                    mDialogManagerInstance = new LiveDialogManager(mActivity);
                }
            }
        }
    }

    //设置基础数据，房间名字等基础信息
    public void setRoomInfo(RoomItem roomInfo) {
        // Stores the room that checkData requires and that the dialogs read for the anchor id,
        // name and avatar.
        this.currentRoom = roomInfo;
    }

    public RoomItem getCurrentRoom() {
        // Never returns null. When no room is set, each call returns a new empty RoomItem, so
        // changes made to it are not kept.
        return currentRoom == null ? new RoomItem() : currentRoom;
    }

    //创建Dialog的Fragment
    private <T> T newInstance(Class<T> clz, @Nullable Bundle
            paramsBundle) {
        // Needs a public no-arg constructor. Any reflective failure is printed and null is
        // returned instead.
        Object object = null;
        try {

            // getMethod also finds inherited public methods, so Fragment's setArguments resolves
            // for every fragment subclass. The lookup runs before construction, so a class without
            // that method is never built.
            Method setArguments = clz.getMethod("setArguments", Bundle.class);
            object = clz.newInstance();
            // A null bundle becomes an empty Bundle, so a newly built fragment always has non-null
            // arguments.
            setArguments.invoke(object,paramsBundle==null? new Bundle() : paramsBundle);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return (T) object;
    }

    //获取Dialog的Fragment
    private <T extends DialogFragment> T getDialogFragment(@NonNull String name) {
        // Checks the map first, then the FragmentManager by tag. The tag lookup finds fragments
        // that are attached but not in the map, such as the web view dialog shown with isSave
        // false, or one whose map entry was removed.
        DialogFragment dialogFragment = mAllDialogFragment.get(name);
        if (dialogFragment == null) {
            dialogFragment = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(name);
        }
        return (T) dialogFragment;
    }

    //创建Dialog的Fragment
    private <T extends DialogFragment> T createDialogFragment(Class dialogClass, @Nullable Bundle paramsBundle) {
        // Three outcomes. If nothing is found, a new instance is built. If a found instance is
        // showing, it is replaced, as the comment below describes. If a found instance is not
        // showing, it is returned as is and reused. paramsBundle only reaches new instances; every
        // caller here passes null and sets its own arguments afterwards.
        DialogFragment dialogFragment = getDialogFragment(getSimpleName(dialogClass));
        if (dialogFragment == null) {
            dialogFragment = (DialogFragment) newInstance(dialogClass, paramsBundle);
        } else {
            // A fragment that is still showing is dismissed and replaced by a new instance. The
            // caller then sets new arguments and shows it through showDialogFragment.
            if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                dialogFragment.dismissAllowingStateLoss();
                mAllDialogFragment.remove(getSimpleName(dialogClass));
                dialogFragment = (DialogFragment) newInstance(dialogClass, paramsBundle);
            }
        }

        return (T) dialogFragment;
    }


    /**
     * Shows the fragment and records it in the map. Only showWebViewDialog uses the two-argument
     * form with false.
     */
    private void showDialogFragment(@NonNull final DialogFragment fragment) {
        showDialogFragment(fragment, true);
    }

    //显示Dialog
    private synchronized void showDialogFragment(@NonNull final DialogFragment fragment, boolean isSave) {
        // The guard turns the call into a silent no-op when the activity is finishing or the
        // fragment is already added, visible or being removed. For example, a reused instance that
        // is still attached is not shown a second time.
        try {
            if (!mActivity.isFinishing() && !fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving()) {
                String simpleName = getSimpleName(fragment);
                // The tag equals the map key, so getDialogFragment can find the fragment by tag
                // even when the map has no entry for it.
                fragment.show(mActivity.getSupportFragmentManager(), simpleName);
                if (isSave) {
                    // An existing entry is kept, not overwritten. createDialogFragment removes the
                    // entry before replacing a showing fragment, so the new instance gets stored.
                    if (!mAllDialogFragment.containsKey(simpleName)) {
                        mAllDialogFragment.put(simpleName, fragment);
                    }
                }
            }
        } catch (IllegalStateException localIllegalStateException) {
            //无需处理
            LogUtils.e("showDialogFragment",localIllegalStateException.getMessage()+"");
        }


    }

    /**
     * A Class and an instance of that class give the same key. For example,
     * GiftListDialogFragment.class and a GiftListDialogFragment object both map to
     * "GiftListDialogFragment".
     */
    private String getSimpleName(Object object) {
        if(object instanceof Class){
            return ((Class) object).getSimpleName();
        }
        return object.getClass().getSimpleName();
    }

    /**
     * Passes the activity and room to DebugUtils.assertNotNull. Methods that read currentRoom call
     * this first.
     */
    private void checkData() {
        DebugUtils.assertNotNull(mActivity, "参数不能为空！");
        DebugUtils.assertNotNull(currentRoom, "参数不能为空！");
    }

    //隐藏所有Dialog
    public void hideAllDialog() {
        // Dismisses every recorded fragment, allowing state loss, and then empties the map.
        // Fragments shown with isSave false are not in the map and are not dismissed here.
        if (mAllDialogFragment != null) {
            for (DialogFragment dialog : mAllDialogFragment.values()) {
                dialog.dismissAllowingStateLoss();
            }
            mAllDialogFragment.clear();
        }
        // The screenshot dialog and the input dialog live outside the map, so each is closed
        // separately.
        dismissScreenShotDialog();

        if (mInputTextMsgDialog != null && mInputTextMsgDialog.isShowing()) {
            mInputTextMsgDialog.dismiss();
        }
    }


    /**
     * Dismisses everything and drops the room. The activity binding and the singleton stay, so the
     * manager can be reused with a new setRoomInfo.
     */
    public void clear() {
        hideAllDialog();
        currentRoom = null;
    }

    /**
     * After this, isInit returns false and the next initInstance builds a fresh manager bound to
     * the activity it is given.
     */
    public void destroy() {
        clear();
        mActivity = null;
        mDialogManagerInstance = null;
    }

    /**
     * 某一个房间Dialog
     */

    public void roomChargeDialogDialog(boolean isOneMinute) {
        // The isOneMinute flag travels under the key "isMyselfRoom". The bundle set here replaces
        // the empty one newInstance attached.
        checkData();
        RoomChargeDialogFragment dialog = createDialogFragment(RoomChargeDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyselfRoom", isOneMinute);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Does not call checkData and reads no room data. It passes the flag under "isMyselfRoom" like
     * the other charge dialogs.
     */
    public void roomChargeDialog30s(boolean isOneMinute){
        RoomChargeDialog30sFragment dialog = createDialogFragment(RoomChargeDialog30sFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyselfRoom", isOneMinute);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Same flow as roomChargeDialog30s, for a different charge dialog class.
     */
    public void roomChargeDialogGz(boolean isOneMinute) {
        RoomChargeDialogGzFragment dialog = createDialogFragment(RoomChargeDialogGzFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyselfRoom", isOneMinute);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Passes whether the viewer owns the room under "isMyselfRoom".
     */
    public void showGameListDialog(boolean isMyselfRoom) {
        checkData();
        GameListDialogFragment dialog = createDialogFragment(GameListDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyselfRoom", isMyselfRoom);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Passes the caller's message count under "message_count".
     */
    public void showMoreListDialog(int messageCount) {
        checkData();
        MoreDialogFragment dialog = createDialogFragment(MoreDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putInt("message_count",messageCount);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Shown with isSave false, so it is never in the map. hideAllDialog does not dismiss it, and
     * isShowingGameView and showFollowDialog find it only through the FragmentManager tag.
     */
    public void showWebViewDialog(String gameUrl) {
        checkData();
        WebViewDialogFragment dialog = createDialogFragment(WebViewDialogFragment.class, null);
        Bundle bundle = new Bundle();
        // The URL is stored with putSerializable, and the view type is fixed at 0.
        bundle.putSerializable("dialogWebViewUrl", gameUrl);
        bundle.putInt("dialogWebViewType", 0);
        dialog.setArguments(bundle);
        showDialogFragment(dialog, false);
    }

    /**
     * True only while the web view dialog's window is actually showing. An attached fragment with
     * a hidden or destroyed dialog counts as not showing.
     */
    public boolean isShowingGameView() {
        DialogFragment dialog = getDialogFragment(getSimpleName(WebViewDialogFragment.class));
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Configured through setters rather than a bundle. The gift receiver is the current room's
     * user.
     */
    public void showGiftListDialog(int guardType, boolean isBindPhone, boolean hasConnectIM) {
        checkData();

        GiftListDialogFragment dialog = createDialogFragment(GiftListDialogFragment.class, null);
        dialog.setGainerId(this.currentRoom.getUserId());
        dialog.setGuardType(guardType);
        dialog.setBindPhone(isBindPhone);
        dialog.setHasConnectIM(hasConnectIM);

        showDialogFragment(dialog);
    }

    /**
     * Updates the IM connection flag only on a gift dialog whose window is showing. Otherwise the
     * call does nothing.
     */
    public void setGiftDialogIMConnect(boolean hasConnectIM) {
        GiftListDialogFragment dialog = getDialogFragment(getSimpleName(GiftListDialogFragment.class));
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.setHasConnectIM(hasConnectIM);
        }
    }

    /**
     * The caller's type is passed under "dialogFragmentType".
     */
    public void showRoomListDialog(int type) {
        checkData();
        RoomListDialogFragment dialog = createDialogFragment(RoomListDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putInt("dialogFragmentType", type);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    public void showRoomBlackListDialog() {
        checkData();
        RoomBlackListDialogFragment dialog = createDialogFragment(RoomBlackListDialogFragment.class, null);
        showDialogFragment(dialog);
    }

    /**
     * All menu state is passed through setters, including the live duration in minutes and the
     * Zego publish stream quality.
     */
    public void showGridMenuDialog(int guardType,boolean isShowTaskTips, boolean showGameIcon, boolean showUnReadMsg, int liveDurationMin, ZegoPublishStreamQuality zegoPublishStreamQuality) {
        checkData();
        GridMenuDialogFragment dialog = createDialogFragment(GridMenuDialogFragment.class, null);

        dialog.setTaskTips(isShowTaskTips);
        dialog.setGuardType(guardType);
        dialog.setGameIcon(showGameIcon);
        dialog.setUnReadMsg(showUnReadMsg);
        dialog.setLiveTime(liveDurationMin);
        dialog.setUnReadMsg(showUnReadMsg);
        dialog.setZegoPublishStreamQuality(zegoPublishStreamQuality);


        showDialogFragment(dialog);
    }

    /**
     * Returns the grid menu fragment if it is in the map or attached under its tag, otherwise
     * null.
     */
    public DialogFragment getGridMenuDialog() {
        return getDialogFragment(getSimpleName(GridMenuDialogFragment.class));
    }

    /**
     * Ignores any object that is not a GiftListResult. Unlike setGiftDialogIMConnect, it does not
     * require the gift dialog to be showing.
     */
    public void updateGiftList(Object object) {
        GiftListDialogFragment dialog = getDialogFragment(getSimpleName(GiftListDialogFragment.class));
        if (dialog != null) {
            if (object instanceof GiftListResult) {
                dialog.updateGift((GiftListResult) object);
            }
        }
    }

    public void showMessageDialog(boolean isMyselfRoom) {
        checkData();
        LiveMessageDialogFragment dialog = createDialogFragment(LiveMessageDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMyselfRoom", isMyselfRoom);
        dialog.setArguments(bundle);

        showDialogFragment(dialog);
    }

    /**
     * Does not call checkData and passes no arguments.
     */
    public void showMessageHdDialog() {
        RoomManagerHdDialogFragment dialog = createDialogFragment(RoomManagerHdDialogFragment.class, null);
        showDialogFragment(dialog);
    }

    /**
     * Shown with no arguments and without checkData.
     */
    public void RoomManageraddressDialogFragment(BaseActivity mActivity) {
        RoomManageraddressDialogFragment dialog = createDialogFragment(RoomManageraddressDialogFragment.class, null);
        showDialogFragment(dialog);
    }


    public void showLiveRoomChatListDialog(UserInfo userInfo) {
        // Bypasses createDialogFragment, so each call builds a new instance. Any existing one
        // found by tag is dismissed whether or not it is showing, after its map entry is removed.
        final String tag = getSimpleName(LiveRoomChatListDialogFragment.class);
        mAllDialogFragment.remove(tag);
        DialogFragment dialog = getDialogFragment(tag);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }

        dialog = newInstance(LiveRoomChatListDialogFragment.class, null);

        LiveRoomChatListDialogFragment chatListDialogFragment = (LiveRoomChatListDialogFragment) dialog;
        // The chat target comes from userInfo, so userInfo must be non-null.
        chatListDialogFragment.setChatId(userInfo.getUserId());
        chatListDialogFragment.setChatName(userInfo.getNickName());
        chatListDialogFragment.setHeadUrl(userInfo.getAvatarUrl());

        showDialogFragment(chatListDialogFragment);
    }


    /**
     * Passes the current room and the image URL together as an Object array under "fragment_args".
     */
    public void showShareDialog(String imgUrl, boolean isMyselfRoom) {
        checkData();
        ShareDialog2Fragment dialog = createDialogFragment(ShareDialog2Fragment.class, null);
        Bundle bundle = new Bundle();

        bundle.putSerializable("fragment_args", new Object[]{currentRoom, imgUrl});
        bundle.putBoolean("isMyselfRoom", isMyselfRoom);
        dialog.setArguments(bundle);

        showDialogFragment(dialog);
    }

    public void showUserInfoDialog(long userId) {
        // Defaults to viewing another user, with the last flag set to true.
        showUserInfoDialog(userId, false ,true);
    }

    public void showUserInfoDialog(long userId, boolean isSelf ,boolean videoLiveStuta) {
        checkData();
        RoomUserInfo2DialogFragment dialog = createDialogFragment(RoomUserInfo2DialogFragment.class, null);

        // Ids of zero or less fall back to the room owner. For example, showUserInfoDialog(0)
        // gives targetId = currentRoom.getUserId().
        long targetId=userId <=0?currentRoom.getUserId() :userId;
        Bundle bundle = new Bundle();
        // The array order is target id, anchor id, isSelf and the video-live flag. The fragment
        // reads it by position.
        bundle.putSerializable("fragment_args",new Object[]{targetId,currentRoom.getUserId(),isSelf,videoLiveStuta});
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }


    /**
     * Both the reported user and the room's anchor are passed, plus a flag that controls whether
     * the extra option named by isShowLahei appears.
     */
    public void showReportDialog(long userId, long roomUserId, boolean isShowLahei) {
        checkData();
        RoomReportDialogFragment dialog = createDialogFragment(RoomReportDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("reportUserId", userId);
        bundle.putLong("reportAnchorId", roomUserId);
        bundle.putBoolean("isShowLahei", isShowLahei);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * The anchorId parameter is stored under the key "roomId".
     */
    public void showRoomManagerDialog(long userId, long anchorId, int userRole) {
        checkData();
        RoomManagerDialogFragment dialog = createDialogFragment(RoomManagerDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("targetUserId", userId);
        bundle.putLong("roomId", anchorId);
        bundle.putInt("userRole", userRole);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Builds the arguments from the given RoomItem, not from currentRoom.
     */
    public void showRoomManagerOutDialog(RoomItem info) {
        checkData();
        RoomManagerOutDialogFragment dialog = createDialogFragment(RoomManagerOutDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("ids", info.getUserId());
        bundle.putString("name", info.getNickName());
        bundle.putString("url", info.getAvatarUrl());
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Uses the same argument keys as showGuardListDialog. The room id always comes from
     * currentRoom.
     */
    public void showGuardDetailDialog(int targetUserRole,int guardType,String guardDueTime) {
        checkData();
        GuardDetailDialogFragment dialog = createDialogFragment(GuardDetailDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putInt("roomRole", targetUserRole);
        bundle.putLong("roomId", currentRoom.getUserId());
        bundle.putInt("guardType", guardType);
        bundle.putString("guardDueTime", guardDueTime);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }


    /**
     * Uses the same keys and sources as showGuardDetailDialog, with a different fragment class.
     */
    public void showGuardListDialog(int targetUserRole,int guardType,String guardDueTime) {
        checkData();
        GuardListDialogFragment dialog = createDialogFragment(GuardListDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putInt("roomRole", targetUserRole);
        bundle.putLong("roomId", currentRoom.getUserId());
        bundle.putInt("guardType", guardType);
        bundle.putString("guardDueTime", guardDueTime);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * The caller's userId becomes "room_id", and the list code selects the ranking.
     */
    public void showPkBackerRankDialog(long userId, String listCode) {
        checkData();
        PKBackerRankDialogFragment dialog = createDialogFragment(PKBackerRankDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", userId);
        bundle.putString("list_code", listCode);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Uses the same always-replace flow as showLiveRoomChatListDialog. postion is passed as
     * "current_item", the page the dialog opens on.
     */
    public void showOnlineListDialog(int postion) {
        checkData();
        final String tag = getSimpleName(RoomOnlineDialogFragment.class);
        mAllDialogFragment.remove(tag);
        DialogFragment onlineListDialogFragment = getDialogFragment(tag);
        if (onlineListDialogFragment != null) {
            onlineListDialogFragment.dismissAllowingStateLoss();
        }

        onlineListDialogFragment = newInstance(RoomOnlineDialogFragment.class, null);

        RoomOnlineDialogFragment roomOnlineDialogFragment = (RoomOnlineDialogFragment) onlineListDialogFragment;
        Bundle bundle = new Bundle();
        bundle.putInt("current_item", postion);
        bundle.putLong("room_id", currentRoom.getUserId());
        roomOnlineDialogFragment.setArguments(bundle);

        showDialogFragment(onlineListDialogFragment);
    }

    public void showRecordScreenGuideDialog() {
        checkData();
        RecordScreenGuideDialog dialog = createDialogFragment(RecordScreenGuideDialog.class, null);
        showDialogFragment(dialog);
    }

    public void showScreenShotDialog(String shotImageFile, String jsonFromWithDraw) {
        checkData();

        // The builder is kept so repeated screenshots reuse it, while each call still creates and
        // shows a new dialog from it.
        if (mScreenShotBuilder == null) {
            mScreenShotBuilder = new ScreenShotDialog.Builder(mActivity);
        }

        // Refreshes the anchor id, nickname and withdraw JSON from the current room before each
        // display.
        mScreenShotBuilder.setParams(currentRoom.getUserId(),
                currentRoom.getNickName(),
                jsonFromWithDraw  );

        mScreenShotBuilder.create().showDialog(shotImageFile);
    }

    /**
     * Returns true only when a screenshot dialog was showing and has just been dismissed.
     */
    public boolean dismissScreenShotDialog() {
        boolean consume = false;
        if (mScreenShotBuilder != null && mScreenShotBuilder.isShowing()) {
            mScreenShotBuilder.dismissDialog();
            consume = true;
        }
        return consume;
    }

    public void showFollowDialog() {
        checkData();

        // 如果发现其他Dialog，那么就直接返回，不做展示处理
        for (DialogFragment dialogFragment : mAllDialogFragment.values()) {
            // Does not test isShowing. Any recorded fragment that still holds a dialog object and
            // shows as a dialog blocks the follow prompt.
            if (dialogFragment.getDialog() != null && dialogFragment.getShowsDialog()) {
                return;
            }
        }

        //如果是在游戏界面中，那么也不展示
        if (isShowingGameView()) {
            return;
        }

        //输入框弹窗显示时也不展示
        if (mInputTextMsgDialog != null && mInputTextMsgDialog.isShowing()) {
            return;
        }
        // Shown only after all three checks pass. Its arguments describe the current room's
        // anchor.
        RoomUserFollowFragment dialog = createDialogFragment(RoomUserFollowFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("anchorId", currentRoom.getUserId());
        bundle.putString("anchorAvatar", currentRoom.getAvatarUrl());
        bundle.putString("anchorNickName", currentRoom.getNickName());
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    public void showApplyMicDialog() {
        checkData();
        // Passes the current room's user id as "room_id".
        ApplyMicDialogFragment dialog = createDialogFragment(ApplyMicDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", currentRoom.getUserId());
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Checks getShowsDialog rather than isShowing and uses dismiss, which does not allow state
     * loss. The map entry stays, so a later showApplyMicDialog can reuse the instance once it is
     * no longer showing.
     */
    public boolean dismissApplyMicDialog() {
        ApplyMicDialogFragment dialog = getDialogFragment(getSimpleName(ApplyMicDialogFragment.class));
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 输入框弹窗
     *
     * @param onTextSendListener 发送监听
     * @param dialogShowAnimView 动画播放的View
     * @param currentScreenView  当前屏幕的View
     */
    public void showInputTextMsgDialog(View dialogShowAnimView, String hasSearchContent,
                                       InputTextMsgDialog.OnTextSendListener onTextSendListener,
                                       View currentScreenView, boolean isMyselfRoom) {
        // Returns silently while the activity is finishing, and does not create the dialog in that
        // case.
        if (mActivity.isFinishing()) {
            return;
        }

        if (mInputTextMsgDialog == null) {
            // Width -1 is MATCH_PARENT. isMyselfRoom is applied only here, so later calls with a
            // different value do not change it.
            this.mInputTextMsgDialog = new InputTextMsgDialog(mActivity, R.style.InputDialog);

            WindowManager.LayoutParams wmlp = mInputTextMsgDialog.getWindow().getAttributes();
            wmlp.width = -1;
            mInputTextMsgDialog.getWindow().setAttributes(wmlp);
            mInputTextMsgDialog.setCancelable(true);
            mInputTextMsgDialog.setIsMyselfRoom(isMyselfRoom);

            // 允许获取焦点和输入法，并弹出软键盘
            mInputTextMsgDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // The listener, animation view and current screen view are replaced on every call, so each
        // caller's views take effect even when the dialog is reused.
        mInputTextMsgDialog.setOnTextSendListener(onTextSendListener);
        mInputTextMsgDialog.setScreenMoveList(dialogShowAnimView); //动画播放区域
        mInputTextMsgDialog.setCurrentScreenView(currentScreenView);
        mInputTextMsgDialog.show(hasSearchContent);
    }

    /**
     * Passes the current room's user id as "room_id".
     */
    public void showMissionDialog() {
        checkData();
        MissionDialogFragment dialog = createDialogFragment(MissionDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", currentRoom.getUserId());
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * The PK dialogs here pass no arguments. Each relies on createDialogFragment to reuse or
     * replace the existing instance.
     */
    public void showPKDialog() {
        checkData();
        PKDialogFragment pkDialogFragment = createDialogFragment(PKDialogFragment.class, null);
        showDialogFragment(pkDialogFragment);
    }

    public void showPKRecordDialog() {
        checkData();
        PKMyRecordDialogFragment pkMyRecordDialogFragment = createDialogFragment(PKMyRecordDialogFragment.class, null);
        showDialogFragment(pkMyRecordDialogFragment);
    }

    public void showPKSettingDialog() {
        checkData();
        PKSettingDialogFragment pkSettingDialogFragment = createDialogFragment(PKSettingDialogFragment.class, null);
        showDialogFragment(pkSettingDialogFragment);
    }

    public void showPKRuleDialog() {
        checkData();
        PKRuleDialogFragment pkRuleDialogFragment = createDialogFragment(PKRuleDialogFragment.class, null);
        showDialogFragment(pkRuleDialogFragment);
    }

    public void showPKRuleDialogNew() {
        checkData();
        PKRuleNewDialogFragment pkRuleDialogFragment = createDialogFragment(PKRuleNewDialogFragment.class, null);
        showDialogFragment(pkRuleDialogFragment);
    }

    /**
     * Always builds a new instance, with the same remove, dismiss and recreate steps as
     * showOnlineListDialog. The record bean travels as a Serializable under "params".
     */
    public void showPKOprationDialog(PKMyRecordBean pkBean, int fromType) {
        checkData();
        final String tag = getSimpleName(PKOprationDialogFragment.class);
        mAllDialogFragment.remove(tag);
        DialogFragment dialog = getDialogFragment(tag);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }

        dialog = newInstance(PKOprationDialogFragment.class, null);

        PKOprationDialogFragment chatListDialogFragment = (PKOprationDialogFragment) dialog;
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", pkBean);
        bundle.putInt("fromType", fromType);
        chatListDialogFragment.setArguments(bundle);

        showDialogFragment(chatListDialogFragment);
    }

    /**
     * Removes the map entry and dismisses the fragment only when one is found in the map or by
     * tag. Otherwise nothing happens.
     */
    public void hideDialog(Class className) {
        checkData();
        final String tag = getSimpleName(className);
        DialogFragment dialog = getDialogFragment(tag);
        if (dialog != null) {
            mAllDialogFragment.remove(tag);
            dialog.dismissAllowingStateLoss();
        }
    }

    public void showRandomPKDialog() {
        checkData();
        PKRandomDialogFragment pkRandomDialogFragment = createDialogFragment(PKRandomDialogFragment.class, null);
        showDialogFragment(pkRandomDialogFragment);
    }

    /**
     * The count is passed under the key "type".
     */
    public void showInvitePKDialog(int count) {
        checkData();
        PKInviteDialogFragment fragment = createDialogFragment(PKInviteDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putInt("type", count);
        fragment.setArguments(bundle);
        showDialogFragment(fragment);
    }

    /**
     * Passes the over flag under "is_over".
     */
    public void showFinishPKDialog(boolean isOver) {
        checkData();
        PKFinishDialogFragment fragment = createDialogFragment(PKFinishDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_over", isOver);
        fragment.setArguments(bundle);
        showDialogFragment(fragment);
    }

    /**
     * The title goes under "types", alongside the anchor's id, name and avatar.
     */
    public void showRoomRankDialog( long roomId, String nickname, String avatarUrl, String title) {
        checkData();
        RoomRankListDialogFragment dialog = createDialogFragment(RoomRankListDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putString("anchorName", nickname);
        bundle.putString("anchorHead", avatarUrl);
        bundle.putString("types", title);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }

    /**
     * Passes only the room id and the title, the latter under "types".
     */
    public void showYesterdayDialogFragment( long roomId, String title, boolean issg) {
        checkData();
        RoomRankListYesterdayDialogFragment dialog = createDialogFragment(RoomRankListYesterdayDialogFragment.class, null);
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putString("types", title);
        dialog.setArguments(bundle);
        showDialogFragment(dialog);
    }


}
