/*
 * End-to-end Robolectric tests that log in a seeded user and open one task, sign-in, share, invite
 * or family screen. Each test drives the screen with taps and waits for text, dialogs or server
 * calls. It then checks both what the screen shows and what the stub server's store now holds for
 * that user. The two helpers locate the list row that holds a piece of text and tell whether a
 * dialog fragment is really on screen. Most tests finish with assertAllAnswered from JobTest.
 */
package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tencent.tauth.Tencent;
import com.zj.uni.fragment.dialog.MissionCompleteDialogFragment;
import com.zj.uni.fragment.discover.invite.InviteWebviewFragment;
import com.zj.uni.fragment.income.detail.MyFamilyContainerFragment;
import com.zj.uni.fragment.me.group.JoinGroupFragment;
import com.zj.uni.fragment.me.share.ShareFragment;
import com.zj.uni.fragment.me.sign.DailySignFragment;
import com.zj.uni.fragment.me.task.MyTaskFragment;
import com.zj.uni.widget.PasswordInputView;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The task centre, the daily sign-in, sharing, invitations, joining a
 * family and the family centre, from their screens through the app's presenters and the stub
 * server.
 */
@Config(qualifiers = "h1200dp")
public class TaskJobsTest extends JobTest {

    /** The list row (a RecyclerView's child) that shows the view. */
    private static View row(View view) {
        // Climbs parent by parent until the direct parent is the RecyclerView, so the result is
        // the whole row and sibling views like tv_state can be found in it. The view must sit
        // inside a RecyclerView, because the loop has no other stop.
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static boolean dialogShows(FragmentActivity screen, String tag) {
        // A dialog counts as showing only when the fragment is found by tag, its Dialog has been
        // created, and that Dialog is showing. A fragment that has been added but not yet shown
        // gives false, so waitFor keeps polling.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /** The task centre shows the user's tasks; a done task's reward and an active box are taken. */
    @Test
    public void taskCentreShowsTasksAndTakesRewards() throws Exception {
        // User 10001 starts with the phone task done and enough of a seed to claim one reward and
        // reach the first box.
        logIn(10001);
        FragmentActivity screen = (FragmentActivity) open(MyTaskFragment.class);
        View list = screen.findViewById(R.id.mRecyclerView);
        // Rows arrive after the server answers, so the wait covers both titles before any row is
        // looked up.
        waitFor(() -> findText(list, "绑定手机") != null && findText(list, "每日签到") != null);
        // the phone is bound, so that new-user task is done; the avatar isn't
        View phone = row(findText(list, "绑定手机"));
        assertEquals("领取", ((TextView) phone.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("未完成", ((TextView) row(findText(list, "上传头像")).findViewById(R.id.tv_state)).getText().toString());
        // The box hint is filled in from the server's active points, so it is awaited rather than
        // read at once.
        waitFor(() -> "活跃达到20可领取".equals(((TextView) list.findViewById(R.id.tv_coment1_line1)).getText().toString()));
        // too few active points for a box: it shows what it needs instead of asking the server
        tap(list.findViewById(R.id.iv_box1));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_coment1).getVisibility());
        // No request to the box endpoint shows that the box tap was refused on the client.
        assertFalse(called("supplement/taskDayActiveRewardGet"));

        tap(phone.findViewById(R.id.tv_state));
        waitFor(() -> dialogShows(screen, MissionCompleteDialogFragment.TAG));
        JsonObject user = server.store().user(10001);
        // The user's stored JSON is read, not the screen, so these values prove the server applied
        // the task reward.
        assertEquals(140, user.get("userExp").getAsInt());
        assertEquals(10, user.get("goldCoin").getAsInt());
        waitFor(() -> "已领取".equals(((TextView) row(findText(list, "绑定手机")).findViewById(R.id.tv_state)).getText().toString()));
        // After the claim the day's active count reads 20, the amount the first box's hint asks
        // for, so the next tap on that box should succeed.
        waitFor(() -> "20".equals(((TextView) list.findViewById(R.id.tv_day_active)).getText().toString()));

        // 20 active points open the first box: its gift goes into the backpack
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(MissionCompleteDialogFragment.TAG)).dismiss();
        idle();
        tap(list.findViewById(R.id.iv_box1));
        // The backpack key exists only once the server has handled the box request.
        waitFor(() -> user.has("backpack"));
        assertEquals("5", user.getAsJsonArray("backpack").get(0).getAsJsonObject().get("giftNum").getAsString());
        waitFor(() -> dialogShows(screen, MissionCompleteDialogFragment.TAG));

        // a task not done leads to where it is done: the daily sign-in
        tap(row(findText(list, "每日签到")).findViewById(R.id.tv_state));
        // The sign-in task opens the daily sign-in screen as a new activity, which startedActivity
        // returns.
        Activity sign = startedActivity();
        waitFor(() -> findText(sign.getWindow().getDecorView(), "累计签到0天") != null);
        assertAllAnswered();
    }

    /** The week's cells show; signing today gives today's reward, once. */
    @Test
    public void dailySignInSignsTodayOnce() throws Exception {
        logIn(10002);
        Activity screen = open(DailySignFragment.class);
        TextView days = screen.findViewById(R.id.tv_days);
        // Monday of the current ISO week. On a Sunday, for example, with() moves back six days.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        TextView time = screen.findViewById(R.id.tv_time);
        // the layout already reads 累计签到0天: wait for the server's week instead
        waitFor(() -> time.getText().length() > "签到时间：".length());
        // LocalDate prints yyyy-MM-dd, and the dashes become dots to give a Monday-to-Sunday range
        // such as start.end with dots.
        assertEquals("签到时间：" + monday.toString().replace("-", ".") + "-" + monday.plusDays(6).toString().replace("-", "."),
                time.getText().toString());
        assertEquals("累计签到0天", days.getText().toString());

        tap(screen.findViewById(R.id.tv_go_sing));
        waitFor(() -> "累计签到1天".equals(days.getText().toString()));
        Fragment page = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The completion dialog is a child of the page fragment in fl_container, not of the
        // activity, so it is looked up there.
        waitFor(() -> page.getChildFragmentManager().findFragmentByTag("DailySigninCompleteDialog") != null);
        // today's cell's reward, as the server holds the week's cells
        JsonObject reward = server.store().seed.getAsJsonObject("signIn").getAsJsonArray("days")
                .get(LocalDate.now().getDayOfWeek().getValue() - 1).getAsJsonObject();
        JsonObject user = server.store().user(10002);
        int type = reward.get("contentType").getAsInt();
        int num = reward.get("priceNum").getAsInt();
        // contentType 0 means experience on top of the 900 this user starts with. Type 1 means
        // gold coins from none. Any other type means a gift whose count is the first backpack
        // entry.
        assertTrue(type == 0 ? user.get("userExp").getAsInt() == 900 + num : type == 1 ? user.get("goldCoin").getAsInt() == num
                : user.getAsJsonArray("backpack").get(0).getAsJsonObject().get("giftNum").getAsInt() == num);
        waitFor(() -> findText(screen.findViewById(R.id.rcv_sign), "已签到") != null);

        // signed once today: the screen says so (once clicks are not too fast) and asks the server nothing more
        waitFor(() -> {
            if ("今日已签到".equals(ShadowToast.getTextOfLatestToast())) {
                return true;
            }
            tap(screen.findViewById(R.id.tv_go_sing));
            return false;
        });
        // However many taps were made, the server saw exactly one sign-in.
        assertEquals(1, calls("supplement/signIn/signIn").size());
        assertAllAnswered();
    }

    /** The share page shows the user's card; a share to QQ earns share experience. */
    @Test
    public void shareToQqEarnsExperience() throws Exception {
        logIn(10002);
        Activity screen = open(ShareFragment.class);
        assertEquals("有你ID：10002", ((TextView) screen.findViewById(R.id.share_id_tv)).getText().toString());
        assertEquals("阿杰", ((TextView) screen.findViewById(R.id.share_name_tv)).getText().toString());
        // SHARED collects what the QQ share call was given, and clearing it first makes the size
        // count only this tap's share.
        Tencent.SHARED.clear();
        tap(screen.findViewById(R.id.dlg_shared_qq_friend));
        waitFor(() -> called("user/addUserExpByShare"));
        assertEquals(1, Tencent.SHARED.size());
        // The experience update follows the share call, so the stored value is polled rather than
        // read once.
        waitFor(() -> server.store().user(10002).get("userExp").getAsInt() == 910);
        assertAllAnswered();
    }

    /**
     * Reads a TextView's current text by id from the activity.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The invite page shows who the user invited and earned; details by day; a link shared to QQ. */
    @Test
    public void invitePageShowsInviteesAndSharesLink() throws Exception {
        logIn(10001);
        FragmentActivity screen = (FragmentActivity) open(InviteWebviewFragment.class);
        // Waiting on both the invite count and the config call means the screen's loads have
        // finished before the star-light total is read.
        waitFor(() -> "2".equals(text(screen, R.id.tv_invite_count)) && called("supplement/invite/queryAllInviteConfig"));
        assertEquals("150", text(screen, R.id.tv_xingguang_count));

        tap(screen.findViewById(R.id.title_right));
        // The title's right button opens the per-day details in their own activity.
        View details = startedActivity().getWindow().getDecorView();
        waitFor(() -> findText(details, "今日邀请：1人") != null && findText(details, "累计邀请：2人") != null);
        assertNotNull(findText(details, "阿杰"));
        assertNotNull(findText(details, "累计收益：30.5星光"));

        tap(screen.findViewById(R.id.v_invite));
        idle();
        // The idle lets the share dialog fragment commit, so its Dialog exists before views are
        // looked up in it.
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InviteShareDialogFragment")).getDialog();
        tap(dialog.findViewById(R.id.tv_share_link));
        // The banner's first child holds the link choices. They load asynchronously, so the wait
        // must end before the first one is tapped.
        ViewGroup links = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.link_banner_view)).getChildAt(0);
        waitFor(() -> links.getChildCount() > 0);
        tap(links.getChildAt(0));
        // Cleared after picking the link, so index 0 is the QQ share that follows and carries that
        // link's title.
        Tencent.SHARED.clear();
        tap(dialog.findViewById(R.id.dlg_shared_qq_friend));
        waitFor(() -> called("user/addUserExpByShare"));
        assertEquals("你的小伙伴正在有你直播", Tencent.SHARED.get(0).getString("title"));
        assertEquals(130, server.store().user(10001).get("userExp").getAsInt());
        assertAllAnswered();
    }

    /** The family leader sees the family's income and members, signed and live today and in all. */
    @Test
    public void familyCentreShowsIncomeAndMembers() throws Exception {
        logIn(20001);
        Activity screen = open(MyFamilyContainerFragment.class);
        // Waiting on both the income value and the signed-total call means both requests have been
        // answered before the other fields are read.
        waitFor(() -> "92".equals(text(screen, R.id.jiazu_value)) && called("user/getSignedTotal"));
        assertEquals("92", text(screen, R.id.jiazu_total_value));
        assertEquals("30001", text(screen, R.id.me_uni_id_tv));

        tap(screen.findViewById(R.id.ll_more));
        Activity family = startedActivity();
        View decor = family.getWindow().getDecorView();
        waitFor(() -> findText(decor, "今日签约：1人") != null && findText(decor, "今日开播：1人") != null);
        assertNotNull(findText(decor, "今日收益：50星光"));
        ((ViewPager) family.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor(() -> findText(decor, "累计签约：2人") != null);
        assertNotNull(findText(decor, "累计收益：920星光"));
        assertNotNull(findText(decor, "大熊"));

        tap(screen.findViewById(R.id.rll_more_pop));
        View members = startedActivity().getWindow().getDecorView();
        waitFor(() -> findText(members, "ID:20002") != null);
        // The member row's tv_img shows the follow state for member 20002.
        assertEquals("已关注", ((TextView) row(findText(members, "ID:20002")).findViewById(R.id.tv_img)).getText().toString());
        assertAllAnswered();
    }

    /** A user who leads no family sees the way to join one and no family income is asked for. */
    @Test
    public void familyCentreForNonLeaderOffersJoining() throws Exception {
        logIn(20002);
        Activity screen = open(MyFamilyContainerFragment.class);
        // For a user who leads no family, the empty-state view shows and the family layout stays
        // gone as soon as the screen opens.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_kongbai).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_lay).getVisibility());
        idle();
        // Idling first lets any request the screen would post be sent before the check that none
        // was.
        assertFalse(called("payment/asset/query/group_star") || called("user/getSignedTotal"));
    }

    /** A family ID typed in applies to join that family. */
    @Test
    public void joinFamilyApplies() throws Exception {
        logIn(10002);
        Activity screen = open(JoinGroupFragment.class);
        PasswordInputView id = screen.findViewById(R.id.group_id_edit);
        // PasswordInputView wraps an EditText, and the ID is typed there.
        id.getEditText().setText("30001");
        tap(screen.findViewById(R.id.sure_text));
        waitFor(() -> "加入小组申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The main looper is advanced one second because the screen closes only after a delay that
        // follows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // The application is recorded on the first seeded group, which is family 30001.
        JsonObject group = server.store().seed.getAsJsonArray("groups").get(0).getAsJsonObject();
        assertEquals(10002, group.getAsJsonArray("applications").get(0).getAsJsonObject().get("userId").getAsLong());
        assertAllAnswered();
    }

    /** An empty ID asks for one; a family that doesn't exist is refused. */
    @Test
    public void joinFamilyRefusesEmptyAndUnknownId() throws Exception {
        logIn(10002);
        Activity screen = open(JoinGroupFragment.class);
        // With no ID typed, the tap is refused on the client, with a toast and no request.
        tap(screen.findViewById(R.id.sure_text));
        assertEquals("请输入小组ID", ShadowToast.getTextOfLatestToast());
        assertFalse(called("user/applyJoinGroup"));
        ((PasswordInputView) screen.findViewById(R.id.group_id_edit)).getEditText().setText("39999");
        tap(screen.findViewById(R.id.sure_text));
        // ID 39999 is not in the seed, so the server refuses and the screen stays open for another
        // try.
        waitFor(() -> "家族不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
