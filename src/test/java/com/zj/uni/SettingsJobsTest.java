/*
 * Robolectric tests that drive the settings pages through the app's own fragments against the stub
 * server, then check what each page shows and what the server store and Cache hold afterwards.
 * Each test logs a user in and opens a page, either directly with open or by tapping a row on the
 * settings hub and taking startedActivity. It then waits with page until that fragment is on top
 * with a view, and taps views through this class's tap, which first moves the main looper's clock
 * on by 1100 ms. Server effects are read back from server.store() and the recorded calls.
 * pickPicture feeds an album pick into the feedback page by registering the file's bytes with the
 * content resolver and replaying the picker's result.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.autoReply.AutoReplyFragment;
import com.zj.uni.fragment.set.SetFragment;
import com.zj.uni.fragment.set.about.AboutUniFragment;
import com.zj.uni.fragment.set.backlist.BackListFragment;
import com.zj.uni.fragment.set.feedback.FeedbackFragment;
import com.zj.uni.fragment.set.msgmanage.MsgManageFragment;
import com.zj.uni.server.AppShellApi;
import com.zj.uni.support.helper.logFileUtil.Logger;
import com.zj.uni.support.storage.cache.Cache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings hub and its pages. */
public class SettingsJobsTest extends JobTest {

    /** Settings show the cache size and clear it; the new-message alert switch flips the kept flag. */
    @Test
    public void hubClearsCacheAndTogglesAlert() throws Exception {
        logIn(10001);
        // A 300 KB file in the app's cache directory makes the shown size non-zero, so the later
        // "0(KB)" check proves the clear step removed something rather than finding an empty
        // cache.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[300 * 1024]);
        View set = page(open(SetFragment.class), SetFragment.class).getView();
        assertNotEquals("0(KB)", text(set, R.id.set_cache_size_tv));
        assertEquals("138****0001", text(set, R.id.set_myphone_tv));
        // Clearing is expected to update the size label on the same page and toast completion,
        // with no page change in between.
        tap(set.findViewById(R.id.set_clean_cache_ly));
        assertEquals("0(KB)", text(set, R.id.set_cache_size_tv));
        assertEquals("清除缓存完成", ShadowToast.getTextOfLatestToast());
        // For a freshly logged-in user the alert switch starts checked, and one tap must both
        // uncheck it and store false under "canVibrate" in Cache.
        Switch alert = set.findViewById(R.id.message_tip_sws);
        assertTrue(alert.isChecked());
        tap(alert);
        assertFalse(alert.isChecked());
        assertEquals(false, Cache.get("canVibrate"));
        assertAllAnswered();
    }

