package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zj.uni.fragment.dialog.MissionCompleteDialogFragment;
import com.zj.uni.fragment.me.group.JoinGroupFragment;
import com.zj.uni.fragment.me.share.ShareFragment;
import com.zj.uni.fragment.me.sign.DailySignFragment;
import com.zj.uni.fragment.me.task.MyTaskFragment;
import com.tencent.tauth.Tencent;
import com.zj.uni.widget.PasswordInputView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 90-95 (issue 34): the task centre, the daily sign-in, sharing, invitations, joining a
 * family and the family centre, from their screens through the app's presenters and the stub
 * server.
 */
@Config(qualifiers = "h1200dp")
public class TaskJobsTest extends JobTest {

    private static View row(TextView name) {
        View row = name;
        while (row.getId() != R.id.rl_whole) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static boolean dialogShows(FragmentActivity screen, String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /** Job 90: the task centre shows the user's tasks; a done task's reward and an active box are taken. */
    @Test
    public void taskCentreShowsTasksAndTakesRewards() throws Exception {
        logIn(10001);
        FragmentActivity screen = (FragmentActivity) open(MyTaskFragment.class);
        View list = screen.findViewById(R.id.mRecyclerView);
        waitFor(() -> findText(list, "绑定手机") != null && findText(list, "每日签到") != null);
        // the phone is bound, so that new-user task is done; the avatar isn't
        View phone = row(findText(list, "绑定手机"));
        assertEquals("领取", ((TextView) phone.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("未完成", ((TextView) row(findText(list, "上传头像")).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("0", ((TextView) list.findViewById(R.id.tv_day_active)).getText().toString());

        phone.findViewById(R.id.tv_state).performClick();
        waitFor(() -> dialogShows(screen, MissionCompleteDialogFragment.TAG));
        JsonObject user = server.store().user(10001);
        assertEquals(140, user.get("userExp").getAsInt());
        assertEquals(10, user.get("goldCoin").getAsInt());
        waitFor(() -> "已领取".equals(((TextView) row(findText(list, "绑定手机")).findViewById(R.id.tv_state)).getText().toString()));
        waitFor(() -> "20".equals(((TextView) list.findViewById(R.id.tv_day_active)).getText().toString()));

        // 20 active points open the first box: its gift goes into the backpack
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(MissionCompleteDialogFragment.TAG)).dismiss();
        idle();
        list.findViewById(R.id.iv_box1).performClick();
        waitFor(() -> user.has("backpack"));
        assertEquals("5", user.getAsJsonArray("backpack").get(0).getAsJsonObject().get("giftNum").getAsString());
        waitFor(() -> dialogShows(screen, MissionCompleteDialogFragment.TAG));

        // a task not done leads to where it is done: the daily sign-in
        row(findText(list, "每日签到")).findViewById(R.id.tv_state).performClick();
        Activity sign = startedActivity();
        waitFor(() -> findText(sign.getWindow().getDecorView(), "累计签到0天") != null);
        assertAllAnswered();
    }

    /** Job 91: the week's cells show; signing today gives its reward and the sign-in task is done. */
    @Test
    public void dailySignInSignsTodayOnce() throws Exception {
        logIn(10002);
        Activity screen = open(DailySignFragment.class);
        TextView days = screen.findViewById(R.id.tv_days);
        waitFor(() -> "累计签到0天".equals(days.getText().toString()));
        LocalDate monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        assertEquals("签到时间：" + monday.toString().replace("-", ".") + "-" + monday.plusDays(6).toString().replace("-", "."),
                ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());

        screen.findViewById(R.id.tv_go_sing).performClick();
        waitFor(() -> "累计签到1天".equals(days.getText().toString()) && called("supplement/signIn/queryUserSignInInfo")
                && calls("supplement/signIn/queryUserSignInInfo").size() == 2);
        assertTrue(dialogShows((FragmentActivity) screen, "DailySigninCompleteDialog")
                || ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("DailySigninCompleteDialog") != null);
        waitFor(() -> findText(screen.findViewById(R.id.rcv_sign), "已签到") != null);

        // signed once today: the screen says so (once clicks are not too fast) and asks the server nothing more
        waitFor(() -> {
            if ("今日已签到".equals(ShadowToast.getTextOfLatestToast())) {
                return true;
            }
            screen.findViewById(R.id.tv_go_sing).performClick();
            return false;
        });
        assertEquals(1, calls("supplement/signIn/signIn").size());
        assertAllAnswered();
    }

    /** Job 92: the share page shows the user's card; a share to QQ earns share experience. */
    @Test
    public void shareToQqEarnsExperience() throws Exception {
        logIn(10002);
        Activity screen = open(ShareFragment.class);
        assertEquals("有你ID：10002", ((TextView) screen.findViewById(R.id.share_id_tv)).getText().toString());
        assertEquals("阿杰", ((TextView) screen.findViewById(R.id.share_name_tv)).getText().toString());
        Tencent.SHARED.clear();
        screen.findViewById(R.id.dlg_shared_qq_friend).performClick();
        waitFor(() -> called("user/addUserExpByShare"));
        assertEquals(1, Tencent.SHARED.size());
        waitFor(() -> server.store().user(10002).get("userExp").getAsInt() == 910);
        assertAllAnswered();
    }

    /** Job 94: a family ID typed in applies to join that family. */
    @Test
    public void joinFamilyApplies() throws Exception {
        logIn(10002);
        Activity screen = open(JoinGroupFragment.class);
        PasswordInputView id = screen.findViewById(R.id.group_id_edit);
        id.getEditText().setText("30001");
        screen.findViewById(R.id.sure_text).performClick();
        waitFor(() -> "加入小组申请成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        JsonObject group = server.store().seed.getAsJsonArray("groups").get(0).getAsJsonObject();
        assertEquals(10002, group.getAsJsonArray("applications").get(0).getAsJsonObject().get("userId").getAsLong());
        assertAllAnswered();
    }

    /** Job 94: an empty ID asks for one; a family that doesn't exist is refused. */
    @Test
    public void joinFamilyRefusesEmptyAndUnknownId() throws Exception {
        logIn(10002);
        Activity screen = open(JoinGroupFragment.class);
        screen.findViewById(R.id.sure_text).performClick();
        assertEquals("请输入小组ID", ShadowToast.getTextOfLatestToast());
        assertFalse(called("user/applyJoinGroup"));
        ((PasswordInputView) screen.findViewById(R.id.group_id_edit)).getEditText().setText("39999");
        screen.findViewById(R.id.sure_text).performClick();
        waitFor(() -> "家族不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
