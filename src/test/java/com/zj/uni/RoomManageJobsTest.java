/*
 * Covers the live room's user card, its management and its ranking dialogs. Tests seed the stub
 * server through direct calls (callAs) and its store, open a viewer's LivePlayerActivity
 * (openRoom) or the anchor's LivePusherActivity (openPusher), then walk the card, manage sheet,
 * menu lists and boards by tapping and waiting. Dialogs are found in the fragment manager by their
 * class's simple name and waited on until their Dialog exists; pages nested inside them are found
 * by a depth-first search of child fragments. Outcomes are checked in the store (rooms' banned,
 * kicked and managers arrays, audiences, follows, blocks, reports), in what ImPeer collects, in
 * the room's chat adapter and in toasts.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.fragment.roomdialog.blacklist.RoomBlackListDialogFragment;
import com.zj.uni.fragment.roomdialog.menu.GridMenuDialogFragment;
import com.zj.uni.fragment.roomdialog.online.RoomOnlineDialogFragment;
import com.zj.uni.fragment.roomdialog.online.list.RoomOnlineListFragment;
import com.zj.uni.fragment.roomdialog.online.list.RoomRankListFragment;
import com.zj.uni.fragment.roomdialog.other.RoomListDialogFragment;
import com.zj.uni.fragment.roomdialog.rank.RoomRankDialogFragment;
import com.zj.uni.fragment.roomdialog.rank.RoomRankHotChildFragment;
import com.zj.uni.fragment.roomdialog.rank.RoomRankHotListFragment;
import com.zj.uni.fragment.roomdialog.rank.RoomRankListDialogFragment;
import com.zj.uni.fragment.roomdialog.rank.RoomRankListYesterdayDialogFragment;
import com.zj.uni.fragment.roomdialog.reportList.RoomReportDialogFragment;
import com.zj.uni.fragment.roomdialog.roomManager.RoomManagerDialogFragment;
import com.zj.uni.fragment.roomdialog.userInfo.RoomUserInfo2DialogFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.optimal.LivePusherActivity;
import com.zj.uni.liteav.optimal.fragment.pusher.LivePusherFragment;
import com.zj.uni.support.data.LiveUserEnterRoomBean;
import com.zj.uni.server.StubServer;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user card in a live room (follow, report, block), the room's management (mute,
 * kick, admins and their lists), the audience and contribution boards, and the anchors' hot
 * boards, from the room's screen through its dialogs, the app's presenters, the stub server and
 * the IM relay.
 */
public class RoomManageJobsTest extends JobTest {

    /**
     * Holds either activity, set by openRoom or openPusher; every helper that reads views goes
     * through it.
     */
    private FragmentActivity activity;

    /** The anchor is on air: its room live with its IM group. */
    private void onAir(long anchorId) {
        server.store().rooms.get(anchorId).addProperty("isPlaying", 1);
        // The group is created only when it has no members, since tests call onAir and then
        // openRoom, which calls it again for the same anchor.
        if (server.im().members(String.valueOf(anchorId)).isEmpty()) {
            server.im().createGroup(String.valueOf(anchorId), String.valueOf(anchorId));
        }
    }

