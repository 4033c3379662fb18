/*
 * Drives the car centre, the car shop, the buy dialog and the scrap screens the way a user would.
 * Each test logs in, opens a screen, taps views and waits for the asynchronous answers to reach
 * the UI. It then checks two things: the text the screens show, and the JSON records in
 * server.store(). The server changes those records in place, so a record fetched before an action
 * can be read again after it. The helpers shop(), buyDialog(), top() and cell() hold the
 * navigation and the polling for views, and every view is awaited before it is used.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.carcenter.MyCarFragment;
import com.zj.uni.fragment.carcenter.center.CarListCenterFragment;
import com.zj.uni.fragment.carcenter.detail.CarDetailFragment;
import com.zj.uni.fragment.dialog.BuyCarDialogFragment;
import com.zj.uni.fragment.me.scrapshop.GiftScrapHistoryListFragment;
import com.zj.uni.fragment.me.scrapshop.GiftToScrapListFragment;
import com.zj.uni.fragment.me.scrapshop.ScrapToGiftListFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.support.svgaplayer.SVGAImageView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The car centre (browse, preview, switch the mount), buying and giving a
 * car for diamonds, breaking backpack gifts into scraps and the scrap shop, from their screens
 * through the app's presenters, Retrofit and the stub server's CarApi.
 */
public class CarJobsTest extends JobTest {

    /** My cars and the zone show the server's; a car becomes the mount; the shop previews; a car's details. */
    @Test
    public void browsePreviewAndSwitchMount() throws Exception {
        logIn(10001);
        RouterFragmentActivity screen = (RouterFragmentActivity) open(MyCarFragment.class);
        TextView count = screen.findViewById(R.id.id_car_count);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The label reads "我的座驾：2" (my cars: 2) once the held cars arrive. Waiting for a row as
        // well makes sure the list is filled before rows are looked up.
        waitFor(() -> "我的座驾：2".equals(count.getText().toString()) && cell(list, "烈焰跑车") != null);
        assertNotNull(cell(list, "黄金马车"));
        // the first 白色轿车 is the one held (my cars come before the zone)
        tap(cell(list, "白色轿车").findViewById(R.id.id_select_car));
        // The same JsonObject is polled below, because the server updates the user's record in
        // place when the mount changes.
        JsonObject user = server.store().user(10001);
        waitFor(() -> user.has("carName") && "白色轿车".equals(user.get("carName").getAsString()));
        // The stored carUrl must begin with server.host(), the host the server answers on.
        assertTrue(user.get("carUrl").getAsString().startsWith(server.host()));
        // the zone's "more" opens the shop: every car on sale
        tap(((ViewGroup) findText(list, "座驾专区").getParent()).findViewById(R.id.id_more_car));
        // top() waits until the shop is the top fragment and has a view, since getView() is called
        // straight after.
        CarListCenterFragment shop = top(screen, CarListCenterFragment.class);
        RecyclerView cars = shop.getView().findViewById(R.id.recycler_view);
        waitFor(() -> cell(cars, "越野吉普") != null && cell(cars, "烈焰跑车") != null);
        // Prices are shown per month: "3000钻石/月" is 3000 diamonds a month.
        assertNotNull(findText(cars, "3000钻石/月"));
        tap(cell(cars, "烈焰跑车").findViewById(R.id.id_pre_car));
        SVGAImageView svga = shop.getView().findViewById(R.id.id_svga_car_view);
        // The preview animation starts asynchronously, so it is awaited. Cancelling is checked at
        // once below, because it stops the animation within the tap.
        waitFor(svga::isAnimating);
        assertEquals(View.VISIBLE, shop.getView().findViewById(R.id.id_pre_view).getVisibility());
        tap(shop.getView().findViewById(R.id.id_pre_cancel));
        assertFalse(svga.isAnimating());
        // A tap on the row itself, rather than on its preview or select button, opens the car's
        // details.
        tap(cell(cars, "烈焰跑车").findViewById(R.id.id_root_view));
        CarDetailFragment detail = top(screen, CarDetailFragment.class);
        // "首次" marks the first-time price, here the same 3000 diamonds a month the shop listed.
        waitFor(() -> findText(detail.getView(), "首次：3000钻石/月") != null);
        assertNotNull(findText(detail.getView(), "进场时烈焰环绕"));
        assertTrue(called("gift/carConfig/getCarConfig"));
        assertAllAnswered();
    }

