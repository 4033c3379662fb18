/*
 * Exercises the ranking pages against the stub server's store. Tests seed gifts with recordGift,
 * open boards from the discover tab or directly by fragment class, and read the ranked layers and
 * rows. A board page is found among a page's child fragments by its parentType and type arguments.
 * The helpers return null while content is missing, so waitFor conditions can poll them. Follows
 * made from boards are checked in the store and in the recorded attentionAdd calls.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.ranking.day.RankDayListFragment;
import com.zj.uni.fragment.ranking.fans.RankFansPageFragment;
import com.zj.uni.fragment.ranking.hot.RankHotPageFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.kennyc.view.MultiStateView;

import org.junit.Test;

/**
 * The platform boards, an anchor day list and a user's fans board, ranked by the stub
 * server from the gifts and PK results it recorded.
 */
public class RankJobsTest extends JobTest {

    /**
     * This returns null while the layer is absent, so waits can poll; once the layer exists, the
     * inner id must be a TextView in it.
     */
    private static String text(View root, int layer, int id) {
        View v = root.findViewById(layer);
        return v == null ? null : String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    /** The row of the list that shows the nickname. */
    private static View row(RecyclerView rows, String nickName) {
        // Only the attached children are searched, so the row must be laid out; a missing row
        // fails the test.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_nick_name);
            if (name != null && nickName.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + nickName);
    }

    /** The page of a board that shows, by its parent type (any when null) and period. */
    private static View board(androidx.fragment.app.Fragment page, String parentType, String type) {
        // A board counts only once its view exists. A null parentType matches any parent type, and
        // every child fragment must carry arguments.
        for (androidx.fragment.app.Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && (parentType == null || parentType.equals(f.getArguments().getString("parentType")))
                    && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        return null;
    }

    /** Today's gifts are recorded; 阿杰 (10002) opens the boards from the discover tab. */
    private RankHotPageFragment boardsOfTodaysGifts() throws Exception {
        // These gifts are recorded before logIn, so the boards rank them on their first load.
        server.store().recordGift(10002, 20002, 3, 1, 1000);
        server.store().recordGift(20001, 20002, 2, 1, 10);
        server.store().recordGift(20002, 20001, 1, 5, 5);
        logIn(10002);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_discover));
        waitFor(() -> main.findViewById(R.id.contribute_bg) != null);
        tap(main.findViewById(R.id.contribute_bg));
        // The started RouterFragmentActivity's top fragment is the boards page.
        return (RankHotPageFragment) ((RouterFragmentActivity) startedActivity()).getTopFragment();
    }

