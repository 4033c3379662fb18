/*
 * Drives the live room's gift flows under Robolectric. Each test seeds or reads the server store,
 * enters a room through enter, opens panels with the room's own buttons, then checks the UI, the
 * requests recorded, the store and, through ImPeer, what another viewer receives over IM. Dialogs
 * are found by a fragment tag equal to their simple class name once their dialog shows. Gift cells
 * are found by a depth-first search for the shown grid, which is laid out by hand when the window
 * hasn't done it. activity is set only by enter, so enter must run before dialog, giftPanel or any
 * lookup in the room.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.dialog.WebViewDialogFragment;
import com.zj.uni.fragment.recharge.RechargeWebFragment;
import com.zj.uni.fragment.recharge.RoomChargeDialog30sFragment;
import com.zj.uni.fragment.recharge.RoomChargeDialogFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.ui.fragment.gift.GiftListDialogFragment;
import com.zj.uni.liteav.ui.fragment.gift.ScrapToGiftListDialogFragment;
import com.zj.uni.liteav.ui.fragment.guard.GuardDetailDialogFragment;
import com.zj.uni.liteav.ui.fragment.guard.GuardListDialogFragment;
import com.zj.uni.server.StubServer;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * Gifts, scraps to gift, in-room recharge and guards, from the room's own buttons
 * through the panels' presenters, the IM stand-in and the stub server.
 */
public class RoomGiftJobsTest extends JobTest {

    /**
     * The room activity opened by enter. It is null until then, and each test enters its own room.
     */
    private LivePlayerActivity activity;

