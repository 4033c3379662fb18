package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.ranking.day.RankDayListFragment;
import com.zj.uni.fragment.ranking.fans.RankFansPageFragment;
import com.zj.uni.fragment.ranking.hot.RankHotPageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 66-68: the platform boards, an anchor day list and a user's fans board, ranked by the stub
 * server from the gifts and PK results it recorded.
 */
public class RankJobsTest extends JobTest {

    /** The activity the last started intent opens. */
    private RouterFragmentActivity next(Activity from) {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        RouterFragmentActivity activity = Robolectric.buildActivity(RouterFragmentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(View root, int layer, int id) {
        View v = root.findViewById(layer);
        return v == null ? null : String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    /** The page of a board that shows, by its parent type and period. */
    private static View board(androidx.fragment.app.Fragment page, String parentType, String type) {
        for (androidx.fragment.app.Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && parentType.equals(f.getArguments().getString("parentType"))
                    && type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        return null;
    }

    /** Job 66: the boards rank today's gifts and PKs; following from a board is kept, a row opens a profile. */
    @Test
    public void platformBoardsRankWhatHappenedAndFollow() throws Exception {
        server.store().recordGift(10002, 20002, 3, 1, 1000);
        logIn(10002);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_discover).performClick();
        waitFor(() -> main.findViewById(R.id.contribute_bg) != null);
        main.findViewById(R.id.contribute_bg).performClick();
        RouterFragmentActivity boards = next(main);
        RankHotPageFragment page = (RankHotPageFragment) boards.getTopFragment();
        // contributors: 阿杰 sent 1030 diamonds today, 小雨 500
        View[] day = new View[1];
        waitFor(() -> (day[0] = board(page, "RANK_USER", "DAY")) != null && "阿杰".equals(text(day[0], R.id.id_layer_first, R.id.id_name_text)));
        assertEquals("今日之星", text(day[0], R.id.id_layer_first, R.id.id_coin_text));
        assertEquals("小雨", text(day[0], R.id.id_layer_second, R.id.id_name_text));
        assertEquals("落后530钻石", text(day[0], R.id.id_layer_second, R.id.id_coin_text));
        // anchors by heat: 大熊 got 1030, 糖糖 (live) 500; 阿杰 follows 大熊 from the board
        boards.findViewById(R.id.tv_rank_anchor).performClick();
        waitFor(() -> (day[0] = board(page, "RANK_ANCHOR", "DAY")) != null && "大熊".equals(text(day[0], R.id.id_layer_first, R.id.id_name_text)));
        assertEquals("直播中", text(day[0], R.id.id_layer_second, R.id.tv_guanzhu));
        TextView follow = day[0].findViewById(R.id.id_layer_first).findViewById(R.id.tv_guanzhu);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> server.store().isFollowing(10002, 20002));
        assertEquals("已关注", follow.getText().toString());
        assertEquals(2, server.store().user(20002).get("fansCount").getAsInt());
        // PK: 糖糖 scored 300 today, 大熊 120
        boards.findViewById(R.id.tv_rank_pk).performClick();
        waitFor(() -> (day[0] = board(page, "RANK_PK", "DAY")) != null && "糖糖".equals(text(day[0], R.id.id_layer_first, R.id.id_name_text)));
        assertEquals("大熊", text(day[0], R.id.id_layer_second, R.id.id_name_text));
        // the boards of each period were asked for; 大熊 (not live) opens his profile
        for (String type : new String[]{"DAY", "WEEK", "MONTH"}) {
            assertTrue(type, calls("supplement/rank/pk/order").stream().anyMatch(c -> type.equals(c.param("type"))));
        }
        day[0].findViewById(R.id.id_layer_second).performClick();
        Object[] args = (Object[]) shadowOf(boards).getNextStartedActivity().getSerializableExtra("fragment_args");
        assertEquals(20002L, args[0]);
        assertAllAnswered();
    }
}
