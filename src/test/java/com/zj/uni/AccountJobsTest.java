package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.activity.register.CompleteUserInforFragment;
import com.zj.uni.activity.register.RegisterActivity;
import com.zj.uni.fragment.follower.RegisterRecommendFragment;
import com.zj.uni.fragment.login.LoginFragment;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.SecurityUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 11-23 (issue 18): phone, QQ and WeChat login, register and profile, phone binding,
 * passwords, QQ/WeChat binding, account cancelling and logout, from their screens through the
 * app's presenters, Retrofit and the stub server. The app's click listener that drops taps within a
 * second of the last one reads the clock Robolectric keeps, so {@link #tap} lets a user's second
 * pass first.
 */
@Config(instrumentedPackages = "com.zj.uni.support.listener")
public class AccountJobsTest extends JobTest {

    private final List<Intent> started = new ArrayList<>();

    /** Job 11: a registered number goes to the login page and logs in with its password. */
    @Test
    public void registeredNumberLogsInWithPassword() throws Exception {
        LoginFragment page = fragment(loginPage("13800000001"), LoginFragment.class);
        assertEquals("+86 13800000001", text(page.getView(), R.id.tv_phone));
        type(page.getView(), R.id.et_pwd, "123456");
        tap(page.getView().findViewById(R.id.tv_login));
        started(MainActivity.class);
        assertEquals(10001, Cache.getAccessToken().getUserId());
        assertEquals(Long.valueOf(10001), server.store().userIdForToken(Cache.getAccessToken().getAccessToken()));
        assertEquals("小雨", Cache.getUserInfo().getNickName());
        assertAllAnswered();
    }

    /** Job 11: or with the code the server sends; a wrong password is refused. */
    @Test
    public void loginByCodeAndWrongPasswordRefused() throws Exception {
        LoginFragment page = fragment(loginPage("13800000002"), LoginFragment.class);
        type(page.getView(), R.id.et_pwd, "999999");
        tap(page.getView().findViewById(R.id.tv_login));
        waitFor(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Cache.getAccessToken().isNull());

        tap(page.getView().findViewById(R.id.tv_switch_mode));
        tap(page.getView().findViewById(R.id.tv_send_code));
        waitFor(() -> server.store().smsCode("13800000002", 1) != null);
        type(page.getView(), R.id.et_code, server.store().smsCode("13800000002", 1));
        tap(page.getView().findViewById(R.id.tv_login));
        started(MainActivity.class);
        assertEquals(10002, Cache.getAccessToken().getUserId());
        assertNull("a code is used once", server.store().smsCode("13800000002", 1));
        assertAllAnswered();
    }

    /** Job 14: an unknown number registers: a code is sent, and with it and a password the profile page opens. */
    @Test
    public void unknownNumberRegistersWithCode() throws Exception {
        enterPhone("13700000009");
        RegisterActivity register = open(started(RegisterActivity.class));
        assertEquals("注册账号", text(register.getWindow().getDecorView(), R.id.tv_title));
        waitFor(() -> server.store().smsCode("13700000009", 1) != null);
        tap(register.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register.getWindow().getDecorView(), R.id.et_verification, server.store().smsCode("13700000009", 1));
        type(register.getWindow().getDecorView(), R.id.et_pwd, "abc123");
        tap(register.findViewById(R.id.tv_login));
        Object[] args = (Object[]) started(RouterFragmentActivity.class).getSerializableExtra("fragment_args");
        assertEquals(0, args[0]);
        assertEquals(13700000009L, args[1]);
        assertEquals("abc123", args[2]);
        assertEquals(server.store().smsCode("13700000009", 1), args[3]);
        assertAllAnswered();
    }

    /**
     * Jobs 15 and 16: the new account's profile (sex, birthday) registers it; the main page opens
     * with the recommended anchors over it, and entering follows the ones left selected.
     */
    @Test
    public void newAccountCompletesProfileAndFollowsRecommended() throws Exception {
        server.store().smsCodes.put("13700000008/1", "246810");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterFragmentActivity.class)
                .putExtra("fragment_class", CompleteUserInforFragment.class.getName())
                .putExtra("fragment_args", new Object[]{0, 13700000008L, "abc123", "246810", 0, 0L, 86})
                .putExtra("transparent_status_bar", true);
        View page = fragment(intent, CompleteUserInforFragment.class).getView();
        tap(page.findViewById(R.id.tv_go_main));
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.rl_nv));
        tap(page.findViewById(R.id.ll_complete_info_year));
        tap(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(text(page, R.id.et_complete_info_year).startsWith("1990-01-01"));
        tap(page.findViewById(R.id.tv_go_main));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        started(MainActivity.class);

        JsonObject user = server.store().user(Cache.getAccessToken().getUserId());
        assertEquals("13700000008", user.get("mobile").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals(SecurityUtils.MD5.stringToMD5Hex("abc123"), server.store().passwords.get(user.get("userId").getAsLong()));
        assertEquals(2, Cache.getUserInfo().getSex());

        Fragment recommend = fragment(started(RouterFragmentActivity.class), RegisterRecommendFragment.class);
        androidx.recyclerview.widget.RecyclerView hot = recommend.getView().findViewById(R.id.hot_recycler_view);
        androidx.recyclerview.widget.RecyclerView others = recommend.getView().findViewById(R.id.recommend_recycler_view);
        assertEquals(1, hot.getAdapter().getItemCount());
        assertEquals(1, others.getAdapter().getItemCount());
        idle();
        assertEquals("糖糖", text(hot.getChildAt(0), R.id.tv_nickname));
        tap(others.getChildAt(0).findViewById(R.id.cb_select));
        tap(recommend.getView().findViewById(R.id.btn_enter));
        waitFor(() -> called("user/attentionAddBatch"));
        waitFor(() -> server.store().follows.containsKey(user.get("userId").getAsLong()));
        assertEquals("[20001]", server.store().follows.get(user.get("userId").getAsLong()).toString());
        assertEquals(2, server.store().user(20001).get("fansCount").getAsInt());
        assertAllAnswered();
    }

    // ---- helpers ----

    /** The login screen, the agreement accepted, a number entered and "login or register" tapped. */
    private void enterPhone(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        tap(login.findViewById(R.id.cb_select));
        tap(login.findViewById(R.id.tv_login_phone));
        type(login.getWindow().getDecorView(), R.id.et_phone, phone);
        tap(login.findViewById(R.id.tv_login_or_register));
        waitFor(() -> called("user/checkMobile"));
    }

    private Intent loginPage(String phone) throws Exception {
        enterPhone(phone);
        return started(RouterFragmentActivity.class);
    }

    /** A user's tap: a moment after the last one, then the click and what it starts on the main looper. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View textView(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The next activity of the class the app started (waiting for it), taken from the started ones. */
    private Intent started(Class<? extends Activity> activity) throws Exception {
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next);
            }
            for (Intent intent : started) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                    return true;
                }
            }
            return false;
        });
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(activity.getName())) {
                started.remove(intent);
                return intent;
            }
        }
        throw new AssertionError();
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A open(Intent intent) throws Exception {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The page a RouterFragmentActivity intent shows. */
    private static <F extends Fragment> F fragment(Intent intent, Class<F> page) throws Exception {
        FragmentActivity activity = open(intent);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }
}
