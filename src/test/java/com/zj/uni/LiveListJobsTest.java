package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.live.childs.FollowDetailsFragment;
import com.zj.uni.fragment.live.childs.FollowFragment;
import com.zj.uni.fragment.live.childs.FollowLiveFragment;
import com.zj.uni.fragment.live.childs.HotListFragment;
import com.zj.uni.fragment.live.childs.NearerFragment;
import com.zj.uni.fragment.live.childs.RecommondListFragment;
import com.zj.uni.fragment.live.childs.RookieFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.server.ApiException;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.ModuleID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.widget.refresh.MaterialRefreshLayout;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home live lists (recommended, hot, nearby, followed, new anchors), search and
 * watch history, from the main screen through the app's presenters and the stub server.
 */
public class LiveListJobsTest extends JobTest {

    /** The hot page lists the rooms on air, most viewers first, and opens one with the whole list. */
    @Test
    public void hotListShowsRoomsOnAirAndOpensOne() throws Exception {
        server.store().rooms.get(20002L).addProperty("isPlaying", 1);
        server.store().rooms.get(20002L).addProperty("viewerCount", 5);
        logIn(10001);
        MainActivity main = openMain();
        RecyclerView list = page(main, HotListFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> item(list, "点歌台") != null && item(list, "晚安电台") != null);
        assertTrue(shows(item(list, "点歌台"), "热门 1"));
        assertTrue(shows(item(list, "晚安电台"), "热门 2"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_banner_view).getVisibility());

        tap(item(list, "晚安电台"));
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20001, LivePlayerActivity.mCurrentRoom.getUserId());
        assertEquals(2, LivePlayerActivity.mRooms.size());
        assertAllAnswered();
    }

    /** Pulled down, the recommend page shows the rooms on air, the banner and the boards' firsts, and opens a room. */
    @Test
    public void recommendFeedShowsRoomsBannerAndHeadlines() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        View page = page(main, RecommondListFragment.class).getView();
        page.<MaterialRefreshLayout>findViewById(R.id.material_refresh_layout).autoRefresh();
        RecyclerView rooms = page.findViewById(R.id.recycler_view_head);
        waitFor(() -> item(rooms, "糖糖") != null && page.<TextView>findViewById(R.id.marqueeText).length() > 0);
        assertNull(item(rooms, "大熊"));
        // today 糖糖 got the most gifts (the seeded records)
        assertEquals("主播日榜 糖糖 获得: 今日之星 ", page.<TextView>findViewById(R.id.marqueeText).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_banner_view).getVisibility());

        tap(item(rooms, "糖糖").findViewById(R.id.id_cover_img));
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20001, LivePlayerActivity.mCurrentRoom.getUserId());
        assertEquals("30", calls("supplement/live/hot/list/v3").get(0).param("pageSize"));
        assertAllAnswered();
    }

    /** Once located, the nearby page lists the rooms on air nearest first, with their distance. */
    @Test
    public void nearbyListShowsRoomsOnAirByDistance() throws Exception {
        server.store().rooms.get(20002L).addProperty("isPlaying", 1);
        server.store().rooms.get(20002L).addProperty("status", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        logIn(10002);
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        RecyclerView list = page(main, NearerFragment.class).getView().findViewById(R.id.recycler_view);
        idle();
        assertFalse(called("supplement/live/near/list"));
        // the page asked for a fix; it comes as the location module sends one (AMap has no service here)
        AMapLocation here = new AMapLocation("gps");
        here.setLongitude(114.06);
        here.setLatitude(22.54);
        Cache.addAMapLocation(here);
        CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION_SUCCESS, here), ModuleID.GLOBAL);
        waitFor(() -> item(list, "糖糖") != null && item(list, "大熊") != null);
        assertTrue(shows(list.getChildAt(0), "糖糖") && shows(list.getChildAt(0), "1.5km"));
        // farther than 200 km the city shows instead
        assertTrue(shows(item(list, "大熊"), "杭州"));
        assertEquals("LIVING", calls("supplement/live/near/list").get(0).param("type"));

        tap(item(list, "糖糖").findViewById(R.id.id_cover_img));
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20001, LivePlayerActivity.mCurrentRoom.getUserId());
        assertAllAnswered();
    }

    /** Without the location permissions the nearby page shows its prompt and asks nothing. */
    @Test
    public void nearbyWithoutPermissionShowsPrompt() throws Exception {
        logIn(10002);
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        idle();
        View page = page(main, NearerFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_error_lay).getVisibility());
        assertFalse(called("supplement/live/near/list"));
    }

    /** The follow page shows the followed rooms on air and all followed anchors; "all" opens the full list. */
    @Test
    public void followTabShowsLiveAndAllFollowed() throws Exception {
        server.store().follow(10001, 20002);
        logIn(10001);
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        View page = page(main, FollowFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> count(list, "大熊") == 1 && count(list, "糖糖") == 2);
        assertTrue(called("user/getAttentionListPlaying") && called("user/getAttentionList"));

        tap(list.getChildAt(0));
        idle();
        FollowDetailsFragment all = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            all = f instanceof FollowDetailsFragment ? (FollowDetailsFragment) f : all;
        }
        RecyclerView anchors = all.getView().findViewById(R.id.recycler_view);
        waitFor(() -> item(anchors, "大熊") != null && item(anchors, "糖糖") != null);
        tap(item(anchors, "大熊"));
        assertEquals(UserDetailFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra("fragment_class"));
        assertAllAnswered();
    }

    /** The live grid of the followed anchors shows every one of them on air. */
    @Test
    public void followLiveGridShowsEveryFollowedRoomOnAir() throws Exception {
        server.store().follow(10001, 20002);
        server.store().rooms.get(20002L).addProperty("isPlaying", 1);
        logIn(10001);
        openMain();
        RecyclerView grid = open(FollowLiveFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> called("user/getAttentionListPlaying") && item(grid, "糖糖") != null && item(grid, "大熊") != null);
        assertAllAnswered();
    }

    /** A user following no one on air is pointed to the hot page. */
    @Test
    public void followTabWithNoneOnAirLeadsToHot() throws Exception {
        logIn(20002);
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(0);
        RecyclerView list = page(main, FollowFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> calls("user/getAttentionList").size() > 0 && item(list, "暂无关注的主播开播，看看热门吧～") != null);
        waitFor(() -> list.findViewById(R.id.id_change) != null && list.findViewById(R.id.id_change).isShown());
        tap(list.findViewById(R.id.id_change));
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertAllAnswered();
    }

    /** The new-anchor page lists new anchors' rooms only; one off air opens its profile. */
    @Test
    public void rookieListShowsNewAnchorsAndOpensProfile() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4);
        RecyclerView list = page(main, RookieFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> item(list, "点歌台") != null);
        assertNull(item(list, "晚安电台"));

        tap(item(list, "点歌台"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailFragment.class.getName(), next.getStringExtra("fragment_class"));
        assertEquals(Arrays.asList(20002L), Arrays.asList((Object[]) next.getSerializableExtra("fragment_args")));
        assertAllAnswered();
    }

    /** Search shows hot anchors, suggests names as the user types, finds the user, follows it and opens it. */
    @Test
    public void searchSuggestsFindsFollowsAndOpens() throws Exception {
        logIn(10002);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.iv_search));
        Activity search = startedActivity();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor(() -> item(results, "糖糖") != null && item(results, "大熊") != null);
        // a hot anchor on air opens its room, with the hot list to slide through
        tap(item(results, "糖糖"));
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20001, LivePlayerActivity.mCurrentRoom.getUserId());
        assertEquals(2, LivePlayerActivity.mRooms.size());

        EditText input = search.findViewById(R.id.id_search_input);
        input.setText("熊");
        RecyclerView words = search.findViewById(R.id.rv_search_history);
        waitFor(() -> item(words, "大熊") != null);
        assertEquals("熊", calls("user/search/word").get(0).param("keywords"));

        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> called("user/search/user") && item(results, "糖糖") == null && item(results, "大熊") != null);
        assertEquals("熊", calls("user/search/user").get(0).param("keywords"));
        assertTrue(Cache.getSearchList().contains("熊"));

        // not followed yet: the follow button follows on the server
        tap(item(results, "大熊").findViewById(R.id.tv_img));
        waitFor(() -> server.store().isFollowing(10002, 20002));
        // off air: the row opens the profile
        tap(item(results, "大熊"));
        assertEquals(UserDetailFragment.class.getName(), shadowOf(search).getNextStartedActivity().getStringExtra("fragment_class"));
        assertAllAnswered();
    }

    /** After a name suggestion that failed, the next names typed are still suggested. */
    @Test
    public void suggestionsGoOnAfterAFailedOne() throws Exception {
        int[] asked = {0};
        server.route("user/search/word", call -> {
            if (asked[0]++ == 0) {
                throw new ApiException(500, "服务繁忙");
            }
            JsonObject word = new JsonObject();
            word.addProperty("nickName", "大熊");
            return Collections.singletonList(word);
        });
        logIn(10002);
        tap(openMain().findViewById(R.id.iv_search));
        Activity search = startedActivity();
        EditText input = search.findViewById(R.id.id_search_input);
        input.setText("熊");
        waitFor(() -> asked[0] == 1);
        input.setText("大熊");
        RecyclerView words = search.findViewById(R.id.rv_search_history);
        waitFor(() -> item(words, "大熊") != null);
    }

    /** Searching with nothing typed asks for a name and sends nothing. */
    @Test
    public void searchWithoutKeywordsIsRefused() throws Exception {
        logIn(10002);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.iv_search));
        Activity search = startedActivity();
        search.<EditText>findViewById(R.id.id_search_input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("请输入昵称/有你ID", ShadowToast.getTextOfLatestToast());
        assertFalse(called("user/search/user"));
    }

    /** The Me tab opens the watch history, newest first; a room watched again heads it; clearing empties it on the server. */
    @Test
    public void watchHistoryShowsRoomsAndClears() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        idle();
        tap(main.findViewById(R.id.me_zhuborenzhen));
        Activity history = startedActivity();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() >= 2 && item(list, "糖糖") != null);
        assertTrue(shows(list.getChildAt(0), "大熊"));

        // 糖糖 is on air: the row enters the room again
        tap(item(list, "糖糖"));
        Intent player = shadowOf(history).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), player.getComponent().getClassName());
        ActivityController<LivePlayerActivity> room = Robolectric.buildActivity(LivePlayerActivity.class, player).setup();
        waitFor(() -> called("liveroom/userEnterRoomNew"));
        room.pause().stop().destroy();
        tap(main.findViewById(R.id.me_zhuborenzhen));
        Activity again = startedActivity();
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() >= 2 && shows(rows.getChildAt(0), "糖糖"));

        tap(again.findViewById(R.id.toolbar_right_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> called("liveroom/clearWatchHistory") && item(rows, "糖糖") == null);
        // the server keeps none either: opened again, the history is empty
        tap(main.findViewById(R.id.me_zhuborenzhen));
        MultiStateView state = startedActivity().findViewById(R.id.multi_state_view);
        waitFor(() -> calls("liveroom/getWatchHistory").size() == 3 && state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertAllAnswered();
    }

    /** The home page of the type, in the main screen's pager. */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of the list that shows the text, or null. */
    private static View item(RecyclerView list, String text) {
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** How many rows of the list show the text. */
    private static int count(RecyclerView list, String text) {
        int n = 0;
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            n += shows(list.getChildAt(i), text) ? 1 : 0;
        }
        return n;
    }

    private static boolean shows(View view, String text) {
        return findText(view, text) != null;
    }
}
