/*
 * Runs end-to-end Robolectric scenarios for PK battles, co-hosting and room missions. Each test
 * seeds or adjusts the stub server's store, brings up the pusher or player activity through the
 * app's own start methods, taps through its dialogs, and then checks both the screen and the
 * server's records. The helpers share one field, activity, so goLive or openRoom must run before
 * click, text, bottom or dialog are used. The far side of a PK or mic link is an ImPeer: it sends
 * raw IM JSON to the app, and its received messages are searched as one joined string.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter;
import com.zj.uni.fragment.dialog.MissionCompleteDialogFragment;
import com.zj.uni.fragment.dialog.WarningDialogFragment;
import com.zj.uni.fragment.roomdialog.backerRank.PKBackerRankDialogFragment;
import com.zj.uni.fragment.roomdialog.more.MoreDialogFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.optimal.LivePusherActivity;
import com.zj.uni.liteav.optimal.dialog.ApplyMicDialogFragment;
import com.zj.uni.liteav.optimal.dialog.mission.MissionDialogFragment;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.optimal.widget.EvenPKStatus;
import com.zj.uni.liteav.optimal.widget.InteractionLinearNewLayout;
import com.zj.uni.liteav.ui.fragment.pk.PKDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKFinishDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKInviteDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKMyRecordDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKOprationDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKRandomDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKRuleNewDialogFragment;
import com.zj.uni.liteav.ui.fragment.pk.PKSettingDialogFragment;
import com.zj.uni.server.StubServer;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * PK battles (anchor and viewer), co-hosting (both sides) and room
 * missions, through the rooms' screens, their presenters, the IM stand-in and the stub server.
 * The other anchor or viewer of a PK or mic link is another phone: an ImPeer and its calls (api).
 */
public class PkJobsTest extends JobTest {

    /**
     * Set by goLive or openRoom and read by every view helper below; until one of them runs it is
     * null, and the helpers throw NullPointerException.
     */
    private FragmentActivity activity;

    /** The anchor logs in and starts its broadcast from the prepare page; on air once in its IM group. */
    private void goLive(long anchorId) throws Exception {
        // The anchor must be logged in before the pusher starts, because the prepare page reads
        // the current user for its title and cover.
        logIn(anchorId);
        openMain();
        LivePusherActivity.start(BaseApplication.getApplication());
        // The start method only queues an intent on the application; taking it back here lets
        // Robolectric build the activity with exactly the extras the app put in.
        Intent intent = shadowOf(BaseApplication.getApplication()).getNextStartedActivity();
        activity = track(Robolectric.buildActivity(LivePusherActivity.class, intent)).setup().get();
        // the prepare page ready: its cover that passed review and the anchor's name as title shown
        waitFor(() -> "更换封面".equals(((TextView) activity.findViewById(R.id.tv_edit_img)).getText().toString())
                && ((TextView) activity.findViewById(R.id.live_room_title)).getText().length() > 0);
        // The start button is tapped only once the condition above holds, so the prepare page's
        // data has arrived first.
        tap(activity.findViewById(R.id.start_live_btn));
        // The broadcast counts as live only when the open call reached the server and the anchor's
        // own id is a member of the IM group named by that id; later steps reach the anchor
        // through that group.
        waitFor(() -> called("liveroom/saveOpenLive") && server.im().members(String.valueOf(anchorId)).contains(String.valueOf(anchorId)));
    }

    /** The view of that id in the room's lower bar (InteractionLinearNewLayout). */
    private View bottom(int id) {
        // Searches the whole window for the bar first; if no InteractionLinearNewLayout exists,
        // bar returns null and this call throws NullPointerException.
        return bar(activity.getWindow().getDecorView()).findViewById(id);
    }