    /** Logged in, the user opens the anchor's room (put on air) and is in once the room knows it. */
    private void openRoom(long userId, long anchorId) throws Exception {
        onAir(anchorId);
        logIn(userId);
        openMain();
        // Single-room start: the slide list holds only this anchor's room.
        LivePlayerActivity.start(BaseApplication.getApplication(), StubServer.GSON.fromJson(server.store().rooms.get(anchorId), RoomItem.class));
        activity = track(Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(BaseApplication.getApplication()).getNextStartedActivity())).setup().get();
        // The room counts as entered once the entry notice and the audience fetch reached the stub
        // server.
        waitFor(() -> called("liveroom/notifyEnterRoom") && called("liveroom/getAudienceList"));
    }

    /**
     * The anchor's own room as it broadcasts: the pusher screen, handed the room as opening the
     * live answers it (the anchor's own entry, as the server holds the live room).
     */
    private void openPusher(long anchorId) throws Exception {
        logIn(anchorId);
        openMain();
        LivePusherActivity.start(BaseApplication.getApplication());
        activity = track(Robolectric.buildActivity(LivePusherActivity.class, shadowOf(BaseApplication.getApplication()).getNextStartedActivity())).setup().get();
        idle();
        // The anchor's entry is fetched by a direct call as the anchor and handed to each
        // LivePusherFragment, so the pusher screen holds the room without driving the broadcast
        // start.
        LiveUserEnterRoomBean room = StubServer.GSON.fromJson(callAs(anchorId, "liveroom/userEnterRoomNew", "roomId", String.valueOf(anchorId)), LiveUserEnterRoomBean.class);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LivePusherFragment) {
                ((LivePusherFragment) fragment).setOpenLiveResult(room);
            }
        }
        idle();
    }

    private <T extends DialogFragment> T fragment(Class<T> type) throws Exception {
        // The fragment can be in the manager before its Dialog is created, so the wait also needs
        // getDialog to be non-null.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName())).getDialog() != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private <T extends DialogFragment> Dialog dialog(Class<T> type) throws Exception {
        return fragment(type).getDialog();
    }

    /** The page of the type among the fragment's children (at any depth), or null. */
    private static Fragment page(Fragment parent, Class<?> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            // Children are searched depth first, in the manager's order, and a child that doesn't
            // match is searched in turn; the first match wins.
            Fragment found = type.isInstance(child) ? child : page(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /** The room's top audience list (the head's). */
    private RecyclerView topAudience() {
        return activity.findViewById(R.id.id_head_view).findViewById(R.id.rv_live_room_top_list);
    }

    /** The lines of the room's chat. */
    private String chat() {
        StringBuilder lines = new StringBuilder();
        RecyclerView chat = activity.findViewById(R.id.bottom_new_views).findViewById(R.id.lvChatList);
        // Each chat item is an array of text pieces; they are joined with no separator, one line
        // per item, so a contains check can find a whole sentence across pieces.
        for (Object line : ((BaseRecyclerListAdapter<?, ?>) chat.getAdapter()).getData()) {
            lines.append(String.join("", (CharSequence[]) line)).append('\n');
        }
        return lines.toString();
    }

    private static String all(java.util.List<String> messages) {
        return String.join("\n", messages);
    }

    private static boolean in(com.google.gson.JsonObject room, String key, long userId) {
        // The array's JSON text is matched with word boundaries around the id, so 10002 matches
        // [10001,10002] but not a longer id such as 100021; a room without the key never matches.
        return room.has(key) && room.getAsJsonArray(key).toString().matches(".*\\b" + userId + "\\b.*");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the list's item at the position (laid out first if the window has not done it). */
    private static void tapItem(RecyclerView list, int position) throws Exception {
        idle();
        // A view holder exists only for a laid-out row, and dialog windows are not laid out here,
        // so the list is laid out at exactly 1080 x 1920 first.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        idle();
    }

    /** The anchor's card shows its profile; the viewer follows, reports and blocks it there. */
    @Test
    public void userCardFollowReportAndBlock() throws Exception {
        openRoom(10001, 20002);
        tap(activity.findViewById(R.id.iv_live_room_top_avatar));
        Dialog card = dialog(RoomUserInfo2DialogFragment.class);
        // The wait also needs the status fetch, so the follow button reflects the server before it
        // is tapped.
        waitFor(() -> "大熊".equals(text(card, R.id.tv_nick_name)) && called("liveroom/getRoomUserStatus"));
        // The fans count shown is the store's value as text.
        assertEquals(server.store().user(20002).get("fansCount").getAsString(), text(card, R.id.tv_fans_number));
        tap(card.findViewById(R.id.ll_tv_follow));
        waitFor(() -> server.store().isFollowing(10001, 20002));
        waitFor(() -> card.findViewById(R.id.ll_tv_follow).getVisibility() == View.GONE);
        // the avatar links to the full profile
        tap(card.findViewById(R.id.riv_head));
        idle();
        // The profile opens as an activity whose fragment_class extra names UserDetailFragment.
        assertEquals(UserDetailFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("fragment_class"));

        // report: the first reason
        tap(card.findViewById(R.id.tv_more));
        Dialog report = dialog(RoomReportDialogFragment.class);
        // The first reason row files a report of type 1 against the anchor.
        tapItem(report.findViewById(R.id.rv_report_list), 0);
        waitFor(() -> !server.store().reports.isEmpty());
        assertEquals(1, server.store().reports.get(0).get("type").getAsInt());
        assertEquals(20002, server.store().reports.get(0).get("dstUid").getAsLong());
        waitFor(() -> "感谢您的举报，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        // block: the report sheet's last row
        tap(activity.findViewById(R.id.iv_live_room_top_avatar));
        Dialog card2 = dialog(RoomUserInfo2DialogFragment.class);
        waitFor(() -> "大熊".equals(text(card2, R.id.tv_nick_name)));
        tap(card2.findViewById(R.id.tv_more));
        Dialog report2 = dialog(RoomReportDialogFragment.class);
        // The block row is tapped only after the blacklist check was made.
        waitFor(() -> called("user/checkInBlackList"));
        RecyclerView rows = report2.findViewById(R.id.rv_report_list);
        // The block row is the sheet's last, at count - 1.
        tapItem(rows, rows.getAdapter().getItemCount() - 1);
        waitFor(() -> server.store().isBlocked(10001, 20002));
        waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertAllAnswered();
    }

    /** Opens the card of the user at the position of the room's top audience list and its manage sheet. */
    private Dialog manage(int position, String nickname) throws Exception {
        tapItem(topAudience(), position);
        Dialog card = dialog(RoomUserInfo2DialogFragment.class);
        waitFor(() -> nickname.equals(text(card, R.id.tv_nick_name)) && card.findViewById(R.id.tv_manager).getVisibility() == View.VISIBLE);
        // The status fetch count before the tap lets the wait below see the sheet's own fetch, so
        // its labels reflect the server.
        int asked = calls("liveroom/getRoomUserStatus").size();
        tap(card.findViewById(R.id.tv_manager));
        Dialog manage = dialog(RoomManagerDialogFragment.class);
        waitFor(() -> calls("liveroom/getRoomUserStatus").size() > asked);
        idle();
        return manage;
    }

    /** An admin mutes a viewer, then kicks it out; the room hears both and the viewer is out. */
    @Test
    public void adminMutesAndKicksAViewer() throws Exception {
        onAir(20001);
        // As the anchor, 20001 makes 10001 an admin (anchorManage type 1) before the room opens.
        callAs(20001, "liveroom/anchorManage", "dstUid", "10001", "type", "1", "roomId", "20001");
        // 10002 enters on the server directly, so the top list holds two viewers.
        callAs(10002, "liveroom/userEnterRoomNew", "roomId", "20001");
        ImPeer viewer = new ImPeer(10002).join("20001");
        openRoom(10001, 20001);
        waitFor(() -> topAudience().getAdapter().getItemCount() == 2);
        Dialog sheet = manage(0, "阿杰");
        // On an admin's sheet the set-admin row is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_manager).getVisibility());
        assertEquals("禁言", text(sheet, R.id.tv_banned));
        tap(sheet.findViewById(R.id.tv_banned));
        waitFor(() -> in(server.store().rooms.get(20001L), "banned", 10002));
        // This is the message the muted viewer's peer waits for, and it names 10001 as operator.
        waitFor(() -> all(viewer.received()).contains("\"retCode\":117"));
        assertTrue(all(viewer.received).contains("\"operatorId\":10001"));
        waitFor(() -> chat().contains("阿杰被小雨禁言了"));

        // The sheet is opened again, and its mute label has flipped after the mute.
        sheet = manage(0, "阿杰");
        assertEquals("解除禁言", text(sheet, R.id.tv_banned));
        tap(sheet.findViewById(R.id.tv_kick));
        waitFor(() -> in(server.store().rooms.get(20001L), "kicked", 10002));
        // The kick removes 10002 from the store's audience as well as adding it to kicked.
        assertFalse(server.store().audiences.get(20001L).contains(10002L));
        waitFor(() -> all(viewer.received()).contains("\"retCode\":119"));
        // The top list drops to the one remaining viewer.
        waitFor(() -> topAudience().getAdapter().getItemCount() == 1);
        waitFor(() -> chat().contains("阿杰被小雨踢出房间"));
        assertAllAnswered();
    }

    /** An admin can't mute another admin; the sheet says so and nothing changes. */
    @Test
    public void adminCannotMuteAnotherAdmin() throws Exception {
        onAir(20001);
        callAs(20001, "liveroom/anchorManage", "dstUid", "10001", "type", "1", "roomId", "20001");
        // Both 10001 and 10002 are made admins, so the mute targets an admin.
        callAs(20001, "liveroom/anchorManage", "dstUid", "10002", "type", "1", "roomId", "20001");
        callAs(10002, "liveroom/userEnterRoomNew", "roomId", "20001");
        openRoom(10001, 20001);
        waitFor(() -> topAudience().getAdapter().getItemCount() == 2);
        tap(manage(0, "阿杰").findViewById(R.id.tv_banned));
        // The refusal is local: no userBanned call is made and the store is unchanged.
        assertEquals("无法禁言", ShadowToast.getTextOfLatestToast());
        assertFalse(called("liveroom/userBanned"));
        assertFalse(in(server.store().rooms.get(20001L), "banned", 10002));
    }

    /**
     * The anchor makes a viewer an admin from its card in the audience list, then takes
     * it back, lifts a mute and unblocks a user from the menu's lists.
     */
    @Test
    public void anchorSetsAdminAndReviewsTheLists() throws Exception {
        // Setup: 10002 is in the room, 10001 is muted by the anchor and on its blacklist, so each
        // list below holds one row.
        callAs(10002, "liveroom/userEnterRoomNew", "roomId", "20001");
        callAs(20001, "liveroom/userBanned", "dstUid", "10001", "type", "1", "roomId", "20001");
        callAs(20001, "user/blackAdd", "targetUserId", "10001");
        ImPeer viewer = new ImPeer(10002).join("20001");
        openPusher(20001);
        // The top count opens the audience dialog.
        tap(activity.findViewById(R.id.tv_live_room_top_count));
        RecyclerView audience = list(page(fragment(RoomOnlineDialogFragment.class), RoomOnlineListFragment.class));
        // Only 10002 entered as audience, so the list holds one row.
        waitFor(() -> ((BaseRecyclerListAdapter<?, ?>) audience.getAdapter()).getDataSize() == 1);
        tapItem(audience, 0);
        Dialog card = dialog(RoomUserInfo2DialogFragment.class);
        waitFor(() -> "阿杰".equals(text(card, R.id.tv_nick_name)) && card.findViewById(R.id.tv_manager).getVisibility() == View.VISIBLE);
        tap(card.findViewById(R.id.tv_manager));
        Dialog sheet = dialog(RoomManagerDialogFragment.class);
        // The sheet offers the set-admin action once the status has loaded.
        waitFor(() -> "设为管理员".equals(text(sheet, R.id.tv_manager)));
        tap(sheet.findViewById(R.id.tv_manager));
        waitFor(() -> in(server.store().rooms.get(20001L), "managers", 10002));
        // The viewer's peer hears the admin change.
        waitFor(() -> all(viewer.received()).contains("\"retCode\":118"));

        // the admins list: take 阿杰's back
        tap(activity.findViewById(R.id.iv_live_room_more));
        idle();
        tap(dialog(GridMenuDialogFragment.class).findViewById(R.id.ll_admin));
        RoomListDialogFragment admins = fragment(RoomListDialogFragment.class);
        RecyclerView rows = admins.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseRecyclerListAdapter<?, ?>) rows.getAdapter()).getDataSize() == 1);
        assertEquals("管理员列表", text(admins.getDialog(), R.id.tv_title));
        // Taking the admin role back removes 10002 from managers and the row from the list.
        rowAction(rows);
        waitFor(() -> !in(server.store().rooms.get(20001L), "managers", 10002));
        waitFor(() -> ((BaseRecyclerListAdapter<?, ?>) rows.getAdapter()).getDataSize() == 0);
        // The list dialogs share one tag, so this one is dismissed before the next is looked up.
        admins.dismiss();
        idle();

        // the muted list: lift 小雨's mute
        tap(activity.findViewById(R.id.iv_live_room_more));
        idle();
        tap(dialog(GridMenuDialogFragment.class).findViewById(R.id.ll_not_speak));
        RoomListDialogFragment muted = fragment(RoomListDialogFragment.class);
        RecyclerView mutedRows = muted.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseRecyclerListAdapter<?, ?>) mutedRows.getAdapter()).getDataSize() == 1);
        rowAction(mutedRows);
        waitFor(() -> !in(server.store().rooms.get(20001L), "banned", 10001));
        muted.dismiss();
        idle();

        // the blacklist: unblock 小雨, once confirmed
        tap(activity.findViewById(R.id.iv_live_room_more));
        idle();
        tap(dialog(GridMenuDialogFragment.class).findViewById(R.id.ll_black_list));
        RecyclerView blocked = dialog(RoomBlackListDialogFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseRecyclerListAdapter<?, ?>) blocked.getAdapter()).getDataSize() == 1);
        rowAction(blocked);
        // Unblocking asks for confirmation, and tv_right on the latest dialog confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> !server.store().isBlocked(20001, 10001));
        // what went unanswered is the broadcast's own start, nothing of this test
        server.unanswered().forEach(call -> assertTrue(call, call.matches(".*(getAnchorCoverAuditInfo|anchorOpenPlaying|saveOpenLive).*")));
    }

    /** Taps the first row's action button. */
    private static void rowAction(RecyclerView rows) throws Exception {
        idle();
        // The list is always laid out here before the tap, since row 0's holder is needed for its
        // action button.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rtv_action));
        idle();
    }

    /** The audience list shows who is in; the contribution board ranks the givers, and one is followed there. */
    @Test
    public void audienceAndContributionBoard() throws Exception {
        onAir(20001);
        callAs(10002, "liveroom/userEnterRoomNew", "roomId", "20001");
        // A gift is recorded before opening, so the contribution board has givers to rank.
        server.store().recordGift(10002, 20001, 1, 10, 100);
        openRoom(10001, 20001);
        tap(activity.findViewById(R.id.tv_live_room_top_count));
        RoomOnlineDialogFragment online = fragment(RoomOnlineDialogFragment.class);
        RecyclerView audience = list(page(online, RoomOnlineListFragment.class));
        waitFor(() -> ((BaseRecyclerListAdapter<?, ?>) audience.getAdapter()).getDataSize() == 2);
        // The latest audience fetch asks for room 20001's anchor.
        assertEquals("20001", calls("liveroom/getAudienceList").get(calls("liveroom/getAudienceList").size() - 1).param("anchorId"));

        ((ViewPager) online.getDialog().findViewById(R.id.id_online_vp)).setCurrentItem(0);
        Fragment board = page(online, RoomRankListFragment.class);
        // The wait ends when the bottom bar shows place 1.
        waitFor(() -> "1".equals(myRank(board)));
        assertEquals("DAY", calls("supplement/rank/user/anchor").get(0).param("type"));
        // The board's header holds the top places; first and second are read from it.
        View head = ((BaseRecyclerListAdapter<?, ?>) list(board).getAdapter()).getHeaderView();
        View first = head.findViewById(R.id.id_layer_first);
        View second = head.findViewById(R.id.id_layer_second);
        assertEquals("小雨", ((TextView) first.findViewById(R.id.id_name_text)).getText().toString());
        assertEquals("500钻石", ((TextView) first.findViewById(R.id.id_coin_text)).getText().toString());
        assertEquals("阿杰", ((TextView) second.findViewById(R.id.id_name_text)).getText().toString());
        TextView follow = second.findViewById(R.id.tv_guanzhu);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        waitFor(() -> server.store().isFollowing(10001, 10002));
        // Following there flips the button's label in place.
        assertEquals("已关注", follow.getText().toString());
        assertAllAnswered();
    }

    /** The place the board's bottom bar shows (the user's, or the room anchor's). */
    private static String myRank(Fragment board) {
        // The bottom bar, ll_btt, shows the user's place or the room anchor's.
        return text(board.getView().findViewById(R.id.ll_btt), R.id.id_rank_txt);
    }

    /** The text of the view under the root. */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The four-hour page of today (or yesterday) for the slot that holds now, among the fragment's pages. */
    private static Fragment slotPage(Fragment parent, boolean today) {
        // The hour is rounded down to a multiple of four, e.g. hour 14 gives 12 and "12", hour 3
        // gives 0 and "00".
        String slot = String.format("%02d", java.time.LocalTime.now().getHour() / 4 * 4);
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            // A page matches only when both its slot argument and its today flag match.
            if (child instanceof RoomRankHotListFragment && slot.equals(child.getArguments().getString("type"))
                    && child.getArguments().getBoolean("istoday") == today) {
                return child;
            }
        }
        return null;
    }

    /**
     * The anchors' day board and this four hours' board in the room, then yesterday's; a
     * live anchor on the board is a jump to its room.
     */
    @Test
    public void anchorHotBoardsInTheRoom() throws Exception {
        onAir(20002);
        // yesterday, in these same four hours, 大熊 got 800 diamonds of gifts
        server.store().recordGift(10002, 20002, 1, 80, 800).addProperty("time", System.currentTimeMillis() - 86400000L);
        openRoom(10001, 20001);
        tap(activity.findViewById(R.id.ll_day_rank));
        RoomRankListDialogFragment boards = fragment(RoomRankListDialogFragment.class);
        Fragment day = page(boards, RoomRankDialogFragment.class);
        // The day board is ready once its bottom bar shows place 1.
        waitFor(() -> "1".equals(myRank(day)));
        View head = ((BaseRecyclerListAdapter<?, ?>) list(day).getAdapter()).getHeaderView();
        assertEquals("糖糖", text(head.findViewById(R.id.id_layer_first), R.id.id_name_text));
        assertEquals("今日之星", text(head.findViewById(R.id.id_layer_first), R.id.id_coin_text));
        assertEquals("大熊", text(head.findViewById(R.id.id_layer_second), R.id.id_name_text));
        assertEquals("落后470热度", text(head.findViewById(R.id.id_layer_second), R.id.id_coin_text));
        // The second place shows its gap to the first, and a live badge because 20002 is on air.
        assertEquals("直播中", text(head.findViewById(R.id.id_layer_second), R.id.tv_guanzhu));

        // this four hours' board
        ((ViewPager) boards.getDialog().findViewById(R.id.view_pager)).setCurrentItem(1);
        Fragment hot = page(boards, RoomRankHotChildFragment.class);
        // slotPage is null until the pager has created the page, hence its null check inside the
        // wait.
        waitFor(() -> slotPage(hot, true) != null && "1".equals(myRank(slotPage(hot, true))));
        View now = ((BaseRecyclerListAdapter<?, ?>) list(slotPage(hot, true)).getAdapter()).getHeaderView();
        assertEquals("糖糖", text(now.findViewById(R.id.id_layer_first), R.id.id_name_text));
        assertEquals("No.1", text(now.findViewById(R.id.id_layer_first), R.id.id_coin_text));

        // yesterday's board of these four hours
        tap(hot.getView().findViewById(R.id.ll_toyesterday));
        RoomRankListYesterdayDialogFragment yesterday = fragment(RoomRankListYesterdayDialogFragment.class);
        waitFor(() -> slotPage(yesterday, false) != null && "大熊".equals(text(((BaseRecyclerListAdapter<?, ?>) list(slotPage(yesterday, false))
                .getAdapter()).getHeaderView().findViewById(R.id.id_layer_first), R.id.id_name_text)));
        assertEquals("昨日No.1", text(((BaseRecyclerListAdapter<?, ?>) list(slotPage(yesterday, false)).getAdapter()).getHeaderView()
                .findViewById(R.id.id_layer_first), R.id.id_coin_text));
        assertTrue(calls("supplement/rank/anchor").stream().anyMatch(call -> "FOURHOUR".equals(call.param("type")) && call.param("fourHour").startsWith("0-")));
        // Dismissed so the tap below lands on the day board again.
        yesterday.dismiss();

        // 大熊 is live: a tap on it on the day board goes to its room
        tap(head.findViewById(R.id.id_layer_second));
        // The jump counts once 10001 is in 20002's audience on the server.
        waitFor(() -> server.store().audiences.containsKey(20002L) && server.store().audiences.get(20002L).contains(10001L));
        assertAllAnswered();
    }

    /** A live anchor on the day board whose room is already in the slide list is a jump to that room. */
    @Test
    public void anchorHotBoardJumpsToARoomInTheList() throws Exception {
        onAir(20001);
        onAir(20002);
        logIn(10002);
        openMain();
        // 大熊's room tapped in the home hot list, which hands the slide list both rooms on air
        RoomItem daXiong = StubServer.GSON.fromJson(server.store().rooms.get(20002L), RoomItem.class);
        // 20002's room is opened with a slide list of both on-air rooms, so 20001 is already in
        // it.
        LivePlayerActivity.start(BaseApplication.getApplication(), daXiong, new java.util.ArrayList<>(java.util.Arrays.asList(
                StubServer.GSON.fromJson(server.store().rooms.get(20001L), RoomItem.class), daXiong)));
        activity = track(Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(BaseApplication.getApplication()).getNextStartedActivity())).setup().get();
        waitFor(() -> called("liveroom/notifyEnterRoom") && called("liveroom/getAudienceList"));
        tap(activity.findViewById(R.id.ll_day_rank));
        Fragment day = page(fragment(RoomRankListDialogFragment.class), RoomRankDialogFragment.class);
        waitFor(() -> "糖糖".equals(text(((BaseRecyclerListAdapter<?, ?>) list(day).getAdapter()).getHeaderView().findViewById(R.id.id_layer_first), R.id.id_name_text)));
        // First place on the day board is 20001's anchor, a room in the list.
        tap(((BaseRecyclerListAdapter<?, ?>) list(day).getAdapter()).getHeaderView().findViewById(R.id.id_layer_first));
        waitFor(() -> server.store().audiences.containsKey(20001L) && server.store().audiences.get(20001L).contains(10002L));
        // The room's initial chat message shows once the jump's room has been entered.
        waitFor(() -> chat().contains(activity.getString(R.string.room_init_message)));
        assertAllAnswered();
    }
}
