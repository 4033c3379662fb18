package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.discover.activities.DiscoverActivityListFragment;
import com.zj.uni.fragment.discover.game.GameListFragment;
import com.zj.uni.fragment.discover.invite.InviteWebviewFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.server.ImRelay;
import com.zj.uni.server.StubServer;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.data.RoomItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The discover tab, the activity centre, the games, the in-app web
 * pages with their bridge, and the global runway, through the app's screens and the stub server.
 */
public class DiscoverJobsTest extends JobTest {

    private MainActivity main;

    /** The discover tab of the logged-in user, once its entries are shown. */
    private View discover(long userId) throws Exception {
        logIn(userId);
        main = openMain();
        tap(main.findViewById(R.id.tv_tab_discover));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fl_container).getChildFragmentManager().findFragmentByTag("main_tab_1");
        waitFor(() -> tab.getView() != null && ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
        return tab.getView();
    }

    /** Taps the discover entry with the title; the screen it opens. */
    private RouterFragmentActivity openEntry(long userId, String title) throws Exception {
        RecyclerView list = discover(userId).findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; row == null; i++) {
            list.scrollToPosition(i);
            idle();
            row = findText(list, title);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        return (RouterFragmentActivity) startedActivity();
    }

    /** Taps the first row of the screen's list. */
    private static void tapFirst(RouterFragmentActivity screen) throws Exception {
        RecyclerView list = screen.getTopFragment().getView().findViewById(R.id.rv_list);
        waitFor(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        idle();
    }

    /** The platform web view (under the X5 stand-in) of the page on top. */
    private static android.webkit.WebView webView(View root) {
        if (root instanceof android.webkit.WebView) {
            return (android.webkit.WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the server answers for the url (a POST of the form, by the token's user, when given): "status body". */
    private static String fetch(String url, String... form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (form.length > 1) {
            http.setRequestProperty("accessToken", form[1]);
        }
        if (form.length > 0) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.getOutputStream().write(form[0].getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
        return http.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The user in the anchor's live room, from the main screen. */
    private LivePlayerActivity enterRoom(long userId, long anchorId) throws Exception {
        logIn(userId);
        openMain();
        LivePlayerActivity.start(BaseApplication.getApplication(), StubServer.GSON.fromJson(server.store().rooms.get(anchorId), RoomItem.class));
        LivePlayerActivity room = track(Robolectric.buildActivity(LivePlayerActivity.class, shadowOf(BaseApplication.getApplication()).getNextStartedActivity())).setup().get();
        // in the room, and on the global group that every room's runway hears
        waitFor(() -> called("liveroom/notifyEnterRoom") && room.findViewById(R.id.global_message) != null
                && server.im().members(ImRelay.GLOBAL_GROUP).contains(String.valueOf(userId)));
        return room;
    }

    /** The discover tab shows today's firsts from the boards and its entries; the invitation entry opens. */
    @Test
    public void discoverShowsTodaysFirstsAndEntries() throws Exception {
        View tab = discover(10001);
        waitFor(() -> !"虚位以待".equals(((TextView) tab.findViewById(R.id.contribute_top_name)).getText().toString()));
        // today 小雨 gave 糖糖 500 diamonds
        assertEquals("小雨", ((TextView) tab.findViewById(R.id.contribute_top_name)).getText().toString());
        assertEquals("糖糖", ((TextView) tab.findViewById(R.id.sunlight_top_name)).getText().toString());
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(findText(list, "邀请好友") != null);
        tap(tab.findViewById(R.id.contribute_bg));
        assertEquals(com.zj.uni.fragment.ranking.hot.RankHotPageFragment.class, ((RouterFragmentActivity) startedActivity()).getTopFragment().getClass());
        tap(((View) findText(list, "邀请好友").getParent().getParent()));
        RouterFragmentActivity invite = (RouterFragmentActivity) startedActivity();
        assertEquals(InviteWebviewFragment.class, invite.getTopFragment().getClass());
        waitFor(() -> called("user/invitation/total"));
        assertTrue(called("supplement/rank/day/top/one") && called("supplement/image/banner/list"));
        assertAllAnswered();
    }

    /** The activity centre lists the activities on now; one opens as the page the server serves. */
    @Test
    public void activityCentreOpensARunningActivity() throws Exception {
        RouterFragmentActivity centre = openEntry(10001, "平台活动");
        assertEquals(DiscoverActivityListFragment.class, centre.getTopFragment().getClass());
        RecyclerView list = centre.getTopFragment().getView().findViewById(R.id.rv_list);
        // the spring activity has ended: only the star race is listed
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapFirst(centre);
        WebViewFragment page = (WebViewFragment) centre.getTopFragment();
        assertEquals("主播星光赛", ((TextView) page.getView().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.title_detail).getVisibility());
        String url = shadowOf(webView(page.getView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.host() + "h5/star-race.html?&showType=1"));
        assertTrue(fetch(url).contains("<h3>主播星光赛</h3>"));
        assertEquals("404 no page", fetch(server.host() + "h5/spring.html"));
        assertAllAnswered();
    }

    /** With the network gone, a tapped activity is not opened: the user is told so. */
    @Test
    public void activityNotOpenedWithoutNetwork() throws Exception {
        RouterFragmentActivity centre = openEntry(10001, "平台活动");
        shadowOf((ConnectivityManager) centre.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapFirst(centre);
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(DiscoverActivityListFragment.class, centre.getTopFragment().getClass());
    }

    /** The games list shows the server's games; one opens as the user's game page. */
    @Test
    public void gameOpensAsTheUsersPage() throws Exception {
        RouterFragmentActivity games = openEntry(10001, "游戏中心");
        assertEquals(GameListFragment.class, games.getTopFragment().getClass());
        tapFirst(games);
        WebViewFragment page = (WebViewFragment) games.getTopFragment();
        assertEquals("幸运转盘", ((TextView) page.getView().findViewById(R.id.title_tv)).getText().toString());
        String url = shadowOf(webView(page.getView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.host() + "h5/game/wheel.html?accessToken=") && url.contains("&userId=10001&"));
        assertTrue(fetch(url).contains("<h3>幸运转盘 - 小雨</h3>"));
        // without the user's token the game page is refused
        assertTrue(fetch(server.host() + "h5/game/wheel.html?userId=10001").startsWith("401"));
        assertTrue(called("liveroom/getGameList"));
        assertAllAnswered();
    }

    /** With no game on the server the list shows its empty state. */
    @Test
    public void noGamesShowsEmptyState() throws Exception {
        server.store().seed.getAsJsonArray("games").remove(0);
        RouterFragmentActivity games = openEntry(10001, "游戏中心");
        View empty = games.getTopFragment().getView().findViewById(R.id.empty_game);
        waitFor(() -> called("liveroom/getGameList") && empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, games.getTopFragment().getView().findViewById(R.id.rv_list).getVisibility());
    }

    /** A game page asks the app, through its bridge, for recharge, for another page, and to close; other sites don't get the bridge. */
    @Test
    public void pageBridgeRechargesOpensAnotherPageAndCloses() throws Exception {
        RouterFragmentActivity games = openEntry(10001, "游戏中心");
        tapFirst(games);
        WebViewFragment game = (WebViewFragment) games.getTopFragment();
        WebViewFragment.JavaScriptinterface bridge = (WebViewFragment.JavaScriptinterface) shadowOf(webView(game.getView())).getJavascriptInterface("android");
        // a link to another site opens outside the app, where its page can't call the bridge
        android.webkit.WebView page = webView(game.getView());
        String loaded = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://partner.example/prize.html");
        assertEquals("https://partner.example/prize.html", shadowOf(games).getNextStartedActivity().getDataString());
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        bridge.jumpRecharge();
        assertEquals(Rechargefragment.class.getName(), shadowOf(games).getNextStartedActivity().getStringExtra("fragment_class"));
        bridge.skipToOtherPage(server.host() + "h5/star-race.html");
        idle();
        WebViewFragment other = (WebViewFragment) games.getTopFragment();
        assertEquals("玩法介绍", ((TextView) other.getView().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(server.host() + "h5/star-race.html", shadowOf(webView(other.getView())).getLastLoadedUrl());
        // the other page closes back to the game, the game back to the list
        ((WebViewFragment.JavaScriptinterface) shadowOf(webView(other.getView())).getJavascriptInterface("android")).closeGameWebview();
        waitFor(() -> games.getTopFragment() == game);
        bridge.closeGameWebview();
        waitFor(() -> games.getTopFragment() instanceof GameListFragment);
    }

    /** Another user's big prize in a game goes round every room on the global runway. */
    @Test
    public void gamePrizeShowsOnTheGlobalRunway() throws Exception {
        View runway = enterRoom(10001, 20001).findViewById(R.id.global_message);
        // 阿杰 draws on the wheel's page twice: ten roses (the small runway), then a sports car
        String token = server.store().issueToken(10002);
        for (int i = 0; i < 2; i++) {
            assertTrue(fetch(server.host() + "h5/game/draw", "game=幸运转盘&accessToken=" + token).startsWith("200"));
        }
        assertEquals(0, server.store().user(10002).get("uniZuanshi").getAsLong());
        assertEquals(1, server.store().inBackpack(server.store().user(10002), 3));
        waitFor(() -> runway.getVisibility() == View.VISIBLE);
        assertEquals("恭喜 阿杰 在幸运转盘中抽中跑车[icon] X 1", ((TextView) runway.findViewById(R.id.id_message_text)).getText().toString());
        // a third draw is beyond 阿杰's diamonds: refused
        assertTrue(fetch(server.host() + "h5/game/draw", "game=幸运转盘&accessToken=" + token).contains("钻石不足"));
        assertAllAnswered();
    }

    /** A big gift in another room goes round on the global runway; a tap on it leads into that room. */
    @Test
    public void bigGiftOnTheGlobalRunwayLeadsToItsRoom() throws Exception {
        server.store().rooms.get(20002L).addProperty("isPlaying", 1);
        server.im().createGroup("20002", "20002");
        View runway = enterRoom(10001, 20001).findViewById(R.id.global_message);
        // 阿杰 sends 大熊 a sports car in 大熊's room
        server.store().user(10002).addProperty("uniZuanshi", 1500);
        assertTrue(fetch(server.host() + "gift/room/sendGift", "anchorUid=20002&giftId=3&giftCount=1&giftType=2", server.store().issueToken(10002)).contains("\"code\":200"));
        waitFor(() -> runway.getVisibility() == View.VISIBLE);
        assertEquals("阿杰 在 大熊 直播间赠送了 跑车 [icon] X 1", ((TextView) runway.findViewById(R.id.id_message_text)).getText().toString());
        tap(runway);
        waitFor(() -> server.store().audiences.containsKey(20002L) && server.store().audiences.get(20002L).contains(10001L));
        assertAllAnswered();
    }
}
