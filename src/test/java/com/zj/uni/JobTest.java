package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.server.Call;
import com.zj.uni.server.ImRelay;
import com.zj.uni.server.StubServer;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.data.AccessToken;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.modules.BaseModule;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.SharedPreferenceKey;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the job tests share: the app as a phone runs it (DeviceApp), a fresh stub server for each
 * test, a user logged in as the app keeps one, and waits on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public abstract class JobTest {

    private static final java.nio.file.Path EXTERNAL_STORAGE = new java.io.File(System.getProperty("java.io.tmpdir"), "uni-external-storage-" + ProcessHandle.current().pid()).toPath();

    /** Static fields (class, field, value) as a new process of the app has them. */
    private static final Object[][] FRESH_STATICS = {
            {"com.zj.uni.utils.dialog.CenterTipDialog", "dialog", null},
            {"com.zj.uni.utils.dialog.CenterTipDialog", "tipDialog", null},
            {"com.zj.uni.utils.dialog.ProgressDialog", "dialog", null},
            {"com.zj.uni.utils.dialog.ProgressDialog", "progressDialog", null},
            {"com.zj.uni.utils.dialog.BottomWithCancelListDialog", "dialog", null},
            {"com.zj.uni.fragment.me.scrapshop.ScrapGiftDialogUtil", "mInstance", null},
            {"com.zj.uni.liteav.ui.fragment.gift.ScrapToGiftListDialogFragment", "dialogFragment", null},
            {"com.zj.uni.liteav.ui.fragment.guard.GuardListDialogFragment", "guardListDialogFragment", null},
            {"com.zj.uni.liteav.optimal.manager.LiveDialogManager", "mDialogManagerInstance", null},
            {"com.zj.uni.liteav.optimal.manager.ScreenRecordManager", "mScreenRecordInstance", null},
            {"com.zj.uni.widget.BeautyView", "mOnFaceUnityControlListener", null},
            {"com.zj.uni.activity.SplashBackgroundHelper", "mSplashBackgroundHelper", null},
            {"com.zj.uni.support.helper.AMapLocationManager", "mInstance", null},
            {"com.zj.uni.support.util.QQ.QQUtils", "mInstance", null},
            {"com.zj.uni.support.util.wechat.WechatUtils", "mInstance", null},
            {"com.zj.uni.support.im.IMLiveKit", "instance", null},
            {"com.zj.uni.zego.ZegoApiManager", "mInstance", null},
            {"com.zj.uni.support.storage.cache.Cache", "mTCIMsign", null},
            {"com.zj.uni.support.helper.logFileUtil.Logger", "fileDirS", null},
            {"com.zj.uni.support.helper.logFileUtil.Logger", "uploading", false},
            {"com.zj.uni.liteav.optimal.LivePlayerActivity", "mCurrentRoom", null},
            {"com.zj.uni.liteav.optimal.LivePlayerActivity", "mRooms", null},
            {"com.zj.uni.fragment.message.MessageFragment", "chatId", 0L},
            {"com.zj.uni.widget.gift.BaseGiftViewPager", "mGlobalSelectedIndex", 0},
            {"com.zj.uni.widget.gift.BaseGiftViewPager", "mGlobalGuardSelectedIndex", 0},
            {"com.zj.uni.widget.gift.BaseGiftViewPager", "mGlobalGoldSelectedIndex", 0},
            {"com.zj.uni.widget.gift.BaseGiftViewPager", "mGlobalPackSelectedIndex", 0},
            {"com.zj.uni.widget.gift.BaseGiftViewPager", "mGlobalScrapSelectedIndex", 0},
            {"com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout", "COUNT_TIME_START", 5},
            {"com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout", "COUNT_TIME_PK_ING", 300},
            {"com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout", "COUNT_TIME_STATIST", 3},
            {"com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout", "COUNT_TIME_MOLEST", 180},
            {"com.zj.uni.liteav.optimal.widget.PKMaskLayerLayout", "mPKResult", null},
            {"com.zj.uni.liteav.optimal.widget.InteractionLinearLayout", "barragePrice", 10L},
            {"com.zj.uni.liteav.optimal.widget.InteractionLinearLayout", "barrageWorldPrice", 300L},
            {"com.zj.uni.liteav.optimal.widget.InteractionLinearNewLayout", "barragePrice", 10L},
            {"com.zj.uni.liteav.optimal.widget.InteractionLinearNewLayout", "barrageWorldPrice", 300L},
            {"com.zego.zegoliveroom.ZegoLiveRoom", "sUserID", ""},
            {"com.alipay.sdk.app.PayTask", "sTestResultCode", "6001"},
            {"com.unionpay.UPPayAssistEx", "sTestPayResult", "cancel"},
            {"com.tencent.tauth.Tencent", "sInstance", null},
            {"com.tencent.tauth.Tencent", "sOpenId", null},
            {"com.tencent.tauth.Tencent", "sAccessToken", null},
    };

    protected StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // one external storage for the whole JVM, as a phone has one: the app keeps its download
        // folder (DownloadConstant.APP_ROOT_PATH) in a constant made in the first test that used it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Files.createDirectories(EXTERNAL_STORAGE));
        // its folders kept, as the app made them, but no download, log or zip of an earlier test
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(EXTERNAL_STORAGE)) {
            files.filter(java.nio.file.Files::isRegularFile).map(java.nio.file.Path::toFile).forEach(java.io.File::delete);
        }
        // a fresh install: no token or user kept in memory by an earlier test of this JVM, and a
        // fresh process: no activity of an earlier test on the app's list of them, nor among the
        // subscribers of the app's event bus
        Cache.delete(ObjectCacheID.ACCESS_TOKEN);
        Cache.delete(ObjectCacheID.USER_INFO);
        // nor the new-message alert flag a settings test turned off (SettingsJobsTest)
        Cache.delete("canVibrate");
        BaseApplication.getActivitys().clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // nor the photo provider's roots, worked out from an earlier test's files
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // nor a chat database opened in an earlier test's files
        DBHelper.getIntance().destroy();
        // nor a tap of an earlier test that the double-tap guard (800 ms) would hold against this one's
        forgetLastTap();
        // nor the animation settings a room test sets (RoomGiftJobsTest): Robolectric's defaults
        android.animation.ValueAnimator.setDurationScale(1);
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        // nor a PK or mic link of an earlier test's room left in their managers
        if (com.zj.uni.liteav.optimal.manager.MixedPKManager.isInit()) {
            com.zj.uni.liteav.optimal.manager.MixedPKManager.getInstance().destroy();
        }
        if (com.zj.uni.liteav.optimal.manager.MixedMicManager.isInit()) {
            com.zj.uni.liteav.optimal.manager.MixedMicManager.getInstance().destroy();
        }
        // nor what else the app and the stand-ins keep in static fields: dialogs, singletons and
        // fragments bound to an earlier test's screens, a room's or a gift panel's choices, the IM
        // sig, the log writer's upload state, and the prices and PK times an earlier server sent
        for (Object[] fresh : FRESH_STATICS) {
            setField(Class.forName((String) fresh[0]), null, (String) fresh[1], fresh[2]);
        }
        // nor the screens an earlier test left registered for the app's commands (the modules stay)
        Field commandMaps = CommandCenter.class.getDeclaredField("mCommandMaps");
        commandMaps.setAccessible(true);
        ((Map<?, ?>) commandMaps.get(CommandCenter.instance())).keySet().removeIf(target -> !(target instanceof BaseModule));
        // nor the IM stand-in's login, session and listeners: the earlier session's poll ends
        setField(TIMManager.class, TIMManager.getInstance(), "mSession", null);
        setField(TIMManager.class, null, "INSTANCE", new TIMManager());
        // nor the rooms and streams of the Zego stand-in
        for (String rooms : new String[]{"ROOM_STREAMS", "ROOM_MEMBERS"}) {
            Field field = ZegoLiveRoom.class.getDeclaredField(rooms);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        // nor the Zego engine's video filter (beauty) an earlier test's engine made
        com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter.onEngineStop();
        // nor what an earlier test shared through QQ
        com.tencent.tauth.Tencent.SHARED.clear();
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // the activities the test opened go first: their singletons and EventBus subscribers would
        // otherwise answer the next test's events
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        idle();
        server.stop();
    }

    /**
     * The app's double-tap guard (Utils.isFastDoubleClick, 800 ms of the wall clock) forgets the
     * last tap: the user's next tap is a new one, however fast the test got there.
     */
    protected static void forgetLastTap() {
        setField(com.zj.uni.utils.Utils.class, null, "lastClickTime", 0L);
    }

    /** The activity is destroyed when the test ends. */
    protected <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** The privacy prompt agreed and a token the server issued kept, as after a login. */
    protected void saveToken(long userId, String token) {
        Preferences.edit().putBoolean(SharedPreferenceKey.YINSI_ZHENGCE_TISHI, true).commit();
        AccessToken accessToken = new AccessToken();
        accessToken.setUserId(userId);
        accessToken.setAccessToken(token);
        Cache.addAccessToken(accessToken);
    }

    /** Logged in as the user: its token saved and its info, as the server holds it, cached. */
    protected void logIn(long userId) {
        saveToken(userId, server.store().issueToken(userId));
        Cache.addUserInfo(StubServer.GSON.fromJson(server.store().user(userId), UserInfo.class));
    }

    /** The main screen of the logged-in user, as the splash opens it. */
    protected MainActivity openMain() throws Exception {
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
        return main.get();
    }

    /** The fragment's screen, opened as the app's RouterFragmentActivity.start(context, fragment, args) does. */
    protected Activity open(Class<?> fragment, Object... args) throws Exception {
        RouterFragmentActivity.start(RuntimeEnvironment.getApplication(), fragment, args);
        return startedActivity();
    }

    /** The activity the app started last, built and shown. */
    protected Activity startedActivity() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        Activity activity = track(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)).setup().get();
        idle();
        return activity;
    }

    /** The TextView under root (a shown view) whose text is the text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected boolean called(String path) {
        return !calls(path).isEmpty();
    }

    /** The calls of the path so far, oldest first. */
    protected List<Call> calls(String path) {
        List<Call> out = new ArrayList<>();
        for (Call call : server.calls()) {
            if (call.path.equals(path)) {
                out.add(call);
            }
        }
        return out;
    }

    /**
     * The user's own phone calls the server (path, form parameters), as another user's app would;
     * the reply's envelope ({code, message, data}).
     */
    protected JsonObject api(long userId, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server.host() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setRequestProperty("accessToken", server.store().issueToken(userId));
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Every call the app made so far had a route (none got a 404). */
    protected void assertAllAnswered() {
        assertEquals(new ArrayList<String>(), server.unanswered());
    }

    /**
     * Another user's IM client (e.g. someone else in the room) on the server's relay: joins groups,
     * sends, and keeps the text or custom data of what it receives.
     */
    protected class ImPeer {
        private final String userId;
        private final String session;
        public final List<String> received = new ArrayList<>();

        public ImPeer(long userId) throws Exception {
            this.userId = String.valueOf(userId);
            session = post("_im/login", "userSig", server.im().issueUserSig(this.userId)).getAsJsonObject().get("session").getAsString();
        }

        public ImPeer join(String groupId) throws Exception {
            post("_im/join", "groupId", groupId);
            return this;
        }

        /** Sends the user a C2C text message, as this user's client does. */
        public ImPeer send(long to, String text) throws Exception {
            JsonObject elem = new JsonObject();
            elem.addProperty("type", "Text");
            elem.addProperty("text", text);
            post("_im/send", "convType", "C2C", "peer", String.valueOf(to), "elems", "[" + elem + "]");
            return this;
        }

        /** What arrived so far (waits up to a second for something new). */
        public List<String> received() throws Exception {
            for (JsonElement e : post("_im/poll").getAsJsonObject().getAsJsonArray("events")) {
                if (e.getAsJsonObject().has("msg")) {
                    received.add(ImRelay.content(e.getAsJsonObject().getAsJsonObject("msg")));
                }
            }
            return received;
        }

        private JsonElement post(String path, String... params) throws Exception {
            StringBuilder form = new StringBuilder("userId=" + userId + (session == null ? "" : "&session=" + session));
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL(server.host() + path).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            return reply.get("data");
        }
    }

    /**
     * A user's tap, a moment after the one before: the app's guards against double taps (Utils'
     * 800 ms, a CustomClickListener's own interval) read the wall clock, which a fast test outruns.
     */
    protected static void tap(View view) {
        assertNotNull(view);
        forgetLastTap();
        if (shadowOf(view).getOnClickListener() instanceof CustomClickListener) {
            setField(CustomClickListener.class, shadowOf(view).getOnClickListener(), "mLastClickTime", 0L);
        }
        view.performClick();
        idle();
    }

    private static void setField(Class<?> type, Object owner, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the path (form POST) as the user's own app would, with a token the server issued; the reply's data. */
    protected JsonElement callAs(long userId, String path, String... params) throws Exception {
        JsonObject reply = api(userId, path, params);
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.get("data");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a photo for the image view as the phone's gallery (and cropper, for a cover) answers:
     * a small PNG; waits until the app has uploaded it.
     */
    protected void pickPhoto(Activity screen, int imageId) throws Exception {
        // the phone's storage and the app's photo provider (the app declares it; a phone runs it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (screen.getContentResolver().acquireContentProviderClient("com.zj.uni.myPicProvider") == null) {
            Robolectric.setupContentProvider(FileProvider.class, "com.zj.uni.myPicProvider");
        }
        int uploads = calls("supplement/image/oss/upload").size();
        tap(screen.findViewById(imageId));
        idle();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(screen.getCacheDir(), "gallery_" + imageId + ".png");
        try (InputStream png = getClass().getResourceAsStream("/com/zj/uni/server/placeholder.png")) {
            Files.copy(png, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
            Files.copy(photo.toPath(), new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
        waitFor(() -> calls("supplement/image/oss/upload").size() > uploads);
    }

    /** Runs the main looper, with small real waits for the io threads, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue("timed out", condition.call());
    }
}
