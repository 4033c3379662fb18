package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.ui.fragment.gift.GiftListDialogFragment;
import com.zj.uni.server.StubServer;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * Jobs 42-45: gifts, scraps to gift, in-room recharge and guards, from the room's own buttons
 * through the panels' presenters, the IM stand-in and the stub server.
 */
public class RoomGiftJobsTest extends JobTest {

    private LivePlayerActivity activity;

    /**
     * As on a phone: the gift panel's cells pulse without end (animators here finish at once, or
     * the main looper never idles), and view animations run with the window's draws, their end
     * posted to its handler (Robolectric's own runner calls the send button's end listener, which
     * cancels the animation, back inside itself).
     */
    @Before
    public void animationsAsOnAPhone() {
        ValueAnimator.setDurationScale(0);
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Logged in, the main screen up, the user opens the anchor's room from a room list and is in once the room knows it. */
    private void enter(long userId, long anchorId) throws Exception {
        logIn(userId);
        openMain();
        RoomItem room = StubServer.GSON.fromJson(server.store().rooms.get(anchorId), RoomItem.class);
        LivePlayerActivity.start(BaseApplication.getApplication(), room, Collections.singletonList(room));
        activity = (LivePlayerActivity) startedActivity();
        waitFor(() -> called("liveroom/notifyEnterRoom") && called("liveroom/getAudienceList"));
    }

    private <T extends DialogFragment> T dialog(Class<T> type) throws Exception {
        waitFor(() -> {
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
        activity.findViewById(R.id.iv_live_room_gift).performClick();
        GiftListDialogFragment panel = dialog(GiftListDialogFragment.class);
        waitFor(() -> called("liveroom/enterGiftList") && !text(panel, R.id.iv_gift_dialog_user_assets).isEmpty());
        return panel;
    }

    /** Taps the item at the position of the shown page's grid (laid out first if the window has not done it). */
    private static void tapGift(DialogFragment panel, int position) {
        RecyclerView grid = findShownGrid(view(panel, R.id.id_page_viewpager));
        if (grid.findViewHolderForAdapterPosition(position) == null) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1080);
        }
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static RecyclerView findShownGrid(View root) {
        if (root instanceof RecyclerView && root.getId() == R.id.gift_recycler_view && root.isShown()) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = findShownGrid(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String all(java.util.List<String> messages) {
        return String.join("\n", messages);
    }

    /** Job 42: two sends of 10 diamonds in one combo reach the room, are paid for and credit the anchor. */
    @Test
    public void sendGiftsInACombo() throws Exception {
        ImPeer viewer = new ImPeer(10002).join("20001");
        int records = server.store().giftRecords.size();
        enter(10001, 20001);
        GiftListDialogFragment panel = giftPanel();
        assertEquals("5000", text(panel, R.id.iv_gift_dialog_user_assets));
        tapGift(panel, 1);
        assertEquals("棒棒糖", text(panel, R.id.id_page_name));
        view(panel, R.id.send_button).performClick();
        waitFor(() -> "4990".equals(text(panel, R.id.iv_gift_dialog_user_assets)));
        Thread.sleep(150);
        view(panel, R.id.send_button).performClick();
        waitFor(() -> "4980".equals(text(panel, R.id.iv_gift_dialog_user_assets)));

        assertEquals(calls("gift/room/sendGift").get(0).param("comboId"), calls("gift/room/sendGift").get(1).param("comboId"));
        assertEquals(4980, server.store().user(10001).get("uniZuanshi").getAsLong());
        JsonObject anchor = server.store().user(20001);
        assertEquals(12010, anchor.get("starLight").getAsDouble(), 0);
        assertEquals(360.5, anchor.get("uniShouyi").getAsDouble(), 0);
        assertEquals(records + 2, server.store().giftRecords.size());
        assertEquals(20001, server.store().giftRecords.get(records).get("anchorId").getAsLong());
        assertEquals(10, server.store().giftRecords.get(records).get("diamonds").getAsLong());
        // the others in the room see the gift (IM 112, with the combo's id) and the anchor's star light (IM 101)
        waitFor(() -> all(viewer.received()).contains("\"comboId\":\"" + calls("gift/room/sendGift").get(0).param("comboId") + "\""));
        assertTrue(all(viewer.received).contains("\"retCode\":101"));
        assertAllAnswered();
    }
}