    /**
     * As on a phone: the gift panel's cells pulse without end (animators here finish at once, or
     * the main looper never idles), and view animations run with the window's draws, their end
     * posted to its handler (Robolectric's own runner calls the send button's end listener, which
     * cancels the animation, back inside itself).
     */
    @Before
    public void animationsAsOnAPhone() {
        // Scale 0 makes every ValueAnimator end at once. Without it, the cells' endless pulse
        // would keep the main looper from idling.
        ValueAnimator.setDurationScale(0);
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Logged in, the main screen up, the user opens the anchor's room from a room list and is in once the room knows it. */
    private void enter(long userId, long anchorId) throws Exception {
        logIn(userId);
        openMain();
        // The room comes from the store, keyed by the anchor's id, and is parsed with the server's
        // own Gson. The room list passed along holds only this room.
        RoomItem room = StubServer.GSON.fromJson(server.store().rooms.get(anchorId), RoomItem.class);
        LivePlayerActivity.start(BaseApplication.getApplication(), room, Collections.singletonList(room));
        activity = (LivePlayerActivity) startedActivity();
        // Entry counts as done once the room has sent both its enter notice and its audience
        // request.
        waitFor(() -> called("liveroom/notifyEnterRoom") && called("liveroom/getAudienceList"));
    }

    private <T extends DialogFragment> T dialog(Class<T> type) throws Exception {
        waitFor(() -> {
            // Tag lookup by simple class name. The fragment alone isn't enough; its dialog must
            // exist and be showing.
            DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing();
        });
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private static View view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** The gift panel, opened from the room's gift button, with the user's balance filled in. */
    private GiftListDialogFragment giftPanel() throws Exception {
        tap(activity.findViewById(R.id.iv_live_room_gift));
        GiftListDialogFragment panel = dialog(GiftListDialogFragment.class);
        waitFor(() -> called("liveroom/enterGiftList") && !text(panel, R.id.iv_gift_dialog_user_assets).isEmpty());
        return panel;
    }

    /** The item at the position of the dialog's shown gift grid (laid out first if the window has not done it). */
    private static View gift(DialogFragment dialog, int position) {
        RecyclerView grid = findShownGrid(dialog.getDialog().getWindow().getDecorView());
        // A holder that isn't bound means the dialog's window hasn't laid out the grid. Measuring
        // and laying it out at an exact 1080×1080 makes the RecyclerView bind the cells that fit.
        // A position beyond those still yields null and fails on .itemView.
        if (grid.findViewHolderForAdapterPosition(position) == null) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1080);
        }
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapGift(DialogFragment dialog, int position) throws Exception {
        tap(gift(dialog, position));
    }

    private static RecyclerView findShownGrid(View root) {
        // A panel keeps one grid per tab with the same id, so only the shown one counts; the first
        // match in depth-first order wins.
        if (root instanceof RecyclerView && root.getId() == R.id.gift_recycler_view && root.isShown()) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = findShownGrid(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String all(List<String> messages) {
        // Joins the messages with newlines so one contains() can search all of them.
        return String.join("\n", messages);
    }

    /** Two sends of 10 diamonds in one combo reach the room, are paid for and credit the anchor. */
    @Test
    public void sendGiftsInACombo() throws Exception {
        ImPeer viewer = new ImPeer(10002).join("20001");
        // Counted before entering, since the store may already hold records; the new ones are
        // appended after this index.
        int records = server.store().giftRecords.size();
        enter(10001, 20001);
        GiftListDialogFragment panel = giftPanel();
        assertEquals("5000", text(panel, R.id.iv_gift_dialog_user_assets));
        // Position 1 is the gift named next, which costs 10 diamonds: 5000 to 4990.
        tapGift(panel, 1);
        assertEquals("棒棒糖", text(panel, R.id.id_page_name));
        tap(view(panel, R.id.send_button));
        waitFor(() -> "4990".equals(text(panel, R.id.iv_gift_dialog_user_assets)));
        // the panel drops a tap that comes within 120 ms (wall clock) of the one it took last
        Field sent = GiftListDialogFragment.class.getDeclaredField("sendTime");
        sent.setAccessible(true);
        waitFor(() -> System.currentTimeMillis() - sent.getLong(panel) > 120);
        tap(view(panel, R.id.send_button));
        waitFor(() -> "4980".equals(text(panel, R.id.iv_gift_dialog_user_assets)));

        // Both sends carry the same comboId, so the server and the room treat them as one combo.
        assertEquals(calls("gift/room/sendGift").get(0).param("comboId"), calls("gift/room/sendGift").get(1).param("comboId"));
        assertEquals(4980, server.store().user(10001).get("uniZuanshi").getAsLong());
        JsonObject anchor = server.store().user(20001);
        assertEquals(12010, anchor.get("starLight").getAsDouble(), 0);
        assertEquals(360.5, anchor.get("uniShouyi").getAsDouble(), 0);
        // One record per send: two new records, the first for anchor 20001 and 10 diamonds.
        assertEquals(records + 2, server.store().giftRecords.size());
        assertEquals(20001, server.store().giftRecords.get(records).get("anchorId").getAsLong());
        assertEquals(10, server.store().giftRecords.get(records).get("diamonds").getAsLong());
        // the others in the room see the gift (IM 112, with the combo's id) and the anchor's star light (IM 101)
        waitFor(() -> all(viewer.received()).contains("\"comboId\":\"" + calls("gift/room/sendGift").get(0).param("comboId") + "\""));
        assertTrue(all(viewer.received).contains("\"retCode\":101"));
        assertAllAnswered();
    }

    /** A gift from the backpack is taken from it, costs no diamonds, and still counts for the anchor. */
    @Test
    public void sendAGiftFromTheBackpack() throws Exception {
        // deepCopy keeps the store's gift list unchanged when giftNum is set to 3 on the backpack
        // entry.
        JsonObject held = server.store().gifts.get(2).deepCopy();
        held.addProperty("giftNum", "3");
        JsonArray backpack = new JsonArray();
        backpack.add(held);
        // Seeded before enter, so the panel's first load already holds the backpack.
        server.store().user(10001).add("backpack", backpack);
        enter(10001, 20001);
        GiftListDialogFragment panel = giftPanel();
        tap(view(panel, R.id.tv_type_pack));
        idle();
        // The backpack tab's first cell shows the count held; one send should bring it from 3 to
        // 2.
        assertEquals("3", ((TextView) gift(panel, 0).findViewById(R.id.id_gift_type_count)).getText().toString());
        tap(view(panel, R.id.send_button));
        waitFor(() -> "2".equals(((TextView) gift(panel, 0).findViewById(R.id.id_gift_type_count)).getText().toString()));
        // The send is marked giftType "5", and the server takes it from the backpack rather than
        // the diamonds; the balance stays 5000.
        assertEquals("5", calls("gift/room/sendGift").get(0).param("giftType"));
        assertEquals("2", server.store().user(10001).getAsJsonArray("backpack").get(0).getAsJsonObject().get("giftNum").getAsString());
        assertEquals(5000, server.store().user(10001).get("uniZuanshi").getAsLong());
        assertEquals(12005, server.store().user(20001).get("starLight").getAsDouble(), 0);
        assertAllAnswered();
    }

    /** A gold gift the user's gold coins can't pay is refused with a balance tip; nothing is taken. */
    @Test
    public void goldGiftWithoutGoldIsRefused() throws Exception {
        int records = server.store().giftRecords.size();
        enter(10001, 20001);
        GiftListDialogFragment panel = giftPanel();
        tapGift(panel, 4);
        assertEquals("金币花", text(panel, R.id.id_page_name));
        tap(view(panel, R.id.send_button));
        // The panel closes itself and a new dialog shows; the latest dialog is taken to be the
        // balance tip.
        waitFor(() -> !panel.isAdded() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("余额提示", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("金币不足，做任务可以领取金币", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        // Nothing recorded and no diamonds taken: the refusal happens before any send.
        assertEquals(records, server.store().giftRecords.size());
        assertEquals(5000, server.store().user(10001).get("uniZuanshi").getAsLong());
    }

    /**
     * A gift the diamonds can't pay opens the room's first-charge packs (6/100/298 yuan, as
     * the server lists them); claiming one goes to the recharge page, which shows the balance.
     */
    @Test
    public void tooFewDiamondsOpenTheFirstChargePacks() throws Exception {
        // 10002 holds 200 diamonds, too few for the gift at position 2.
        enter(10002, 20001);
        GiftListDialogFragment panel = giftPanel();
        tapGift(panel, 2);
        assertEquals("跑车", text(panel, R.id.id_page_name));
        tap(view(panel, R.id.send_button));
        DialogFragment charge = dialog(RoomChargeDialogFragment.class);
        View root = charge.getDialog().getWindow().getDecorView();
        // The packs load asynchronously; the test waits for known contents before reading the
        // request's parameters.
        waitFor(() -> findText(root, "玫瑰") != null && findText(root, "x66") != null);
        // The packs are asked for with chargeType "1", and no send request is made at all.
        assertEquals("1", calls("gift/giftBag/getTodayFirstChargeList").get(0).param("chargeType"));
        assertFalse(called("gift/room/sendGift"));
        // The first child fragment is the pack page that holds the claim button.
        View claim = ((Fragment) charge.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.img_get);
        assertEquals(View.VISIBLE, claim.getVisibility());
        tap(claim);
        // Claiming starts the recharge screen, which shows the user's 200 diamonds once it loads.
        TextView balance = startedActivity().findViewById(R.id.kubi_tv);
        waitFor(() -> "200".equals(balance.getText().toString()));
        assertAllAnswered();
    }

    /** A user that took its first-charge pack today can't claim another. */
    @Test
    public void firstChargePackTakenTodayCantBeClaimed() throws Exception {
        // A firstChargeBagTime of now marks the pack as taken today.
        server.store().user(10002).addProperty("firstChargeBagTime", System.currentTimeMillis());
        enter(10002, 20001);
        tap(activity.findViewById(R.id.iv_live_room_gift));
        GiftListDialogFragment panel = dialog(GiftListDialogFragment.class);
        tap(view(panel, R.id.img_charge_day));
        DialogFragment charge = dialog(RoomChargeDialogFragment.class);
        View claim = ((Fragment) charge.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.img_get);
        waitFor(() -> claim.getVisibility() == View.VISIBLE);
        tap(claim);
        idle();
        // The claim button still shows, but tapping it starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Thirty seconds in a room, a user that never recharged is offered the first-charge
     * packs; back from the recharge page, a user that has recharged gets its gift bag page.
     */
    @Test
    public void firstChargePromptAndGiftBag() throws Exception {
        enter(10002, 20001);
        // Moves the main looper's clock on by 30 seconds, so the room's delayed offer fires
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        DialogFragment prompt = dialog(RoomChargeDialog30sFragment.class);
        View root = prompt.getDialog().getWindow().getDecorView();
        waitFor(() -> findText(root, "x66") != null);

        // back from the recharge page (its web page pays; nothing is paid here)
        for (Fragment page : ((RouterFragmentActivity) open(RechargeWebFragment.class)).getSupportFragmentManager().getFragments()) {
            if (page instanceof RechargeWebFragment) {
                ((RechargeWebFragment) page).onBackPressedSupport();
            }
        }
        DialogFragment bag = dialog(WebViewDialogFragment.class);
        // The gift bag dialog is told its page through its arguments; the bundle's text holds the
        // first-charge URL.
        assertTrue(bag.getArguments().toString().contains("activity/first-charge.html?contentType=1"));
        // Coming back checks the gift bag status exactly once.
        assertEquals(1, calls("giftBag/getFirstRechargeGiftBagStatus").size());
        assertAllAnswered();
    }

    /** 10001 in 糖糖's room opens the scrap exchange from the gift panel: its 50 scraps shown. */
    private ScrapToGiftListDialogFragment scrapShop() throws Exception {
        enter(10001, 20001);
        tap(view(giftPanel(), R.id.tv_type_chip_ex));
        ScrapToGiftListDialogFragment scraps = dialog(ScrapToGiftListDialogFragment.class);
        // The shop is ready once the user's 50 scraps show.
        waitFor(() -> "50".equals(text(scraps, R.id.tv_my_scrap)));
        return scraps;
    }

    /** Scraps buy a gift into the backpack; the panel shows the scraps left. */
    @Test
    public void exchangeScrapsForAGift() throws Exception {
        ScrapToGiftListDialogFragment scraps = scrapShop();
        assertTrue(view(scraps, R.id.tv_confirm_exchange).isEnabled());
        tap(view(scraps, R.id.tv_confirm_exchange));
        // The exchange asks for confirmation in a dialog of its own, which is the latest one
        // shown.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_to_ex));
        // The default pick costs 20 scraps: 50 to 30, in the store as well as on screen.
        waitFor(() -> "30".equals(text(scraps, R.id.tv_my_scrap)));
        assertEquals(30, server.store().user(10001).get("debrisNum").getAsLong());
        JsonObject got = server.store().user(10001).getAsJsonArray("backpack").get(0).getAsJsonObject();
        assertEquals("棒棒糖", got.get("giftName").getAsString());
        assertEquals("1", got.get("giftNum").getAsString());
        assertAllAnswered();
    }

    /** A gift that costs more scraps than the user has can't be exchanged. */
    @Test
    public void tooFewScrapsCantExchange() throws Exception {
        ScrapToGiftListDialogFragment scraps = scrapShop();
        // Position 1 costs more than the 50 scraps held, so the exchange button is disabled and
        // nothing is sent.
        tapGift(scraps, 1);
        assertFalse(view(scraps, R.id.tv_confirm_exchange).isEnabled());
    }

    /**
     * A guard gift sent without a guard opens the guard tiers; buying one takes the
     * diamonds, tells the room, and the user heads the anchor's guard list.
     */
    @Test
    public void buyAGuardAndSeeTheGuardList() throws Exception {
        ImPeer viewer = new ImPeer(10002).join("20001");
        enter(10001, 20001);
        GiftListDialogFragment panel = giftPanel();
        // Position 3 is a guard gift. Without a guard, sending it opens the guard tiers instead of
        // sending.
        tapGift(panel, 3);
        tap(view(panel, R.id.send_button));
        GuardDetailDialogFragment detail = dialog(GuardDetailDialogFragment.class);
        waitFor(() -> "我的钻石：5000".equals(text(detail, R.id.tv_guard_detail_my_coin)));
        assertEquals("白银守护", text(detail, R.id.tv_guard_type_1));
        assertEquals("1000", text(detail, R.id.tv_guard_coin_1));
        // Tier 1 costs 1000 diamonds: 5000 to 4000 once bought.
        tap(view(detail, R.id.ll_guard_type_1));
        idle();
        tap(view(detail, R.id.iv_guard_detail_go_join));
        waitFor(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4000, server.store().user(10001).get("uniZuanshi").getAsLong());
        assertEquals(850.5, server.store().user(20001).get("uniShouyi").getAsDouble(), 0);
        // The room tells the other viewers of the new guard with IM 107.
        waitFor(() -> all(viewer.received()).contains("\"retCode\":107"));

        tap(activity.findViewById(R.id.rl_to_guard_list));
        GuardListDialogFragment list = dialog(GuardListDialogFragment.class);
        // The list counts one guard, headed by the buyer.
        waitFor(() -> "1人已开通守护".equals(text(list, R.id.tv_guard_list_count)));
        assertEquals("小雨", text(list, R.id.tv_head_name));
        assertAllAnswered();
    }

    /** A guard the diamonds can't pay is refused and the room offers recharge. */
    @Test
    public void guardWithTooFewDiamondsOffersRecharge() throws Exception {
        enter(10002, 20001);
        tap(activity.findViewById(R.id.rl_to_guard_list));
        GuardListDialogFragment list = dialog(GuardListDialogFragment.class);
        waitFor(() -> called("liveroom/getGuardList"));
        // Joining from the guard list opens the same tier dialog as the gift path.
        tap(view(list, R.id.iv_guard_list_go_join));
        GuardDetailDialogFragment detail = dialog(GuardDetailDialogFragment.class);
        waitFor(() -> "我的钻石：200".equals(text(detail, R.id.tv_guard_detail_my_coin)));
        tap(view(detail, R.id.iv_guard_detail_go_join));
        // With only 200 diamonds, joining opens the recharge dialog. The balance stays 200 and the
        // room gets no guards.
        dialog(RoomChargeDialogFragment.class);
        assertEquals(200, server.store().user(10002).get("uniZuanshi").getAsLong());
        assertFalse(server.store().rooms.get(20001L).has("guards"));
    }
}
