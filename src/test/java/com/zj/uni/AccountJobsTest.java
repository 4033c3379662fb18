/*
 * Drives account flows end to end under Robolectric. Each test types and taps as a user would,
 * then checks three things: what the app cached in Cache, what the server's store recorded, and
 * that every request was answered. Activities the app starts are drained into the shared started
 * list and claimed by class through started(), then built with open() or fragment(). Pages pushed
 * later inside the same activity are reached with top(). So a test must claim an intent before it
 * can open that screen. Screens are also opened in the order the app starts them.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.bindPhone.BindErrorFragment;
import com.zj.uni.activity.login.LoginActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.activity.register.CompleteUserInforFragment;
import com.zj.uni.activity.register.RegisterActivity;
import com.zj.uni.fragment.follower.RegisterRecommendFragment;
import com.zj.uni.fragment.login.LoginFragment;
import com.zj.uni.fragment.me.AboutMeDestoryAccount;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.fragment.me.addtel.AboutMeBindPhoneInfoFragment;
import com.zj.uni.fragment.me.addtel.AboutMeModifyPasswordFragment;
import com.zj.uni.fragment.me.addtel.AboutMeSendCodeFragment;
import com.zj.uni.fragment.me.addtel.BindPhoneFragment;
import com.zj.uni.fragment.me.auth.AuthInfoFragment;
import com.zj.uni.fragment.me.bindaccount.AccountSafeFragment;
import com.zj.uni.fragment.me.bindaccount.BindAccountFragment;
import com.zj.uni.fragment.set.SetFragment;
import com.zj.uni.support.config.keyConfig;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;
import com.zj.uni.support.util.SecurityUtils;
import com.zj.uni.widget.PasswordInputView;
import com.zj.uni.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone, QQ and WeChat login, register and profile, phone binding,
 * passwords, QQ/WeChat binding, account cancelling and logout, from their screens through the
 * app's presenters, Retrofit and the stub server. The app's click listener that drops taps within a
 * second of the last one reads the clock Robolectric keeps, so {@link #tap} lets a user's second
 * pass first.
 */
@Config(instrumentedPackages = "com.zj.uni.support.listener")
public class AccountJobsTest extends JobTest {

    /**
     * Holds intents drained from the shadow application that have not been claimed yet. started()
     * removes only the one it returns, so intents of other classes wait for later calls in the
     * same test. JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<Intent> started = new ArrayList<>();

    /** A registered number goes to the login page and logs in with its password. */
    @Test
    public void registeredNumberLogsInWithPassword() throws Exception {
        // For a registered number, the checkMobile answer leads to LoginFragment inside a
        // RouterFragmentActivity, and the number is shown with the +86 prefix.
        LoginFragment page = fragment(loginPage("13800000001"), LoginFragment.class);
        assertEquals("+86 13800000001", text(page.getView(), R.id.tv_phone));
        type(page.getView(), R.id.et_pwd, "123456");
        tap(page.getView().findViewById(R.id.tv_login));
        started(MainActivity.class);
        assertEquals(10001, Cache.getAccessToken().getUserId());
        // Proves the token cached on the device is one the server's store maps back to the same
        // user.
        assertEquals(Long.valueOf(10001), server.store().userIdForToken(Cache.getAccessToken().getAccessToken()));
        assertEquals("小雨", Cache.getUserInfo().getNickName());
        assertAllAnswered();
    }

    /** Or with the code the server sends; a wrong password is refused. */
    @Test
    public void loginByCodeAndWrongPasswordRefused() throws Exception {
        LoginFragment page = fragment(loginPage("13800000002"), LoginFragment.class);
        type(page.getView(), R.id.et_pwd, "999999");
        tap(page.getView().findViewById(R.id.tv_login));
        // The refusal arrives with the server's answer, so the toast is polled instead of asserted
        // at once.
        waitFor(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Cache.getAccessToken().isNull());

        // Switching mode brings up the code field. In these tests the second argument of smsCode
        // keys a code by the flow that asked for it: 1 for login and register, 3 for password
        // reset or change, 4 for binding, 5 for changing the number.
        tap(page.getView().findViewById(R.id.tv_switch_mode));
        tap(page.getView().findViewById(R.id.tv_send_code));
        waitFor(() -> server.store().smsCode("13800000002", 1) != null);
        type(page.getView(), R.id.et_code, server.store().smsCode("13800000002", 1));
        tap(page.getView().findViewById(R.id.tv_login));
        started(MainActivity.class);
        assertEquals(10002, Cache.getAccessToken().getUserId());
        // After a successful login the store no longer returns the code, which checks that a code
        // is good for one use.
        assertNull("a code is used once", server.store().smsCode("13800000002", 1));
        assertAllAnswered();
    }

