package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.income.XingGuangFragment;
import com.zj.uni.fragment.income.exchange.ExchangeFragmentContainer;
import com.zj.uni.fragment.income.info.IncomeInfoFragment;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 79-85 (issue 32): star-light income, income details, exchange, withdraw, withdrawal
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

    /** Job 79: the me page's star-light opens each kind as the server holds it, the family's the leader's share. */
    @Test
    public void starLightIncomeShowsEachKind() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_me).performClick();
        idle();
        main.findViewById(R.id.ll_shouyi).performClick();
        Activity income = startedActivity();
        // anchor 350.5 left; family 10% of its members' 920
        waitFor(() -> text(income, R.id.shouyi_value).equals("350") && text(income, R.id.jiazu_value).equals("92"));
        assertEquals("350", text(income, R.id.shouyi_totalValue));
        assertEquals("0", text(income, R.id.yaoqing_value));
        assertTrue(called("payment/asset/query/group_star"));
        assertAllAnswered();
    }

    /** Job 80: an anchor's centre lists its live shows and what the gifts it received earned it this month. */
    @Test
    public void anchorCentreListsShowsAndGiftIncome() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_me).performClick();
        idle();
        main.findViewById(R.id.rl_me_zhubos).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity centre = startedActivity();
        waitFor(() -> shows(centre, "01:30:00") && shows(centre, "250"));
        ((ViewPager) centre.findViewById(R.id.focus_funs_vp)).setCurrentItem(1);
        // 50 lollipops (500 diamonds), half of it the anchor's
        waitFor(() -> shows(centre, "小雨 送出 棒棒糖") && shows(centre, "获取 250 星光"));
        assertTrue(called("liveroom/getAnchorShowList") && called("payment/asset/anchor/income"));
        assertAllAnswered();
    }

    /** Job 80: the income page of a kind (no screen opens it: started here over the star-light one) lists the invitations' and the family's earnings. */
    @Test
    public void incomePagesListInviteAndFamilyBills() throws Exception {
        logIn(10001);
        SupportActivity invite = (SupportActivity) open(XingGuangFragment.class);
        invite.getTopFragment().start(IncomeInfoFragment.newInstance(null, IncomeInfoFragment.TYPE_INVITE));
        waitFor(() -> shows(invite, "150"));
        invite.findViewById(R.id.live_income_list_ly).performClick();
        waitFor(() -> shows(invite, "邀请收益获得 30 星光"));

        logIn(20001);
        SupportActivity family = (SupportActivity) open(XingGuangFragment.class);
        family.getTopFragment().start(IncomeInfoFragment.newInstance(null, IncomeInfoFragment.TYPE_XIAOZU));
        waitFor(() -> shows(family, "92"));
        family.findViewById(R.id.live_income_list_ly).performClick();
        // the family's 10% of its members' gifts
        waitFor(() -> shows(family, "小雨 送出 棒棒糖") && shows(family, "获取 25 星光") && shows(family, "获取 1.5 星光"));
        assertTrue(called("payment/invite/record") && called("payment/asset/query/bill/group"));
        assertAllAnswered();
    }

    /** Job 81: exchanging star-light at 10 a diamond takes it from the balance and adds diamonds; the record shows. */
    @Test
    public void exchangeTurnsStarLightIntoDiamonds() throws Exception {
        logIn(20001);
        Activity income = open(XingGuangFragment.class);
        waitFor(() -> text(income, R.id.shouyi_value).equals("350"));
        income.findViewById(R.id.shouyi_duihuan).performClick();
        Activity exchange = startedActivity();
        waitFor(() -> text(exchange, R.id.tv_yu_e_count).equals("350") && shows(exchange, "100钻石"));
        assertTrue(shows(exchange, "10钻石") && shows(exchange, "1000星光"));

        exchange.findViewById(R.id.exchange_btn).performClick();
        JsonObject user = server.store().user(20001);
        waitFor(() -> user.get("uniZuanshi").getAsLong() == 110);
        assertEquals(250.5, user.get("uniShouyi").getAsDouble(), 0.001);
        waitFor(() -> text(exchange, R.id.tv_yu_e_count).equals("250"));
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());

        exchange.findViewById(R.id.toolbar_right_tv).performClick();
        Activity records = startedActivity();
        waitFor(() -> shows(records, "兑换消耗 100星光") && shows(records, "获取10钻石"));
        assertAllAnswered();
    }

    /** Job 81: an option worth more star-light than is left is refused on the screen; the server is not asked. */
    @Test
    public void exchangeRefusesMoreThanTheBalance() throws Exception {
        logIn(20002);
        Activity exchange = open(ExchangeFragmentContainer.class, 1);
        waitFor(() -> text(exchange, R.id.tv_yu_e_count).equals("80") && shows(exchange, "100星光"));
        exchange.findViewById(R.id.exchange_btn).performClick();
        idle();
        assertEquals("你的星光不够100", ShadowToast.getTextOfLatestToast());
        assertFalse(called("payment/exchange/apply/v2"));
        assertAllAnswered();
    }
}
