/*
 * Robolectric tests of how the app starts: the application object and its modules, the refused
 * FaceUnity setup, the splash's privacy prompt and countdown, and login by a saved token. Each
 * splash test builds SplashActivity with Robolectric, taps or waits, and reads the shadow's next
 * started intent to see where the app went. It then checks the stub server's recorded calls and
 * the user info kept in Cache. Tokens are issued, revoked and saved through the server store and
 * saveToken before the splash is built, because the splash reads them when it starts.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.faceunity.wrapper.faceunity;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.activity.splash.SplashActivity;
import com.zj.uni.fragment.main.MainFragment;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.storage.SharedPreferenceKey;
import com.zj.uni.support.storage.cache.Cache;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * From the start: the application, the splash with its privacy prompt, and the
 * login by a saved token, through the app's own code and the stub server.
 */
public class StartJobsTest extends JobTest {

    /** The process start registers the modules and FaceUnity refuses to set up. */
    @Test
    public void applicationStartsWithModulesAndBeautyRefused() throws Exception {
        assertTrue(BaseApplication.getApplication() instanceof MyApplication);
        // the global module answers a command by asking the server for the sensitive words
        CommandCenter.instance().exeCommand(new Command(CommandID.REQUEST_SENSITIVE_WORD));
        waitFor(() -> called("supplement/sensitiveWord/getSensitiveWords"));
        // The refusal is read from the first log entry under the FURenderer tag, and the library
        // must report it is not set up.
        waitFor(() -> !ShadowLog.getLogsForTag("FURenderer").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FURenderer").get(0).msg.startsWith("fuSetup refused"));
        assertEquals(0, faceunity.fuIsLibraryInit());
    }

    /** The first run shows the privacy prompt; agreeing starts the countdown and leads on. */
    @Test
    public void firstRunShowsPrivacyPromptAndAgreeingLeadsOn() throws Exception {
        // setup brings the splash to resumed, and idle lets the prompt dialog show before it is
        // looked up by tag.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        DialogFragment prompt = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("YinsiZhengceTishiDialog");
        assertNotNull(prompt);
        assertTrue(prompt.getDialog().isShowing());
        TextView skip = splash.findViewById(R.id.tv_splash_skip);
        // The skip button stays hidden until the prompt is agreed to.
        assertEquals(View.GONE, skip.getVisibility());
        // both agreements open, from pages the server serves
        TextView remind = prompt.getDialog().findViewById(R.id.tv_main_remind);
        // The prompt text must carry exactly two clickable spans, one for each agreement.
        ClickableSpan[] links = ((Spanned) remind.getText()).getSpans(0, remind.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(remind);
            // Each click's intent is taken from the queue here, so the later check for the login
            // screen sees only the intent that follows; the url is read from index 1 of the
            // "fragment_args" array and must answer 200.
            Object[] page = (Object[]) shadowOf(splash).getNextStartedActivity().getSerializableExtra("fragment_args");
            assertEquals(200, ((HttpURLConnection) new URL((String) page[1]).openConnection()).getResponseCode());
        }

        // tv_close on the prompt is the agree step: it stores the preference and shows the skip
        // button with its countdown.
        tap(prompt.getDialog().findViewById(R.id.tv_close));
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(Preferences.getBoolean(SharedPreferenceKey.YINSI_ZHENGCE_TISHI, false));
        assertTrue(skip.getText().toString().startsWith("跳过"));
        // no saved token: when the countdown ends the login screen opens
        waitFor(() -> splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the launch image the server offers is kept for the next start
        waitFor(() -> new File(ShowConfig.getLaunchImageCacheFilePath()).exists());

        // agreed once, the next start shows no prompt, and shows the launch image
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // The stored agreement from the first run is why this second start finds no prompt.
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("YinsiZhengceTishiDialog"));
        waitFor(() -> ((ImageView) again.findViewById(R.id.iv_splash_background)).getDrawable() != null);
    }

    /** A token the server issued logs in and the main screen opens. */
    @Test
    public void savedTokenLogsInAndReachesMainScreen() throws Exception {
        // Tapping skip ends the countdown at once, so the token login starts without waiting.
        saveToken(10001, server.store().issueToken(10001));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash.findViewById(R.id.tv_splash_skip));
        waitFor(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A token login must call both endpoints, and the nickname shown comes from the cached
        // user info.
        assertTrue(called("user/loginByToken") && called("user/getUserInfo"));
        assertEquals("小雨", Cache.getUserInfo().getNickName());

        // MainActivity is built from the splash's own intent, so any extras the splash passed
        // reach it as in the app.
        ActivityController<MainActivity> main = track(Robolectric.buildActivity(MainActivity.class, next).setup());
        idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment);
    }

    /** A token login of a user whose profile has no avatar URL reaches the main screen as well. */
    @Test
    public void savedTokenOfUserWithoutAvatarReachesMainScreen() throws Exception {
        // Removing avatarUrl from 10002's profile checks that a null avatar neither stops the
        // login nor gets filled in.
        server.store().user(10002).remove("avatarUrl");
        saveToken(10002, server.store().issueToken(10002));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash.findViewById(R.id.tv_splash_skip));
        waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("阿杰", Cache.getUserInfo().getNickName());
        assertNull(Cache.getUserInfo().getAvatarUrl());
    }

    /** A token the server doesn't know is refused and the login screen opens. */
    @Test
    public void refusedTokenLeadsToLogin() throws Exception {
        String token = server.store().issueToken(10002);
        // The revoked token is still saved on the device, so the splash tries it, the server
        // refuses, and the user info is never requested.
        server.store().revokeToken(token);
        saveToken(10002, token);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash.findViewById(R.id.tv_splash_skip));
        waitFor(() -> splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(called("user/loginByToken"));
        assertFalse(called("user/getUserInfo"));
    }
}
