package com.solsavio.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.solsavio.R;
import com.solsavio.view.LoadingListview;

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
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideLaterStartsTheMainScreen() {
        Intent guide = launch();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        Robolectric.buildActivity(UserGuideActivity.class, guide).setup();

        Intent main = launch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager banners = (ViewPager) activity.findViewById(R.id.bannerPager);
        ListView apps = ((LoadingListview) activity.findViewById(R.id.loading_listview)).getListview();
        for (int i = 0; i < 100 && (banners.getAdapter() == null || apps.getAdapter().getCount() == 0); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("软件", ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getPageTitle(1));
        assertTrue(apps.getAdapter().getCount() > 0);
    }
}
