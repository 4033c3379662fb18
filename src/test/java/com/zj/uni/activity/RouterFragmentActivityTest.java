/*
 * Routes a test fragment through RouterFragmentActivity and follows the whole round trip. The
 * start call's extra arguments must arrive as the fragment's parameters. A child started for a
 * result must pass its code, result and bundle back when popped. Popping the root must end the
 * activity with that result.
 */
package com.zj.uni.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A fragment opened through RouterFragmentActivity gets the parameters it was given, a fragment it
 * starts for a result hands that result back when popped, and popping the root ends the activity
 * with the root's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterFragmentActivityTest {

    /**
     * A minimal BaseFragment that keeps the last result it receives, so the test can read it.
     */
    public static class Caller extends BaseFragment {
        int requestCode;
        int resultCode;
        Bundle data;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_main;
        }

        @Override
        protected void initEventAndData(Bundle savedInstanceState) {
        }

        /**
         * Exposes the protected mParameters, which RouterFragmentActivity fills from the start
         * call's extra arguments.
         */
        Object[] parameters() {
            return mParameters;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data, Intent intent) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * A separate subclass, so the cast after startForResult proves the child, not the caller, is
     * on top.
     */
    public static class Editor extends Caller {
    }

    @Test
    public void routedFragmentGetsParametersAndResults() {
        Application app = RuntimeEnvironment.getApplication();
        RouterFragmentActivity.start(app, Caller.class, 42L, "title");
        // Robolectric does not launch activities, so the intent that start built is taken from the
        // application and used to build the activity by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        RouterFragmentActivity activity = Robolectric.buildActivity(RouterFragmentActivity.class, intent).setup().get();
        // Idling runs the fragment transactions posted during setup, so the root fragment is in
        // place.
        shadowOf(Looper.getMainLooper()).idle();

        Caller caller = (Caller) activity.getTopFragment();
        // The parameters arrive in the order they were passed, with the Long kept as a Long.
        assertArrayEquals(new Object[]{42L, "title"}, caller.parameters());
        assertTrue(caller.isSupportVisible());

        caller.startForResult(new Editor(), 7);
        shadowOf(Looper.getMainLooper()).idle();
        Editor editor = (Editor) activity.getTopFragment();
        assertTrue(editor.isSupportVisible());

        Bundle text = new Bundle();
        text.putString("text", "new name");
        // The result must be set before pop, because pop is what delivers it to the caller.
        editor.setFragmentResult(BaseFragment.RESULT_OK, text);
        editor.pop();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(caller, activity.getTopFragment());
        assertTrue(caller.isSupportVisible());
        // Request code 7 comes back unchanged, and BaseFragment.RESULT_OK arrives as
        // Activity.RESULT_OK.
        assertEquals(7, caller.requestCode);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        assertEquals("new name", caller.data.getString("text"));

        caller.setFragmentResult(BaseFragment.RESULT_OK, text);
        // Popping the root fragment finishes the activity, and the root's result bundle becomes
        // extras on the activity's result intent.
        caller.pop();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("new name", shadowOf(activity).getResultIntent().getStringExtra("text"));
    }
}