    /** A held car renewed for three months, and a car given to another user, paid in diamonds. */
    @Test
    public void renewAndGiveCar() throws Exception {
        logIn(10001);
        RecyclerView cars = shop();
        // The first of the user's cars is the held 白色轿车. Its expireTime is kept to compare after
        // the renewal, and the same object is read again then because the server changes it in
        // place.
        JsonObject held = server.store().user(10001).getAsJsonArray("cars").get(0).getAsJsonObject();
        long until = held.get("expireTime").getAsLong();
        tap(cell(cars, "白色轿车").findViewById(R.id.id_select_car));
        Dialog buy = buyDialog("总计：800钻石");
        tap(buy.findViewById(R.id.id_buy_three_month));
        // Three months cost 2200, less than 3 × 800 = 2400 for three single months.
        assertEquals("总计：2200钻石", ((TextView) buy.findViewById(R.id.id_car_total)).getText().toString());
        tap(buy.findViewById(R.id.id_buy_car));
        // Buying asks for confirmation in a second dialog, and tv_right accepts it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> "续费成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = server.store().user(10001);
        // The 2200 has been taken, leaving 2800 diamonds.
        assertEquals(2800, user.get("uniZuanshi").getAsLong());
        // 89 days in milliseconds is 89 × 86,400,000 = 7,689,600,000, a lower bound for three
        // months. The L suffix keeps the product in long arithmetic, since it would overflow an
        // int.
        assertTrue(held.get("expireTime").getAsLong() >= until + 89 * 86400000L);
        // 越野吉普 for a month, given to 10002
        tap(cell(cars, "越野吉普").findViewById(R.id.id_select_car));
        Dialog give = buyDialog("总计：2000钻石");
        tap(give.findViewById(R.id.id_buy_for_other));
        // The target's id is typed into the input the edit button opens, and submitting makes the
        // dialog look that user up. The nickname in parentheses shows the lookup has come back.
        tap(give.findViewById(R.id.id_target_user_edit));
        ((EditText) give.findViewById(R.id.et_chat)).setText("10002");
        tap(give.findViewById(R.id.id_submit_btn));
        waitFor(() -> "(阿杰)".equals(((TextView) give.findViewById(R.id.id_car_nickName)).getText().toString()));
        tap(give.findViewById(R.id.id_buy_car));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The gift is paid from the giver's balance: 2800 − 2000 = 800.
        assertEquals(800, user.get("uniZuanshi").getAsLong());
        JsonObject target = server.store().user(10002);
        // The given car becomes the target's first car, carId 3, and also the target's mount.
        assertEquals(3, target.getAsJsonArray("cars").get(0).getAsJsonObject().get("carId").getAsInt());
        assertEquals("越野吉普", target.get("carName").getAsString());
        assertAllAnswered();
    }

