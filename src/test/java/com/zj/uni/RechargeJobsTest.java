/*
 * Drives the recharge screens end to end under Robolectric. Each test logs a user in, opens a
 * screen and taps through it, waits for the asynchronous work to settle, then checks the UI and
 * the server's store through RechargeApi. The pay outcome is static state on PayTask and
 * UPPayAssistEx: a test sets it, and unpaidAgain clears it after every test. The client's own
 * success never credits anything; only RechargeApi.paid, which marks an order paid on the server,
 * raises the balance. The helpers find the page on top, follow a pay page's redirect, fetch server
 * pages over HTTP, replay the UnionPay plugin's answer and reach the platform WebView inside the
 * app's web views.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.unionpay.UPPayAssistEx;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.income.MyAssetsFragment;
import com.zj.uni.fragment.pay.AliPaywebFragment;
import com.zj.uni.fragment.pay.PayFragment;
import com.zj.uni.fragment.pay.PayListFragment;
import com.zj.uni.fragment.pay.UPPayActivity;
import com.zj.uni.fragment.recharge.RechargeWebFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.server.RechargeApi;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.recyclerview.widget.RecyclerView;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge by Alipay, WeChat Pay and UnionPay, the web recharge page, the
 * recharge records and the assets overview, from their screens through the app's presenters,
 * Retrofit, the billing stand-ins and the stub server. The billing stand-ins answer unpaid unless
 * the test sets them paid; the server credits an order only when the test tells it, as the pay
 * platform would, that the order was paid.
 */
public class RechargeJobsTest extends JobTest {

    /**
     * Runs after every test, so a result such as "9000" set by one test can't make the next test's
     * payment succeed; null puts both back to their unpaid answer.
     */
    @After
    public void unpaidAgain() {
        PayTask.setTestResultCode(null);
        UPPayAssistEx.setTestPayResult(null);
    }

    /** From the me page, a 30 yuan package by Alipay: cancelled, nothing; paid, the diamonds show. */
    @Test
    public void alipayRechargeCreditsOnlyPaidOrder() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        tap(main.findViewById(R.id.me_user_assets));
        SupportActivity screen = (SupportActivity) startedActivity();
        TextView balance = screen.findViewById(R.id.kubi_tv);
        // The balance loads asynchronously. Waiting for 5000 fixes the starting point, so the
        // later 8000 is exactly this test's 3000 diamonds.
        waitFor(() -> balance.getText().toString().equals("5000"));
        GridView packages = screen.findViewById(R.id.recharge_gv);
        // Position 1 is the package the assertions below read as CNY30.00, worth 3000 diamonds.
        packages.performItemClick(null, 1, 1);

        // the stand-in's default answer: the user left Alipay's cashier without paying
        tap(screen.findViewById(R.id.ll_zhifubao));
        // With no result code set, following the cashier link ends in the cancel toast. The order
        // already exists on the server by then.
        cashier(top(screen, AliPaywebFragment.class));
        waitFor(() -> "用户中途取消！".equals(ShadowToast.getTextOfLatestToast()) && screen.getTopFragment() instanceof Rechargefragment);
        // The cancelled attempt stays on the server as order 0 with status NOTICING; cancelling
        // neither removes it nor marks it failed.
        JsonObject cancelled = RechargeApi.orders(server, 10001).get(0);
        assertEquals("NOTICING", cancelled.get("payStatus").getAsString());
        assertEquals("CNY30.00", cancelled.get("rechargeAmout").getAsString());

