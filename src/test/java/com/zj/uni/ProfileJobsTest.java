package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.zj.uni.activity.main.MainActivity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 39 and 69-73 (issue 23): the me page, profiles, profile editing, report and block, follows
 * and fans, levels, from the main screen through the app's presenters and the stub server.
 */
public class ProfileJobsTest extends JobTest {

    @After
    public void framesByThemselves() {
        ShadowChoreographer.setPaused(false);
    }

    /** Job 72: the me page's follow and fan counts open the lists the server holds. */
    @Test
    public void followsAndFansListsShowWhomTheServerRecords() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> text(main, R.id.me_follow_tv).equals("1") && text(main, R.id.me_follower_tv).equals("2"));

        main.findViewById(R.id.me_follower_ly).performClick();
        Activity lists = startedActivity();
        // fans (newest first) on the page opened, follows on the other
        waitFor(() -> shows(lists, "阿杰") && shows(lists, "小雨") && shows(lists, "大熊"));
        assertTrue(called("user/getFansList") && called("user/getAttentionList"));
        assertAllAnswered();
    }

    /** Job 39: the me page shows what the server holds of the user; the avatar opens its own profile. */
    @Test
    public void mePageShowsTheUserAndOpensItsProfile() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> text(main, R.id.tv_code).equals("5000"));
        assertEquals("小雨", text(main, R.id.me_username_tv));
        assertEquals("10001", text(main, R.id.me_uni_id_tv));
        assertEquals("1", text(main, R.id.me_follow_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_code11).getVisibility()); // no star-light earned
        assertTrue(called("liveroom/getLiveAuthen") && called("user/getUserPhotoList"));

        main.findViewById(R.id.id_user_icon).performClick();
        Activity profile = profile();
        waitFrames(() -> shows(profile, "听歌看直播") && shows(profile, "广州"));
        assertTrue(shows(profile, "编辑"));
        assertAllAnswered();
    }

    /** Job 69: a fan's profile shows it as the server holds it, and following it back counts. */
    @Test
    public void profileOfAFanShowsItAndFollowsItBack() throws Exception {
        Activity profile = profileOfFan();
        waitFrames(() -> shows(profile, "听歌看直播") && shows(profile, "广州"));
        assertEquals("关注", text(profile, R.id.id_bottom_btn_fouces));
        assertEquals("0", text(profile, R.id.me_follower_tv));

        profile.findViewById(R.id.id_bottom_btn_fouces).performClick();
        waitFrames(() -> text(profile, R.id.me_follower_tv).equals("1"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, profile.findViewById(R.id.id_bottom_btn_fouces).getVisibility());
        assertTrue(server.store().isFollowing(20001, 10001));
        assertAllAnswered();
    }

    /** Job 71: from a profile's menu the user reports it, then blocks it. */
    @Test
    public void reportAndBlockAUserFromItsProfile() throws Exception {
        Activity profile = profileOfFan();
        waitFrames(() -> called("user/checkInBlackList") && shows(profile, "听歌看直播"));

        profile.findViewById(R.id.id_right_btn).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        FragmentManager fragments = ((FragmentActivity) profile).getSupportFragmentManager();
        waitFrames(() -> fragments.findFragmentByTag("OtherReportDialogFragment") != null);
        DialogFragment report = (DialogFragment) fragments.findFragmentByTag("OtherReportDialogFragment");
        String reason = profile.getResources().getStringArray(R.array.room_report_list)[1];
        clickText(report.getDialog().getWindow().getDecorView(), reason);
        waitFrames(() -> !server.store().reports.isEmpty());
        JsonObject made = server.store().reports.get(0);
        assertEquals(10001, made.get("dstUid").getAsLong());
        assertEquals(2, made.get("type").getAsInt());
        waitFrames(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        profile.findViewById(R.id.id_right_btn).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑");
        waitFrames(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().isBlocked(20001, 10001));
        // blocking ended the blocked user's follow
        assertTrue(!server.store().isFollowing(10001, 20001));
        profile.findViewById(R.id.id_right_btn).performClick();
        frame();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解除黑名单") != null);
        assertAllAnswered();
    }

    /** Job 71: a user that has blocked the caller can't be followed; the button stays. */
    @Test
    public void followingAUserThatBlockedYouIsRefused() throws Exception {
        server.store().blacks.put(10001L, new LinkedHashSet<>(Collections.singleton(20001L)));
        Activity profile = profileOfFan();
        waitFrames(() -> shows(profile, "听歌看直播"));
        profile.findViewById(R.id.id_bottom_btn_fouces).performClick();
        waitFrames(() -> "对方已将你拉黑，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.id_bottom_btn_fouces).getVisibility());
        assertEquals("关注", text(profile, R.id.id_bottom_btn_fouces));
        assertTrue(!server.store().isFollowing(20001, 10001));
    }

    /** Job 73: the level cards show the levels and the experience left, as the server holds them. */
    @Test
    public void levelCardsShowLevelsAndExperienceLeft() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> text(main, R.id.me_username_tv).equals("糖糖"));
        main.findViewById(R.id.me_level).performClick();
        Activity levels = startedActivity();
        // wealth 20 with 22000 of 23100, anchor 8 with 8000 of 9000
        waitFor(() -> shows(levels, "LV· 20") && shows(levels, "距升级：1100") && shows(levels, "LV· 8") && shows(levels, "距升级：1000"));

        levels.findViewById(R.id.tv_tvtv).performClick();
        Activity details = startedActivity();
        waitFor(() -> shows(details, "财富等级体系") && shows(details, "等级LV.20") && shows(details, "差1100经验升级"));
    }

    /** The profile of 小雨 (10001), a fan of 糖糖 (20001), opened by 糖糖 from its fans list. */
    private Activity profileOfFan() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> text(main, R.id.me_follower_tv).equals("2"));
        main.findViewById(R.id.me_follower_ly).performClick();
        Activity lists = startedActivity();
        waitFor(() -> shows(lists, "小雨"));
        clickText(lists.getWindow().getDecorView(), "小雨");
        return profile();
    }

    /**
     * The profile the app started last, run with frames only on demand ({@link #frame}): its head
     * animation restarts itself for as long as it is shown, and frames that ran by themselves
     * would never let the looper idle.
     */
    private Activity profile() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity profile = startedActivity();
        frame();
        return profile;
    }

    /** Waits as waitFor does, a frame at a time (for the profile, whose frames run on demand). */
    private static void waitFrames(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            frame();
            return condition.call();
        });
    }

    /** One frame (layout and animation) when frames run on demand. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view of the activity (or dialog) reads the text. */
    private static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown view that reads the text (or the list row or clickable view it is in). */
    private static void clickText(View root, String text) {
        frame();
        View view = findText(root, text);
        assertTrue("no " + text, view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }
}