    /** Too few diamonds: the buy is refused before it reaches the server, and recharge is offered. */
    @Test
    public void tooFewDiamondsOffersRecharge() throws Exception {
        logIn(10002);
        RecyclerView cars = shop();
        tap(cell(cars, "白色轿车").findViewById(R.id.id_select_car));
        Dialog buy = buyDialog("总计：1000钻石");
        // the balance the dialog asked the server for has come back (its kucoin is -1 till then)
        Field kucoin = BuyCarDialogFragment.class.getDeclaredField("kucoin");
        kucoin.setAccessible(true);
        // The cars list sits in the shop fragment, and the buy dialog is taken as the first
        // fragment in that fragment's child manager.
        Fragment dialog = FragmentManager.findFragment(cars).getChildFragmentManager().getFragments().get(0);
        // 200 is user 10002's whole balance, below the 1000 total, so the refusal below comes from
        // the app's own check.
        waitFor(() -> kucoin.getLong(dialog) == 200);
        tap(buy.findViewById(R.id.id_buy_car));
        Dialog hint = ShadowDialog.getLatestDialog();
        // The hint reads "账户余额不足，请先充值" (balance too low, recharge first), and its tv_right leads
        // to the recharge screen.
        assertEquals("账户余额不足，请先充值", ((TextView) hint.findViewById(R.id.tv_content)).getText().toString());
        tap(hint.findViewById(R.id.tv_right));
        RouterFragmentActivity recharge = (RouterFragmentActivity) startedActivity();
        assertTrue(recharge.getTopFragment() instanceof Rechargefragment);
        // No buyCar request was made, and the server still holds the 200 diamonds.
        assertFalse(called("gift/userCar/buyCar"));
        assertEquals(200, server.store().user(10002).get("uniZuanshi").getAsLong());
    }

