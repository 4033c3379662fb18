/*
 * Sends commands through the CommandCenter singleton and checks that a module's answer is
 * delivered to a registered Screen by method name, on the main looper. Each test registers the
 * shared screen with CommandMapBuilder, sends LOCATION, then drains the paused main looper before
 * reading what the screen recorded. The @After method unregisters the screen, because
 * CommandCenter.instance() outlives a single test and a leftover binding would receive the next
 * test's answers.
 */
package com.zj.uni.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Commands reach the module registered for them at start (ModuleManager), and the module's answer
 * reaches the screens that registered for it, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InfraTestApp.class)
public class CommandCenterTest {

    /** What a screen registers in onLoadCommandMap, as NearUsersFragment does. */
    public static class Screen {
        /**
         * Number of onLocationFail deliveries, so a duplicate delivery shows up as 2 rather than
         * going unnoticed.
         */
        int fails;
        AMapLocation location;
        /**
         * Thread of the latest callback, compared with the main looper's thread.
         */
        Thread thread;

        public void onLocationSuccess(AMapLocation location) {
            this.location = location;
            thread = Thread.currentThread();
        }

        public void onLocationFail() {
            fails++;
            thread = Thread.currentThread();
        }
    }

    private final Screen screen = new Screen();

    private void register() {
        // The callbacks are bound by these strings, so renaming a Screen method without changing
        // its string leaves that command with no target.
        CommandMapBuilder.from(screen)
                .build(CommandID.LOCATION_SUCCESS, "onLocationSuccess")
                .build(CommandID.LOCATION_FAIL, "onLocationFail")
                .register();
    }

    @After
    public void unregister() {
        CommandCenter.instance().unregisterCommandMap(screen);
    }

    @Test
    public void locationReachesGlobalModuleWhoseAnswerReachesTheScreen() {
        register();
        // No location permission is granted here, so the GlobalModule answers LOCATION_FAIL.
        CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
        // The answer is posted to the main looper, so nothing reaches the screen until the looper
        // is idled here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.fails);
        assertNull(screen.location);
    }

    @Test
    public void answerToACommandSentOffTheMainThreadRunsOnTheMainThread() throws Exception {
        register();
        Thread sender = new Thread(() -> CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION)));
        sender.start();
        // After join() exeCommand has returned, yet fails is still 0: the answer waits in the main
        // looper's queue instead of running on the sender thread.
        sender.join();
        assertEquals(0, screen.fails);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.fails);
        assertEquals(Looper.getMainLooper().getThread(), screen.thread);
    }

    @Test
    public void unregisteredScreenHearsNothing() {
        register();
        // Unregistering right after registering must drop both bindings, so the answer below finds
        // no target.
        CommandCenter.instance().unregisterCommandMap(screen);
        CommandCenter.instance().exeCommand(new Command(CommandID.LOCATION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, screen.fails);
    }
}
