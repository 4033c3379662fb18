/*
 * Puts real widgets in a Robolectric activity and checks what they visibly do: tabs and pager stay
 * in step, pull-to-refresh only fires when allowed, the date picker clamps its selection, and
 * danmu are placed, moved and their views reused. It also checks the follow button's taps, the
 * entry banner and the scrolling text. Each test builds its view tree on the activity made fresh
 * in setUp, then calls idle to advance the main looper clock so animations and posted work run.
 * touch fakes gestures at a fixed x, and findText with submitLatestPicker finds and presses a
 * picker dialog's submit label.
 */
package com.zj.uni.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.R;
import com.zj.uni.liteav.ui.widget.LiveRoomUserInLayout2;
import com.zj.uni.support.data.AudienceBean;
import com.zj.uni.support.widget.danmu.DanmuContainerView;
import com.zj.uni.support.widget.danmu.DanmuModel;
import com.zj.uni.support.widget.danmu.XAdapter;
import com.zj.uni.widget.refresh.MaterialRefreshLayout;
import com.zj.uni.widget.refresh.MaterialRefreshListener;
import com.zj.uni.widget.tablayout.SlidingTabLayout;
import com.zj.uni.widget.wheel.picker.DatePicker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The widget behaviour the jobs rest on: tabs, pull to refresh, the date picker, danmu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetJobsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views the tests pass
        // to setContentView are attached and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle(long ms) {
        // Runs every main-looper task due within the next ms milliseconds while moving the fake
        // clock forward; the tests use it in place of real waiting for animations and delayed
        // hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tabsSwitchThePagerAndFollowIt() {
        String[] titles = {"财富等级", "主播等级", "守护"};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the titles, so the strip is expected to hold exactly 3
                // tabs.
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is the right match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT; the fixed heights give the strip and pager real sizes to lay out.
        root.addView(tabs, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 400));
        activity.setContentView(root);
        tabs.setViewPager(pager);
        idle(100);

        // The test relies on the strip being the tab layout's first child and holding one TextView
        // per title, in page order.
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("主播等级", ((TextView) strip.getChildAt(1)).getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());

        strip.getChildAt(2).performClick();
        // A tab click may scroll the pager smoothly, so a full second passes before checking the
        // current item.
        idle(1000);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        assertFalse(strip.getChildAt(0).isSelected());

        pager.setCurrentItem(1, false);
        // Checked with no idle: a jump without smooth scroll must update the selected tab within
        // the call itself.
        assertTrue(strip.getChildAt(1).isSelected());

        tabs.setCurrentTab(0);
        idle(1000);
        assertEquals(0, pager.getCurrentItem());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Arguments are down time, event time, action, x, y and meta state; x stays at 50 and only
        // y changes, so each gesture is a vertical drag.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the platform pool once dispatch has finished with it.
        event.recycle();
    }

    @Test
    public void pullToRefreshCallsTheListenerUntilFinished() {
        MaterialRefreshLayout layout = new MaterialRefreshLayout(activity);
        layout.addView(new View(activity), new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(layout, new ViewGroup.LayoutParams(-1, 800));
        // Single-element arrays let the anonymous listener bump counters that Java requires to be
        // effectively final.
        int[] refreshes = {0};
        int[] finishes = {0};
        layout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshes[0]++;
            }

            @Override
            public void onFinish() {
                finishes[0]++;
            }
        });
        idle(100);

        // a short pull springs back
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        // A 30 px drag; the long pulls below drag 290 px on an 800 px tall layout.
        touch(layout, MotionEvent.ACTION_MOVE, 40);
        touch(layout, MotionEvent.ACTION_UP, 40);
        assertEquals(0, refreshes[0]);

        // a long pull refreshes once
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_UP, 300);
        assertEquals(1, refreshes[0]);
        // Refreshing is already true right after the up event, without idling.
        assertTrue(layout.isRefreshing());

        // no second refresh while one runs
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_UP, 300);
        assertEquals(1, refreshes[0]);

        layout.finishRefresh();
        assertFalse(layout.isRefreshing());
        // finishRefresh calls onFinish synchronously, exactly once.
        assertEquals(1, finishes[0]);

        layout.setEnabled(false);
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 300);
        touch(layout, MotionEvent.ACTION_UP, 300);
        // Disabled, the layout ignores the drag, yet autoRefresh below still starts a refresh and
        // calls the listener a second time.
        assertEquals(1, refreshes[0]);

        layout.autoRefresh();
        idle(100);
        assertEquals(2, refreshes[0]);
    }

    private static TextView findText(View view, String text) {
        // Depth-first search in child order; returns the first TextView whose text matches
        // exactly, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void submitLatestPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches for the label set with setSubmitText, so both pickers must be given that same
        // text.
        TextView submit = findText(dialog.getWindow().getDecorView(), "确认");
        assertNotNull(submit);
        submit.performClick();
        // Submitting must also dismiss the picker's dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void datePickerGivesThePickedDateWithinItsRange() {
        List<String> picked = new ArrayList<>();
        // The second argument is 0 here and 1 for the picker below, matching the three-field and
        // two-field listeners each one gets.
        DatePicker birthday = new DatePicker(activity, 0);
        birthday.setRangeStart(1900, 1, 1);
        birthday.setRangeEnd(2030, 5, 11);
        birthday.setSelectedItem(1990, 2, 28);
        birthday.setSubmitText("确认");
        birthday.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                picked.add(year + "-" + month + "-" + day);
            }
        });
        birthday.show();
        submitLatestPicker();
        // Month and day arrive zero-padded, so 2 and 28 come back as "02" and "28".
        assertEquals("1990-02-28", picked.get(0));

        // a month picker opened past its end lands on the last allowed year
        DatePicker month = new DatePicker(activity, 1);
        month.setRangeStart(2010, 1, 1);
        month.setRangeEnd(2020, 6, 11);
        month.setSelectedItem(Integer.valueOf(2025), Integer.valueOf(3));
        month.setSubmitText("确认");
        month.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String m) {
                picked.add(year + "-" + m);
            }
        });
        month.show();
        submitLatestPicker();
        // The year 2025 is past the 2020 end, so the picker falls back to 2020 and keeps month 3;
        // that is allowed because the range ends in month 6, giving "2020-03".
        assertEquals("2020-03", picked.get(1));
    }

    @Test
    public void danmuCrossesTheScreenAndItsViewIsReused() {
        List<View> convertViews = new ArrayList<>();
        XAdapter<DanmuModel> adapter = new XAdapter<DanmuModel>() {
            @Override
            public View getView(DanmuModel model, View convertView) {
                // Records each convertView passed in, so the test can see which view the container
                // offers back for reuse.
                convertViews.add(convertView);
                // The cast holds only while the container hands back views this adapter created.
                TextView view = convertView != null ? (TextView) convertView : new TextView(activity);
                view.setText(model.getNickName() + ": " + model.content);
                return view;
            }

            @Override
            public int[] getViewTypeArray() {
                return new int[]{0, 1};
            }

            @Override
            public int getSingleLineHeight() {
                // The 240 px high container at 40 px per line gives 6 lines; the second of them
                // begins at 2 × 40 = 80.
                return 40;
            }
        };
        DanmuContainerView container = new DanmuContainerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(container, new FrameLayout.LayoutParams(300, 240));
        activity.setContentView(root);
        container.setAdapter(adapter);
        container.setGravity(2);
        container.setSpeed(4);
        idle(100);

        DanmuModel model = new DanmuModel();
        model.setNickName("小明");
        model.content = "主播好";
        model.setBarrageType(0);
        container.addDanmu(model);
        // About one frame, enough for the first danmu to be added as a child.
        idle(16);
        assertEquals(1, container.getChildCount());
        View item = container.getChildAt(0);
        // centre third of the 6 lines: lines 2 and 3
        assertEquals(80, item.getTop());

        idle(320);
        assertTrue(item.getLeft() < 300);
        // After 320 ms the item overlaps the 0–300 px width, so it is on screen and moving.
        assertTrue(item.getRight() > 0);

        idle(5000);
        // Five more seconds take the danmu off screen, and the container removes its child.
        assertEquals(0, container.getChildCount());

        container.addDanmu(model);
        // Index 1 is the convertView passed on the second getView call, so the removed item must
        // be offered back for reuse.
        assertSame(item, convertViews.get(1));
    }

    /** The follow button acts on a tap that ends inside it, and once while its request is pending. */
    @Test
    public void followButtonActsOnATapInsideItOnce() {
        int[] clicks = {0};
        RoomStateView button = new RoomStateView(activity) {
            @Override
            public void onClick() {
                // Counts each call that reaches onClick, then calls super so the button's own
                // handling still runs.
                clicks[0]++;
                super.onClick();
            }
        };
        activity.setContentView(button, new ViewGroup.LayoutParams(-2, -2));
        button.setRoomState(RoomStateView.NOFOCUS);
        idle(100);
        // pressed, then dragged off the button before lifting
        touch(button, MotionEvent.ACTION_DOWN, 5);
        // y = -200 is above the button's bounds, so the press ends outside it.
        touch(button, MotionEvent.ACTION_MOVE, -200);
        touch(button, MotionEvent.ACTION_UP, -200);
        assertEquals(0, clicks[0]);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_UP, 5);
        // a second tap while the first one's request is pending
        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_UP, 5);
        // Only the inside tap counts: the drag-off gives none, and the repeat tap while the
        // request is pending gives none.
        assertEquals(1, clicks[0]);
    }

    /** A viewer's entry slides through on the banner, which then hides. */
    @Test
    public void entryBannerSlidesThroughAndHides() {
        LiveRoomUserInLayout2 banner = new LiveRoomUserInLayout2(activity);
        activity.setContentView(banner);
        AudienceBean viewer = new AudienceBean();
        viewer.setNickname("小雨点点点点点");
        banner.showLiveInRoom(viewer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The 7-character nickname is cut to its first 6 characters followed by "...".
        assertEquals("小雨点点点点...", ((TextView) banner.findViewById(R.id.id_user_name)).getText().toString());
        idle(3100);
        // After about 3 s the banner becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    /** A longer scrolling text takes longer to go by. */
    @Test
    public void longerScrollingTextTakesLonger() {
        FrameLayout box = new FrameLayout(activity);
        SunStarScrollTextView text = new SunStarScrollTextView(activity);
        // A 20 px wide box makes both texts much wider than the view.
        box.addView(text, new FrameLayout.LayoutParams(20, -2));
        activity.setContentView(box, new ViewGroup.LayoutParams(20, 100));
        text.setText("The star race of the day is on");
        // Lets the pending layout pass run so the new text is measured before startScroll reads
        // it.
        idle(100);
        text.startScroll();
        int shortText = text.getRndDuration();
        text.setText("The star race of the day is on, the star race of the day is on");
        idle(100);
        text.startScroll();
        // The second text repeats the first one at greater length, so its scroll duration must
        // come out larger.
        assertTrue(text.getRndDuration() > shortText);
    }
}
