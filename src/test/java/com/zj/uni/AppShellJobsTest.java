package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.igexin.sdk.PushManager;
import com.zj.uni.activity.RouterDialogActivity;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.main.MainFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.server.AppShellApi;
import com.zj.uni.server.ImRelay;
import com.zj.uni.service.GeTuiIntentService;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.helper.logFileUtil.Logger;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.utils.download.DownloadConstant;
import com.zj.uni.utils.download.DownloadIntentService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * From the main screen a logged-in user opens: the shell with its tabs and
 * IM, the update check and download, the youngster reminder, a push deep link, forced logouts,
 * review notices and the diagnostic log upload.
 */
public class AppShellJobsTest extends JobTest {

    /** A phone's SD card (JobTest's external storage) mounted, with room for a download. */
    @Before
    public void mountSdCard() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    }

    /** The tabs open, IM connects and joins the global group, gifts are cached, IM 137 refreshes the user. */
    @Test
    public void mainScreenConnectsImCachesGiftsAndRefreshesUser() throws Exception {
        // two video gifts whose names differ only in the last letter
        for (int id : new int[]{1, 2}) {
            File video = new File(app().getCacheDir(), "flower" + id + ".mp4");
            Files.write(video.toPath(), new byte[]{(byte) id});
            server.store().gifts.get(id).addProperty("animationUrl", video.toURI().toString());
        }
        logIn(10001);
        MainActivity main = openMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment);
        waitFor(() -> server.im().isOnline("10001"));
        later(1000);
        waitFor(() -> server.im().members(ImRelay.GLOBAL_GROUP).contains("10001"));
        waitFor(() -> Cache.getGiftList(0) != null && Cache.getGiftList(3) != null);
        assertEquals(server.store().gifts.size(), Cache.getGiftList(0).getDataList().size());
        for (int id : new int[]{1, 2}) {
            File cached = new File(EnvironmentUtils.getGiftCacheDir(), "flower" + id);
            waitFor(() -> cached.length() == 1);
            assertEquals(id, Files.readAllBytes(cached.toPath())[0]);
        }

        tap(main.findViewById(R.id.tv_tab_me));
        idle();
        Fragment me = main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager().findFragmentByTag("main_tab_4");
        assertFalse(me.isHidden());
        assertTrue(main.findViewById(R.id.tv_tab_me).isSelected());
        tap(main.findViewById(R.id.tv_tab_home));
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // the server changes the user's nickname and tells the app (IM 137)
        server.store().user(10001).addProperty("nickName", "小雨点");
        AppShellApi.userInfoChanged(server, 10001);
        waitFor(() -> "小雨点".equals(Cache.getUserInfo().getNickName()));
        later(2000);
        waitFor(() -> called("supplement/sys/version/check"));
        assertAllAnswered();
    }

    /** 小雨 (10001) opens the main screen; after the version check it offers 1.3.0 in the update dialog. */
    private View updateDialog() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        later(2000);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("UpdateVersionDialogFragment") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateVersionDialogFragment")).getView();
        assertEquals("1.3.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    /** The dialog's confirm starts the download service, which then runs. */
    private void download(View dialog) {
        tap(dialog.findViewById(R.id.tv_confirm));
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadIntentService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadIntentService.class, download).create().handleIntent();
    }

    /** The newer version the server knows is offered; confirming downloads it and opens the installer. */
    @Test
    public void updateDialogOffersNewerVersionAndDownloadInstalls() throws Exception {
        AppShellApi.publishRelease(server, "1.3.0", 0, "1. 新增家族功能\n2. 修复已知问题");
        View dialog = updateDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().contains("新增家族功能"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        download(dialog);
        Intent install = waitForActivity(Intent.ACTION_VIEW);
        assertEquals("com.zj.uni.myPicProvider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Preferences.getString("APK_FILE_PATH", ""));
        assertEquals("uni_1.3.0.apk", apk.getName());
        assertEquals(100 * 1024, apk.length());
        assertTrue(called("download/apk/uni_1.3.0.apk"));
        assertAllAnswered();
    }

    /** An empty installer file an interrupted download left: the update is still offered, and confirming downloads it anew. */
    @Test
    public void emptyLeftoverInstallerIsDownloadedAgain() throws Exception {
        AppShellApi.publishRelease(server, "1.3.0", 0, "1. 新增家族功能");
        File leftover = new File(DownloadConstant.APP_ROOT_PATH + DownloadConstant.DOWNLOAD_DIR + "uni_1.3.0.apk");
        leftover.getParentFile().mkdirs();
        assertTrue(leftover.createNewFile());
        download(updateDialog());
        waitFor(() -> leftover.length() == 100 * 1024);
        assertTrue(called("download/apk/uni_1.3.0.apk"));
    }

    /** The reminder shows once a day, with the prompt the server configures. */
    @Test
    public void youngsterReminderShowsOncePerDayWithServerPrompt() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        DialogFragment remind = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("YoungsterRemindDialog");
        assertTrue(remind.getDialog().isShowing());
        tap(remind.getView().findViewById(R.id.tv_close));
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("YoungsterRemindDialog"));
        waitFor(() -> Cache.getTeenagerModePromptConfig() != null);

        // the same day: no reminder
        assertNull(openMain().getSupportFragmentManager().findFragmentByTag("YoungsterRemindDialog"));
        // the next day it shows again, with the server's prompt
        Preferences.edit().putLong("qingshaonian_tishi10001", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        DialogFragment next = (DialogFragment) openMain().getSupportFragmentManager().findFragmentByTag("YoungsterRemindDialog");
        assertEquals("未满18周岁的用户请在监护人陪同下使用，请勿充值打赏，每日使用请勿超过40分钟。",
                ((TextView) next.getView().findViewById(R.id.tv_main_remind)).getText().toString());
    }

    /** A push arrives through GeTui's intent service; tapping it opens the user's profile. */
    @Test
    public void pushNotificationOpensUserProfile() throws Exception {
        logIn(10001);
        openMain();
        assertEquals("10001", PushManager.getInstance().getAlias());
        PushManager.getInstance().deliver(app(), "{\"notificationType\":3,\"userId\":10002,\"title\":\"关注的人\",\"content\":\"来看看TA\"}");
        Intent push = shadowOf(app()).getNextStartedService();
        assertEquals(GeTuiIntentService.class.getName(), push.getComponent().getClassName());
        Robolectric.buildIntentService(GeTuiIntentService.class, push).create().handleIntent();
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("来看看TA", shadowOf(notification).getContentText().toString());

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        track(Robolectric.buildActivity(MainActivity.class, tapped).setup());
        later(1000);
        Intent profile = waitForActivity(RouterFragmentActivity.class.getName());
        assertEquals(UserDetailFragment.class.getName(), profile.getStringExtra("fragment_class"));
        assertEquals(10002L, ((Object[]) profile.getSerializableExtra("fragment_args"))[0]);
    }

    /** Logged in elsewhere, the IM kicks this device off: data cleared, login with the notice. */
    @Test
    public void kickedByAnotherDeviceLogsOutToLoginWithNotice() throws Exception {
        logIn(10001);
        openMain();
        waitFor(() -> server.im().isOnline("10001"));
        later(1000);
        waitFor(() -> server.im().members(ImRelay.GLOBAL_GROUP).contains("10001"));
        server.im().forceOffline("10001");
        Intent login = waitForActivity(LoginActivity.class.getName());
        assertTrue(login.getBooleanExtra("isKickoff", false));
        assertEquals(0, Cache.getAccessToken().getUserId());
        assertNull(Cache.getUserInfo().getNickName());
        track(Robolectric.buildActivity(LoginActivity.class, login).setup());
        Intent notice = waitForActivity(RouterDialogActivity.class.getName());
        assertEquals(app().getString(R.string.tip_kick_user), notice.getStringExtra("tip"));
    }

    /** The server warns the user (106 type 1), then punishes the account (type 3): logged out with its message. */
    @Test
    public void managementWarningThenPunishmentLogsOut() throws Exception {
        logIn(10001);
        String token = Cache.getAccessToken().getAccessToken();
        MainActivity main = openMain();
        waitFor(() -> server.im().isOnline("10001"));
        AppShellApi.manageUser(server, 10001, 1, "请文明发言");
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("WarningDialogFragment") != null);
        View warning = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WarningDialogFragment")).getView();
        assertEquals("请文明发言", ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        assertNotNull(Cache.getAccessToken());

        AppShellApi.manageUser(server, 10001, 3, "账号违规，已被封禁");
        assertNull(server.store().userIdForToken(token));
        Intent login = waitForActivity(LoginActivity.class.getName());
        assertEquals(290, login.getIntExtra("kick_type", 0));
        assertEquals("账号违规，已被封禁", login.getStringExtra("kick_message"));
        assertNull(Cache.getUserInfo().getNickName());
    }

    /** A refusal: on a device the server banned, the calls are refused (-100009) and the app logs out. */
    @Test
    public void bannedDeviceIsRefusedAndLoggedOut() throws Exception {
        logIn(10001);
        AppShellApi.banDevice(server, EnvironmentUtils.GeneralParameters.getDeviceId());
        openMain();
        waitFor(() -> "该设备已被禁用".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = waitForActivity(LoginActivity.class.getName());
        assertFalse(login.getBooleanExtra("isKickoff", false));
        assertNull(Cache.getUserInfo().getNickName());
    }

    /** The server reviews the user's certification; the notice shows when the main screen is back in front. */
    @Test
    public void certificationResultNoticeShows() throws Exception {
        logIn(10001);
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class).setup());
        waitFor(() -> server.im().isOnline("10001"));
        // the application, as the certification screen sends it through the app's API
        String photo = server.host() + "_img/placeholder.png";
        DefaultRetrofitAPI.api().anchorAuth("王小雨", "11010519491231002X", photo, photo, photo, photo).subscribe();
        waitFor(() -> Preferences.getBoolean("show_auth_dialog", false));
        assertEquals(3, server.store().user(10001).getAsJsonObject("liveAuthen").get("auditStatus").getAsInt());
        main.pause().resume();
        Intent notice = waitForActivity(RouterDialogActivity.class.getName());
        assertEquals("实名认证通过", notice.getStringExtra("title"));
        track(Robolectric.buildActivity(RouterDialogActivity.class, notice).setup());
        assertEquals("恭喜你通过实名认证，可以开播啦", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertAllAnswered();
    }

    /** The server asks for the logs (IM 124); the app log and the zipped SDK logs reach the storage. */
    @Test
    public void serverRequestsLogsAndStorageKeepsThem() throws Exception {
        logIn(10001);
        openMain();
        waitFor(() -> server.im().isOnline("10001"));
        File log = new File(Logger.getFileDir(), "user_10001.txt");
        waitFor(log::exists);
        String logged = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        AppShellApi.requestLogUpload(server, 10001);
        String prefix = "uni-log/log/android/pro/user_10001/user_10001_";
        waitFor(() -> server.store().objects.keySet().stream().anyMatch(k -> k.startsWith(prefix) && k.endsWith(".zip")));
        String key = server.store().objects.keySet().stream().filter(k -> k.startsWith(prefix) && k.endsWith(".txt")).findFirst().get();
        assertTrue(new String(server.store().objects.get(key), "UTF-8").startsWith(logged));
        // uploaded, the local log is dropped
        waitFor(() -> !log.exists());
        assertAllAnswered();
    }

    /** A refusal: the storage has no such bucket, so the upload fails and the log is kept. */
    @Test
    public void refusedLogUploadKeepsTheLog() throws Exception {
        server.store().seed.getAsJsonObject("ossBuckets").remove("uni-log");
        logIn(10001);
        openMain();
        waitFor(() -> server.im().isOnline("10001"));
        File log = new File(Logger.getFileDir(), "user_10001.txt");
        waitFor(log::exists);
        AppShellApi.requestLogUpload(server, 10001);
        waitFor(() -> ShadowLog.getLogsForTag("uploadlog").stream().anyMatch(l -> l.msg.contains("NoSuchBucket")));
        assertTrue(server.store().objects.isEmpty());
        assertTrue(log.exists());
    }

    /** Runs what the main looper has due within the next ms (the app's delayed posts). */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits (the clock running on) until an activity of the class (or action) is started, and takes it. */
    private static Intent waitForActivity(String classOrAction) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            later(100);
            Intent next;
            while (found[0] == null && (next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (classOrAction.equals(next.getAction())
                        || (next.getComponent() != null && classOrAction.equals(next.getComponent().getClassName()))) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
