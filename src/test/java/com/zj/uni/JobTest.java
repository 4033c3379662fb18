package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.server.Call;
import com.zj.uni.server.StubServer;
import com.zj.uni.support.data.AccessToken;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.SharedPreferenceKey;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * What the job tests share: the app as a phone runs it (DeviceApp), a fresh stub server for each
 * test, a user logged in as the app keeps one, and waits on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public abstract class JobTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // a fresh install: no token or user kept in memory by an earlier test of this JVM
        Cache.delete(ObjectCacheID.ACCESS_TOKEN);
        Cache.delete(ObjectCacheID.USER_INFO);
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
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
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** The RouterFragmentActivity (a page the app routes to) the activity started last, run. */
    protected static RouterFragmentActivity next(Activity from) throws Exception {
        RouterFragmentActivity next = Robolectric.buildActivity(RouterFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return next;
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

    /** Every call the app made so far had a route (none got a 404). */
    protected void assertAllAnswered() {
        assertEquals(new ArrayList<String>(), server.unanswered());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
