package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.tauth.Tencent;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.dialog.WebViewDialogFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.optimal.LivePusherActivity;
import com.zj.uni.liteav.optimal.fragment.player.LiveSlideListFragment;
import com.zj.uni.liteav.optimal.manager.ScreenRecordManager;
import com.zj.uni.server.StubServer;
import com.zj.uni.service.RecordService;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.storage.Preferences;
import com.zj.uni.support.dao.DBHelper;
import com.zj.uni.support.util.QRcodeUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live room as a viewer, from the room list's hand-over
 * (LivePlayerActivity.start) through the room's screen, its presenter, the IM stand-in and the
 * stub server.
 */
public class RoomJobsTest extends JobTest {

    private LivePlayerActivity activity;
    private LiveSlideListFragment room;

    /** The anchor is on air: its room live with its IM group, as after it started broadcasting. */
    private void onAir(long anchorId) {
        server.store().rooms.get(anchorId).addProperty("isPlaying", 1);
        server.im().createGroup(String.valueOf(anchorId), String.valueOf(anchorId));
    }

    /**
     * Logged in, the main screen up (IM logged in), the user opens the anchor's room from the list
     * of live rooms, and is in once the room knows it.
     */
    private void openRoom(long userId, long anchorId) throws Exception {
        logIn(userId);
        openMain();
        List<RoomItem> rooms = new ArrayList<>();
        RoomItem open = null;
        for (JsonObject json : server.store().rooms.values()) {
            if (json.get("isPlaying").getAsInt() == 1) {
                rooms.add(StubServer.GSON.fromJson(json, RoomItem.class));
                open = json.get("userId").getAsLong() == anchorId ? rooms.get(rooms.size() - 1) : open;
            }
        }
        LivePlayerActivity.start(BaseApplication.getApplication(), open, rooms);
        Intent intent = shadowOf(BaseApplication.getApplication()).getNextStartedActivity();
        activity = track(Robolectric.buildActivity(LivePlayerActivity.class, intent)).setup().get();
        room = (LiveSlideListFragment) activity.getmSlideFragment();
        waitFor(() -> called("liveroom/notifyEnterRoom") && called("liveroom/getAudienceList"));
        // the tap that opened the room (LivePlayerActivity.start) is not held against the next one
        forgetLastTap();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tap(activity.findViewById(id));
        idle();
    }

    private <T extends DialogFragment> T dialog(Class<T> type) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** Taps the list's item at the position (laid out first if the window has not done it). */
    private static void tapItem(RecyclerView list, int position) {
        idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        idle();
    }