    /** The boards rank today's gifts and PKs; following from a board is kept, a row opens a profile. */
    @Test
    public void platformBoardsRankWhatHappenedAndFollow() throws Exception {
        RankHotPageFragment page = boardsOfTodaysGifts();
        RouterFragmentActivity boards = (RouterFragmentActivity) page.getActivity();
        // contributors: 阿杰 sent 1030 diamonds today, 小雨 500, 糖糖 10, 大熊 5
        View[] day = new View[1];
        // The one-element array lets the wait keep the board it found for the asserts that follow.
        waitFor(() -> (day[0] = board(page, "RANK_USER", "DAY")) != null && "阿杰".equals(text(day[0], R.id.id_layer_first, R.id.id_name_text)));
        assertEquals("今日之星", text(day[0], R.id.id_layer_first, R.id.id_coin_text));
        assertEquals("小雨", text(day[0], R.id.id_layer_second, R.id.id_name_text));
        // Second place shows its gap to first: 1030 - 500 = 530.
        assertEquals("落后530钻石", text(day[0], R.id.id_layer_second, R.id.id_coin_text));
        // rank 4 and on are rows of the list
        assertEquals("4", text(day[0], R.id.recycler_view, R.id.id_rank_txt));
        assertEquals("大熊", text(day[0], R.id.recycler_view, R.id.tv_nick_name));
        // The row at rank 4 shows its gap to rank 3: 10 - 5 = 5.
        assertEquals("落后5钻石", text(day[0], R.id.recycler_view, R.id.tv_behind_count));
        // anchors by heat: 大熊 got 1040, 糖糖 (live) 505; 阿杰 follows 大熊 from the board
        tap(boards.findViewById(R.id.tv_rank_anchor));
        waitFor(() -> (day[0] = board(page, "RANK_ANCHOR", "DAY")) != null && "大熊".equals(text(day[0], R.id.id_layer_first, R.id.id_name_text)));
        // The live anchor in second place shows "直播中" where the follow button would be.
        assertEquals("直播中", text(day[0], R.id.id_layer_second, R.id.tv_guanzhu));
        TextView follow = day[0].findViewById(R.id.id_layer_first).findViewById(R.id.tv_guanzhu);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        waitFor(() -> server.store().isFollowing(10002, 20002));
        assertEquals("已关注", follow.getText().toString());
        // 20002 had one fan, 20001, before this follow; 10002's follow makes two.
        assertEquals(2, server.store().user(20002).get("fansCount").getAsInt());
        // PK: 糖糖 scored 300 today, 大熊 120
        tap(boards.findViewById(R.id.tv_rank_pk));
        waitFor(() -> (day[0] = board(page, "RANK_PK", "DAY")) != null && "糖糖".equals(text(day[0], R.id.id_layer_first, R.id.id_name_text)));
        assertEquals("大熊", text(day[0], R.id.id_layer_second, R.id.id_name_text));
        // the boards of each period were asked for; 大熊 (not live) opens his profile
        for (String type : new String[]{"DAY", "WEEK", "MONTH"}) {
            // Each period's PK board was requested, not only the DAY board shown.
            assertTrue(type, calls("supplement/rank/pk/order").stream().anyMatch(c -> type.equals(c.param("type"))));
        }
        tap(day[0].findViewById(R.id.id_layer_second));
        // The profile's target arrives as a serialized Object array, and its first element is the
        // user id.
        Object[] args = (Object[]) shadowOf(boards).getNextStartedActivity().getSerializableExtra("fragment_args");
        assertEquals(20002L, args[0]);
        assertAllAnswered();
    }

    /** A follow from a row of a board stays when the row is drawn again, and is sent once. */
    @Test
    public void followFromBoardRowStaysAfterRebind() throws Exception {
        RankHotPageFragment page = boardsOfTodaysGifts();
        View[] day = new View[1];
        waitFor(() -> (day[0] = board(page, "RANK_USER", "DAY")) != null && "阿杰".equals(text(day[0], R.id.id_layer_first, R.id.id_name_text)));
        // 大熊, fourth among today's contributors, has a row of the list
        RecyclerView rows = day[0].findViewById(R.id.recycler_view);
        TextView follow = row(rows, "大熊").findViewById(R.id.tv_img);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        waitFor(() -> server.store().isFollowing(10002, 20002));
        // the list drawn again: the row still reads followed, and a second tap asks nothing more
        rows.getAdapter().notifyDataSetChanged();
        idle();
        follow = row(rows, "大熊").findViewById(R.id.tv_img);
        assertEquals("已关注", follow.getText().toString());
        tap(follow);
        // Only the first tap sent a follow; a tap on a row already followed sends nothing.
        assertEquals(1, calls("user/attentionAdd").size());
        assertAllAnswered();
    }

