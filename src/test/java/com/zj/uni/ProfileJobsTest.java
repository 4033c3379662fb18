/*
 * Drives the app's profile features end to end under Robolectric. Each test logs in as a user
 * seeded in the stub server, taps from the main activity's me tab into lists, profiles or the edit
 * page, and then checks both the views and the server's store and recorded calls. Profile
 * activities run with the choreographer paused, so their frames advance only through frame() and
 * waitFrames. Other pages use the inherited waitFor. The @After hook unpauses frames, so a pause
 * set by one test never reaches the next. The private helpers read text, find and click views by
 * the text they show, write test PNGs and tap photos on the wall.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.server.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The me page, profiles, profile editing, report and block, follows
 * and fans, levels, from the main screen through the app's presenters and the stub server.
 */
public class ProfileJobsTest extends JobTest {

    @After
    public void framesByThemselves() {
        // ShadowChoreographer.setPaused is static and so applies to every later test; profile()
        // pauses it, and this undoes that after each test.
        ShadowChoreographer.setPaused(false);
    }

    /** The me page's follow and fan counts open the lists the server holds. */
    @Test
    public void followsAndFansListsShowWhomTheServerRecords() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        // The me page fills in from the server asynchronously; the counts for 20001 reading 1 and
        // 2 show its user info arrived before the fans entry is tapped.
        waitFor(() -> text(main, R.id.me_follow_tv).equals("1") && text(main, R.id.me_follower_tv).equals("2"));

