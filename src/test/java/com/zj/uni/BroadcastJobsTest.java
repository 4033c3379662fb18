/*
 * Drives an anchor's broadcast from the main screen's live tab into LivePusherActivity, checking
 * both the screen and the test server's rooms, users and recorded calls. openPusher builds the
 * activity into the pusher field, and text, click, root, dialog and menu all act on that field, so
 * openPusher or goOnAir must run first in each test. Viewers are played by ImPeer clients and
 * callAs requests as user 10001, which makes the server send IM notices to the room. The server's
 * store is changed directly between heartbeats to move the broadcast's state on.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.faceunity.nama.FURenderer;
import com.faceunity.wrapper.faceunity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.tauth.Tencent;
import com.zj.uni.fragment.dialog.MissionCompleteDialogFragment;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.liteav.optimal.LivePusherActivity;
import com.zj.uni.liteav.optimal.dialog.mission.MissionDialogFragment;
import com.zj.uni.zego.ZegoApiManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor's broadcast, from the main screen's live tab through the prepare
 * page, the pusher's presenter, the Zego and FaceUnity stand-ins, the IM stand-in and the stub
 * server, to the summary when it ends.
 */
public class BroadcastJobsTest extends JobTest {

    /**
     * Null until openPusher runs; the helpers below assume it is set.
     */
    private LivePusherActivity pusher;

