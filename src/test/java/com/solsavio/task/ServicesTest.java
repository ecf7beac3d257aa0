package com.solsavio.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.TrafficStats;
import android.net.Uri;
import android.view.WindowManager;

import com.solsavio.activity.AccountJobsTest;
import com.solsavio.activity.DetailActivity;
import com.solsavio.data.AppData;
import com.solsavio.data.MemberData;
import com.solsavio.download.DownloadProvider;
import com.solsavio.download.Downloads;
import com.solsavio.floatwindow.FloatWindowManager;
import com.solsavio.floatwindow.SmallWindowView;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.standin.StandInServer;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.AppUtils;
import com.solsavio.util.PreferenceHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The services MainActivity binds, and the ad beacon, reaching the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServicesTest.UidTraffic.class)
public class ServicesTest {
    private static final String BASE = StandInServer.start(); // before HttpEngine reads the solsavio.server property
    private final Application app = RuntimeEnvironment.getApplication();

    /** Per-uid received bytes as a device counts them (Robolectric's own shadow says UNSUPPORTED). */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        /**
         * volatile because the test thread raises it while the service's poll thread reads it.
         */
        static volatile long rx = 4096;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            // Every uid gets the same counter.
            return rx;
        }
    }

    /** Puts this activity in front; a launcher's is registered as one. */
    private void inFront(ComponentName activity) throws Exception {
        // Only a launcher's activity gets the HOME filter, so the code that asks which activity is
        // home can resolve it.
        if (activity.getPackageName().startsWith("com.android.launcher")) {
            IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, home);
        }
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity;
        // The one task listed is the running task the services see as being in front.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
    }

    private static final ComponentName LAUNCHER = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

    @Test
    public void floatWindowShowsOverTheLauncherWhileADownloadRunsAndGoesWhenItEnds() throws Exception {
        inFront(LAUNCHER);

        ServiceController<FloatWindowService> service = bind(FloatWindowService.class);
        AppUtils.downloadApp(Robolectric.buildActivity(DetailActivity.class).get(), AppData.create("{\"code\":0,\"data\":{\"id\":\"51\",\"name\":\"晴天天气\","
                + "\"package_size\":\"com.standin.weather\",\"file\":\"" + BASE + "/apk/51.apk\"}}"), -1);
        // Steps one task at a time until the row the float window reads shows up.
        while (FloatWindowManager.queryLatestDownload(app) == null) {
            shadowOf(getMainLooper()).runOneTask(); // the scheduler marks the row running; the transfer starts on the next turn
        }
        // Waits for the service's timer thread to post its first check to the handler.
        for (int i = 0; i < 200 && !service.get().handler.hasMessagesOrCallbacks(); i++) {
            Thread.sleep(10); // the timer checks once a second on its own thread
        }
        // One task at a time, so the loop stops on the window's own post and not on a later check.
        while (!FloatWindowManager.isWindowShown()) {
            shadowOf(getMainLooper()).runOneTask(); // up to the window the check posted, not later checks
        }
        List<?> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        // The last view added to the window manager must be the small float window.
        assertTrue(windows.get(windows.size() - 1) instanceof SmallWindowView);
        waitUntil(() -> !FloatWindowManager.isWindowShown()); // the download ends, and the next check hides it
        // Unbinds before destroying, as a bound service ends.
        service.unbind().destroy();
    }

    /** The download provider, keeping each cursor it hands out. */
    public static class KeptCursors extends DownloadProvider {
        /**
         * Holds every cursor the provider hands out, in the order it was queried, so tests can
         * check which are closed.
         */
        final List<Cursor> cursors = new ArrayList<Cursor>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The same cursor is kept and returned, so a close by the caller shows in the list.
            cursors.add(super.query(uri, projection, selection, args, order));
            return cursors.get(cursors.size() - 1);
        }
    }

    @Test
    public void floatWindowChecksCloseTheCursorTheyDoNotKeep() throws Exception {
        inFront(new ComponentName(app, DetailActivity.class)); // the app itself is in front
        // Registers this provider under the downloads authority, in place of the plain
        // DownloadProvider.
        KeptCursors provider = Robolectric.setupContentProvider(KeptCursors.class, "com.solsavio.downloads");
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        // Setting prefs by hand keeps the check runnable without the timer that binding would
        // start.
        service.prefs = service.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE); // as its bind does, without the timer
        // The check runs directly on the test thread; anything it posts waits for the main looper.
        WindowCheckTask check = new WindowCheckTask(service);
        check.run();
        assertTrue(provider.cursors.get(provider.cursors.size() - 1).isClosed()); // the completed-downloads cursor, queried last

        inFront(LAUNCHER); // over the launcher, with a paused download, the first check shows the small window
        // A paused row is inserted straight through the resolver, owned by this app's package.
        ContentValues paused = new ContentValues();
        paused.put(Downloads.TITLE, "晴天天气");
        paused.put(Downloads.STATUS, Downloads.STATUS_PAUSED_BY_APP);
        paused.put(Downloads.NOTIFICATION_PACKAGE, app.getPackageName());
        app.getContentResolver().insert(Downloads.MY_DOWNLOADS_URI, paused);
        // Only cursors queried after this count belong to the second check.
        int queried = provider.cursors.size();
        check.run();
        // Runs the window show that the check posted.
        shadowOf(getMainLooper()).idle();
        assertTrue(FloatWindowManager.isWindowShown());
        assertTrue(provider.cursors.subList(queried, provider.cursors.size()).stream().allMatch(Cursor::isClosed));
        // Removes the window so it is not left shown after the test.
        FloatWindowManager.removeSmallWindow(app);
    }

    @Test
    public void floatWindowQueriesLeaveOpenOnlyTheCursorTheyReturn() {
        // Open download cursors are counted before and after the two queries.
        int open = AccountJobsTest.openDownloadCursors();
        FloatWindowManager.queryLatestDownload(app);
        Cursor completed = FloatWindowManager.queryCompletedCursor(app);
        // Exactly one more is open afterwards: the completed cursor, which the caller owns.
        // queryLatestDownload leaves none open.
        assertEquals(open + 1, AccountJobsTest.openDownloadCursors());
        completed.close();
    }

    @Test
    public void appTimeServiceReportsTheMinutesWhenTheAppLeavesTheForeground() throws Exception {
        login("13600000001");
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED; // the user has left the app
        // The app's only process reads as cached, which the service treats as the app being out of
        // the foreground.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        ServiceController<AppTimeService> service = bind(AppTimeService.class);
        // The minutes reach the server once the service notices the app has left.
        waitUntil(() -> StandInServer.usedMinutes("13600000001") == 1); // a stretch of a second counts as one minute
        service.unbind().destroy();
    }

    @Test
    public void trafficServiceReportsMobileDataUsedSinceTheLastPoll() throws Exception {
        login("13600000002"); // Robolectric's network is mobile data
        ServiceController<TrafficService> service = bind(TrafficService.class);
        // pollThread is private, so reflection reaches it in order to watch and wake it.
        Field field = TrafficService.class.getDeclaredField("pollThread");
        field.setAccessible(true);
        Thread poll = (Thread) field.get(service.get());
        waitUntil(() -> poll.getState() == Thread.State.TIMED_WAITING); // the first poll took the baseline
        // Adds 1,572,864 bytes, which is 1.5 × 1024 × 1024, so the next poll reports 1.5.
        UidTraffic.rx += 3 * 1024 * 1024 / 2;
        poll.interrupt(); // ends the 10 s wait
        waitUntil(() -> StandInServer.traffic("13600000002") == 1.5);
        service.unbind().destroy();
        // Wakes the thread once more after destroy, so it does not sit out another 10 s wait.
        poll.interrupt();
    }

    @Test
    public void reportAdSendsABeaconTheStandInRecords() throws Exception {
        // The beacon path reads phone state, so the permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // start_day is set to yesterday's date in yyyy-MM-dd form: now minus 86,400,000 ms.
        PreferenceHelper.savePreference(app, "start_day",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        // The server keeps beacons from earlier tests, so the new one is found at index before.
        int before = StandInServer.beacons().size();
        AdStatHelper.reportAd(app, "detail", "", "svc", "g1");
        waitUntil(() -> StandInServer.beacons().size() > before);
        Map<String, String> beacon = StandInServer.beacons().get(before);
        // p2 ends with the call's last two arguments, "svc" and "g1".
        assertEquals("1001 9993 detail 1,2,svc,g1", beacon.get("slotid") + " " + beacon.get("adid") + " "
                + beacon.get("action") + " " + beacon.get("p2"));
    }

    /** Binds the service as MainActivity does; the manifest must declare it. */
    private <T extends Service> ServiceController<T> bind(Class<T> type) throws Exception {
        // getServiceInfo throws NameNotFoundException for a service the manifest lacks, which
        // fails the test.
        app.getPackageManager().getServiceInfo(new ComponentName(app, type), 0);
        // Created and then bound, so the service starts the way it does when MainActivity binds
        // it.
        return Robolectric.buildService(type, new Intent(app, type)).create().bind();
    }

    /** Logs in at the stand-in and keeps the account as LoginActivity.saveAccount does. */
    private void login(String phone) throws InterruptedException {
        MemberData[] member = {null};
        // The login callback runs on the main looper, which waitUntil below idles.
        HttpEngine.getInstance().login(app, "2468", phone, new HttpCallback() {
            public void onRequestStart(int eventId) {}
            public void onFinish(int eventId) {}
            public void onResult(int eventId, Object resultObj, int errorId, int appendData) {
                member[0] = (MemberData) resultObj;
            }
        });
        waitUntil(() -> member[0] != null);
        // commit() writes at once, so a service bound next reads the account.
        app.getSharedPreferences("UserAccount", Context.MODE_PRIVATE).edit().putString("phone", phone).putString("token", member[0].getToken())
                .putString("memberId", member[0].getId()).putBoolean("hasAccount", true).commit();
    }

    /** Runs the main looper while other threads work, until done (10 s at most). */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 500 turns of 20 ms each give 10 s, idling the main looper between checks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Unlike DownloadManagerTest's helper, this one fails the test itself when the condition
        // never holds.
        assertTrue(done.getAsBoolean());
    }
}