    /**
     * Depth-first search in child order that returns the first InteractionLinearNewLayout it
     * meets, or null if the subtree has none.
     */
    private static View bar(View view) {
        if (view instanceof InteractionLinearNewLayout) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a plain View gets no iterations and
        // falls through to return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = bar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The PK stages last these seconds (seed.json "pkConfig"). */
    private void stages(int prepare, int scoring, int count, int punish) {
        // Edits the seed's pkConfig object in place, so the tests call this first, before any PK
        // exists; for example stages(1, 3, 2, 2) gives 1 s to prepare, 3 s of scoring, 2 s of
        // counting and 2 s of punishment.
        JsonObject config = server.store().seed.getAsJsonObject("pkConfig");
        config.addProperty("prepareTime", prepare);
        config.addProperty("scoringTime", scoring);
        config.addProperty("countTime", count);
        config.addProperty("punishTime", punish);
    }

    /**
     * Idling after the tap runs the work the click posted, so the caller sees the screen it leads
     * to.
     */
    private void click(int id) {
        tap(activity.findViewById(id));
        idle();
    }

    /**
     * Dialogs are found by their class's simple name used as the fragment tag, so only a dialog
     * shown under that tag is found. The second lookup returns the same fragment the wait saw,
     * cast to the asked type.
     */
    private <T extends DialogFragment> T dialog(Class<T> type) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
     * activity has no view with that id.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An IM 130 (PK event) of the anchor's app. */
    private static String pkEvent(long userId, String nickname, int messageType, String playUrl) {
        // Built by string concatenation with no escaping, so nickname and playUrl must hold no
        // quote or backslash. The tests pass messageType 0 for an invitation and 1 for an
        // acceptance; pkEvent(20001, name, 1, url) yields
        // {"retCode":130,"data":{"userId":20001,...,"messageType":1,...}}.
        return "{\"retCode\":130,\"data\":{\"userId\":" + userId + ",\"nickname\":\"" + nickname + "\",\"anchorLevel\":8,"
                + "\"fromType\":1,\"messageType\":" + messageType + ",\"accelerateURL\":\"" + playUrl + "\"}}";
    }

    /** The user opens the anchor's live room (from the list) and is in its IM group. */
    private void openRoom(long userId, long anchorId) throws Exception {
        // Same pattern as goLive, but as a viewer opening a player.
        logIn(userId);
        openMain();
        // The room is built from the store's JSON with the server's own GSON, so the player gets
        // the same RoomItem the list would hand it.
        LivePlayerActivity.start(BaseApplication.getApplication(), StubServer.GSON.fromJson(server.store().rooms.get(anchorId), RoomItem.class));
        Intent intent = shadowOf(BaseApplication.getApplication()).getNextStartedActivity();
        activity = track(Robolectric.buildActivity(LivePlayerActivity.class, intent)).setup().get();
        // The enter-room notification is the sign that the player finished its setup and joined
        // the room.
        waitFor(() -> called("liveroom/notifyEnterRoom"));
    }

    /** The anchor is on air: its room live with its IM group, as after it started broadcasting. */
    private void onAir(long anchorId) {
        // No pusher activity runs for this anchor, so the room's live flag and its IM group are
        // set straight in the server.
        server.store().rooms.get(anchorId).addProperty("isPlaying", 1);
        // The group id and its member are both the anchor's id, the same shape goLive waits for.
        server.im().createGroup(String.valueOf(anchorId), String.valueOf(anchorId));
    }

    /** The viewer's more menu, its "连线" item: the mic panel. */
    private DialogFragment openMicPanel() throws Exception {
        click(R.id.iv_live_room_more);
        // Position 1 of the more menu's list is the mic item; the lookup has no other check, so a
        // reordered menu would tap a different item.
        tapItem(dialog(MoreDialogFragment.class).getDialog().findViewById(R.id.rv_list), 1);
        return dialog(ApplyMicDialogFragment.class);
    }

    /** The id (taskDbId) the server gave the user's task of that name. */
    private long taskId(long userId, String name) throws Exception {
        // Calls the task list as that user and scans its data array by name.
        for (JsonElement task : api(userId, "supplement/taskList").getAsJsonArray("data")) {
            if (name.equals(task.getAsJsonObject().get("name").getAsString())) {
                return task.getAsJsonObject().get("id").getAsLong();
            }
        }
        // No task of that name gives 0, which a caller then sends to the server as the taskDbId.
        return 0;
    }

    /** Taps the list's item at the position (laid out first if the window has not done it). */
    private static void tapItem(RecyclerView list, int position) {
        // Idling first lets the adapter bind its data before the holder is looked up.
        idle();
        // A Robolectric window may never lay out the list, which leaves it with no holders; a
        // forced 1080 by 1920 pass creates the visible rows. If the position still has none, the
        // tap below throws NullPointerException.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        // Runs whatever the item's click posted before the caller checks.
        idle();
    }

    /** The list row (a RecyclerView's child) that shows the view. */
    private static View row(View view) {
        View row = view;
        // Climbs the parents until the direct child of a RecyclerView; a view outside any list
        // climbs past the root and throws instead of returning.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The resource the image view shows, 0 for none. */
    private static int image(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Robolectric's shadow records which resource a drawable came from, so this compares
        // against ids such as R.mipmap.pk_win; a missing or non-bitmap drawable, or one without a
        // bitmap, gives 0.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null ? shadowOf(drawable).getCreatedFromResId() : 0;
    }

    private static String all(List<String> messages) {
        // Joining with newlines lets a single contains check search every message the peer
        // received so far.
        return String.join("\n", messages);
    }

    /**
     * The anchor starts a random PK; the server matches the other live anchor, whose app
     * accepts; the PK begins, is settled when scoring ends, and is recorded for the boards.
     */
    @Test
    public void randomPkIsMatchedPlayedAndRecorded() throws Exception {
        // Shortened stages make the whole PK, from preparing to the end of punishment, take about
        // 8 s of looper time.
        stages(1, 3, 2, 2);
        // The rival's phone sits in its own group, where the server's match invitation and later
        // PK messages reach it.
        ImPeer rival = new ImPeer(20001).join("20001");
        goLive(20002);
        // The count before the PK; a settled PK adds two records, one for each anchor.
        int records = server.store().pkRecords.size();
        click(R.id.iv_live_room_pk);
        tap(dialog(PKDialogFragment.class).getDialog().findViewById(R.id.iv_random));
        DialogFragment random = dialog(PKRandomDialogFragment.class);
        tap(random.getDialog().findViewById(R.id.tv_go_pk));
        // Advances the main looper's clock by a second so the delayed matching step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment matched = dialog(PKOprationDialogFragment.class);
        assertEquals("匹配成功，等待对方应答", ((TextView) matched.getDialog().findViewById(R.id.tv_state_comment)).getText().toString());
        // the matched anchor's phone hears the invitation and accepts it
        waitFor(() -> all(rival.received()).contains("\"messageType\":0"));
        // The rival accepts: messageType 1 with the play address of its stream, sent to the
        // inviting anchor.
        rival.send(20002, pkEvent(20001, "糖糖", 1, "rtmp://play.stub/live/s20001"));
        waitFor(() -> called("liveroom/pk/beginPK") && server.store().pks.containsKey(20002L));
        // The PK is stored under both anchors' ids; the rival's entry names this anchor as its
        // partner.
        assertEquals(20002, server.store().pks.get(20001L).get("anchorId").getAsLong());
        waitFor(() -> "糖糖".equals(text(R.id.id_right_user_name)) && activity.findViewById(R.id.pk_room_view).isShown());
        // IM 129 reaching the rival shows the app told the other side that the PK began.
        waitFor(() -> all(rival.received()).contains("\"retCode\":129"));

        // scoring ends: the anchor reports, the server settles (a draw goes to the invited side)
        waitFor(() -> called("liveroom/pk/getPKResult"));
        // Waits for both sides' records rather than one, so the result is final before the badge
        // is read.
        waitFor(() -> server.store().pkRecords.size() == records + 2);
        ImageView left = activity.findViewById(R.id.mleft_pk_win);
        // The left badge belongs to this room's anchor.
        waitFor(() -> image(left) == R.mipmap.pk_lost);
        waitFor(() -> all(rival.received()).contains("\"retCode\":131"));
        // the punishment ends: both anchors are free again
        waitFor(() -> !server.store().pks.containsKey(20002L) && called("liveroom/pk/cancelPK"));
        View layer = activity.findViewById(R.id.pk_room_view);
        // After the PK the layer may be taken out of the view tree or only hidden; either passes.
        assertTrue(layer == null || !layer.isShown());
        assertAllAnswered();
    }

    /**
     * The anchor invites a live anchor from the platform list; that anchor's app accepts,
     * the PK begins; the anchor then surrenders and the other side wins.
     */
    @Test
    public void invitedFromTheListThenSurrendered() throws Exception {
        ImPeer rival = new ImPeer(20001).join("20001");
        goLive(20002);
        click(R.id.iv_live_room_pk);
        tap(dialog(PKDialogFragment.class).getDialog().findViewById(R.id.iv_invite));
        DialogFragment invite = dialog(PKInviteDialogFragment.class);
        // Both lists load when the invite sheet opens, the hot list and the friends who are
        // playing.
        waitFor(() -> called("supplement/live/hot/list_pk") && called("user/getFriendListPlayingFromPk"));
        ((ViewPager) invite.getDialog().findViewById(R.id.viewPagers)).setCurrentItem(1);
        // The whole window of the sheet is searched, because the list shown sits inside the
        // pager's current page.
        View lists = invite.getDialog().getWindow().getDecorView();
        waitFor(() -> findText(lists, "糖糖") != null);
        // Climbing to the row makes sure the invite button tapped is the one on the rival's row.
        tap(row(findText(lists, "糖糖")).findViewById(R.id.tv_invite_pk));
        DialogFragment ask = dialog(PKOprationDialogFragment.class);
        assertEquals("是否向该主播发起PK", ((TextView) ask.getDialog().findViewById(R.id.tv_state_comment)).getText().toString());
        tap(ask.getDialog().findViewById(R.id.tv_accept));
        waitFor(() -> all(rival.received()).contains("\"messageType\":0"));
        // The first sponsor call names the rival as the anchor being challenged.
        assertEquals("20001", calls("liveroom/pk/sponsorPK").get(0).param("byPKAnchorId"));
        // Acceptance from the rival's phone, as in the random PK.
        rival.send(20002, pkEvent(20001, "糖糖", 1, "rtmp://play.stub/live/s20001"));
        waitFor(() -> server.store().pks.containsKey(20002L) && "糖糖".equals(text(R.id.id_right_user_name)));

        // surrender: the finish sheet, then the warning
        int records = server.store().pkRecords.size();
        // While a PK is playing, the same PK button opens the finish sheet instead of the PK menu,
        // so the status must reach playing first.
        waitFor(() -> MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_PLAYING);
        click(R.id.iv_live_room_pk);
        DialogFragment finish = dialog(PKFinishDialogFragment.class);
        assertEquals("发起投降", ((TextView) finish.getDialog().findViewById(R.id.tv_button)).getText().toString());
        // The finish sheet's button only asks; the warning's right button below confirms the
        // surrender.
        tap(finish.getDialog().findViewById(R.id.tv_button));
        tap(dialog(WarningDialogFragment.class).getDialog().findViewById(R.id.tv_right));
        waitFor(() -> !server.store().pks.containsKey(20002L));
        assertEquals(records + 2, server.store().pkRecords.size());
        for (JsonObject record : server.store().pkRecords.subList(records, records + 2)) {
            // Each of the two new records scores 1 for the rival, who won, and -1 for this anchor,
            // who surrendered.
            assertEquals(record.get("anchorId").getAsLong() == 20001 ? 1 : -1, record.get("result").getAsInt());
        }
        waitFor(() -> all(rival.received()).contains("\"retCode\":131"));
        // The right badge belongs to the rival and shows the win.
        waitFor(() -> image(activity.findViewById(R.id.mright_pk_win)) == R.mipmap.pk_win);
        assertAllAnswered();
    }

    /** An invitation that comes in is refused; the inviter hears it and the server drops it. */
    @Test
    public void invitationRefused() throws Exception {
        ImPeer rival = new ImPeer(20001).join("20001");
        goLive(20002);
        // The rival's app makes the invitation on the server first, as it would before sending IM
        // to this anchor.
        assertEquals(200, api(20001, "liveroom/pk/sponsorPK", "byPKAnchorId", "20002", "pkType", "1").get("code").getAsInt());
        // messageType 0 is the invitation itself, which opens the answer dialog on this anchor's
        // screen.
        rival.send(20002, pkEvent(20001, "糖糖", 0, "rtmp://play.stub/live/s20001"));
        DialogFragment invite = dialog(PKOprationDialogFragment.class);
        assertEquals("同意", ((TextView) invite.getDialog().findViewById(R.id.tv_accept)).getText().toString());
        assertTrue(findText(invite.getDialog().getWindow().getDecorView(), "糖糖") != null);
        tap(invite.getDialog().findViewById(R.id.tv_reject));
        waitFor(() -> called("liveroom/pk/rejectPK"));
        // The refusal reaches the inviter as messageType 2.
        waitFor(() -> all(rival.received()).contains("\"messageType\":2"));
        // The server is told whose invitation was refused.
        assertEquals("20001", calls("liveroom/pk/rejectPK").get(0).param("anchorId"));
        // the invitation is gone: beginning it is refused
        assertEquals("PK邀请已失效", api(20001, "liveroom/pk/beginPK", "pkAnchorId", "20002").get("message").getAsString());
        assertAllAnswered();
    }

    /** A random PK with no free anchor (the other one's random PK is off) is refused. */
    @Test
    public void randomPkWithNobodyFree() throws Exception {
        // With randomPk set to 1 on the only other anchor, the random match has nobody to pick.
        server.store().user(20001).addProperty("randomPk", 1);
        goLive(20002);
        click(R.id.iv_live_room_pk);
        tap(dialog(PKDialogFragment.class).getDialog().findViewById(R.id.iv_random));
        tap(dialog(PKRandomDialogFragment.class).getDialog().findViewById(R.id.tv_go_pk));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> called("liveroom/pk/sponsorPK"));
        // String.valueOf turns a missing toast into "null", so the check fails rather than
        // throwing while it waits.
        waitFor(() -> "暂无可匹配的主播，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store().pks.isEmpty());
        // No match means the answer dialog of a matched PK never opened.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(PKOprationDialogFragment.class.getSimpleName()) == null);
    }

    /** The invite switch goes off (and holds), the records show with their profit, the rules open. */
    @Test
    public void pkSettingsRecordsAndRules() throws Exception {
        goLive(20002);
        click(R.id.iv_live_room_pk);
        tap(dialog(PKDialogFragment.class).getDialog().findViewById(R.id.tv_setting));
        DialogFragment setting = dialog(PKSettingDialogFragment.class);
        CheckBox invite = setting.getDialog().findViewById(R.id.cb_invite_pk);
        // The switch starts on once the saved setting has loaded.
        waitFor(() -> called("liveroom/pk/getPKSetting") && invite.isChecked());
        tap(invite);
        // Turning it off is saved on the server as invitePk, and the box stays off after the
        // reply.
        waitFor(() -> server.store().user(20002).has("invitePk") && !invite.isChecked());
        assertEquals(1, server.store().user(20002).get("invitePk").getAsInt());
        // The saved setting is enforced: another anchor's invitation is now refused.
        assertEquals("对方未开启PK邀请", api(20001, "liveroom/pk/sponsorPK", "byPKAnchorId", "20002", "pkType", "1").get("message").getAsString());

        // The toolbar's back goes to the PK menu, where the next entry is opened.
        tap(setting.getDialog().findViewById(R.id.iv_toolbar_left));
        idle();
        tap(dialog(PKDialogFragment.class).getDialog().findViewById(R.id.tv_pk_record));
        DialogFragment records = dialog(PKMyRecordDialogFragment.class);
        View list = records.getDialog().getWindow().getDecorView();
        waitFor(() -> findText(list, "糖糖") != null);
        // The count and the income come from the records seeded for this anchor.
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("120", ((TextView) list.findViewById(R.id.tv_income_count)).getText().toString());

        tap(records.getDialog().findViewById(R.id.iv_toolbar_left));
        idle();
        tap(dialog(PKDialogFragment.class).getDialog().findViewById(R.id.tv_rule));
        DialogFragment rules = dialog(PKRuleNewDialogFragment.class);
        assertEquals("规则说明", ((TextView) rules.getDialog().findViewById(R.id.toolbar_title)).getText().toString());
        com.zj.uni.support.widget.webView.CustomWebView page = rules.getDialog().findViewById(R.id.web_view);
        // The rules page loads the PK rule page, so only its path's ending is checked.
        assertTrue(page.getUrl(), page.getUrl().endsWith("xieyi/pk-rule.html"));
        assertAllAnswered();
    }

    /**
     * A viewer's request comes in; the anchor takes it, the co-host's stream joins the
     * room, and the anchor ends the link.
     */
    @Test
    public void anchorTakesACoHostAndEndsTheLink() throws Exception {
        goLive(20002);
        // The viewer's phone joins the anchor's group, where the anchor's answers reach it.
        ImPeer viewer = new ImPeer(10001).join("20002");
        api(10001, "liveroom/userEnterRoomNew", "roomId", "20002", "closeNotify", "false");
        // IM 116 with type 1 is a viewer's request to co-host, sent to the anchor's phone.
        viewer.send(20002, "{\"retCode\":116,\"data\":{\"userId\":10001,\"nickname\":\"小雨\",\"anchorId\":20002,\"type\":1}}");
        // type 10 tells the viewer that the anchor got the request.
        waitFor(() -> all(viewer.received()).contains("\"type\":10"));
        tap(bottom(R.id.ll_mic_lay));
        idle();
        DialogFragment panel = dialog(ApplyMicDialogFragment.class);
        // The panel's title counts one waiting request.
        assertEquals("等待连线1人", ((TextView) panel.getDialog().findViewById(R.id.id_view_title)).getText().toString());
        tapItem(panel.getDialog().findViewById(R.id.rv_list), 0);
        // The comma keeps "type":1 from matching the earlier "type":10; type 1 is the acceptance.
        waitFor(() -> all(viewer.received()).contains("\"type\":1,"));
        // the viewer's app gets its addresses and pushes as a co-host of the room
        assertEquals(200, api(10001, "liveroom/pusherApply", "userId", "10001", "anchorId", "20002").get("code").getAsInt());
        api(10001, "liveroom/updateRoomPusher", "userId", "10001", "roomId", "20002", "type", "1");
        // The lower bar shows the co-host once the anchor's app has fetched the room's pushers.
        waitFor(() -> called("liveroom/getRoomPushers") && "Uni:10001".equals(((TextView) bottom(R.id.tv_uni_id)).getText().toString()));
        assertEquals("断开连麦", ((TextView) bottom(R.id.tv_types)).getText().toString());

        // the anchor ends it: the co-host hears IM 115 (2) and stops pushing
        tap(bottom(R.id.ll_mic_lay));
        idle();
        tapItem(dialog(ApplyMicDialogFragment.class).getDialog().findViewById(R.id.rv_list), 0);
        // The latest dialog is the confirmation; its right button ends the link.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> all(viewer.received()).contains("\"type\":2"));
        // The co-host reports that it stopped, which empties the room's pushers on the server.
        api(10001, "liveroom/updateRoomPusher", "userId", "10001", "roomId", "20002", "type", "0");
        assertTrue(server.store().pushers.get(20002L).isEmpty());
        waitFor(() -> !"断开连麦".equals(((TextView) bottom(R.id.tv_types)).getText().toString()));
        assertAllAnswered();
    }

    /** The viewer applies to co-host; the anchor's app accepts; the viewer pushes, then hangs up. */
    @Test
    public void viewerCoHostsAndHangsUp() throws Exception {
        // The anchor's phone sits in its own room's group and hears the viewer's request there.
        ImPeer anchor = new ImPeer(20001).join("20001");
        openRoom(10001, 20001);
        tap(openMicPanel().getDialog().findViewById(R.id.tv_request));
        waitFor(() -> all(anchor.received()).contains("\"retCode\":116"));
        assertTrue(all(anchor.received).contains("\"type\":1"));
        // The anchor's app first acknowledges (type 10) and then accepts (type 1), the same
        // messages the anchor's side sends in the co-host test above.
        anchor.send(10001, "{\"retCode\":115,\"data\":{\"anchorId\":20001,\"type\":10}}");
        anchor.send(10001, "{\"retCode\":115,\"data\":{\"anchorId\":20001,\"type\":1}}");
        waitFor(() -> called("liveroom/pusherApply"));
        // the stream starts 100 ms later (MultiVideoViewLayout.callerStartPushStream)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The viewer is listed as a pusher of the anchor's room once its app reports the stream.
        waitFor(() -> server.store().pushers.containsKey(20001L) && server.store().pushers.get(20001L).containsKey(10001L));
        assertEquals("20001", calls("liveroom/pusherApply").get(0).param("anchorId"));
        // IM 123 reaching the anchor shows the co-host's app announced its stream.
        waitFor(() -> all(anchor.received()).contains("\"retCode\":123"));
        assertTrue("the co-host's camera is on", ZegoExternalVideoFilter.capturing());

        // hang up
        DialogFragment panel = openMicPanel();
        // While linked, the panel's request button turns into the hang-up button.
        assertEquals("关闭连麦", ((TextView) panel.getDialog().findViewById(R.id.tv_request)).getText().toString());
        tap(panel.getDialog().findViewById(R.id.tv_request));
        // Confirms the hang-up in the dialog the button opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> server.store().pushers.get(20001L).isEmpty());
        waitFor(() -> all(anchor.received()).contains("\"type\":2"));
        // the co-host's capture stops with its link: the phone's camera goes off
        waitFor(() -> !ZegoExternalVideoFilter.capturing());
        assertAllAnswered();
    }

    /**
     * A viewer enters a room whose PK is in its prepare stage, 55 s of 60 gone: the scoring
     * countdown starts when the 5 s left are over.
     */
    @Test
    public void viewerEntersAPkInItsPrepareStage() throws Exception {
        // A 60 s prepare stage gives room to start the PK 55 s in.
        stages(60, 300, 10, 60);
        onAir(20002);
        // Both anchors' apps are skipped: their server calls are made directly to set up a running
        // PK.
        callAs(20001, "liveroom/pk/sponsorPK", "byPKAnchorId", "20002", "pkType", "1");
        callAs(20001, "liveroom/pk/beginPK", "pkAnchorId", "20002");
        // Moving the start 55 s into the past leaves 5 s of the 60 s prepare stage when the viewer
        // arrives.
        server.store().pks.get(20001L).addProperty("pkStartTime", System.currentTimeMillis() - 55_000);
        openRoom(10001, 20001);
        waitFor(() -> activity.findViewById(R.id.pk_room_view) != null && "大熊".equals(text(R.id.id_right_user_name)));
        TextView countdown = activity.findViewById(R.id.pk_room_view).findViewById(R.id.id_pk_count_down);
        // The countdown shows once those seconds are over and scoring has begun.
        waitFor(() -> countdown.isShown() && countdown.getText().toString().startsWith("倒计时 "));
    }

    /** The anchor refuses the request: the viewer is told, and nothing is pushed. */
    @Test
    public void coHostRequestRefused() throws Exception {
        ImPeer anchor = new ImPeer(20001).join("20001");
        openRoom(10001, 20001);
        tap(openMicPanel().getDialog().findViewById(R.id.tv_request));
        waitFor(() -> all(anchor.received()).contains("\"retCode\":116"));
        // type 0 is the anchor's refusal.
        anchor.send(10001, "{\"retCode\":115,\"data\":{\"anchorId\":20001,\"type\":0}}");
        waitFor(() -> "主播拒绝了你的连麦请求！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(called("liveroom/pusherApply"));
        // The viewer's mic state goes back to normal, so it can ask again.
        assertEquals(EvenMicStatus.EVEN_MIC_NORMAL, MixedMicManager.getInstance().getCurrentMicStatus());
    }

    /** The room's task list shows the user's tasks; a done one's reward is taken there. */
    @Test
    public void missionsInTheRoom() throws Exception {
        openRoom(10001, 20001);
        // The task tip on the room shows once the list has loaded.
        waitFor(() -> called("supplement/taskList") && activity.findViewById(R.id.tv_live_task_tips).isShown());
        click(R.id.iv_mission_btn);
        DialogFragment missions = dialog(MissionDialogFragment.class);
        View list = missions.getDialog().findViewById(R.id.rv_message_list);
        waitFor(() -> findText(list, "绑定手机") != null && findText(list, "观看直播") != null);
        // The state text of the task's own row is the claim button.
        TextView claim = row(findText(list, "绑定手机")).findViewById(R.id.tv_state);
        assertEquals("领取", claim.getText().toString());
        tap(claim);
        // The reward dialog opens as a child of the task list.
        waitFor(() -> missions.getChildFragmentManager().findFragmentByTag(MissionCompleteDialogFragment.TAG) != null);
        // The user's coins after the claim, as the server keeps them.
        assertEquals(10, server.store().user(10001).get("goldCoin").getAsInt());
        // The row is re-read through findText, since the list may have rebuilt its rows after the
        // claim.
        waitFor(() -> "已领取".equals(((TextView) row(findText(list, "绑定手机")).findViewById(R.id.tv_state)).getText().toString()));
        assertAllAnswered();
    }

    /** A reward taken already is refused by the server. */
    @Test
    public void rewardTakenTwiceIsRefused() throws Exception {
        openRoom(10001, 20001);
        click(R.id.iv_mission_btn);
        View list = dialog(MissionDialogFragment.class).getDialog().findViewById(R.id.rv_message_list);
        waitFor(() -> findText(list, "绑定手机") != null);
        TextView claim = row(findText(list, "绑定手机")).findViewById(R.id.tv_state);
        // the reward was taken on another phone meanwhile
        api(10001, "supplement/taskRewardGet", "taskDbId", String.valueOf(taskId(10001, "绑定手机")));
        tap(claim);
        waitFor(() -> "奖励已领取".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The coins stay at the value one claim gives, so the second claim added nothing.
        assertEquals(10, server.store().user(10001).get("goldCoin").getAsInt());
    }

    /**
     * A viewer enters a room in a PK: the PK bar shows the rival, the viewer follows it
     * from there; the rival gives up and the viewer sees its room's anchor win.
     */
    @Test
    public void viewerWatchesAPk() throws Exception {
        // A zero prepare stage puts the PK into scoring at once.
        stages(0, 300, 10, 60);
        onAir(20002);
        // the two anchors' apps agree a PK: 20001 invites, 20002 accepts; another viewer backs 20001
        callAs(20001, "liveroom/pk/sponsorPK", "byPKAnchorId", "20002", "pkType", "1");
        callAs(20001, "liveroom/pk/beginPK", "pkAnchorId", "20002");
        // Another viewer backs the room's anchor with 30 of gift 1 before this viewer enters.
        callAs(10002, "gift/room/sendGift", "anchorUid", "20001", "giftId", "1", "giftCount", "30");
        openRoom(10001, 20001);
        waitFor(() -> activity.findViewById(R.id.pk_room_view) != null && "大熊".equals(text(R.id.id_right_user_name)));
        assertTrue(activity.findViewById(R.id.pk_room_view).isShown());
        View follow = activity.findViewById(R.id.tv_gz);
        // The follow button shows once the rival's profile has loaded.
        waitFor(() -> called("user/getTargetUserInfo") && follow.getVisibility() == View.VISIBLE);
        tap(follow);
        // After following the rival the button hides.
        waitFor(() -> server.store().isFollowing(10001, 20002) && follow.getVisibility() == View.GONE);
        // the room's side's backers: a tap opens its PK backer ranking
        tapItem(activity.findViewById(R.id.id_left_backer_list), 0);
        View rank = dialog(PKBackerRankDialogFragment.class).getDialog().getWindow().getDecorView();
        waitFor(() -> findText(rank, "阿杰") != null);
        // The contribution shown equals the 30 given above.
        assertEquals("30钻石", ((TextView) row(findText(rank, "阿杰")).findViewById(R.id.tv_head_contribute)).getText().toString());
        // the rival's anchor gives up: the room's anchor wins
        assertEquals(200, api(20002, "liveroom/pk/cancelPK").get("code").getAsInt());
        waitFor(() -> image(activity.findViewById(R.id.mleft_pk_win)) == R.mipmap.pk_win);
        // Of the last two records, the first scores a win (1), the same win the left badge shows.
        assertEquals(1, server.store().pkRecords.get(server.store().pkRecords.size() - 2).get("result").getAsInt());
        assertAllAnswered();
    }
}