    /** The anchor, logged in with the main screen up, taps its live tab: the broadcast's prepare page. */
    private void openPusher(long anchorId) throws Exception {
        logIn(anchorId);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_live));
        // The live tab's launch is only recorded, so the pusher is built from that intent and
        // tracked for cleanup.
        Intent intent = shadowOf(main).getNextStartedActivity();
        pusher = track(Robolectric.buildActivity(LivePusherActivity.class, intent)).setup().get();
        // The prepare page is ready once both the cover review and the certification status have
        // been fetched.
        waitFor(() -> called("user/getAnchorCoverAuditInfo") && called("liveroom/getLiveAuthen"));
    }

    /**
     * The anchor (20002) goes on air with the title, sharing to the channel tapped (friend_im_layout taps
     * the preselected one off: no share); on air once its phone is in the room's IM group.
     */
    private void goOnAir(String title, int shareChannel) throws Exception {
        openPusher(20002);
        start(title, shareChannel);
    }

    private void start(String title, int shareChannel) throws Exception {
        // The cover button's label changes once the cover review info has arrived; start waits for
        // that before filling in the page.
        waitFor(() -> "更换封面".equals(text(R.id.tv_edit_img)));
        ((EditText) pusher.findViewById(R.id.live_room_title)).setText(title);
        click(shareChannel);
        click(R.id.start_live_btn);
        // The room's IM group is named by the anchor's id; the group is fixed to 20002 here, so
        // start only completes for anchor 20002.
        waitFor(() -> server.im().members("20002").contains("20002"));
    }

    private String text(int id) {
        return ((TextView) pusher.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tap(pusher.findViewById(id));
        // Idling after the tap runs the work the click posts, so the next lookup sees its result.
        idle();
    }

    private View root() {
        return pusher.getWindow().getDecorView();
    }

    /** The dialog fragment of the type, once shown. */
    private DialogFragment dialog(Class<?> type) throws Exception {
        // Dialog fragments are shown with their class's simple name as tag, which is how they are
        // found here.
        waitFor(() -> pusher.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return (DialogFragment) pusher.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** The anchor tool menu's entry, tapped. */
    private void menu(int entry) throws Exception {
        click(R.id.iv_live_room_more);
        tap(dialog(com.zj.uni.fragment.roomdialog.menu.GridMenuDialogFragment.class).getDialog().findViewById(entry));
        idle();
    }

    private boolean listed(long anchorId) throws Exception {
        // Only the first page of the hot list is searched, as user 10001.
        for (JsonElement room : callAs(10001, "supplement/live/hot/list/v2", "currentPage", "1").getAsJsonArray()) {
            if (room.getAsJsonObject().get("userId").getAsLong() == anchorId) {
                return true;
            }
        }
        return false;
    }

    /** The anchor sets a title, shares to QQ and starts: the room is live for viewers and beats. */
    @Test
    public void anchorStartsBroadcast() throws Exception {
        // A second IM client joins group 110110 to catch announcements sent beyond the anchor's
        // own room.
        ImPeer everyone = new ImPeer(10001).join("110110");
        assertFalse(listed(20002));
        openPusher(20002);
        // the prepare page shows the anchor's name as title and its cover that passed review
        waitFor(() -> "更换封面".equals(text(R.id.tv_edit_img)) && "大熊".equals(text(R.id.live_room_title)));
        start("今晚唱歌", R.id.qq_im_layout);
        // the stream is published and the server has the live: title, IM group, the live list
        JsonObject room = server.store().rooms.get(20002L);
        // The title goes to openLive as the slogan parameter of the first such call.
        assertEquals("今晚唱歌", calls("liveroom/openLive").get(0).param("slogan"));
        assertEquals(1, room.get("isPlaying").getAsInt());
        assertEquals("今晚唱歌", room.get("liveTitle").getAsString());
        assertTrue(called("liveroom/saveOpenLive") && called("user/anchorOpenPlaying"));
        assertTrue(listed(20002));
        // the screen is the live room: no prepare page, the room's id, the timer running
        assertNull(pusher.findViewById(R.id.start_live_btn));
        assertNotNull(findText(root(), "有你ID：20002"));
        // the QQ share went out and counted for the anchor (share experience)
        waitFor(() -> called("user/addUserExpByShare"));
        assertEquals("20002", calls("user/addUserExpByShare").get(0).param("anchorUserId"));
        assertEquals(1, Tencent.SHARED.size());
        // The share experience lands on the anchor; the task test later builds on this total
        // (12510 + 30 = 12530).
        assertEquals(12510, server.store().user(20002).get("userExp").getAsInt());
        // a high-ranked anchor starting is announced to every room (IM 133); the phone beats
        waitFor(() -> String.join("", everyone.received()).contains("\"retCode\":133"));
        waitFor(() -> called("liveroom/liveHeartbeat"));
        assertTrue(called("liveroom/getRoomUserList"));
        assertAllAnswered();
    }

    /** A user not certified as anchor is asked to certify, and nothing goes on air. */
    @Test
    public void uncertifiedUserIsAskedToCertify() throws Exception {
        openPusher(10001);
        click(R.id.start_live_btn);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("还未实名认证", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(called("liveroom/openLive"));
        // The room of anchor 20002 is checked: it stays not playing, as no broadcast was opened.
        assertEquals(0, server.store().rooms.get(20002L).get("isPlaying").getAsInt());
        assertAllAnswered();
    }

    /**
     * While on air the tool menu opens the beauty panel; its levels go to FURenderer, which
     * FaceUnity refused (empty key): nothing is applied and the broadcast goes on.
     */
    @Test
    public void beautyPanelWithFaceUnityRefused() throws Exception {
        goOnAir("美颜测试", R.id.friend_im_layout);
        menu(R.id.ll_beau_face);
        View panel = pusher.findViewById(R.id.beauty_pannel_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // whitening to 65 on the panel's bar
        tap(panel.findViewById(R.id.beauty_color_box));
        SeekBar bar = panel.findViewById(R.id.beauty_seek_bar);
        // With no real drag, the bar's listener is called directly with 65 and fromUser true, as a
        // user's drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 65, true);
        assertEquals("65", ((TextView) panel.findViewById(R.id.beauty_color_box)).getText().toString());
        // the panel drives the FaceUnity renderer of the Zego filter, which FaceUnity refused
        assertTrue(ZegoApiManager.getInstance().getVideoFilterFactoryDemo().getFaceunityController() instanceof FURenderer);
        // The first entry under the renderer's log tag shows its setup was refused; the panel
        // still takes the levels.
        assertTrue(ShadowLog.getLogsForTag("FURenderer").get(0).msg.startsWith("fuSetup refused"));
        assertEquals(0, faceunity.fuIsLibraryInit());
        // a tap beside the panel closes it; the live goes on
        click(R.id.id_content_layer);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // A later heartbeat shows the broadcast kept running after the renderer's refusal.
        int beats = calls("liveroom/liveHeartbeat").size();
        waitFor(() -> calls("liveroom/liveHeartbeat").size() > beats);
        assertEquals(1, server.store().rooms.get(20002L).get("isPlaying").getAsInt());
        assertAllAnswered();
    }

    /** Half an hour on air completes the anchor's live-time task; its reward is taken. */
    @Test
    public void anchorTaskRewardAfterHalfAnHourOnAir() throws Exception {
        goOnAir("任务", R.id.friend_im_layout);
        menu(R.id.ll_mission_btn);
        View list = dialog(MissionDialogFragment.class).getDialog().findViewById(R.id.rv_message_list);
        // not done yet: no reward to take
        waitFor(() -> "未完成".equals(stateOf(list, "直播30分钟")));
        dialog(MissionDialogFragment.class).dismiss();
        idle();
        // the live opened 31 minutes ago: the next heartbeat counts the minutes on air
        server.store().rooms.get(20002L).addProperty("openTime", System.currentTimeMillis() - 31 * 60000L);
        int beats = calls("liveroom/liveHeartbeat").size();
        waitFor(() -> calls("liveroom/liveHeartbeat").size() > beats);
        menu(R.id.ll_mission_btn);
        DialogFragment missions = dialog(MissionDialogFragment.class);
        View again = missions.getDialog().findViewById(R.id.rv_message_list);
        waitFor(() -> "领取".equals(stateOf(again, "直播30分钟")));
        // Tapping the state button while it reads 领取 claims the reward.
        tap(state(again, "直播30分钟"));
        waitFor(() -> missions.getChildFragmentManager().findFragmentByTag(MissionCompleteDialogFragment.TAG) != null);
        // the reward: 30 experience and 20 gold coins; the task now taken
        assertEquals(12530, server.store().user(20002).get("userExp").getAsInt());
        assertEquals(20, server.store().user(20002).get("goldCoin").getAsInt());
        waitFor(() -> "已领取".equals(stateOf(again, "直播30分钟")));
        assertAllAnswered();
    }

    private static String stateOf(View list, String name) {
        TextView state = state(list, name);
        return state == null ? "" : state.getText().toString();
    }

    /** The state button of the task row named (the list laid out as the dialog shows it), or null. */
    private static TextView state(View list, String name) {
        // The list is measured and laid out at 1080 by 1920 so its rows are bound and can be
        // found; before layout it has no row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = findText(list, name);
        // Walks up from the matching text to the first ancestor holding a tv_state view, which is
        // that task's row.
        while (row != null && row.findViewById(R.id.tv_state) == null) {
            row = (View) row.getParent();
        }
        return row == null ? null : row.findViewById(R.id.tv_state);
    }

    /**
     * A viewer came, followed and sent a gift; the anchor closes the room and sees the
     * summary; the room is closed for the viewers (IM 104) and off the live list.
     */
    @Test
    public void anchorEndsBroadcastAndSeesSummary() throws Exception {
        goOnAir("收播", R.id.friend_im_layout);
        ImPeer viewer = new ImPeer(10001).join("20002");
        // The viewer enters, follows and sends 10 of gift 2 through the server, which gives the
        // summary its one viewer, one new fan and 50 starlight.
        callAs(10001, "liveroom/userEnterRoomNew", "roomId", "20002");
        callAs(10001, "user/attentionAdd", "targetUserId", "20002", "anchorUserId", "20002");
        callAs(10001, "gift/room/sendGift", "anchorUid", "20002", "giftId", "2", "giftCount", "10", "giftType", "1");
        click(R.id.iv_live_room_close);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否关闭直播间", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // tv_right is the confirm side of the close dialog.
        tap(ask.findViewById(R.id.tv_right));
        idle();
        waitFor(() -> called("liveroom/closeLiveRoom") && called("user/anchorClosePlaying") && pusher.findViewById(R.id.host_watch_tv) != null
                && "1".equals(text(R.id.host_watch_tv)));
        assertEquals("1", text(R.id.host_new_funs_tv));
        assertEquals("50", text(R.id.host_starlight_tv));
        // The duration is checked only to the second field, as the broadcast lasts under a minute.
        assertTrue(text(R.id.host_time_tv).matches("00:00:\\d\\d"));
        assertEquals("大熊", text(R.id.anchorwoman_nickname_tv));
        // the server closed the live: not live, off the list, its viewers told (IM 104)
        assertEquals(0, server.store().rooms.get(20002L).get("isPlaying").getAsInt());
        assertFalse(listed(20002));
        waitFor(() -> String.join("", viewer.received()).contains("\"retCode\":104"));
        click(R.id.go_back_home_btn);
        assertTrue(pusher.isFinishing());
        assertAllAnswered();
    }

    /** A live the server ended elsewhere is refused at the next heartbeat; the page ends it. */
    @Test
    public void liveEndedElsewhereEndsAtNextHeartbeat() throws Exception {
        goOnAir("收播", R.id.friend_im_layout);
        // Closed on the server alone, the live is refused at the next heartbeat, and the page then
        // ends it.
        callAs(20002, "liveroom/closeLiveRoom");
        waitFor(() -> pusher.findViewById(R.id.host_time_tv) != null && "00:00:00".equals(text(R.id.host_time_tv)));
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        // The summary shows zero viewers, as nobody entered this room.
        assertEquals("0", text(R.id.host_watch_tv));
        assertAllAnswered();
    }
}