        // paid this time; Alipay then tells the server, which credits 3000 diamonds once
        PayTask.setTestResultCode("9000");
        tap(screen.findViewById(R.id.ll_zhifubao));
        cashier(top(screen, AliPaywebFragment.class));
        waitFor(() -> "订单支付成功！".equals(ShadowToast.getTextOfLatestToast()) && screen.getTopFragment() instanceof Rechargefragment);
        // Index 1 is the order this second tap made; index 0 is the cancelled one.
        String paid = RechargeApi.orders(server, 10001).get(1).get("uniOrderId").getAsString();
        // The first notice credits and returns true. The repeated notice returns false and credits
        // nothing: 5000 + 3000 = 8000, not 11000.
        assertTrue(RechargeApi.paid(server, paid));
        assertFalse(RechargeApi.paid(server, paid));
        waitFor(() -> balance.getText().toString().equals("8000"));
        assertEquals(8000, server.store().user(10001).get("uniZuanshi").getAsLong());
        assertEquals("NOTICING", cancelled.get("payStatus").getAsString());
        assertAllAnswered();
    }

    /** WeChat isn't installed here, and an amount of 0 is refused; no order is made. The agreement opens. */
    @Test
    public void wechatMissingAndZeroAmountMakeNoOrder() throws Exception {
        logIn(10001);
        SupportActivity screen = (SupportActivity) open(Rechargefragment.class);
        tap(screen.findViewById(R.id.ll_wx));
        // The WeChat check answers at once, without a request, so the toast is read straight after
        // the tap.
        assertEquals("请您先安装微信客户端！", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.recharge_input_et)).setText("0");
        tap(screen.findViewById(R.id.ll_zhifubao));
        waitFor(() -> "充值金额不能为0".equals(ShadowToast.getTextOfLatestToast()));
        // The order request is still sent for 0. The refusal comes back in its answer, and nothing
        // is stored.
        assertTrue(called("payment/order/ali"));
        assertTrue(RechargeApi.orders(server, 10001).isEmpty());
        assertTrue(screen.getTopFragment() instanceof Rechargefragment);
        // the recharge agreement opens, from a page the server serves
        tap(screen.findViewById(R.id.recharge_contact_tv));
        // platform() unwraps the app's web view to read the URL it loaded. The page itself is
        // fetched over HTTP to check what the server serves there.
        assertTrue(fetch(platform(top(screen, WebViewFragment.class).getView().findViewById(R.id.web_view)).getUrl()).contains("充值协议"));
        assertAllAnswered();
    }

    /** An amount typed above the limit reads the limit, 10000 yuan, and the screen stays. */
    @Test
    public void amountAboveLimitIsCutToLimit() throws Exception {
        logIn(10001);
        SupportActivity screen = (SupportActivity) open(Rechargefragment.class);
        TextView amount = screen.findViewById(R.id.recharge_input_et);
        // 100001 is over the cap. After idle() the field reads 10000, and the count shows 1000000
        // diamonds, the same 100 diamonds per yuan as 30 yuan giving 3000.
        amount.setText("100001");
        // Runs the work the text change left on the main looper before the field is read.
        idle();
        assertEquals("10000", amount.getText().toString());
        assertEquals("元/1000000钻石", text(screen.getWindow().getDecorView(), R.id.tv_count));
        assertTrue(screen.getTopFragment() instanceof Rechargefragment);
    }

    /** The older pay screen pays 30 yuan by UnionPay: cancelled, nothing; paid, 3000 diamonds. */
    @Test
    public void unionPayRechargeCreditsOnlyPaidOrder() throws Exception {
        logIn(10001);
        SupportActivity screen = (SupportActivity) open(Rechargefragment.class);
        // opened as PayFragment.getInstance(amount) is meant to be (no caller in the sources)
        screen.start(PayFragment.getInstance(30));
        PayFragment pay = top(screen, PayFragment.class);
        assertEquals("充值3000钻石", text(pay.getView(), R.id.pay_kubi_tv));
        assertEquals("确认支付 ¥30.00", text(pay.getView(), R.id.pay_btn));
        // Tapping the row, not the box, is what checks UnionPay.
        tap(pay.getView().findViewById(R.id.pay_UP_ly));
        assertTrue(((CheckBox) pay.getView().findViewById(R.id.pay_UP_cb)).isChecked());

        tap(pay.getView().findViewById(R.id.pay_btn));
        // With no pay result set, the plugin answers with a cancel.
        assertEquals("用户取消了支付", unionPay(screen));
        JsonObject order = RechargeApi.orders(server, 10001).get(0);
        assertEquals("银联", order.get("payChannel").getAsString());
        assertEquals("NOTICING", order.get("payStatus").getAsString());

        UPPayAssistEx.setTestPayResult("success");
        // Dismisses the cancel tip first, so that shownTip, which returns the last one showing,
        // finds the success tip and not this one.
        tap(shownTip().findViewById(R.id.tv_right));
        tap(pay.getView().findViewById(R.id.pay_btn));
        assertEquals("支付成功！", unionPay(screen));
        // A successful client answer alone leaves the balance at 5000; only the server's paid
        // notice adds 3000.
        assertEquals(5000, server.store().user(10001).get("uniZuanshi").getAsLong());
        assertTrue(RechargeApi.paid(server, RechargeApi.orders(server, 10001).get(1).get("uniOrderId").getAsString()));
        assertEquals(8000, server.store().user(10001).get("uniZuanshi").getAsLong());
        assertEquals("NOTICING", order.get("payStatus").getAsString());
        assertAllAnswered();
    }

    /** The web recharge page opens for the user's token; a package picked there is paid and credited. */
    @Test
    public void webRechargePageShowsUsersBalanceAndPays() throws Exception {
        logIn(10001);
        SupportActivity screen = (SupportActivity) open(RechargeWebFragment.class);
        android.webkit.WebView web = platform(top(screen, RechargeWebFragment.class).getView().findViewById(R.id.web_view));
        // The page is addressed by user id plus the cached access token, which is how the server
        // knows whose balance to show.
        String url = server.host() + "share/vipcn/payCenter.html?userId=10001&accessToken=" + Cache.getAccessToken().getAccessToken();
        assertEquals(url, web.getUrl());
        String page = fetch(url);
        assertTrue(page.contains("小雨") && page.contains("<b id=\"balance\">5000</b>"));

        // the 30 yuan package: the page's link makes an order and leads on to Alipay's cashier
        Matcher link = Pattern.compile("href=\"([^\"]+amount=30)\"").matcher(page);
        assertTrue(link.find());
        // true means the app's client takes the link itself; the next line checks that the web
        // view then shows that URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        assertEquals(link.group(1), web.getUrl());
        // The order page leads on to the mobile Alipay cashier. The order is already stored by
        // then, with 3000 diamonds.
        assertTrue(fetch(web.getUrl()).contains("https://mclient.alipay.com/cashier/"));
        JsonObject order = RechargeApi.orders(server, 10001).get(0);
        assertEquals(3000, order.get("diamonds").getAsLong());
        assertTrue(RechargeApi.paid(server, order.get("uniOrderId").getAsString()));
        assertTrue(fetch(url).contains("<b id=\"balance\">8000</b>"));
        // A token with an extra "x" no longer matches. The page still answers 200 (fetch asserts
        // it) but asks to log in instead of showing a balance.
        assertTrue(fetch(url.replace("accessToken=", "accessToken=x")).contains("请先登录"));
        assertAllAnswered();
    }

    /** The records of the recharge screen list the user's orders, newest first, paid or not. */
    @Test
    public void rechargeRecordsListUsersOrders() throws Exception {
        logIn(10002);
        SupportActivity screen = (SupportActivity) open(Rechargefragment.class);
        tap(screen.findViewById(R.id.recharge_title_detail_bt));
        RecyclerView list = top(screen, PayListFragment.class).getView().findViewById(R.id.recycler_view);
        // Waiting for the older order's row means the whole page has loaded, since the list is
        // newest first.
        waitFor(() -> findText(list, "充值600个钻石") != null);
        // Row 0 is the newer 3000-diamond order, which failed; row 1 is the older 600-diamond one,
        // which succeeded.
        assertEquals("充值3000个钻石", text(list.getChildAt(0), R.id.item_pl_account_tv));
        assertEquals("失败", text(list.getChildAt(0), R.id.item_pl_state_tv));
        assertEquals("充值600个钻石", text(list.getChildAt(1), R.id.item_pl_account_tv));
        assertEquals("成功", text(list.getChildAt(1), R.id.item_pl_state_tv));
        // The server lists orders oldest first, so its order 0 is the screen's row 1. The time
        // column is TimeUtil.getTime of that order's payTimestamp.
        assertEquals(TimeUtil.getTime(RechargeApi.orders(server, 10002).get(0).get("payTimestamp").getAsLong()),
                text(list.getChildAt(1), R.id.item_pl_time_tv));
        // Records are loaded by page, starting at page "1".
        assertEquals("1", calls("payment/order/history").get(0).param("pageNum"));
        assertAllAnswered();
    }

    /** My assets shows the diamonds and the three star-light balances the server holds. */
    @Test
    public void myAssetsShowsBalances() throws Exception {
        logIn(20001);
        Activity screen = open(MyAssetsFragment.class);
        // The diamond field fills when the assets answer arrives; the other fields are read only
        // after it.
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.user_asset_tv).equals("100"));
        assertEquals("351", text(screen.getWindow().getDecorView(), R.id.anchor_income_tv));
        // what its invitations earned (none) and its share as the family's leader, as the server counts them
        JsonObject user = server.store().user(20001);
        // inviteStarlight may be absent from the store and then counts as 0. Both sides go through
        // StringUtil.numberRound, so the test compares against the screen's own rounding.
        assertEquals(StringUtil.numberRound(user.has("inviteStarlight") ? user.get("inviteStarlight").getAsDouble() : 0),
                text(screen.getWindow().getDecorView(), R.id.invite_income_tv));
        assertEquals(StringUtil.numberRound(user.get("groupStarlight").getAsDouble()), text(screen.getWindow().getDecorView(), R.id.anchor_jz_tv));
        tap(screen.findViewById(R.id.chongzhi_history));
        // Records open in a new activity whose intent carries the page's class name in
        // "fragment_class".
        assertTrue(startedActivity().getIntent().getStringExtra("fragment_class").endsWith("PayListFragment"));
        assertAllAnswered();
    }

    // ---- helpers ----

    /** The page another one started, once it is on top of the activity. */
    private static <F extends SupportFragment> F top(SupportActivity activity, Class<F> page) throws Exception {
        // Waits for both the right page on top and its view being created, because callers call
        // getView().findViewById at once.
        waitFor(() -> page.isInstance(activity.getTopFragment()) && activity.getTopFragment().getView() != null);
        return page.cast(activity.getTopFragment());
    }

    /** The order's pay page, as the web view loads it, sends it on to Alipay's cashier. */
    private static void cashier(AliPaywebFragment pay) throws Exception {
        android.webkit.WebView web = platform(pay.getView().findViewById(R.id.web_view));
        // Robolectric's WebView runs no script, so this fetches the page the web view last loaded
        // and takes the target of its first location.href redirect.
        Matcher next = Pattern.compile("location.href=\"([^\"]+)\"").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        assertTrue(next.find());
        // Hands that URL to the app's WebViewClient as a navigation would, then idles so whatever
        // the client starts runs to its end.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next.group(1));
        idle();
    }

    /**
     * Any status but 200 fails the test. The body is read whole and decoded as UTF-8.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The dialog the UnionPay plugin's answer leads to, once the plugin the pay screen started has answered. */
    private static String unionPay(SupportActivity screen) throws Exception {
        // the plugin's start, not one of the screen's own starts before it
        ShadowActivity.IntentForResult[] plugins = new ShadowActivity.IntentForResult[1];
        // The array lets the lambda keep the match between polls. Each poll drains
        // started-for-result intents in order, drops any not aimed at UPPayActivity and stops at
        // the first that is. Dropped starts can't be read again later.
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next; plugins[0] == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                plugins[0] = UPPayActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next : null;
            }
            return plugins[0] != null;
        });
        ShadowActivity.IntentForResult started = plugins[0];
        // Runs the plugin activity on the same intent. It has to finish by itself, which the next
        // assertion checks.
        Activity plugin = Robolectric.buildActivity(UPPayActivity.class, started.intent).setup().get();
        idle();
        assertTrue(plugin.isFinishing());
        // Hands the plugin's result code and data back to the screen as its activity result; the
        // screen then shows its tip.
        shadowOf(screen).receiveResult(started.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        waitFor(() -> shownTip() != null);
        return text(shownTip().getWindow().getDecorView(), R.id.tv_content);
    }

    /** The tip dialog (CenterTipDialog's) shown last, or null. */
    private static android.app.Dialog shownTip() {
        // Keeps the last dialog in shown order that is still showing and has a tv_content view;
        // null when none matches.
        android.app.Dialog tip = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null) {
                tip = dialog;
            }
        }
        return tip;
    }

    /** The platform web view a web view of the app's (X5's stand-in, CustomWebView) draws with. */
    private static android.webkit.WebView platform(View web) {
        // Descends through first children until it reaches a platform WebView. Every level on the
        // way must be a ViewGroup, or the cast fails.
        while (!(web instanceof android.webkit.WebView)) {
            web = ((ViewGroup) web).getChildAt(0);
        }
        return (android.webkit.WebView) web;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