    /** Two of three lollipops break into 16 scraps; the break-down history shows it. */
    @Test
    public void breakGiftsIntoScraps() throws Exception {
        logIn(10001);
        JsonObject user = server.store().user(10001);
        // Gift 1 (玫瑰) ×30 and gift 2 (棒棒糖) ×3 are put in the backpack before the screen loads its
        // list.
        server.store().addToBackpack(user, 1, 30);
        server.store().addToBackpack(user, 2, 3);
        RouterFragmentActivity screen = (RouterFragmentActivity) open(GiftToScrapListFragment.class);
        RecyclerView gifts = screen.findViewById(R.id.recycler_view);
        TextView scraps = screen.findViewById(R.id.tv_scrap_count);
        // The user starts with 50 scraps.
        waitFor(() -> "50".equals(scraps.getText().toString()) && cell(gifts, "棒棒糖") != null);
        assertNotNull(findText(cell(gifts, "玫瑰"), "30"));
        tap(cell(gifts, "棒棒糖"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("24", ((TextView) confirm.findViewById(R.id.tv_scrap_count)).getText().toString());
        // Reducing is refused with a toast. The add that follows raises the count, so two
        // lollipops are broken.
        tap(confirm.findViewById(R.id.iv_reduce_count));
        assertEquals("至少分解1个礼物", ShadowToast.getTextOfLatestToast());
        tap(confirm.findViewById(R.id.iv_add_count));
        tap(confirm.findViewById(R.id.tv_confirm));
        // 50 + 16 = 66 once the server has answered the break.
        waitFor(() -> "66".equals(scraps.getText().toString()));
        Dialog complete = ShadowDialog.getLatestDialog();
        assertEquals("16", ((TextView) complete.findViewById(R.id.tv_count)).getText().toString());
        tap(complete.findViewById(R.id.tv_confirm_to_ex));
        // 3 − 2 = 1 lollipop is left in the backpack.
        assertEquals(1, server.store().inBackpack(user, 2));
        assertEquals(66, server.store().scraps(user));
        // The toolbar's right text opens the history in a new activity.
        tap(screen.findViewById(R.id.toolbar_right_tv));
        RouterFragmentActivity history = (RouterFragmentActivity) startedActivity();
        assertTrue(history.getTopFragment() instanceof GiftScrapHistoryListFragment);
        waitFor(() -> findText(history.findViewById(R.id.recycler_view), "棒棒糖 x2") != null);
        assertNotNull(findText(history.findViewById(R.id.recycler_view), "+16"));
        assertAllAnswered();
    }

    /** 20 scraps buy a lollipop into the backpack; a gift dearer than the scraps held opens nothing. */
    @Test
    public void exchangeScrapsForGift() throws Exception {
        logIn(10001);
        RouterFragmentActivity screen = (RouterFragmentActivity) open(ScrapToGiftListFragment.class);
        RecyclerView gifts = screen.findViewById(R.id.recycler_view);
        TextView scraps = screen.findViewById(R.id.tv_scrap_count);
        // 跑车 is awaited too, since the next step taps it.
        waitFor(() -> "50".equals(scraps.getText().toString()) && cell(gifts, "跑车") != null);
        // The latest dialog is kept so the tap on 跑车 can be shown to open nothing: the same
        // object, possibly null, must still be the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(cell(gifts, "跑车"));
        assertTrue(ShadowDialog.getLatestDialog() == before);
        tap(cell(gifts, "棒棒糖"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A lollipop costs 20 scraps, so 50 − 20 = 30 is awaited below.
        assertEquals("20", ((TextView) confirm.findViewById(R.id.tv_scrap_count)).getText().toString());
        tap(confirm.findViewById(R.id.tv_confirm_to_ex));
        waitFor(() -> "30".equals(scraps.getText().toString()));
        Dialog complete = ShadowDialog.getLatestDialog();
        assertEquals("棒棒糖", ((TextView) complete.findViewById(R.id.tv_gift_name)).getText().toString());
        tap(complete.findViewById(R.id.tv_confirm_to_ex));
        // Gift 2 is the lollipop, and one is now in the backpack.
        assertEquals(1, server.store().inBackpack(server.store().user(10001), 2));
        tap(screen.findViewById(R.id.toolbar_right_tv));
        RouterFragmentActivity history = (RouterFragmentActivity) startedActivity();
        waitFor(() -> findText(history.findViewById(R.id.recycler_view), "棒棒糖 x1") != null);
        assertNotNull(findText(history.findViewById(R.id.recycler_view), "-20"));
        // Reached from this screen, the history is titled "兑换记录" (exchange records).
        assertEquals("兑换记录", ((TextView) history.findViewById(R.id.toolbar_title)).getText().toString());
        assertAllAnswered();
    }

    /** The car shop (CarListCenterFragment of type 0), as the car centre's zone opens it. */
    private RecyclerView shop() throws Exception {
        // Goes through the car centre as a user does, instead of opening CarListCenterFragment
        // directly.
        RouterFragmentActivity screen = (RouterFragmentActivity) open(MyCarFragment.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The zone header appears once the centre's list has loaded, and its parent holds the more
        // button.
        waitFor(() -> findText(list, "座驾专区") != null);
        tap(((ViewGroup) findText(list, "座驾专区").getParent()).findViewById(R.id.id_more_car));
        RecyclerView cars = top(screen, CarListCenterFragment.class).getView().findViewById(R.id.recycler_view);
        // The shop's list counts as loaded when 越野吉普 is among its rows.
        waitFor(() -> cell(cars, "越野吉普") != null);
        return cars;
    }

    /** The buy dialog, once it shows the total. */
    private static Dialog buyDialog(String total) throws Exception {
        // The latest dialog is read again on every poll, because a newer dialog may replace it. It
        // must have the total view and show the expected total; for example, user 10001 sees 800
        // for a renewal where user 10002 sees 1000.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.id_car_total) != null
                && total.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_car_total)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the screen's top fragment is of the given class and has a view, then returns it
     * cast. Callers use getView() straight away.
     */
    private static <F> F top(RouterFragmentActivity screen, Class<F> page) throws Exception {
        waitFor(() -> page.isInstance(screen.getTopFragment()) && screen.getTopFragment().getView() != null);
        return page.cast(screen.getTopFragment());
    }

    /** The list's item that shows the text, or null. */
    private static View cell(RecyclerView list, String text) {
        // Only the children the RecyclerView has laid out are searched, so a row scrolled out of
        // view yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
