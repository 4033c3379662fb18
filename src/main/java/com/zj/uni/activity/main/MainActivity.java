/*
 * Hosts the main screen of the app after login and runs the background work that needs a logged-in
 * user. initEventAndData loads MainFragment, restoring it from the saved state if one exists. It
 * then queues the version check and the global IM group join on a shared Handler. onCreate and
 * onNewIntent read notification extras into fields that mRunnable later reads to open a web page,
 * a live room or a user page. EventBus handlers react to IM events such as kicks, bans,
 * certification results and log upload requests, and several of them clear the session and route
 * to LoginActivity. Gift lists are refreshed and their icons and mp4 animations are cached ahead
 * of use.
 */
package com.zj.uni.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.taobao.sophix.SophixManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMCallBack;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterDialogActivity;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.base.MVPBaseActivity;
import com.zj.uni.event.OpenWebViewEvent;
import com.zj.uni.event.StartUpdateEvent;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.dialog.DailySignDialogFragment;
import com.zj.uni.fragment.dialog.WarningDialogFragment;
import com.zj.uni.fragment.main.MainFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.optimal.LivePusherActivity;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.widget.utils.GetIPv6Address;
import com.zj.uni.receiver.NetBroadcastReceiver;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.AppVersionBean;
import com.zj.uni.support.data.DeviceIdNoUseEvent;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.entity.UpdateGiftCacheEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.helper.logFileUtil.Logger;
import com.zj.uni.support.helper.logFileUtil.ZipIMSDKLogCompleteEvent;
import com.zj.uni.support.im.IMLiveKit;
import com.zj.uni.support.im.TCConstants;
import com.zj.uni.support.im.entity.IM106SystemManagementUser;
import com.zj.uni.support.im.entity.IM122AchorCertificationResult;
import com.zj.uni.support.im.entity.IM124UploadLog;
import com.zj.uni.support.im.entity.IM137UpdateUserInfo;
import com.zj.uni.support.im.entity.IM141UpdateUserInfo;
import com.zj.uni.support.im.entity.JoinImGroupEvent;
import com.zj.uni.support.im.entity.KickByOtherUserEvent;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.result.GiftListResult;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.task.TaskScheduler;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.FeibonaqiUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SystemUtil;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.dialog.update.UpdateVersionDialogFragment;
import com.zj.uni.utils.download.DownloadUtil;
import com.zj.uni.zego.ZegoApiManager;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MVPBaseActivity<MainContract.View, MainPresenter>
        implements MainContract.View, IIgnoreAutoTrace {
    /**
     * Log tag shared by every IM group join and quit message written by this activity.
     */
    final String IMTAG = "IMMessageMgr  Main";
    /**
     * Never assigned here, so it holds the int default of 0; checkVersionSuccess passes it and
     * showNextStepView compares against it, so both sides always agree.
     */
    public static int STEP_UPDATE;

    /**
     * Created lazily in registerNetWorkBroadcastReceiver and unregistered in onDestroy.
     */
    private NetBroadcastReceiver mNetBroadcastReceiver;

    /**
     * Set only by checkVersionSuccess just before showNextStepView reads it; while it is null no
     * update dialog can be shown.
     */
    private AppVersionBean versionBean;

    /**
     * Time of the last "press again to exit" toast; 0 means the first back press on the main tab
     * always shows the toast.
     */
    private long exitTime = 0L;

    /**
     * The root fragment. It is saved under the key "fragment" in onSaveInstanceState and read back
     * in initEventAndData, so after a process restore the same instance is reused rather than a
     * second one being stacked.
     */
    private SupportFragment mMainFragment;

    private DailySignDialogFragment mDailySignDialog;


    /**
     * NEW_TASK is set so that callers holding a non-Activity context, such as the Application, can
     * start this screen.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A non-null bundle means the system is recreating the activity, and the fragment manager
        // already holds the old root fragment.
        if (savedInstanceState != null) {
            mMainFragment = (SupportFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
        }
        if (mMainFragment == null) {
            mMainFragment = MainFragment.newInstance();
        }
        loadRootFragment(R.id.fl_container, mMainFragment);


        CommandCenter.instance().exeCommand(new Command(CommandID.REQUEST_SENSITIVE_WORD));

        mHandler.postDelayed(mAppVersioRunnable, 2000);

        checkLogFile();

        // Cache.getUserInfo() is dereferenced directly here, so this path expects a cached user to
        // exist.
        CrashReport.setUserId(String.valueOf(Cache.getUserInfo().getUserId()));


        registerNetWorkBroadcastReceiver();

        //青少年充值提醒弹窗： lastTimeMillis-> 默认为0， 凌晨12:00则会弹一次
        long lastTimeMillis = Preferences.getLong("qingshaonian_tishi" + UserUtils.getUserInfo().getUserId(), 0);
        // The stored stamp defaults to 0, so a user seen for the first time always gets the
        // dialog; afterwards it shows at most once per calendar day.
        if (!TimeUtil.isTheSameDay(System.currentTimeMillis(), lastTimeMillis)) {
            showYoungerRemindDialog();
        }

        mHandler.postDelayed(mRetryJoinRunnable, 1 * 1000);
    }


    private YoungsterRemindDialog youngsterRemindDialog;

    /**
     * Both preferences are keyed by user id, so each account on the device has its own daily stamp
     * and its own recharge-day counter. The counter is reset to 0 here each time the reminder
     * appears.
     */
    private void showYoungerRemindDialog() {
        Preferences.edit().putLong("qingshaonian_tishi" + UserUtils.getUserInfo().getUserId(), System.currentTimeMillis()).commit();
        Preferences.edit().putInt("userIsRechargeDay" + Cache.getUserInfo().getUserId(), 0).commit();
        if (youngsterRemindDialog == null) {
            youngsterRemindDialog = new YoungsterRemindDialog();
        }
        // isAdded prevents a second show of the same reused instance, and isFinishing avoids
        // showing onto a dying window.
        if (!youngsterRemindDialog.isAdded() && !isFinishing()) {
            youngsterRemindDialog.show(getSupportFragmentManager(), YoungsterRemindDialog.class.getSimpleName());
        }
    }

    /**
     * 注册网络监听
     */
    private void registerNetWorkBroadcastReceiver() {
        if (mNetBroadcastReceiver == null) {
            mNetBroadcastReceiver = new NetBroadcastReceiver();
        }
        // Listens for the platform connectivity-change broadcast action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetBroadcastReceiver, filter);
    }

    /**
     * Runs on TaskScheduler so file I/O stays off the main thread. The per-user log file is kept
     * while it is at most 10 * 1024 * 1024 = 10,485,760 bytes. A larger file is deleted and is not
     * recreated in this call. A missing file is created empty.
     */
    private void checkLogFile() {
        TaskScheduler.execute(() -> {

            UserInfo user = Cache.getUserInfo();
            // With no cached user nothing is written, not even the version line.
            if (user != null) {
                File file = new File(Logger.getFileDir(), "user_" + user.getUserId() + ".txt");
                if (file.exists()) {
                    long size = file.length();
                    if (size <= 10 * 1024 * 1024) {
                        LogHelper.savaNomarlLog(MainActivity.this, "===========log file is exists!===========");
                    } else {
                        file.delete();
                        LogHelper.savaNomarlLog(MainActivity.this, "===========log file is delete!===========");
                    }
                } else {
                    try {
                        file.createNewFile();
                        LogHelper.savaNomarlLog(MainActivity.this, "===========log file is created!===========");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LogHelper.savaNomarlLog(MainActivity.this, "===========App Version: 1.2.5.01!===========");
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMainFragment != null) {
            getSupportFragmentManager().putFragment(outState, "fragment", mMainFragment);
        }
    }


    @Override
    public void onBackPressedSupport() {
        if (!(getTopFragment() instanceof MainFragment)) {
            super.onBackPressedSupport();
        } else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                PromptUtils.getInstance().showLongToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                BaseApplication.exitInMillSeconds(0);
            }
        }
    }


    /**
     * Created on the thread that builds the activity, the main thread, so every runnable posted to
     * it runs on the UI thread; onDestroy removes only mRetryJoinRunnable from it.
     */
    private Handler mHandler = new Handler();


    @Override
    public void checkVersionSuccess(AppVersionBean bean) {
        if (DownloadUtil.compareVersion(EnvironmentUtils.GeneralParameters.getProcessAppVersion(), bean.getVerNo()) != -1) {
            String apkLocation = Preferences.getString("APK_FILE_PATH", "");
            if (!TextUtils.isEmpty(apkLocation)) {
                File file = new File(apkLocation);
                if (file.exists()) {
                    file.delete();
                }
            }
            Preferences.edit().putBoolean("version_update_dialog_is_showing", false).commit();
            return;
        }
        if ((bean.getVerStatus() == 0 && System.currentTimeMillis() - Preferences.getLong("show_app_update", 0) > 24 * 60 * 60 * 1000)
                || (bean.getVerStatus() == 2)) {
            // Only status 0 records a show time; status 2 ignores the 24-hour gate and so never
            // needs it.
            if (bean.getVerStatus() == 0) {
                Preferences.edit().putLong("show_app_update", System.currentTimeMillis()).commit();
            }
            // This flag makes onEvent(IM122AchorCertificationResult) defer its dialog so it does
            // not open over the update dialog.
            Preferences.edit().putBoolean("version_update_dialog_is_showing", true).commit();
            versionBean = bean;
            showNextStepView(STEP_UPDATE);
        }
    }

    /**
     * These fields hold the extras of the latest launching intent. onCreate and onNewIntent
     * overwrite all of them, and mRunnable reads them later, so a newer intent replaces the target
     * of a still-pending jump.
     */
    private long userId;
    private int notificationType;
    private String playUrl;
    private String streamId;
    private String acceleratePlayUrl;
    private String anchorHeadUrl;
    private String acitiveUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommandCenter.instance().exeCommand(new Command(CommandID.CONNECT_TC_IM));

        if (Cache.getAccessToken() != null && Cache.getAccessToken().getUserId() > 0) {
            boolean result = PushManager.getInstance().bindAlias(getApplicationContext(), Cache.getAccessToken().getUserId() + "");
            if (!result) {
                Log.e("GTIntentService", "bindAlias error: id: " + Cache.getAccessToken().getUserId());
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "GTIntentService bindAlias error: id: " + Cache.getAccessToken().getUserId());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushManager.getInstance().bindAlias(MyApplication.getApplication().getApplicationContext(), Cache.getAccessToken().getUserId() + "");
                    }
                }, 10000);
            }
        }

        Intent intent = getIntent();
        userId = intent.getLongExtra("userId", 0);
        notificationType = intent.getIntExtra("notificationType", 0);
        playUrl = intent.getStringExtra("playUrl");
        streamId = intent.getStringExtra("streamId");
        acceleratePlayUrl = intent.getStringExtra("acceleratePlayUrl");
        anchorHeadUrl = intent.getStringExtra("anchorHeadUrl");
        acitiveUrl = intent.getStringExtra("acitiveUrl");
        //点击通知栏跳转
        if (notificationType > 0) {
            mHandler.postDelayed(mRunnable, 1000);
        }

        updateGiftCache();//更新最新礼物

        SophixManager.getInstance().queryAndLoadNewPatch();
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "SophixManager: queryAndLoadNewPatch");
        ZegoApiManager.getInstance().setZegoInitSDKCompletionCallback(new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int i) {
            }
        });
        ZegoApiManager.getInstance().initSDK();
        // Captured by the thread below, which logs the IPv4 and IPv6 addresses and ping results
        // for fixed servers off the main thread.
        GetIPv6Address ipaddress = new GetIPv6Address();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "IPv4地址：" + GetIPv6Address.getIPAddress(getContext()));
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "IPv6地址：" + ipaddress.getIpv6AddrString());
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "Ping值：服务器(" + "203.0.113.1" + ")= " + ipaddress.getPing("203.0.113.1"));
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "Ping值：服务器(" + "203.0.113.2" + ")= " + ipaddress.getPing("203.0.113.2"));
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "Ping值：服务器(" + "203.0.113.3" + ")= " + ipaddress.getPing("203.0.113.3"));
                LogHelper.savaNomarlLog(MyApplication.getApplication(), "Ping值：服务器(" + "203.0.113.4" + ")= " + ipaddress.getPing("203.0.113.4"));
            }
        }).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CommandCenter.instance().exeCommand(new Command(CommandID.CONNECT_TC_IM));

        userId = intent.getLongExtra("userId", 0);
        notificationType = intent.getIntExtra("notificationType", 0);
        playUrl = intent.getStringExtra("playUrl");
        streamId = intent.getStringExtra("streamId");
        acceleratePlayUrl = intent.getStringExtra("acceleratePlayUrl");
        anchorHeadUrl = intent.getStringExtra("anchorHeadUrl");
        acitiveUrl = intent.getStringExtra("acitiveUrl");
        //点击通知栏跳转
        if (notificationType > 0) {
            mHandler.postDelayed(mRunnable, 1500);
        }

        jumpIndex = intent.getIntExtra("jumpIndex", 0);
        if (mMainFragment != null) ((MainFragment) mMainFragment).setCurrentTab(jumpIndex);
    }

    /**
     * Guard for DeviceIdNoUseEvent: it starts true, so only the first such event per activity
     * instance triggers the logout.
     */
    private boolean onTime = true;
    private int jumpIndex = 0;

    @Override
    protected void onResume() {
        super.onResume();
        if (Preferences.getBoolean("show_auth_dialog", false)) {
            String authInfo = Preferences.getString("auth_info", "");
            if (TextUtils.isEmpty(authInfo)) {
                return;
            }
            Gson gson = new Gson();
            try {
                IM122AchorCertificationResult.IM122AchorCertificationResultData authData =
                        gson.fromJson(authInfo, IM122AchorCertificationResult.IM122AchorCertificationResultData.class);
                Preferences.edit().putString("auth_info", "");
                showDialog(authData);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void showNextStepView(int step) {
        if (step == STEP_UPDATE) {
            if (versionBean != null) {
                UpdateVersionDialogFragment.newInstance(versionBean.getVerStatus(), versionBean.getVerDes(), SystemUtil.getUpdateVersionUrl(versionBean.getDownloadUrl()), versionBean.getVerNo())
                        .show(getSupportFragmentManager(), "UpdateVersionDialogFragment");
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (mNetBroadcastReceiver != null) {
            unregisterReceiver(mNetBroadcastReceiver);
        }

        mHandler.removeCallbacks(mRetryJoinRunnable);
        quitGroup(TCConstants.Companion.getGLOBAL_GROUP());

        super.onDestroy();
    }

    /**
     * Jump target chosen by notificationType: 1 opens the activity web page when acitiveUrl is
     * non-empty, 2 joins a live room built from the stored stream fields, and 3 opens the user
     * detail page for userId. Any other value does nothing.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            switch (notificationType) {
                case 1:
                    if (mMainFragment != null && !TextUtils.isEmpty(acitiveUrl)) {
                        RouterFragmentActivity.start(MyApplication.getApplication().getApplicationContext(), WebViewFragment.class, "活动详情", acitiveUrl);
                    }

                    break;
                case 2:
                    LivePlayerActivity.join(MainActivity.this, new RoomItem(userId, playUrl, streamId, acceleratePlayUrl, anchorHeadUrl));
                    break;
                case 3:
                    RouterFragmentActivity.start(MainActivity.this, true, UserDetailFragment.class, userId);
                    break;
                default:
                    break;
            }
        }
    };


    @Subscribe
    public void onEvent(JoinImGroupEvent joinImGroupEvent) {
        if (joinImGroupEvent.getCode() == JoinImGroupEvent.IM_CONNECT_FAIR) {
            IMLiveKit.Companion.getInstance().getTencentInfo(false);
        }
    }

    @Subscribe
    public void onEvent(KickByOtherUserEvent kickByOtherUserEvent) {
        LogUtils.e("MainActivity", "kickByOtherUserEvent");
        LogHelper.savaNomarlLog(MainActivity.this, "MainActivity:  kickByOtherUserEvent: KickType: " + kickByOtherUserEvent.getKickType());
        IMLiveKit.Companion.getInstance().unInitIM();
        Preferences.edit().putString("user_message_unreadcount_normal", "").commit();
        Preferences.edit().putBoolean("user_message_unreadcount_kefu", false).commit();
        Preferences.edit().putBoolean("user_message_unreadcount_jiazu", false).commit();
        Preferences.edit().putBoolean("user_message_unreadcount_system", false).commit();
        Preferences.edit().putLong("suer_id_key", 0L).commit();
        Preferences.edit().putString("user_tokenc_key", "").commit();
        UserUtils.logout();

        Cache.clear();
        DBHelper.getIntance().deletall();
        LoginActivity.start(this, true, kickByOtherUserEvent.getKickType(), null);
    }


    @Subscribe
    public void onEvent(DeviceIdNoUseEvent deviceIdNoUseEvent) {
        if (onTime) {
            onTime = false;
            if (BaseApplication.getActivityWithName(LivePusherActivity.class.getName()) != null) {
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.LIVEOVER_OUT));//关闭开播界面和结束当前开播状态
            }
            Preferences.edit().putString("user_message_unreadcount_normal", "").commit();
            Preferences.edit().putBoolean("user_message_unreadcount_kefu", false).commit();
            Preferences.edit().putBoolean("user_message_unreadcount_jiazu", false).commit();
            Preferences.edit().putBoolean("user_message_unreadcount_system", false).commit();
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IMLiveKit.Companion.getInstance().unInitIM();
                    UserUtils.logout();

                    Cache.clear();
                    DBHelper.getIntance().deletall();
                    LoginActivity.start(MainActivity.this);
                }
            }, 2000);
        }
    }

    @Subscribe
    public void onEvent(IM106SystemManagementUser message) {
        if (message == null || message.getData() == null) {
            return;
        }
        switch (message.getData().getType()) {
            case 1:
                // The dialog goes on MyApplication's current activity rather than on this one, so
                // it appears over whichever screen is in front; the cast requires that activity to
                // be a SupportActivity.
                WarningDialogFragment.newInstance(null, message.getData().getMessage(), null, "确定").show((((SupportActivity) MyApplication.getCurrentActivity()).getSupportFragmentManager()), WarningDialogFragment.TAG);
                return;
            case 2:
                if (BaseApplication.getActivityWithName(LivePusherActivity.class.getName()) != null) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.LIVEOVER_OUT));//关闭开播界面和结束当前开播状态
                }
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WarningDialogFragment.newInstance(null, message.getData().getMessage(), null, "确定").show((((SupportActivity) MyApplication.getCurrentActivity()).getSupportFragmentManager()), WarningDialogFragment.TAG);
                    }
                }, 2000);
                return;
            case 3:
                if (BaseApplication.getActivityWithName(LivePusherActivity.class.getName()) != null) {
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.LIVEOVER_OUT));//关闭开播界面和结束当前开播状态
                }
                Preferences.edit().putString("user_message_unreadcount_normal", "").commit();
                Preferences.edit().putBoolean("user_message_unreadcount_kefu", false).commit();
                Preferences.edit().putBoolean("user_message_unreadcount_jiazu", false).commit();
                Preferences.edit().putBoolean("user_message_unreadcount_system", false).commit();
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IMLiveKit.Companion.getInstance().unInitIM();
                        UserUtils.logout();

                        Cache.clear();

                        DBHelper.getIntance().deletall();
                        LoginActivity.start(MainActivity.this, true, 290, message.getData().getMessage());
                    }
                }, 2000);
                return;
            default:
                return;

        }
    }


    @Subscribe
    public void onEvent(IM122AchorCertificationResult result) {
        if (result == null || result.getData() == null) {
            return;
        }
        if (Preferences.getBoolean("version_update_dialog_is_showing", false)) {
            String authInfo = new Gson().toJson(result.getData());
            Preferences.edit().putString("auth_info", authInfo).commit();
            Preferences.edit().putBoolean("show_auth_dialog", true).commit();
            return;
        }
        //在前台
        if (SystemUtil.isForeground(getApplicationContext(), MyApplication.getCurrentActivity().getClass().getName())) {
            showDialog(result.getData());
        } else {
            String authInfo = new Gson().toJson(result.getData());
            Preferences.edit().putString("auth_info", authInfo).commit();
            Preferences.edit().putBoolean("show_auth_dialog", true).commit();
        }
    }

    /**
     * The pending flag is cleared before any branch is tested, so combinations outside the three
     * listed are dropped and not retried. Shown pairs of businessType and type are 0/0, 1/0 and
     * 2/1, each with its own title.
     */
    private void showDialog(IM122AchorCertificationResult.IM122AchorCertificationResultData data) {
        if (data == null) {
            return;
        }
        Preferences.edit().putBoolean("show_auth_dialog", false).commit();
        Intent intent = new Intent(this, RouterDialogActivity.class);
        if (data.getBusinessType() == 0 && data.getType() == 0) {
            intent.putExtra("title", "实名认证通过");
            intent.putExtra("tip", data.getMessage());
            intent.putExtra("rightString", "确认");
            startActivity(intent);
        } else if (data.getBusinessType() == 1 && data.getType() == 0) {
            intent.putExtra("title", "提现审核通过");
            intent.putExtra("tip", data.getMessage());
            intent.putExtra("rightString", "确认");
            startActivity(intent);
        } else if (data.getBusinessType() == 2 && data.getType() == 1) {
            intent.putExtra("title", "提现失败");
            intent.putExtra("tip", data.getMessage());
            intent.putExtra("rightString", "确认");
            startActivity(intent);
        }
    }

    @Subscribe
    public void onEvent(StartUpdateEvent event) {
        if ("1".equals(event.getType())) {
            DownloadUtil.startDownloadService(getContext(), Preferences.getString("UPDATE_URL", ""));
            Preferences.edit().putString("NEED_START_UPDATE", "1").commit();
        }
    }

    @Subscribe
    public void onEvent(IM124UploadLog event) {
        // The server type is read from preferences, defaulting to 0, and reused for the SDK log
        // upload in onEvent(ZipIMSDKLogCompleteEvent).
        uploadLog(Preferences.getInt("last_connect_server_type_key", 0));
    }

    @Subscribe
    public void onEvent(IM137UpdateUserInfo event) {
        if (event != null && event.getData() != null) {
            if (event.getData().getUserId() == Cache.getUserInfo().getUserId()) {
                presenter.getUserInfo();
            }
        }
    }

    @Subscribe
    public void onEvent(IM141UpdateUserInfo event) {
        if (event != null && event.getData() != null) {
            if (0 != Cache.getUserInfo().getTodayFirstChargeMedal()) {
                UserInfo userInfo = Cache.getUserInfo();
                userInfo.setTodayFirstChargeMedal(0);
                Cache.addUserInfo(userInfo);
            }
        }
    }

    /**
     * Two uploads may follow: the user's text log is uploaded now if it exists, and zipSDKLogs is
     * started regardless; its completion event triggers a second upload of the zip.
     */
    private void uploadLog(int witch) {
        String path = Logger.getFileDir().getAbsolutePath() + "/user_" + Cache.getUserInfo().getUserId() + ".txt";
        if (new File(path).exists()) {
            presenter.uploadLog(MainActivity.this, path, witch);
        }
        LogHelper.zipSDKLogs(this);
    }

    @Subscribe
    public void onEvent(ZipIMSDKLogCompleteEvent event) {
        if (!TextUtils.isEmpty(event.getPath())) {
            if (new File(event.getPath()).exists()) {
                int witch = Preferences.getInt("last_connect_server_type_key", 0);
                presenter.uploadLog(MainActivity.this, event.getPath(), witch);
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateGiftCacheEvent event) {
        updateGiftCache();
    }

    @Override
    public void uploadLogFail(String msg, String path) {
        LogUtils.e("uploadlog", "fail----" + msg);
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "uploadLogFail: message: " + msg + " path: " + path);
    }

    @Override
    public void upLoadSuccess(String msg, String path) {
        LogUtils.e("uploadlog", "success----" + msg);
        LogHelper.savaNomarlLog(MyApplication.getApplication(), "upLoadLogSuccess: " + path);
        if (!TextUtils.isEmpty(path)) {
            try {
                new File(path).delete();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Without an access token no request is made. Otherwise the normal list and the pack list are
     * requested in parallel on io threads. They are cached as gift types 0 and 3 and posted on
     * EventBus. Icons are prefetched by Glide at low priority, and mp4 animations are downloaded
     * to the gift cache directory.
     */
    private void updateGiftCache() {
        if (Cache.getAccessToken() == null) {
            return;
        }

        DefaultRetrofitAPI.api().requestGiftList().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new BaseObserver<GiftListResult>() {// 提前缓存图片到本地
                    @Override
                    public void onSuccess(GiftListResult result) {
                        // The type is set before caching and posting, so both Cache and
                        // subscribers can tell this list from the pack list.
                        result.setGiftType(0);
                        Cache.addGiftList(result);
                        EventBus.getDefault().post(result);
                        // Exceptions during prefetch are swallowed, so one bad entry ends the loop
                        // for the remaining gifts but does not undo the cache update above.
                        try {
                            List<GiftBean> giftBeanList = result.getDataList();
                            if (giftBeanList != null && !giftBeanList.isEmpty()) {
                                for (GiftBean giftBean : giftBeanList) {
                                    String url = giftBean.getIconUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        Glide.with(BaseApplication.getApplication())
                                                .download(url)
                                                .apply(new RequestOptions().priority(Priority.LOW).dontAnimate())
                                                .submit();
                                    }

                                    if (giftBean != null && !TextUtils.isEmpty(giftBean.getAnimationUrl()) &&
                                            giftBean.getAnimationUrl().endsWith(".mp4")) {
                                        saveVideoToFile(giftBean.getAnimationUrl(), EnvironmentUtils.getGiftCacheDir());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });

        DefaultRetrofitAPI.api().requestPackGiftList().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new BaseObserver<GiftListResult>() {// 提前缓存图片到本地
                    @Override
                    public void onSuccess(GiftListResult result) {
                        // Type 3 marks the pack list; the rest of this observer mirrors the normal
                        // gift list handler above.
                        result.setGiftType(3);
                        Cache.addGiftList(result);
                        EventBus.getDefault().post(result);
                        try {
                            List<GiftBean> giftBeanList = result.getDataList();
                            if (giftBeanList != null && !giftBeanList.isEmpty()) {
                                for (GiftBean giftBean : giftBeanList) {
                                    String url = giftBean.getIconUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        Glide.with(BaseApplication.getApplication())
                                                .download(url)
                                                .apply(new RequestOptions().priority(Priority.LOW).dontAnimate())
                                                .submit();
                                    }

                                    if (giftBean != null && !TextUtils.isEmpty(giftBean.getAnimationUrl()) &&
                                            giftBean.getAnimationUrl().endsWith(".mp4")) {
                                        saveVideoToFile(giftBean.getAnimationUrl(), EnvironmentUtils.getGiftCacheDir());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }
                });
    }

    /**
     * Each call starts its own thread, so a list with many mp4 gifts starts that many concurrent
     * downloads. Any IOException, from a bad URL or a failed open, is dropped silently.
     */
    public void saveVideoToFile(String name, final String path) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String fileName = name;
                    final URL url = new URL(fileName);
                    InputStream inputStream = url.openStream();
                    // The local name is taken from the last "/" up to the last ".". The result
                    // keeps the leading slash.
                    fileName = fileName.substring(fileName.lastIndexOf("/"), fileName.lastIndexOf("."));
                    // For the URL ".../anim/rose.mp4" the name becomes "/rose", so the file is
                    // written as path/rose with no extension.
                    saveMp4File(inputStream, fileName, path);
                } catch (IOException e) {
                }
            }
        };
        thread.start();
    }

    /**
     * An existing file of the same name is deleted and replaced, so each refresh overwrites
     * earlier downloads. The stream is copied in 2048-byte chunks; on an IOException, output and
     * input are left unclosed.
     */
    private void saveMp4File(InputStream inputStream, String fileName, String path) {
        try {
            File file = new File(path, fileName);
            if (file.exists()) {
                file.delete();
                file = new File(path, fileName);
            }
            OutputStream outputStream = new FileOutputStream(file);
            byte b[] = new byte[2048];
            int len;
            while ((len = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
    }

    /**
     * As a sticky event it is delivered even if it was posted before this activity registered. It
     * runs on the main thread and is removed once handled so it is not delivered again; an event
     * with an empty URL is neither handled nor removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWebViewEvent event) {
        if (!TextUtils.isEmpty(event.getUrl())) {
            EventBus.getDefault().removeStickyEvent(event);
            RouterFragmentActivity.start(getContext(), WebViewFragment.class, event.getTitle(), event.getUrl());
        }
    }

    /**
     * Fibonacci index for join retries; onError resets it to 1 once it passes 10 and then adds 1,
     * so the delays cycle through indices 2 to 11.
     */
    private int retryJoinTime = 1;

    private Runnable mAppVersioRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first drops any duplicate pending post, so overlapping schedules
            // cause only one version request.
            mHandler.removeCallbacks(this);
            presenter.getAppVersion(EnvironmentUtils.GeneralParameters.getProcessAppVersion(), String.valueOf(EnvironmentUtils.GeneralParameters.getChannelId()));
        }
    };

    private Runnable mRetryJoinRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first drops duplicate retries queued from several error callbacks,
            // so only one join runs per firing.
            mHandler.removeCallbacks(this);
            joinGroup(TCConstants.Companion.getGLOBAL_GROUP());
        }
    };

    protected void joinGroup(final long group) {
        joinGroup(String.valueOf(group));
    }

    /**
     * 加入IM群组，全局直播间加入失败时按斐波那契间隔重试
     *
     * @param groupId 房间号
     */
    protected void joinGroup(final String groupId) {
        LogUtils.e(IMTAG,"joinGroup: " + groupId + " currentRoomId: " + TCConstants.Companion.getGLOBAL_GROUP());
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroup: " + groupId + " currentRoomId: " + TCConstants.Companion.getGLOBAL_GROUP());
        IMLiveKit.Companion.getInstance().joinGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

                if (groupId.equals(String.valueOf(TCConstants.Companion.getGLOBAL_GROUP()))) {
                    if (code == 10013) {
                        LogUtils.e(IMTAG,"joinGroupSuccess: " + groupId + " : " + code + " : " + desc);
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroupSuccess: " + groupId + " : " + code + " : " + desc);
                        joinGroupSuccess(groupId);
                    } else {
                        // For codes 6013 and 6014 the IM is initialised again before the failure
                        // is reported. The join is then retried after a Fibonacci delay.
                        if (code == 6013 || code == 6014) {
                            IMLiveKit.Companion.getInstance().initIM(false);
                        }
                        joinGroupFailed(groupId, code, desc);
                        // When the index is 11, it becomes 1 and then 2, so the delay falls back
                        // to a short one and does not keep growing.
                        if (retryJoinTime > 10) retryJoinTime = 1;
                        retryJoinTime += 1;
                        mHandler.postDelayed(mRetryJoinRunnable, FeibonaqiUtils.fibonacciNormal(retryJoinTime) * 1000);
                    }
                } else if (groupId.equals(TCConstants.Companion.getGLOBAL_GROUP())) {
                    if (code == 10010 || code == 10015) {
                        IMLiveKit.Companion.getInstance().createBChatRoom();
                    } else {
                        if (retryJoinTime > 10) retryJoinTime = 1;
                        retryJoinTime += 1;
                        int sleepTime = FeibonaqiUtils.fibonacciNormal(retryJoinTime);
                        mHandler.postDelayed(mRetryJoinRunnable, sleepTime * 1000);
                    }
                    LogUtils.e(IMTAG,"joinGroupError: " + groupId + " : " + code + " : " + desc);
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroupError: " + groupId + " : " + code + " : " + desc);
                }
            }

            @Override
            public void onSuccess() {
                if (groupId.equals(TCConstants.Companion.getGLOBAL_GROUP())) {
                    LogUtils.e(IMTAG,"joinGroupSuccess: " + groupId);
                    LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroupSuccess: " + groupId);
                } else if (groupId.equals(String.valueOf(TCConstants.Companion.getGLOBAL_GROUP()))) {
                    LogUtils.e(IMTAG,"BaseLiveFragment.java: joinGroup: groupId: " + groupId + " currentRoomId: " + TCConstants.Companion.getGLOBAL_GROUP());
                    LogHelper.savaNomarlLog(BaseApplication.getApplication(), "BaseLiveFragment.java: joinGroup: groupId: " + groupId + " currentRoomId: " + TCConstants.Companion.getGLOBAL_GROUP());
                    IMLiveKit.Companion.getInstance().checkAndExitGroupRoom(groupId);
                    joinGroupSuccess(groupId);
                }
            }
        });
    }

    /**
     * Marks the joined group on IMLiveKit through setOpenIdentify after logging it.
     */
    protected void joinGroupSuccess(String groupId) {
        LogUtils.e(IMTAG,"joinGroupSuccess: " + groupId);
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroupSuccess: " + groupId);
        IMLiveKit.Companion.getInstance().setOpenIdentify(groupId);
    }

    /**
     * Also tells LiveDialogManager, when one exists, that the gift dialog has no IM connection.
     */
    protected void joinGroupFailed(String groupId, int code, String error) {
        LogUtils.e(IMTAG,"joinGroupFailed: " + groupId + " : " + code + " : " + error);
        LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " joinGroupFailed: " + groupId + " : " + code + " : " + error);
        if (LiveDialogManager.getInstance() != null) {
            LiveDialogManager.getInstance().setGiftDialogIMConnect(false);
        }
    }

    protected void quitGroup(long groupId) {
        quitGroup(String.valueOf(groupId));
    }

    protected void quitGroup(String groupId) {
        // The result is only logged; neither outcome is retried.
        IMLiveKit.Companion.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e(IMTAG,"quitGroupError: " + groupId + " : " + code + " : " + desc);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " quitGroupError: " + groupId + " : " + code + " : " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtils.e(IMTAG,"quitGroupSuccess: " + groupId);
                LogHelper.savaNomarlLog(MyApplication.getApplication(), IMTAG + " quitGroupSuccess: " + groupId);
            }
        });
    }
}