    /** An unknown number registers: a code is sent, and with it and a password the profile page opens. */
    @Test
    public void unknownNumberRegistersWithCode() throws Exception {
        // For an unknown number the app starts RegisterActivity, and that page requests the code
        // itself, so the test waits for it without tapping send.
        enterPhone("13700000009");
        RegisterActivity register = open(started(RegisterActivity.class));
        assertEquals("注册账号", text(register.getWindow().getDecorView(), R.id.tv_title));
        waitFor(() -> server.store().smsCode("13700000009", 1) != null);
        // With no code entered, the page refuses on the click itself, so the toast can be asserted
        // at once.
        tap(register.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register.getWindow().getDecorView(), R.id.et_verification, server.store().smsCode("13700000009", 1));
        type(register.getWindow().getDecorView(), R.id.et_pwd, "abc123");
        tap(register.findViewById(R.id.tv_login));
        // Nothing is registered yet at this point. The register page hands the number (as a long),
        // the password and the code to the profile page as fragment_args.
        Object[] args = (Object[]) started(RouterFragmentActivity.class).getSerializableExtra("fragment_args");
        assertEquals(0, args[0]);
        assertEquals(13700000009L, args[1]);
        assertEquals("abc123", args[2]);
        assertEquals(server.store().smsCode("13700000009", 1), args[3]);
        assertAllAnswered();
    }