    /**
     * A finger down and up on the view, held for the given time (the record button times it by the
     * wall clock: a tap is let go at once, so a slow machine doesn't make it a long press).
     */
    private static void touch(View view, long heldMs) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs));
        Thread.sleep(heldMs);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + heldMs, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static String all(List<String> messages) {
        return String.join("\n", messages);
    }

    /** Entering shows the room as the server holds it, the room hears the entry, a swipe moves on. */
    @Test
    public void watchRoomAndSlideToTheNext() throws Exception {
        onAir(20002);
        ImPeer anchor = new ImPeer(20001).join("20001");
        openRoom(10001, 20001);
        assertTrue(server.store().audiences.get(20001L).contains(10001L));
        assertTrue(server.im().members("20001").contains("10001"));
        waitFor(() -> "1".equals(text(R.id.tv_live_room_top_count)));
        assertEquals("糖糖", text(R.id.tv_live_room_top_name));
        // the anchor's phone hears the entry (121) and the audience (100)
        waitFor(() -> all(anchor.received()).contains("\"retCode\":121"));
        assertTrue(all(anchor.received).contains("\"retCode\":100"));

        // swipe up to the next room: the first is left, the second entered
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.smoothScrollBy(0, list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> room.getCurrentRoomId() == 20002);
        waitFor(() -> server.store().audiences.get(20002L).contains(10001L));
        assertFalse(server.store().audiences.get(20001L).contains(10001L));
        waitFor(() -> all(anchor.received()).contains("\"retCode\":120"));
        waitFor(() -> "大熊".equals(text(R.id.tv_live_room_top_name)));
        assertAllAnswered();
    }

    /** A room that kicked the user out refuses it; the room says so and closes. */
    @Test
    public void kickedUserCannotEnter() throws Exception {
        com.google.gson.JsonArray kicked = new com.google.gson.JsonArray();
        kicked.add(10001);
        server.store().rooms.get(20001L).add("kicked", kicked);
        logIn(10001);
        openMain();
        LivePlayerActivity.start(BaseApplication.getApplication(), StubServer.GSON.fromJson(server.store().rooms.get(20001L), RoomItem.class));
        activity = track(Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(BaseApplication.getApplication()).getNextStartedActivity())).setup().get();
        waitFor(() -> activity.isFinishing());
        assertEquals("你已被踢出该直播间", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().audiences.containsKey(20001L) && server.store().audiences.get(20001L).contains(10001L));
    }

    /** Each minute in the room is reported and earns watch experience. */
    @Test
    public void watchingTheRoomEarnsExperience() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            openRoom(10002, 20001);
            long exp = server.store().user(10002).get("userExp").getAsLong();
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            waitFor(() -> server.store().user(10002).get("userExp").getAsLong() == exp + 10);
            assertEquals("20001", calls("user/addUserExpByWatchLive").get(0).param("anchorUserId"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A chat line and a paid danmu reach the others in the room; the danmu is paid for. */
    @Test
    public void chatAndDanmuReachTheRoom() throws Exception {
        ImPeer viewer = new ImPeer(10002).join("20001");
        openRoom(10001, 20001);
        click(R.id.iv_live_room_input);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("主播晚上好");
        tap(input.findViewById(R.id.btnSendMsg));
        waitFor(() -> all(viewer.received()).contains("主播晚上好"));
        assertTrue(all(viewer.received).contains("\"retCode\":10"));

        // danmu: 10 diamonds, seen by the room as IM 110
        tap(input.findViewById(R.id.ll_new_ordinary_button));
        ((EditText) input.findViewById(R.id.et_input_message)).setText("666");
        tap(input.findViewById(R.id.btnSendMsg));
        waitFor(() -> all(viewer.received()).contains("\"retCode\":110"));
        assertTrue(all(viewer.received).contains("666"));
        assertEquals(4990, server.store().user(10001).get("uniZuanshi").getAsLong());
        assertEquals("0", calls("liveroom/sendBarrage").get(0).param("type"));
        assertAllAnswered();
    }

    /**
     * On a low-density screen, where the level badges are under 15 px high, the user's chat line
     * still shows in the room, its level badge with it.
     */
    @Test
    @Config(qualifiers = "ldpi")
    public void chatLineWithALevelBadgeOnALowDensityScreen() throws Exception {
        openRoom(10001, 20001);
        click(R.id.iv_live_room_input);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("主播晚上好");
        tap(input.findViewById(R.id.btnSendMsg));
        waitFor(() -> Screens.texts(activity).stream().anyMatch(line -> line.contains("[level] 小雨 主播晚上好")));
    }

    /** A world danmu the balance can't pay is refused, costs nothing, and offers recharge. */
    @Test
    public void worldDanmuWithTooFewDiamondsOffersRecharge() throws Exception {
        openRoom(10002, 20001);
        click(R.id.iv_live_room_input);
        Dialog input = ShadowDialog.getLatestDialog();
        waitFor(() -> input.findViewById(R.id.world_call_button).getVisibility() == View.VISIBLE);
        tap(input.findViewById(R.id.ll_new_ordinary_button));
        tap(input.findViewById(R.id.world_call_button));
        ((EditText) input.findViewById(R.id.et_input_message)).setText("大家好");
        tap(input.findViewById(R.id.btnSendMsg));
        waitFor(() -> called("liveroom/sendBarrage"));
        assertEquals("1", calls("liveroom/sendBarrage").get(0).param("type"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("RoomChargeDialogFragment") != null);
        assertEquals(200, server.store().user(10002).get("uniZuanshi").getAsLong());
    }

    /** Following the anchor from the header; the room hears it and the button goes. */
    @Test
    public void followTheAnchorFromTheRoom() throws Exception {
        onAir(20002);
        ImPeer anchor = new ImPeer(20002).join("20002");
        openRoom(10001, 20002);
        View follow = activity.findViewById(R.id.iv_live_room_follow);
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        tap(follow);
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertTrue(server.store().isFollowing(10001, 20002));
        waitFor(() -> all(anchor.received()).contains("\"retCode\":111"));
        assertAllAnswered();
    }

    /** Leaving a room not followed offers to follow first; following there leaves too. */
    @Test
    public void leavingOffersToFollowFirst() throws Exception {
        onAir(20002);
        openRoom(10001, 20002);
        Preferences.edit().putLong("follow_day", 0).commit();
        waitFor(() -> activity.findViewById(R.id.iv_live_room_follow).getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        idle();
        DialogFragment prompt = dialog(com.zj.uni.fragment.roomdialog.roomManager.RoomManagerOutDialogFragment.class);
        assertEquals("关注并退出", ((TextView) prompt.getDialog().findViewById(R.id.tv_live_finish_goto_user_page)).getText().toString());
        assertEquals("直接退出", ((TextView) prompt.getDialog().findViewById(R.id.tv_live_finish_goto_user_back_home)).getText().toString());
        tap(prompt.getDialog().findViewById(R.id.tv_live_finish_goto_user_page));
        waitFor(() -> server.store().isFollowing(10001, 20002));
        assertTrue(activity.isFinishing());
        assertAllAnswered();
    }

    /** An anchor that blocked the user can't be followed; the button stays. */
    @Test
    public void followRefusedWhenTheAnchorBlockedTheUser() throws Exception {
        onAir(20002);
        server.store().blacks.put(20002L, new java.util.LinkedHashSet<>(java.util.Arrays.asList(10001L)));
        openRoom(10001, 20002);
        View follow = activity.findViewById(R.id.iv_live_room_follow);
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        tap(follow);
        waitFor(() -> "对方已将你拉黑，无法关注".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(server.store().isFollowing(10001, 20002));
        assertEquals(View.VISIBLE, follow.getVisibility());
    }

    /** Sharing the room to QQ earns share experience and tells the room. */
    @Test
    public void shareTheRoomToQQ() throws Exception {
        ImPeer viewer = new ImPeer(10002).join("20001");
        openRoom(10001, 20001);
        long exp = server.store().user(10001).get("userExp").getAsLong();
        click(R.id.iv_live_room_share);
        DialogFragment share = dialog(com.zj.uni.fragment.roomdialog.share.ShareDialog2Fragment.class);
        tap(share.getDialog().findViewById(R.id.dlg_shared_qq_friend));
        waitFor(() -> called("user/addUserExpByShare"));
        assertTrue(Tencent.SHARED.get(Tencent.SHARED.size() - 1).toString().contains("roomId=20001"));
        assertEquals("20001", calls("user/addUserExpByShare").get(0).param("anchorUserId"));
        waitFor(() -> server.store().user(10001).get("userExp").getAsLong() > exp);
        waitFor(() -> all(viewer.received()).contains("分享了直播间"));
        assertAllAnswered();
    }

    /**
     * A tap on the record button makes the share QR code and asks for screen capture; a
     * long press the first time shows the recording guide. Capturing needs MediaProjection (a
     * device); here the user's refusal is what comes back.
     */
    @Test
    public void screenshotAsksForScreenCapture() throws Exception {
        new File(QRcodeUtils.QR_CODE_WITH_LOGO_PATH).delete();
        openRoom(10001, 20001);
        View record = activity.findViewById(R.id.iv_live_room_record);
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // what the app started before (the room itself) is not the capture prompt
        }
        touch(record, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(ScreenRecordManager.REQUEST_MEDIA_PROJECTION, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(new File(QRcodeUtils.QR_CODE_WITH_LOGO_PATH).length() > 0);
        activity.onActivityResult(ScreenRecordManager.REQUEST_MEDIA_PROJECTION, Activity.RESULT_CANCELED, null);
        assertEquals("请开启截屏权限", ShadowToast.getTextOfLatestToast());

        touch(record, 600);
        dialog(com.zj.uni.liteav.optimal.guide.RecordScreenGuideDialog.class);
        assertAllAnswered();
    }

    /**
     * A second recording hands the record service the capture grant of that recording, not the
     * first one's, which the system gives only once.
     */
    @Test
    public void secondRecordingUsesItsOwnGrant() throws Exception {
        Preferences.edit().putBoolean("record_screen_guide", true).commit();
        openRoom(10001, 20001);
        View record = activity.findViewById(R.id.iv_live_room_record);
        for (String grant : new String[]{"first", "second"}) {
            touch(record, 600);
            activity.onActivityResult(ScreenRecordManager.RECORD_REQUEST_CODE, Activity.RESULT_OK, new Intent(grant));
            // the count-down popup starts the recording after three seconds
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent service = shadowOf(activity).getNextStartedService();
            while (!RecordService.class.getName().equals(service.getComponent().getClassName())) {
                service = shadowOf(activity).getNextStartedService();
            }
            assertEquals(grant, service.<Intent>getParcelableExtra("data").getAction());
            ScreenRecordManager.getInstance().onStopRecord(true);
        }
    }

    /** The more menu opens the messages; the user writes to online service there. */
    @Test
    public void moreMenuOpensMessagesAndWritesToService() throws Exception {
        openRoom(10001, 20001);
        click(R.id.iv_live_room_more);
        DialogFragment more = dialog(com.zj.uni.fragment.roomdialog.more.MoreDialogFragment.class);
        tapItem(more.getDialog().findViewById(R.id.rv_list), 0);
        DialogFragment messages = dialog(com.zj.uni.liteav.ui.fragment.livemessage.LiveMessageDialogFragment.class);
        tapItem(messages.getDialog().findViewById(R.id.recycler_view), 1);
        DialogFragment chat = dialog(com.zj.uni.liteav.ui.fragment.livemessage.LiveRoomChatListDialogFragment.class);
        waitFor(() -> called("supplement/sys/msg/my/records"));
        tap(chat.getDialog().findViewById(R.id.tv_btnSendMsg));
        idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.getDialog().findViewById(R.id.editText)).setText("怎么充值");
        tap(chat.getDialog().findViewById(R.id.tv_btnSendMsg));
        waitFor(() -> called("supplement/sys/send/msg"));
        assertEquals("怎么充值", calls("supplement/sys/send/msg").get(0).param("message"));
        assertAllAnswered();
    }

    /** A private message that came in shows in the room's messages; the reply reaches the sender. */
    @Test
    public void privateMessageAnsweredInTheRoom() throws Exception {
        ImPeer friend = new ImPeer(10002);
        openRoom(10001, 20001);
        friend.send(10001, "{\"retCode\":200,\"data\":{\"userId\":10002,\"nickname\":\"阿杰\",\"avatar\":\"\","
                + "\"message\":\"在看直播吗\",\"type\":4,\"messageTime\":" + System.currentTimeMillis() + "}}");
        waitFor(() -> !DBHelper.getIntance().getC2CConversationList().isEmpty());
        click(R.id.iv_message_btn);
        DialogFragment messages = dialog(com.zj.uni.liteav.ui.fragment.livemessage.LiveMessageDialogFragment.class);
        RecyclerView list = messages.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        tapItem(list, 3);
        DialogFragment chat = dialog(com.zj.uni.liteav.ui.fragment.livemessage.LiveRoomChatListDialogFragment.class);
        waitFor(() -> called("privateLetter/checkPrivilege"));
        ((EditText) chat.getDialog().findViewById(R.id.editText)).setText("在的");
        tap(chat.getDialog().findViewById(R.id.tv_btnSendMsg));
        waitFor(() -> all(friend.received()).contains("在的"));
        assertAllAnswered();
    }

    /** The room's activity banner opens its page; the game list opens a game in the room. */
    @Test
    public void roomBannerAndGames() throws Exception {
        openRoom(10001, 20001);
        View bannerBox = activity.findViewById(R.id.bottom_new_views).findViewById(R.id.id_banner_view);
        waitFor(() -> bannerBox.getVisibility() == View.VISIBLE);
        assertTrue(calls("supplement/image/banner/list").stream().anyMatch(call -> "ACTIVITY_ROOM".equals(call.param("type"))));
        touch(((com.zj.uni.banner.BannerView) bannerBox).getViewPager().getChildAt(0), 50);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterFragmentActivity.class.getName(), page.getComponent().getClassName());
        Object[] args = (Object[]) page.getSerializableExtra("fragment_args");
        assertTrue(String.valueOf(args[1]).contains("h5/star-race.html?userId=10001"));

        View game = activity.findViewById(R.id.iv_live_room_game);
        waitFor(() -> game.getVisibility() == View.VISIBLE);
        tap(game);
        idle();
        DialogFragment games = dialog(com.zj.uni.fragment.roomdialog.game.GameListDialogFragment.class);
        RecyclerView list = games.getDialog().findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapItem(list, 0);
        WebViewDialogFragment web = dialog(WebViewDialogFragment.class);
        assertNotNull(web);
        String url = web.getArguments().toString();
        assertTrue(url, url.contains("h5/game/wheel.html") && url.contains("accessToken="));
        assertAllAnswered();
    }

    /** A banner of another site opens without the user's id and token. */
    @Test
    public void bannerOfAnotherSiteGetsNoToken() throws Exception {
        for (com.google.gson.JsonElement banner : server.store().seed.getAsJsonArray("banners")) {
            banner.getAsJsonObject().addProperty("targetUrl", "https://partner.example/race.html");
        }
        openRoom(10001, 20001);
        View bannerBox = activity.findViewById(R.id.bottom_new_views).findViewById(R.id.id_banner_view);
        waitFor(() -> bannerBox.getVisibility() == View.VISIBLE);
        touch(((com.zj.uni.banner.BannerView) bannerBox).getViewPager().getChildAt(0), 50);
        Object[] args = (Object[]) shadowOf(activity).getNextStartedActivity().getSerializableExtra("fragment_args");
        assertEquals("https://partner.example/race.html", args[1]);
    }

    /**
     * In the anchor's own room the grid menu mutes the microphone, switches the
     * torch and sets the play quality, and shows what it set when it opens again.
     */
    @Test
    public void anchorToolMenu() throws Exception {
        logIn(20002);
        openMain();
        LivePusherActivity.start(BaseApplication.getApplication());
        Intent intent = shadowOf(BaseApplication.getApplication()).getNextStartedActivity();
        LivePusherActivity pusher = track(Robolectric.buildActivity(LivePusherActivity.class, intent)).setup().get();
        idle();
        View more = pusher.findViewById(R.id.iv_live_room_more);
        tap(more);
        idle();
        Dialog menu = ((DialogFragment) pusher.getSupportFragmentManager().findFragmentByTag("GridMenuDialogFragment")).getDialog();
        tap(menu.findViewById(R.id.ll_mute));
        idle();
        assertTrue(Preferences.getBoolean("pusher_mute_status", false));
        tap(more);
        idle();
        menu = ((DialogFragment) pusher.getSupportFragmentManager().findFragmentByTag("GridMenuDialogFragment")).getDialog();
        assertEquals(R.mipmap.jingyin, shadowOf(((ImageView) menu.findViewById(R.id.iv_mute)).getDrawable()).getCreatedFromResId());
        tap(menu.findViewById(R.id.ll_light));
        idle();
        assertTrue(Preferences.getBoolean("pusher_light_status", false));

        tap(more);
        idle();
        menu = ((DialogFragment) pusher.getSupportFragmentManager().findFragmentByTag("GridMenuDialogFragment")).getDialog();
        tap(menu.findViewById(R.id.ll_liwu1));
        idle();
        Dialog quality = ((DialogFragment) pusher.getSupportFragmentManager().findFragmentByTag("RoomManagerHdDialogFragment")).getDialog();
        tap(quality.findViewById(R.id.tv_1));
        idle();
        assertEquals(1, Preferences.getInt("HD_size", 0));
        assertEquals("已成功切换至标清！", ShadowToast.getTextOfLatestToast());
    }
}
