/*
 * Checks the launcher's timing and where it leads: launch sets up WelcomeActivity, confirms
 * nothing has started by 2.9 s and that something has by 3.1 s, and returns that intent. The test
 * launches twice, with the guide screen set up in between, and the second launch must go to the
 * main screen.
 */
package com.solsavio.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solsavio.standin.StandInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher: the splash runs 3 s, then the guide on a first start, else the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    static {
        StandInServer.start();
    }

    private Intent launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2900 ms and then 200 ms more straddle the 3 s delay, so starting too early or too late
        // both fail.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideLaterStartsTheMainScreen() {
        Intent guide = launch();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Setting up the guide is what changes where the next launch leads.
        Robolectric.buildActivity(UserGuideActivity.class, guide).setup();

        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