    /** About shows the version, offers a newer release, opens an agreement and uploads the user's log. */
    @Test
    public void aboutChecksVersionOpensAgreementAndUploadsLog() throws Exception {
        // The published release 9.0.0 is above the 1.2.5 the page shows, so tapping the version
        // row should lead to the update dialog.
        AppShellApi.publishRelease(server, "9.0.0", 0, "新版本");
        logIn(10001);
        Activity screen = open(AboutUniFragment.class);
        Fragment about = page(screen, AboutUniFragment.class);
        assertEquals("版本号1.2.5", text(about.getView(), R.id.version_name));
        tap(screen.findViewById(R.id.version_layout));
        // The dialog is only looked up by its tag in the page's fragment manager, and waitFor
        // polls because the version check goes through the server first.
        waitFor(() -> about.getFragmentManager().findFragmentByTag("UpdateVersionDialogFragment") != null);
        tap(screen.findViewById(R.id.rl_yinsi));
        // The agreement opens in a new activity taken from the started intent, and page then waits
        // for its WebViewFragment before the title is read.
        Activity agreement = startedActivity();
        page(agreement, WebViewFragment.class);
        assertEquals("隐私政策", text(agreement.getWindow().getDecorView(), R.id.title_tv));
        // The upload needs a log file named after the logged-in user in Logger's directory, and
        // the uploaded bytes are compared with what is written here.
        Files.write(new File(Logger.getFileDir(), "user_10001.txt").toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        tap(screen.findViewById(R.id.rl_upload_log));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only one object is expected in the store, so the first key is taken; the part between
        // the prefix and ".txt" is not fixed, so only both ends are checked.
        String key = server.store().objects.keySet().iterator().next();
        assertTrue(key, key.startsWith("uni-log/log/android/pro/user_10001/user_10001_") && key.endsWith(".txt"));
        assertEquals("log line", new String(server.store().objects.get(key), StandardCharsets.UTF_8));
        assertAllAnswered();
    }

    /** Feedback with a screenshot: the picture is uploaded, then the text and its url are kept by the server. */
    @Test
    public void feedbackWithScreenshotIsSent() throws Exception {
        logIn(10001);
        Activity screen = open(FeedbackFragment.class);
        // One picked picture should move the counter to "1/4", one of the four places.
        pickPicture(screen);
        assertEquals("1/4", text(screen.getWindow().getDecorView(), R.id.tv_number));
        ((TextView) screen.findViewById(R.id.feedback_edit_text)).setText("直播间卡顿");
        tap(screen.findViewById(R.id.commit_text));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject feedback = server.store().feedbacks.get(0);
        assertEquals("直播间卡顿", feedback.get("content").getAsString());
        // The kept url must start with the address the stub upload hands out, which shows the text
        // was sent only after the picture upload answered.
        assertTrue(feedback.get("imageUrls").getAsJsonArray().get(0).getAsString().startsWith(server.host() + "_img/"));
        // The single upload call confirms one picture led to exactly one upload request.
        assertEquals(1, calls("supplement/image/oss/upload").size());
        assertAllAnswered();
    }

    /** A screenshot without a description is not sent. */
    @Test
    public void feedbackWithoutTextIsRefused() throws Exception {
        logIn(10001);
        Activity screen = open(FeedbackFragment.class);
        pickPicture(screen);
        tap(screen.findViewById(R.id.commit_text));
        // The page refuses on the missing text before any network step, so the toast can be
        // checked at once without waiting.
        assertEquals("请输入问题描述。", ShadowToast.getTextOfLatestToast());
        assertFalse(called("supplement/image/oss/upload"));
        assertTrue(server.store().feedbacks.isEmpty());
    }

    /** The blacklist lists the blocked user; unblocking removes it there and on the server. */
    @Test
    public void blacklistUnblocks() throws Exception {
        // The block of 10002 by 10001 is made on the server before login, so the list the page
        // loads from the server already holds "阿杰".
        callAs(10001, "user/blackAdd", "targetUserId", "10002");
        logIn(10001);
        Activity set = open(SetFragment.class);
        tap(set.findViewById(R.id.set_backlist_ly));
        Activity screen = startedActivity();
        page(screen, BackListFragment.class);
        waitFor(() -> findText(screen.getWindow().getDecorView(), "阿杰") != null);
        tap(screen.findViewById(R.id.rtv_action));
        // The action button only opens a confirm dialog; tv_right on the latest dialog is the step
        // that actually unblocks.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        waitFor(() -> findText(screen.getWindow().getDecorView(), "阿杰") == null);
        assertEquals("解除黑名单成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().isBlocked(10001, 10002));
        assertAllAnswered();
    }

    /** The three switches show the server's states; turning one over changes it there. */
    @Test
    public void messageSwitchesFollowServer() throws Exception {
        // Only the live hint is off on the server, so the tip switch should come up unchecked
        // while the system and follow switches come up checked.
        server.store().user(10001).addProperty("liveHintSwitch", false);
        logIn(10001);
        Activity set = open(SetFragment.class);
        tap(set.findViewById(R.id.set_message_ly));
        Activity screen = startedActivity();
        page(screen, MsgManageFragment.class);
        Switch system = screen.findViewById(R.id.message_system_sw);
        // The switches get their states from a server answer, so the test waits for the system
        // switch to turn on before reading any of them.
        waitFor(() -> system.isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.message_follow__sw)).isChecked());
        assertFalse(((Switch) screen.findViewById(R.id.message_tip_sw)).isChecked());
        tap(system);
        // The check waits for the third recorded call to that endpoint, then idle lets the main
        // thread apply the answer before the switch state is read.
        waitFor(() -> calls("user/sys/msg/switch").size() == 3);
        idle();
        assertFalse(system.isChecked());
        assertFalse(server.store().user(10001).get("sysMsgSwitch").getAsBoolean());
        assertAllAnswered();
    }

