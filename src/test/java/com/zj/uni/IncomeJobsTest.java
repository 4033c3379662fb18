package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.cash.CashListContainerFragment;
import com.zj.uni.fragment.income.XingGuangFragment;
import com.zj.uni.fragment.income.exchange.ExchangeFragmentContainer;
import com.zj.uni.fragment.income.info.IncomeInfoFragment;
import com.zj.uni.fragment.income.withdraw.WithdrawCashFragment;
import com.zj.uni.fragment.me.auth.AuthInfoFragment;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Star-light income, income details, exchange, withdraw, withdrawal
 * history, bank card and payout contract, real-name certification, from their screens through
 * the app's presenters and the stub server.
 */
@Config(qualifiers = "h1200dp")
public class IncomeJobsTest extends JobTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text) != null;
    }

    /** The me page's star-light opens each kind as the server holds it, the family's the leader's share. */
    @Test
    public void starLightIncomeShowsEachKind() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        idle();
        tap(main.findViewById(R.id.ll_shouyi));
        Activity income = startedActivity();
        // anchor 350.5 left; family 10% of its members' 920
        waitFor(() -> text(income, R.id.shouyi_value).equals("350") && text(income, R.id.jiazu_value).equals("92"));
        assertEquals("350", text(income, R.id.shouyi_totalValue));
        assertEquals("0", text(income, R.id.yaoqing_value));
        assertTrue(called("payment/asset/query/group_star"));
        assertAllAnswered();
    }

    /** An anchor's centre lists its live shows and what the gifts it received earned it this month. */
    @Test
    public void anchorCentreListsShowsAndGiftIncome() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        idle();
        tap(main.findViewById(R.id.rl_me_zhubos));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity centre = startedActivity();
        waitFor(() -> shows(centre, "01:30:00") && shows(centre, "250"));
        ((ViewPager) centre.findViewById(R.id.focus_funs_vp)).setCurrentItem(1);
        // 50 lollipops (500 diamonds), half of it the anchor's
        waitFor(() -> shows(centre, "小雨 送出 棒棒糖") && shows(centre, "获取 250 星光"));
        assertTrue(called("liveroom/getAnchorShowList") && called("payment/asset/anchor/income"));
        assertAllAnswered();
    }

    /** The income page of a kind (no screen opens it: started here over the star-light one) lists the invitations' and the family's earnings. */
    @Test
    public void incomePagesListInviteAndFamilyBills() throws Exception {
        logIn(10001);
        SupportActivity invite = (SupportActivity) open(XingGuangFragment.class);
        invite.getTopFragment().start(IncomeInfoFragment.newInstance(null, IncomeInfoFragment.TYPE_INVITE));
        waitFor(() -> shows(invite, "150"));
        tap(invite.findViewById(R.id.live_income_list_ly));
        waitFor(() -> shows(invite, "邀请收益获得 30 星光"));

        logIn(20001);
        SupportActivity family = (SupportActivity) open(XingGuangFragment.class);
        family.getTopFragment().start(IncomeInfoFragment.newInstance(null, IncomeInfoFragment.TYPE_XIAOZU));
        waitFor(() -> shows(family, "92"));
        tap(family.findViewById(R.id.live_income_list_ly));
        // the family's 10% of its members' gifts
        waitFor(() -> shows(family, "小雨 送出 棒棒糖") && shows(family, "获取 25 星光") && shows(family, "获取 1.5 星光"));
        assertTrue(called("payment/invite/record") && called("payment/asset/query/bill/group"));
        assertAllAnswered();
    }

    /** Exchanging star-light at 10 a diamond takes it from the balance and adds diamonds; the record shows. */
    @Test
    public void exchangeTurnsStarLightIntoDiamonds() throws Exception {
        logIn(20001);
        Activity income = open(XingGuangFragment.class);
        waitFor(() -> text(income, R.id.shouyi_value).equals("350"));
        tap(income.findViewById(R.id.shouyi_duihuan));
        Activity exchange = startedActivity();
        waitFor(() -> text(exchange, R.id.tv_yu_e_count).equals("350") && shows(exchange, "100钻石"));
        assertTrue(shows(exchange, "10钻石") && shows(exchange, "1000星光"));

        tap(exchange.findViewById(R.id.exchange_btn));
        JsonObject user = server.store().user(20001);
        waitFor(() -> user.get("uniZuanshi").getAsLong() == 110);
        assertEquals(250.5, user.get("uniShouyi").getAsDouble(), 0.001);
        waitFor(() -> text(exchange, R.id.tv_yu_e_count).equals("250"));
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());

        tap(exchange.findViewById(R.id.toolbar_right_tv));
        Activity records = startedActivity();
        waitFor(() -> shows(records, "兑换消耗 100星光") && shows(records, "获取10钻石"));
        assertAllAnswered();
    }

    /** An option worth more star-light than is left is refused on the screen; the server is not asked. */
    @Test
    public void exchangeRefusesMoreThanTheBalance() throws Exception {
        logIn(20002);
        Activity exchange = open(ExchangeFragmentContainer.class, 1);
        waitFor(() -> text(exchange, R.id.tv_yu_e_count).equals("80") && shows(exchange, "100星光"));
        tap(exchange.findViewById(R.id.exchange_btn));
        idle();
        assertEquals("你的星光不够100", ShadowToast.getTextOfLatestToast());
        assertFalse(called("payment/exchange/apply/v2"));
        assertAllAnswered();
    }

    /** A withdrawal to the reviewed card takes the star-light and is recorded as applied. */
    @Test
    public void withdrawTakesStarLightToTheCard() throws Exception {
        logIn(20001);
        JsonObject user = server.store().user(20001);
        user.addProperty("uniShouyi", 50000.5);
        Activity income = open(XingGuangFragment.class);
        waitFor(() -> text(income, R.id.shouyi_value).equals("50000"));
        tap(income.findViewById(R.id.shouyi_tixian));
        Activity withdraw = startedActivity();
        waitFor(() -> text(withdraw, R.id.myincome_bankcard_tv).equals("招商银行（8905）"));
        assertEquals("可提现金额（元）：500", text(withdraw, R.id.id_usable_cash));

        ((EditText) withdraw.findViewById(R.id.id_cash_number)).setText("300");
        assertEquals("285.00", text(withdraw, R.id.income_cash_money_tv));
        tap(withdraw.findViewById(R.id.cash_kb_bt));
        waitFor(() -> user.get("uniShouyi").getAsDouble() == 20000.5);
        waitFor(() -> text(withdraw, R.id.tv_number).equals("20000"));
        assertEquals("提现申请成功，等待发放", ShadowToast.getTextOfLatestToast());
        assertEquals("30000", calls("payment/withdraw/apply/anchor_star").get(0).param("starLightSize"));
        assertAllAnswered();
    }

    /** Less than 200 yuan is refused on the screen; the server is not asked. */
    @Test
    public void withdrawRefusesTooLittle() throws Exception {
        logIn(20001);
        server.store().user(20001).addProperty("uniShouyi", 50000);
        Activity withdraw = open(WithdrawCashFragment.class, 1, 500L);
        waitFor(() -> text(withdraw, R.id.myincome_bankcard_tv).equals("招商银行（8905）"));
        ((EditText) withdraw.findViewById(R.id.id_cash_number)).setText("100");
        tap(withdraw.findViewById(R.id.cash_kb_bt));
        idle();
        assertEquals("请输入100的倍数 最低提现200", ShadowToast.getTextOfLatestToast());
        assertFalse(called("payment/withdraw/apply/anchor_star"));
        assertEquals(50000, server.store().user(20001).get("uniShouyi").getAsDouble(), 0);
    }

    /** The history lists the month's withdrawals of the kind with their card, amount and state. */
    @Test
    public void withdrawalHistoryListsTheMonth() throws Exception {
        logIn(20001);
        Activity history = open(CashListContainerFragment.class, 0);
        waitFor(() -> shows(history, "¥285.00") && shows(history, "已完成"));
        assertTrue(shows(history, "银行卡：**** 8905"));
        assertEquals("anchor_star", calls("payment/withdraw/history").get(0).param("starLightType"));
        assertAllAnswered();
    }

    /** The identity with its ID photos, then a bank card, then the payout contract signed with the texted code (a wrong one refused); the card passes review. */
    @Test
    public void bindCardAndSignContract() throws Exception {
        logIn(10001);
        Activity withdraw = open(WithdrawCashFragment.class, 2, 1L);
        waitFor(() -> text(withdraw, R.id.myincome_addcard_tv).equals("立即认证"));
        tap(withdraw.findViewById(R.id.myincome_addcard_tv));
        idle();
        ((EditText) withdraw.findViewById(R.id.name_edit_text)).setText("李雨");
        ((EditText) withdraw.findViewById(R.id.number_edit_text)).setText("320102199201011237");
        pickPhoto(withdraw, R.id.auth_front_img);
        pickPhoto(withdraw, R.id.auth_back_img);
        waitFor(() -> withdraw.findViewById(R.id.next_step_text).isEnabled());
        tap(withdraw.findViewById(R.id.next_step_text));
        idle();

        assertEquals("李雨", text(withdraw, R.id.addbank_username_tv));
        ((EditText) withdraw.findViewById(R.id.addbank_number_tv)).setText("6217001234567890122");
        withdraw.findViewById(R.id.addbank_cardbank_tv).requestFocus();
        assertEquals("中国建设银行", text(withdraw, R.id.addbank_cardbank_tv));
        tap(withdraw.findViewById(R.id.addbankcard_address_ly));
        idle();
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        idle();
        tap(withdraw.findViewById(R.id.addbank_btn));
        waitFor(() -> server.store().smsCode("13800000001", 6) != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_verify_code) != null);
        String code = server.store().smsCode("13800000001", 6);
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.et_verify_code)).setText(code.equals("111111") ? "222222" : "111111");
        tap(sign.findViewById(R.id.tv_go_sign));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sign.findViewById(R.id.et_verify_code)).setText(code);
        tap(sign.findViewById(R.id.tv_go_sign));
        waitFor(withdraw::isFinishing);
        assertEquals("提交成功，请等待审核结果！", ShadowToast.getTextOfLatestToast());

        // the server reviewed the card (an adult's identity) and told the user
        assertTrue(new ImPeer(10001).received().get(0).contains("\"businessType\":1,\"type\":0"));
        Activity again = open(WithdrawCashFragment.class, 2, 1L);
        waitFor(() -> text(again, R.id.myincome_bankcard_tv).equals("中国建设银行（0122）") && text(again, R.id.myincome_addcard_tv).equals("更换"));
        assertAllAnswered();
    }

    /** Name, ID number and the four photos (the cover cropped) make the user an anchor; a wrong ID number is refused first. */
    @Test
    public void certificationMakesAnAnchor() throws Exception {
        logIn(10001);
        Activity auth = open(AuthInfoFragment.class, 1);
        ((EditText) auth.findViewById(R.id.name_edit_text)).setText("李雨");
        ((EditText) auth.findViewById(R.id.number_edit_text)).setText("320102199201011238");
        for (int photo : new int[]{R.id.auth_front_img, R.id.auth_back_img, R.id.auth_person_img, R.id.auth_cover_img}) {
            pickPhoto(auth, photo);
        }
        waitFor(() -> auth.findViewById(R.id.next_step_text).isEnabled());
        tap(auth.findViewById(R.id.next_step_text));
        idle();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(called("user/real/name/apply"));

        ((EditText) auth.findViewById(R.id.number_edit_text)).setText("320102199201011237");
        tap(auth.findViewById(R.id.next_step_text));
        waitFor(auth::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.store().user(10001);
        assertEquals(3, user.getAsJsonObject("liveAuthen").get("auditStatus").getAsInt());
        assertEquals(1, user.get("isAnchor").getAsInt());
        assertTrue(new ImPeer(10001).received().get(0).contains("\"businessType\":0,\"type\":0"));
        assertAllAnswered();
    }
}
