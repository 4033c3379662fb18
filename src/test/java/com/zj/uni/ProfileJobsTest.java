package com.zj.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 39 and 69-73 (issue 23): the me page, profiles, profile editing, report and block, follows
 * and fans, levels, from the main screen through the app's presenters and the stub server.
 */
public class ProfileJobsTest extends JobTest {

    /** Job 72: the me page's follow and fan counts open the lists the server holds. */
    @Test
    public void followsAndFansListsShowWhomTheServerRecords() throws Exception {
        logIn(20001);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_tab_me).performClick();
        waitFor(() -> text(main, R.id.me_follow_tv).equals("1") && text(main, R.id.me_follower_tv).equals("2"));

        main.findViewById(R.id.me_follower_ly).performClick();
        Activity lists = next(main);
        // fans (newest first) on the page opened, follows on the other
        waitFor(() -> shows(lists, "阿杰") && shows(lists, "小雨") && shows(lists, "大熊"));
        assertTrue(called("user/getFansList") && called("user/getAttentionList"));
        assertAllAnswered();
    }

    /** The activity the last one started, run. */
    private static Activity next(Activity from) throws Exception {
        Activity next = Robolectric.buildActivity(RouterFragmentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view of the activity reads the text. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