    /** The auto-reply is saved on the server, and a new follower gets it in the user's name. */
    @Test
    public void autoReplyGoesToNewFollower() throws Exception {
        // Seeding the reply on the server lets the test check that the page loads it into the
        // field before editing.
        server.store().user(10001).addProperty("attentionAutoResp", "你好");
        logIn(10001);
        Activity set = open(SetFragment.class);
        tap(set.findViewById(R.id.set_auto_message_ly));
        Activity screen = startedActivity();
        page(screen, AutoReplyFragment.class);
        TextView field = screen.findViewById(R.id.raply_et);
        assertEquals("你好", field.getText().toString());
        field.setText("谢谢关注，常来直播间玩");
        tap(screen.findViewById(R.id.raply_save_tv));
        // Saving finishes the page, and after that both the server and the cached user info must
        // hold the new text.
        waitFor(screen::isFinishing);
        assertEquals("谢谢关注，常来直播间玩", server.store().user(10001).get("attentionAutoResp").getAsString());
        assertEquals("谢谢关注，常来直播间玩", Cache.getUserInfo().getAttentionAutoResp());
        // The peer for 10002 is created before the follow, so it is already listening when the
        // reply is sent in 10001's name.
        ImPeer fan = new ImPeer(10002);
        callAs(10002, "user/attentionAdd", "targetUserId", "10001");
        waitFor(() -> fan.received().contains("谢谢关注，常来直播间玩"));
        assertAllAnswered();
    }

    /** A reply with a sensitive word is refused on the page. */
    @Test
    public void sensitiveAutoReplyIsRefused() throws Exception {
        logIn(10001);
        openMain();
        // openMain makes the app load the sensitive word list into Cache; without waiting for it
        // the page would have nothing to match the reply against.
        waitFor(() -> Cache.getSensitiveWord() != null && Cache.getSensitiveWord().getSensitiveWordList() != null);
        Activity screen = open(AutoReplyFragment.class);
        ((TextView) screen.findViewById(R.id.raply_et)).setText("低价代充");
        tap(screen.findViewById(R.id.raply_save_tv));
        assertEquals("您输入的信息过于敏感,请重新输入", ShadowToast.getTextOfLatestToast());
        // The refusal must stop before the save request, and the page must stay open.
        assertFalse(called("user/setAttentionAutoResp"));
        assertFalse(screen.isFinishing());
    }

    // ---- helpers ----

    /** A picture chosen from the album for the feedback: the add tile, "从相册选择", the picker's answer. */
    private void pickPicture(Activity screen) throws Exception {
        // The placeholder resource is copied into the cache directory so there is a real file for
        // FileProvider to map to a uri.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Files.copy(AppShellApi.class.getResourceAsStream("placeholder.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the picked file through the provider, as a plain stream: Robolectric decodes no bitmap from a file-descriptor stream
        byte[] bytes = Files.readAllBytes(png.toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.zj.uni.myPicProvider", png), () -> new ByteArrayInputStream(bytes));
        GridView grid = screen.findViewById(R.id.grid_view);
        // GridView only creates its children during layout, so it is measured and laid out at a
        // width of 720 before getChildAt(0) can return the add tile.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        tap(grid.getChildAt(0).findViewById(R.id.upload_img));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        // The album option must start a pick for result, and the intent taken here is the one its
        // answer is sent back to.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // idle lets the page decode and add the picture before callers read the counter.
        idle();
    }

    /** The activity's page, once it is on top. */
    private static <F extends Fragment> F page(Activity screen, Class<F> page) throws Exception {
        // The cast throws if the screen is not a RouterFragmentActivity, so page only works for
        // screens opened through the router.
        RouterFragmentActivity router = (RouterFragmentActivity) screen;
        // Both the type and a non-null view are awaited, because the fragment can be on top before
        // its view is created.
        waitFor(() -> page.isInstance(router.getTopFragment()) && router.getTopFragment().getView() != null);
        return page.cast(router.getTopFragment());
    }

    /**
     * The id must name a TextView in that tree; any other view type fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A user's tap: a moment after the last one (what the pages' delayed posts need), then JobTest's tap. */
    protected static void tap(View view) {
        // Being static, this hides JobTest.tap for every call made in this class, so each tap here
        // first moves the main looper on by 1100 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        JobTest.tap(view);
    }
}