        tap(main.findViewById(R.id.me_follower_ly));
        Activity lists = startedActivity();
        // fans (newest first) on the page opened, follows on the other
        waitFor(() -> shows(lists, "阿杰") && shows(lists, "小雨") && shows(lists, "大熊"));
        // The fans list and the follows list are both fetched, even though only the fans entry was
        // tapped.
        assertTrue(called("user/getFansList") && called("user/getAttentionList"));
        assertAllAnswered();
    }

    /** The me page shows what the server holds of the user; the avatar opens its own profile. */
    @Test
    public void mePageShowsTheUserAndOpensItsProfile() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        // These three conditions together mark the me page as fully loaded before its fields are
        // read.
        waitFor(() -> text(main, R.id.tv_code).equals("5000") && called("liveroom/getLiveAuthen") && called("user/getUserPhotoList"));
        assertEquals("小雨", text(main, R.id.me_username_tv));
        assertEquals("10001", text(main, R.id.me_uni_id_tv));
        assertEquals("1", text(main, R.id.me_follow_tv));
        // the star-light it earned, all kinds, as the server holds it (its invitations earned some)
        JsonObject me = server.store().user(10001);
        // This sums the three star-light kinds in the store and counts a missing kind as 0. The
        // page shows the floor of the sum: for example 12.7 and 3 give 15.7, which shows as "15".
        double earned = 0;
        for (String kind : new String[]{"uniShouyi", "inviteStarlight", "groupStarlight"}) {
            earned += me.has(kind) ? me.get(kind).getAsDouble() : 0;
        }
        assertTrue(earned > 0);
        assertEquals(String.valueOf((long) Math.floor(earned)), text(main, R.id.tv_code1));

        tap(main.findViewById(R.id.id_user_icon));
        // profile() pauses frames before taking the started activity, so every later wait on this
        // page must use waitFrames.
        Activity profile = profile();
        waitFrames(() -> shows(profile, "听歌看直播") && shows(profile, "广州"));
        // An edit label on the page marks it as the user's own profile.
        assertTrue(shows(profile, "编辑"));
        assertAllAnswered();
    }

    /** A fan's profile shows it as the server holds it, and following it back counts. */
    @Test
    public void profileOfAFanShowsItAndFollowsItBack() throws Exception {
        // This logs in as 20001 and opens the profile of 10001 from 20001's fans list.
        Activity profile = profileOfFan();
        waitFrames(() -> shows(profile, "听歌看直播") && shows(profile, "广州"));
        assertEquals("关注", text(profile, R.id.id_bottom_btn_fouces));
        // In the store 10001 starts with no fans, so a successful follow from 20001 moves the
        // count from 0 to 1.
        assertEquals("0", text(profile, R.id.me_follower_tv));

        tap(profile.findViewById(R.id.id_bottom_btn_fouces));
        waitFrames(() -> text(profile, R.id.me_follower_tv).equals("1"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // After a follow succeeds the button is hidden, not relabelled.
        assertEquals(View.GONE, profile.findViewById(R.id.id_bottom_btn_fouces).getVisibility());
        // isFollowing takes the follower first and the followed user second.
        assertTrue(server.store().isFollowing(20001, 10001));
        assertAllAnswered();
    }

    /** The user renames itself and adds an album photo to its wall; its profile shows both. */
    @Test
    public void editNameAndAddAPhotoThatTheProfileShows() throws Exception {
        Activity edit = editPage();
        tap(edit.findViewById(R.id.edit_username_et));
        // Tapping the nickname opens a text-entry page, and its et_text field must exist before
        // typing; toolbar_right_tv confirms the entry and carries the name back to the edit page.
        waitFor(() -> edit.findViewById(R.id.et_text) != null);
        ((EditText) edit.findViewById(R.id.et_text)).setText("小雨点");
        tap(edit.findViewById(R.id.toolbar_right_tv));
        waitFor(() -> text(edit, R.id.edit_username_et).equals("小雨点"));

        // a photo from the album, cropped, uploaded and added to the wall (in review until passed)
        tap(edit.findViewById(R.id.ll_photo_1));
        // Choosing the album starts a pick for result. The test answers it with a file URI, and
        // then answers the crop request that follows by writing a PNG to the crop's EXTRA_OUTPUT
        // path, where the app reads the cropped image.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // The picked file lives in the activity's external cache dir, so its file URI points at a
        // file that really exists.
        File picked = new File(edit.getExternalCacheDir(), "picked.png");
        writePng(picked);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        writePng(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The wall becomes visible only after the upload and the add have both completed.
        waitFor(() -> edit.findViewById(R.id.recycler_photo).getVisibility() == View.VISIBLE);
        // The first stored photo has a URL on the server's image path, and auditStatus 0, which
        // means it is still in review.
        JsonObject photo = server.store().user(10001).getAsJsonArray("photos").get(0).getAsJsonObject();
        assertTrue(photo.get("photoUrl").getAsString().startsWith(server.host() + "_img/"));
        assertEquals(0, photo.get("auditStatus").getAsInt());
        // The upload request body is read as UTF-8 and must carry the AVATAR marker.
        assertTrue(new String(calls("supplement/image/oss/upload").get(0).body, "UTF-8").contains("AVATAR"));

        // Saving sends the base info and the photo order, then finishes the edit page; waiting on
        // isFinishing covers both.
        tap(edit.findViewById(R.id.edit_title_save_bt));
        waitFor(edit::isFinishing);
        assertEquals("资料修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("小雨点", server.store().user(10001).get("nickName").getAsString());
        assertEquals(946656000000L, server.store().user(10001).get("birthday").getAsLong());
        // The sequence update lists the wall's photo ids in order; with a single photo it is just
        // that photo's id.
        assertEquals(String.valueOf(photo.get("id").getAsInt()), calls("user/userPhotoSequenceUpdate").get(0).param("ids"));

        // the own profile shows the wall
        RouterFragmentActivity.start(edit, true, UserDetailFragment.class);
        Activity profile = profile();
        // A visible banner together with a hidden default back image means the profile shows the
        // new wall photo.
        waitFrames(() -> shows(profile, "小雨点") && profile.findViewById(R.id.bv_back_banner_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.iv_default_back).getVisibility());
        assertAllAnswered();
    }

    /** From its own profile the user sets a passed photo as its head and deletes one in review. */
    @Test
    public void photoWallSetsTheHeadPhotoAndDeletesOne() throws Exception {
        // This seeds three photos. Ids 1 and 2 are passed (auditStatus 1) and id 3 is in review
        // (0). They are stored before logIn, so the app loads them from the start.
        JsonArray photos = new JsonArray();
        for (String[] p : new String[][]{{"1", "placeholder.png", "1"}, {"2", "launch.png", "1"}, {"3", "placeholder.png", "0"}}) {
            JsonObject photo = new JsonObject();
            photo.addProperty("id", Integer.parseInt(p[0]));
            photo.addProperty("photoUrl", server.host() + "_img/" + p[1]);
            photo.addProperty("auditStatus", Integer.parseInt(p[2]));
            photos.add(photo);
        }
        server.store().user(10001).add("photos", photos);
        logIn(10001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        waitFor(() -> text(main, R.id.me_username_tv).equals("小雨"));
        tap(main.findViewById(R.id.id_user_icon));
        Activity profile = profile();
        waitFrames(() -> profile.findViewById(R.id.bv_back_banner_view).getVisibility() == View.VISIBLE);
        // On the user's own profile this same bottom button opens the photo wall for editing. The
        // wall's 4 children are the three photos plus one further cell.
        tap(profile.findViewById(R.id.id_bottom_btn_fouces));
        waitFrames(() -> profile.findViewById(R.id.recycler_photo) != null && ((RecyclerView) profile.findViewById(R.id.recycler_photo)).getChildCount() == 4);

        // Position 1 holds photo 2, which is made the head photo; that moves it to the front,
        // giving the order 2,1,3.
        tapPhoto(profile, 1);
        tap(profile.findViewById(R.id.iv_photo_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.set_with_head));
        // The more icon disappearing means the photo view closed after the head photo was set.
        waitFrames(() -> profile.findViewById(R.id.iv_photo_more) == null);
        // After the reorder, position 2 holds photo 3, the one in review, and it is deleted, which
        // leaves 3 children.
        tapPhoto(profile, 2);
        tap(profile.findViewById(R.id.iv_photo_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_current_photo));
        waitFrames(() -> ((RecyclerView) profile.findViewById(R.id.recycler_photo)).getChildCount() == 3);
        assertEquals("3", calls("user/userPhotoDelete").get(0).param("ids"));

        // Saving sends the remaining order "2,1" and closes the wall. Photo 2 (launch.png), now at
        // the front, becomes the avatar.
        tap(profile.findViewById(R.id.edit_title_save_bt));
        waitFrames(() -> profile.findViewById(R.id.recycler_photo) == null);
        assertEquals("2,1", calls("user/userPhotoSequenceUpdate").get(0).param("ids"));
        JsonObject me = server.store().user(10001);
        assertEquals(2, me.getAsJsonArray("photos").size());
        assertEquals(server.host() + "_img/launch.png", me.get("avatarUrl").getAsString());
        assertAllAnswered();
    }

    /** Taps the photo at the position of the edit page's wall (a touch the wall's gesture detector reads as a tap). */
    private static void tapPhoto(Activity page, int position) throws Exception {
        // not so soon after a tap before that it makes a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1));
        // The wall is looked up once, and the wait then polls that same instance until layout is
        // done.
        RecyclerView wall = page.findViewById(R.id.recycler_photo);
        // isLayoutRequested being false means the children's left and top are current; getChildAt
        // uses the laid-out child order.
        waitFrames(() -> !wall.isLayoutRequested() && wall.getChildCount() > position);
        View photo = wall.getChildAt(position);
        // A child's left and top are in the wall's coordinates, so this is the centre of the photo
        // as the wall's own touch handling sees it.
        float x = photo.getLeft() + photo.getWidth() / 2f;
        float y = photo.getTop() + photo.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a single tap; the gesture detector then
        // shows the photo and its more icon.
        wall.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wall.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        waitFrames(() -> page.findViewById(R.id.iv_photo_more) != null && page.findViewById(R.id.iv_photo_more).isShown());
    }

    /** An empty nickname is not saved. */
    @Test
    public void emptyNicknameIsNotSaved() throws Exception {
        Activity edit = editPage();
        tap(edit.findViewById(R.id.edit_username_et));
        waitFor(() -> edit.findViewById(R.id.et_text) != null);
        ((EditText) edit.findViewById(R.id.et_text)).setText("");
        tap(edit.findViewById(R.id.toolbar_right_tv));
        waitFor(() -> text(edit, R.id.edit_username_et).isEmpty());
        tap(edit.findViewById(R.id.edit_title_save_bt));
        // idle lets the save click's work run, so its toast is shown before it is read.
        idle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty name is refused before any request is made, so the store keeps the seeded name.
        assertTrue(!called("user/updateUserBaseInfo"));
        assertEquals("小雨", server.store().user(10001).get("nickName").getAsString());
    }

    /** The edit page of 小雨 (10001), opened from the me page. */
    private Activity editPage() throws Exception {
        logIn(10001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        // The edit entry is tapped only after the me page has asked for the photo list.
        waitFor(() -> called("user/getUserPhotoList"));
        tap(main.findViewById(R.id.me_follower_bianji));
        Activity edit = startedActivity();
        // The edit page is ready once its nickname field shows the name held in the store.
        waitFor(() -> text(edit, R.id.edit_username_et).equals("小雨"));
        return edit;
    }

    /**
     * Writes a 64 by 64 PNG filled with a solid magenta colour. PNG is lossless, so the quality
     * argument of 100 has no effect. try-with-resources closes the stream even if compress fails.
     */
    private static void writePng(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** An anchor's profile shows its level, room state and guards; its menu unfollows it. */
    @Test
    public void anchorProfileShowsItsGuardsAndUnfollows() throws Exception {
        // 阿杰 (10002) guards 糖糖 (20002) for a day more
        JsonObject guards = new JsonObject();
        // Both maps are keyed by the guard's uid as a string: guards holds 1 and guardDue holds a
        // time one day (86400000 ms) from now. Both are added to room 20002.
        guards.addProperty("10002", 1);
        JsonObject due = new JsonObject();
        due.addProperty("10002", System.currentTimeMillis() + 86400000L);
        server.store().rooms.get(20002L).add("guards", guards);
        server.store().rooms.get(20002L).add("guardDue", due);
        logIn(20001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        // 20001 follows one user, 20002, and that user is opened from the follows list.
        waitFor(() -> text(main, R.id.me_follow_tv).equals("1"));
        tap(main.findViewById(R.id.me_follow_ly));
        Activity lists = startedActivity();
        waitFor(() -> shows(lists, "大熊"));
        clickText(lists.getWindow().getDecorView(), "大熊");
        Activity profile = profile();
        // A guard count of "1" shows that the room's guard entry is read while its due time lies
        // in the future.
        waitFrames(() -> shows(profile, "主播等级5级") && shows(profile, "未开播") && text(profile, R.id.tv_guard_count).equals("1"));
        // The profile asks for the anchor's contribution board for 20002 over the TOTAL period.
        Call contribute = calls("supplement/rank/user/anchor").get(0);
        assertEquals("20002", contribute.param("anchorId"));
        assertEquals("TOTAL", contribute.param("type"));

        // The right button opens a menu dialog; "取消关注" in it unfollows, which moves 20002's fan
        // count from 1 to 0.
        tap(profile.findViewById(R.id.id_right_btn));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消关注");
        waitFrames(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()) && text(profile, R.id.me_follower_tv).equals("0"));
        assertEquals("关注", text(profile, R.id.id_bottom_btn_fouces));
        assertTrue(!server.store().isFollowing(20001, 20002));
        assertAllAnswered();
    }

    /** From a profile's menu the user reports it, then blocks it. */
    @Test
    public void reportAndBlockAUserFromItsProfile() throws Exception {
        Activity profile = profileOfFan();
        // Waiting for the blacklist check means the menu is built with the user's current block
        // state.
        waitFrames(() -> called("user/checkInBlackList") && shows(profile, "听歌看直播"));

        tap(profile.findViewById(R.id.id_right_btn));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        FragmentManager fragments = ((FragmentActivity) profile).getSupportFragmentManager();
        // The report dialog is a DialogFragment found by its tag, so it is waited for frame by
        // frame until it is added.
        waitFrames(() -> fragments.findFragmentByTag("OtherReportDialogFragment") != null);
        DialogFragment report = (DialogFragment) fragments.findFragmentByTag("OtherReportDialogFragment");
        // The second reason of room_report_list is clicked; the store's report then names 10001 as
        // its target, with type 2.
        String reason = profile.getResources().getStringArray(R.array.room_report_list)[1];
        clickText(report.getDialog().getWindow().getDecorView(), reason);
        waitFrames(() -> !server.store().reports.isEmpty());
        JsonObject made = server.store().reports.get(0);
        assertEquals(10001, made.get("dstUid").getAsLong());
        assertEquals(2, made.get("type").getAsInt());
        waitFrames(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // Blocking from the same menu leaves 20001 blocking 10001 in the store.
        tap(profile.findViewById(R.id.id_right_btn));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑");
        waitFrames(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().isBlocked(20001, 10001));
        // blocking ended the blocked user's follow
        assertTrue(!server.store().isFollowing(10001, 20001));
        // Once the block is recorded, the menu is opened again; one frame lays it out, and it now
        // offers to lift the block.
        tap(profile.findViewById(R.id.id_right_btn));
        frame();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解除黑名单") != null);
        assertAllAnswered();
    }

    /** A user that has blocked the caller can't be followed; the button stays. */
    @Test
    public void followingAUserThatBlockedYouIsRefused() throws Exception {
        // The blacks map holds, for each user, the set of users it blocked; here 10001 has blocked
        // 20001.
        server.store().blacks.put(10001L, new LinkedHashSet<>(Collections.singleton(20001L)));
        Activity profile = profileOfFan();
        waitFrames(() -> shows(profile, "听歌看直播"));
        // The server refuses the follow, so the toast carries its message, and the button stays
        // visible with its label unchanged.
        tap(profile.findViewById(R.id.id_bottom_btn_fouces));
        waitFrames(() -> "对方已将你拉黑，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.id_bottom_btn_fouces).getVisibility());
        assertEquals("关注", text(profile, R.id.id_bottom_btn_fouces));
        assertTrue(!server.store().isFollowing(20001, 10001));
    }

    /** The level cards show the levels and the experience left, as the server holds them. */
    @Test
    public void levelCardsShowLevelsAndExperienceLeft() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        waitFor(() -> text(main, R.id.me_username_tv).equals("糖糖"));
        tap(main.findViewById(R.id.me_level));
        // The levels page shows the wealth card and the anchor card.
        Activity levels = startedActivity();
        // wealth 20 with 22000 of 23100, anchor 8 with 8000 of 9000
        waitFor(() -> shows(levels, "LV· 20") && shows(levels, "距升级：1100") && shows(levels, "LV· 8") && shows(levels, "距升级：1000"));

        // tv_tvtv opens the wealth level details page, which repeats the level and the gap of 1100
        // (23100 - 22000).
        tap(levels.findViewById(R.id.tv_tvtv));
        Activity details = startedActivity();
        waitFor(() -> shows(details, "财富等级体系") && shows(details, "等级LV.20") && shows(details, "差1100经验升级"));
    }

    /** The profile of 小雨 (10001), a fan of 糖糖 (20001), opened by 糖糖 from its fans list. */
    private Activity profileOfFan() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tv_tab_me));
        // A fans count of "2" shows the me page loaded before the fans entry is tapped.
        waitFor(() -> text(main, R.id.me_follower_tv).equals("2"));
        tap(main.findViewById(R.id.me_follower_ly));
        Activity lists = startedActivity();
        waitFor(() -> shows(lists, "小雨"));
        // The click lands on the list row that holds the name, which opens that user's profile.
        clickText(lists.getWindow().getDecorView(), "小雨");
        return profile();
    }

    /**
     * The profile the app started last, run with frames only on demand ({@link #frame}): its head
     * animation restarts itself for as long as it is shown, and frames that ran by themselves
     * would never let the looper idle.
     */
    private Activity profile() throws Exception {
        // Pausing must happen before the activity is taken and first drawn, so that no frame runs
        // on its own.
        ShadowChoreographer.setPaused(true);
        Activity profile = startedActivity();
        // One frame lays the profile out the first time.
        frame();
        return profile;
    }

    /**
     * Waits as waitFor does, a frame at a time (for the profile, whose frames run on demand); once
     * the condition held it is not checked again, for a further frame may undo it (a new layout).
     */
    private static void waitFrames(Callable<Boolean> condition) throws Exception {
        // The lambda cannot assign a local, so a one-element array carries the held flag across
        // polls.
        boolean[] held = {false};
        waitFor(() -> {
            if (!held[0]) {
                // Each poll that has not yet succeeded runs exactly one frame before checking.
                frame();
                held[0] = condition.call();
            }
            return held[0];
        });
    }

    /** One frame (layout and animation) when frames run on demand. */
    private static void frame() {
        // Advancing the main looper by one frame delay runs the frame the paused choreographer
        // posted; idle then runs whatever that frame posted.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        idle();
    }

    private static String text(Activity activity, int id) {
        // This throws if the id is absent or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view of the activity (or dialog) reads the text. */
    private static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown view that reads the text (or the list row or clickable view it is in). */
    private static void clickText(View root, String text) {
        // A frame first makes sure the root's views are laid out and shown before they are
        // searched.
        frame();
        View view = findText(root, text);
        // This fails the test with the missing text in the message.
        assertTrue("no " + text, view != null);
        // This climbs to the nearest ancestor with a click listener. It stops at a child of a
        // RecyclerView, so a list row itself gets the tap, and it stops at the top of the view
        // tree.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
        idle();
    }
}