    /** An anchor's day list ranks today's heat, shows the anchor's own place, and opens a live room. */
    @Test
    public void anchorDayListRanksTodaysHeat() throws Exception {
        server.store().recordGift(10002, 20002, 3, 1, 1000);
        logIn(10001);
        openMain();
        // The day list is opened straight from its fragment class, with 20001 as the anchor whose
        // place it shows.
        Activity list = open(RankDayListFragment.class, 20001L);
        waitFor(() -> "大熊".equals(text(list.getWindow().getDecorView(), R.id.id_layer_first, R.id.id_name_text)));
        View second = list.findViewById(R.id.id_layer_second);
        assertEquals("糖糖", text(second, R.id.id_layer_second, R.id.id_name_text));
        // The live anchor's row shows its button.
        assertEquals(View.VISIBLE, second.findViewById(R.id.id_btn_text).getVisibility());
        // the bottom row is 糖糖's own place
        View bottom = list.findViewById(R.id.bottom_layout);
        // The order text includes a trailing space.
        assertEquals("2 ", text(bottom, R.id.bottom_layout, R.id.order_text));
        assertEquals("500热度", text(bottom, R.id.bottom_layout, R.id.sun_light_text));
        assertEquals("DAY", calls("supplement/rank/anchor").get(0).param("type"));
        // 糖糖 is live: her row enters her room
        tap(second);
        // Tapping a live anchor's row starts LivePlayerActivity for that anchor's room.
        Intent room = shadowOf(list).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertAllAnswered();
    }

    /**
     * A user's fans board, as its profile opens it (the profile itself is ProfileJobsTest's:
     * its looping head animation needs frames on demand), day and total ranked by the gifts sent to it.
     */
    @Test
    public void fansBoardRanksGiftsToTheUserByPeriod() throws Exception {
        server.store().recordGift(10002, 20001, 4, 1, 100);
        // The gift record is returned, and its time is set to 0, so it counts toward TOTAL but not
        // DAY: 100 + 2000 = 2100.
        server.store().recordGift(10002, 20001, 3, 2, 2000).addProperty("time", 0L);
        logIn(10002);
        openMain();
        RouterFragmentActivity fans = (RouterFragmentActivity) open(RankFansPageFragment.class, 20001L, 0);
        RankFansPageFragment page = (RankFansPageFragment) fans.getTopFragment();
        View[] board = new View[1];
        // today: 小雨 500, 阿杰 100; all time: 阿杰 2100 first
        waitFor(() -> (board[0] = board(page, null, "DAY")) != null && "小雨".equals(text(board[0], R.id.id_layer_first, R.id.id_name_text)));
        assertEquals("500钻石", text(board[0], R.id.id_layer_first, R.id.id_coin_text));
        assertEquals("阿杰", text(board[0], R.id.id_layer_second, R.id.id_name_text));
        // The TOTAL board is waited for separately; it loads on its own, after the DAY board.
        waitFor(() -> (board[0] = board(page, null, "TOTAL")) != null && "阿杰".equals(text(board[0], R.id.id_layer_first, R.id.id_name_text)));
        assertEquals("2100钻石", text(board[0], R.id.id_layer_first, R.id.id_coin_text));
        // 阿杰 follows 小雨 from the board
        TextView follow = board[0].findViewById(R.id.id_layer_second).findViewById(R.id.tv_guanzhu);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        waitFor(() -> server.store().isFollowing(10002, 10001));
        assertEquals("已关注", follow.getText().toString());
        assertAllAnswered();
    }

    /** A user who is no anchor has no fans board of its own: none is asked for, the page is empty. */
    @Test
    public void ownFansBoardOfNonAnchorIsEmpty() throws Exception {
        // 10001 is not an anchor, so its own fans board is never requested.
        logIn(10001);
        openMain();
        RankFansPageFragment page = (RankFansPageFragment) ((RouterFragmentActivity) open(RankFansPageFragment.class, 10001L, 0)).getTopFragment();
        waitFor(() -> board(page, null, "DAY") != null);
        // The DAY board shows MultiStateView's empty state, and no rank call was made.
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, ((MultiStateView) board(page, null, "DAY").findViewById(R.id.multi_state_view)).getViewState());
        assertFalse(called("supplement/rank/user/anchor"));
        assertAllAnswered();
    }
}