    /**
     * The new account's profile (sex, birthday) registers it; the main page opens
     * with the recommended anchors over it, and entering follows the ones left selected.
     */
    @Test
    public void newAccountCompletesProfileAndFollowsRecommended() throws Exception {
        // Puts the code straight into the store's map under the number and flow 1. The profile
        // page can then register without a code round.
        server.store().smsCodes.put("13700000008/1", "246810");
        // as the register page opens it, with the number, password and code given there
        View page = page(CompleteUserInforFragment.class, 0, 13700000008L, "abc123", "246810", 0, 0L, 86).getView();
        tap(page.findViewById(R.id.tv_go_main));
        // Without a birthday the page refuses before any request.
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        completeProfile(page, R.id.rl_nv);

        JsonObject user = server.store().user(Cache.getAccessToken().getUserId());
        assertEquals("13700000008", user.get("mobile").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        // The store keeps the MD5 hex of the password, so the plain password from the register
        // page must reach the server already hashed.
        assertEquals(SecurityUtils.MD5.stringToMD5Hex("abc123"), server.store().passwords.get(user.get("userId").getAsLong()));
        assertEquals(2, Cache.getUserInfo().getSex());

        // The fan count is read before the recommend page opens, so the +1 checked at the end
        // comes only from the follow made here.
        long fans = server.store().user(20001).get("fansCount").getAsLong();
        Fragment recommend = fragment(started(RouterFragmentActivity.class), RegisterRecommendFragment.class);
        androidx.recyclerview.widget.RecyclerView hot = recommend.getView().findViewById(R.id.hot_recycler_view);
        androidx.recyclerview.widget.RecyclerView others = recommend.getView().findViewById(R.id.recommend_recycler_view);
        assertEquals(1, hot.getAdapter().getItemCount());
        assertEquals(1, others.getAdapter().getItemCount());
        // Lets the RecyclerViews lay out their rows, so getChildAt(0) returns a view.
        idle();
        assertEquals("糖糖", text(hot.getChildAt(0), R.id.tv_nickname));
        // Tapping the other list's checkbox deselects that anchor. Only the hot anchor 20001 stays
        // selected, which is why the batch follow records [20001].
        tap(others.getChildAt(0).findViewById(R.id.cb_select));
        tap(recommend.getView().findViewById(R.id.btn_enter));
        waitFor(() -> called("user/attentionAddBatch"));
        // Waits twice: first for the request to be sent, then for the store to record the follow.
        waitFor(() -> server.store().follows.containsKey(user.get("userId").getAsLong()));
        assertEquals("[20001]", server.store().follows.get(user.get("userId").getAsLong()).toString());
        assertEquals(fans + 1, server.store().user(20001).get("fansCount").getAsLong());
        assertAllAnswered();
    }

    /** Forgot password: a reset code to the number, a wrong one refused, then the new password kept. */
    @Test
    public void forgottenPasswordResetByCode() throws Exception {
        LoginFragment login = fragment(loginPage("13800000002"), LoginFragment.class);
        tap(login.getView().findViewById(R.id.tv_forget_pwd));
        RegisterActivity reset = open(started(RegisterActivity.class));
        View screen = reset.getWindow().getDecorView();
        assertEquals("设置密码", text(screen, R.id.tv_title));
        waitFor(() -> server.store().smsCode("13800000002", 3) != null);
        String code = server.store().smsCode("13800000002", 3);
        // Picks a code sure to differ from the real one: if the real code is "000000", "111111" is
        // typed, otherwise "000000".
        type(screen, R.id.et_verification, code.equals("000000") ? "111111" : "000000");
        type(screen, R.id.et_pwd, "newpass1");
        tap(screen.findViewById(R.id.tv_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt must leave the seeded password hash unchanged.
        assertEquals(SecurityUtils.MD5.stringToMD5Hex("123456"), server.store().passwords.get(10002L));
        type(screen, R.id.et_verification, code);
        tap(screen.findViewById(R.id.tv_login));
        // The reset page finishes once the new password is accepted.
        waitFor(reset::isFinishing);
        assertEquals(SecurityUtils.MD5.stringToMD5Hex("newpass1"), server.store().passwords.get(10002L));
        assertAllAnswered();
    }

    /**
     * A QQ account new to the server goes to phone binding, skips it and makes its
     * account with its profile; the next QQ login goes straight in.
     */
    @Test
    public void qqLoginMakesAccountThenLogsIn() throws Exception {
        LoginActivity login = agreedLogin();
        tap(login.findViewById(R.id.iv_qq_login));
        // For a QQ account the server does not know, the same activity switches to phone binding
        // with the skip link showing.
        waitFor(() -> login.findViewById(R.id.tv_skips).getVisibility() == View.VISIBLE);
        assertEquals("绑定手机号", text(login.getWindow().getDecorView(), R.id.tv_phone_title));
        // The openId the app sent is what the store must later record as accountQq. userLoginType
        // is "2" here and "1" on the WeChat path.
        String unionId = calls("user/loginByThird").get(0).param("openId");
        assertEquals("2", calls("user/loginByThird").get(0).param("userLoginType"));
        tap(login.findViewById(R.id.tv_skips));
        // with a head photo of its own, which the new account keeps
        Fragment complete = fragment(started(RouterFragmentActivity.class), CompleteUserInforFragment.class);
        pickPhoto(complete.getActivity(), R.id.iv_update_head);
        // The toast shows the upload has finished before the profile is sent, so the account gets
        // the uploaded avatar under the server's _img/ path.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        completeProfile(complete.getView(), R.id.rl_nan);
        JsonObject user = server.store().user(Cache.getAccessToken().getUserId());
        assertEquals(unionId, user.get("accountQq").getAsString());
        assertTrue(user.get("avatarUrl").getAsString().startsWith(server.host() + "_img/"));
        assertEquals(1, user.get("sex").getAsInt());
        // A skipped binding leaves the account with an empty mobile.
        assertEquals("", user.get("mobile").getAsString());

        // Dropping the cached token and user info forces the second QQ login through the server.
        // That openId now maps to the account just made, so MainActivity opens directly.
        Cache.delete(ObjectCacheID.ACCESS_TOKEN);
        Cache.delete(ObjectCacheID.USER_INFO);
        tap(agreedLogin().findViewById(R.id.iv_qq_login));
        started(MainActivity.class);
        assertEquals(user.get("userId").getAsLong(), Cache.getAccessToken().getUserId());
        assertEquals(unionId, Cache.getUserInfo().getAccountQq());
        assertAllAnswered();
    }

    /**
     * WeChat hands its code to the app's WXEntryActivity (the button itself takes
     * the not-installed path here); the new WeChat account binds a phone (a number already taken is
     * refused) with a bind code and password, completes its profile and is logged in.
     */
    @Test
    public void wechatLoginBindsPhoneToNewAccount() throws Exception {
        LoginActivity login = agreedLogin();
        // Under Robolectric no WeChat app is installed, so the button only shows the toast. The
        // authorisation is then injected through wechatResponds.
        tap(login.findViewById(R.id.iv_wechat_login));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        wechatResponds(authorised("wx-code-13"));
        waitFor(() -> login.findViewById(R.id.tv_skips).getVisibility() == View.VISIBLE);
        assertTrue(called("sns/oauth2/access_token"));
        String unionId = calls("user/loginByThird").get(0).param("openId");
        assertEquals("1", calls("user/loginByThird").get(0).param("userLoginType"));

        type(login.getWindow().getDecorView(), R.id.et_phone, "13800000001");
        tap(login.findViewById(R.id.tv_login_or_register));
        // A number already bound shows ll_phone_login1 instead of moving on, and tv_change returns
        // to number entry.
        waitFor(() -> login.findViewById(R.id.ll_phone_login1).getVisibility() == View.VISIBLE);
        tap(login.findViewById(R.id.tv_change));
        type(login.getWindow().getDecorView(), R.id.et_phone, "13700000007");
        tap(login.findViewById(R.id.tv_login_or_register));
        RegisterActivity bind = open(started(RegisterActivity.class));
        waitFor(() -> server.store().smsCode("13700000007", 4) != null);
        type(bind.getWindow().getDecorView(), R.id.et_verification, server.store().smsCode("13700000007", 4));
        type(bind.getWindow().getDecorView(), R.id.et_pwd, "wxpass1");
        tap(bind.findViewById(R.id.tv_login));
        completeProfile(fragment(started(RouterFragmentActivity.class), CompleteUserInforFragment.class).getView(), R.id.rl_nan);
        JsonObject user = server.store().user(Cache.getAccessToken().getUserId());
        assertEquals(unionId, user.get("accountWeixin").getAsString());
        // This relies on the store changing this same JsonObject in place, so the mobile is polled
        // on the object fetched earlier.
        waitFor(() -> "13700000007".equals(user.get("mobile").getAsString()));
        assertEquals(SecurityUtils.MD5.stringToMD5Hex("wxpass1"), server.store().passwords.get(user.get("userId").getAsLong()));
        assertAllAnswered();
    }

    /** From account safety, the bound number changes in two code-checked rounds; a taken number is refused. */
    @Test
    public void boundPhoneChangesInTwoRounds() throws Exception {
        logIn(10001);
        Fragment set = page(SetFragment.class);
        tap(set.getView().findViewById(R.id.set_safe_account_ly));
        Fragment safe = fragment(started(RouterFragmentActivity.class), AccountSafeFragment.class);
        // The bound number is masked in the middle: 13800000001 shows as 138****0001.
        assertEquals("138****0001", text(safe.getView(), R.id.tv_phone));
        tap(safe.getView().findViewById(R.id.rl_phone));
        tap(top(safe, AboutMeBindPhoneInfoFragment.class).getView().findViewById(R.id.tv_modify_phone));
        Fragment oldRound = top(safe, AboutMeSendCodeFragment.class);
        waitFor(() -> server.store().smsCode("13800000001", 5) != null);
        enterCode(oldRound, server.store().smsCode("13800000001", 5));
        View newPhone = top(safe, AboutMeAddPhoneFragment.class).getView();
        type(newPhone, R.id.et_phone, "13800000002");
        tap(newPhone.findViewById(R.id.tv_next));
        // 13800000002 belongs to seeded user 10002, so the new number is refused with
        // BindErrorFragment.
        assertEquals("检测到该手机号已绑定\n请更换手机号", text(top(safe, BindErrorFragment.class).getView(), R.id.tv_title));
        tap(top(safe, BindErrorFragment.class).getView().findViewById(R.id.tv_change_phone));
        type(newPhone, R.id.et_phone, "13700000005");
        tap(newPhone.findViewById(R.id.tv_next));
        Fragment newRound = top(safe, AboutMeSendCodeFragment.class);
        // A fresh code page is pushed for the new number; the old one is not reused.
        assertFalse(newRound == oldRound);
        waitFor(() -> server.store().smsCode("13700000005", 5) != null);
        enterCode(newRound, server.store().smsCode("13700000005", 5));
        // Success finishes the whole account-safety activity, not just the code page.
        waitFor(() -> safe.getActivity().isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000005", server.store().user(10001).get("mobile").getAsString());
        assertAllAnswered();
    }

    /** An account with no number (a QQ one) binds one from account safety with a bind code. */
    @Test
    public void unboundAccountBindsPhone() throws Exception {
        // The store is edited before logIn, so the app receives a user with no mobile and shows
        // "未绑定".
        server.store().user(10002).addProperty("mobile", "");
        server.store().user(10002).addProperty("accountQq", "UID_QQ10002");
        logIn(10002);
        Fragment safe = page(AccountSafeFragment.class);
        assertEquals("未绑定", text(safe.getView(), R.id.tv_phone));
        tap(safe.getView().findViewById(R.id.rl_phone));
        View bind = top(safe, BindPhoneFragment.class).getView();
        type(bind, R.id.et_phone, "13700000004");
        tap(bind.findViewById(R.id.tv_send_code));
        waitFor(() -> server.store().smsCode("13700000004", 4) != null);
        type(bind, R.id.et_verification, server.store().smsCode("13700000004", 4));
        tap(bind.findViewById(R.id.tv_next));
        waitFor(() -> safe.getActivity().isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000004", server.store().user(10002).get("mobile").getAsString());
        // the page goes on to identity verification, as after binding before going live
        assertEquals(AuthInfoFragment.class.getName(), started(RouterFragmentActivity.class).getStringExtra("fragment_class"));
        assertAllAnswered();
    }

    /** The login password changes after a code to the bound number. */
    @Test
    public void loginPasswordChangesAfterCode() throws Exception {
        logIn(10001);
        Fragment safe = page(AccountSafeFragment.class);
        tap(safe.getView().findViewById(R.id.rl_phone));
        tap(top(safe, AboutMeBindPhoneInfoFragment.class).getView().findViewById(R.id.tv_reset_password));
        waitFor(() -> server.store().smsCode("13800000001", 3) != null);
        // The password change uses the flow-3 code, the same one the forgotten-password reset asks
        // for.
        enterCode(top(safe, AboutMeSendCodeFragment.class), server.store().smsCode("13800000001", 3));
        View password = top(safe, AboutMeModifyPasswordFragment.class).getView();
        type(password, R.id.et_pwd, "changed9");
        tap(password.findViewById(R.id.tv_ok));
        waitFor(() -> safe.getActivity().isFinishing());
        assertEquals(SecurityUtils.MD5.stringToMD5Hex("changed9"), server.store().passwords.get(10001L));
        assertAllAnswered();
    }

    /** QQ and WeChat bound to the account and QQ unbound again; the page shows which are bound. */
    @Test
    public void qqAndWechatBindAndUnbind() throws Exception {
        logIn(10001);
        View page = page(BindAccountFragment.class).getView();
        // A bound phone offers "更换"; an unbound QQ offers "绑定".
        assertEquals("更换", text(page, R.id.bind_tel_btn));
        assertEquals("绑定", text(page, R.id.bind_qq_bt));
        // QQ binding completes with no injected response here. The button flips to "解绑" after
        // user/bindQQ answers.
        tap(page.findViewById(R.id.bind_qq_bt));
        waitFor(() -> "解绑".equals(text(page, R.id.bind_qq_bt)));
        String qq = server.store().user(10001).get("accountQq").getAsString();
        assertEquals(calls("user/bindQQ").get(0).param("openId"), qq);

        tap(page.findViewById(R.id.bind_wx_bt));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        wechatResponds(authorised("wx-code-21"));
        waitFor(() -> "解绑".equals(text(page, R.id.bind_wx_bt)));
        assertEquals(calls("user/bindWeixin").get(0).param("openId"), server.store().user(10001).get("accountWeixin").getAsString());

        tap(page.findViewById(R.id.bind_qq_bt));
        // Unbinding first asks for confirmation; tv_right confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> "绑定".equals(text(page, R.id.bind_qq_bt)));
        // An unbound QQ is stored as an empty string, not removed.
        assertEquals("", server.store().user(10001).get("accountQq").getAsString());
        assertAllAnswered();
    }

    /** Cancelling the account: the page tells how, and the service's WeChat id is copied. */
    @Test
    public void cancelAccountCopiesServiceWechatId() throws Exception {
        logIn(10001);
        Fragment safe = page(AccountSafeFragment.class);
        tap(safe.getView().findViewById(R.id.rl_destroy_account));
        tap(top(safe, AboutMeDestoryAccount.class).getView().findViewById(R.id.tv_goContact_service));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support_demo01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服微信号已经复制到粘贴板", ShadowToast.getTextOfLatestToast());
        assertAllAnswered();
    }

    /** Logging out leaves IM, drops the saved login and opens the login page. */
    @Test
    public void logoutLeavesImAndOpensLogin() throws Exception {
        logIn(10001);
        openMain();
        // Waiting for IM to come online first means the later offline check proves that logout
        // left IM.
        waitFor(() -> server.im().isOnline("10001"));
        Fragment set = page(SetFragment.class);
        tap(set.getView().findViewById(R.id.set_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        started(LoginActivity.class);
        waitFor(() -> !server.im().isOnline("10001"));
        assertTrue(Cache.getAccessToken().isNull());
        // After logout the cached user info is an object with userId 0, not null.
        assertEquals(0, Cache.getUserInfo().getUserId());
        assertAllAnswered();
    }

    // ---- helpers ----

    /** The login screen with the agreement accepted. */
    private LoginActivity agreedLogin() throws Exception {
        // setup() takes the activity through create, start and resume. idle runs what those post
        // before the agreement box is tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        tap(login.findViewById(R.id.cb_select));
        return login;
    }

    /** Sex and the offered birthday chosen, confirmed; the main page opens. */
    private void completeProfile(View page, int sex) throws Exception {
        tap(page.findViewById(sex));
        tap(page.findViewById(R.id.ll_complete_info_year));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        // Confirming the date dialog without scrolling keeps its default date, which the page
        // shows as 1990-01-01.
        assertTrue(text(page, R.id.et_complete_info_year).startsWith("1990-01-01"));
        tap(page.findViewById(R.id.tv_go_main));
        // Going on to the main page asks for one more confirmation.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // Returns only once MainActivity has been started, by which point the account exists on
        // the server.
        started(MainActivity.class);
    }

    /**
     * Builds a successful auth response carrying the given code and the login state string.
     */
    private static SendAuth.Resp authorised(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "uni_wx_login";
        return resp;
    }

    /** WeChat answers the app as on a phone, through the opensdk's own channel to WXEntryActivity. */
    private void wechatResponds(BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key and value are set in the bundle, as the opensdk sets them when delivering
        // a response.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // content carries the app's WeChat app id, which the response is addressed to.
        args.content = "weixin://sendresp?appid=" + keyConfig.WEIXIN_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // WXEntryActivity is opened from the intent the send produced. It hands the code on and
        // finishes itself.
        assertTrue(((Activity) open(started(WXEntryActivity.class))).isFinishing());
    }

    private static void enterCode(Fragment page, String code) {
        ((PasswordInputView) page.getView().findViewById(R.id.input_edit_view)).getEditText().setText(code);
        idle();
    }

    /** A page as the app opens it (RouterFragmentActivity), from outside an activity. */
    private <F extends Fragment> F page(Class<F> page, Object... args) throws Exception {
        RouterFragmentActivity.start(RuntimeEnvironment.getApplication(), true, page, args);
        return fragment(started(RouterFragmentActivity.class), page);
    }

    /** The page another one started, once it is on top of the same activity. */
    private static <F extends Fragment> F top(Fragment from, Class<F> page) throws Exception {
        SupportActivity activity = (SupportActivity) from.getActivity();
        // Both conditions are needed, since a fragment can be on top before its view exists.
        waitFor(() -> page.isInstance(activity.getTopFragment()) && activity.getTopFragment().getView() != null);
        return page.cast(activity.getTopFragment());
    }

    /** The login screen, the agreement accepted, a number entered and "login or register" tapped. */
    private void enterPhone(String phone) throws Exception {
        LoginActivity login = agreedLogin();
        tap(login.findViewById(R.id.tv_login_phone));
        type(login.getWindow().getDecorView(), R.id.et_phone, phone);
        tap(login.findViewById(R.id.tv_login_or_register));
        // Waits for the checkMobile request rather than a screen, because which screen follows
        // depends on the number.
        waitFor(() -> called("user/checkMobile"));
    }

    private Intent loginPage(String phone) throws Exception {
        enterPhone(phone);
        return started(RouterFragmentActivity.class);
    }


    /** A user's tap: a moment after the last one, then the click and what it starts on the main looper. */
    protected static void tap(View view) {
        // Moves the looper clock 1.1 s ahead, past the app's one-second tap filter. Without this,
        // a second tap right after the first would be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        JobTest.tap(view);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity of the class the app started (waiting for it), taken from the started ones. */
    private Intent started(Class<? extends Activity> activity) throws Exception {
        // Each poll drains every newly started intent into started before searching. Intents with
        // no component are kept but never match.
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
        // Removes only the first match, so two starts of the same class are claimed in the order
        // they were made.
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                started.remove(intent);
                return intent;
            }
        }
        throw new AssertionError();
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; an implicit
        // one has no component here.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The page a RouterFragmentActivity intent shows. */
    private static <F extends Fragment> F fragment(Intent intent, Class<F> page) throws Exception {
        FragmentActivity activity = open(intent);
        // Only the activity's top-level fragments are searched. A page nested in a child fragment
        // manager fails with "no" and its name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }
}
