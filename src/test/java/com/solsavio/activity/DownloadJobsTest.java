/*
 * Drives the app's download paths end to end under Robolectric: real activities are built, the
 * views a user would touch are clicked, and the requests go to StandInServer. waitUntil polls a
 * condition while idling the main looper, so results from network and download threads posted
 * there get handled. The row, status and scrolledStatus helpers find a list row by its name text
 * and read its status label. installPackage and systemBroadcast do the package manager's and the
 * system's part. assertInstaller checks the intent every install path must end with.
 * StandInServer.newestVersion is shared static state, so tests that raise it put it back in a
 * finally block.
 */
package com.solsavio.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.download.Downloads;
import com.solsavio.standin.StandInServer;
import com.solsavio.util.AppUtils;
import com.solsavio.view.LoadingListview;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Downloads from the screens that start them, the update, a push click and the shortcut, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    static {
        // This runs when the class is initialized, so the server is already up before any test
        // builds an activity that sends requests.
        StandInServer.start();
    }

    /**
     * The same Application serves as the context for queries and, through shadowOf(app), as the
     * record of activities started from outside an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appRowDownloadsToTheInstallerThenOpensTheInstalledApp() throws Exception {
        // Wifi is set so the row's click starts the download straight away, unlike the mobile-data
        // case in the detail test, where a choice pops up first.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((LoadingListview) main.findViewById(R.id.loading_listview)).getListview();
        // scrolledStatus scrolls the row into layout, and the download label appearing also shows
        // that the list data has come from the server.
        waitUntil(() -> "下载".equals(scrolledStatus(list, "晴天天气")));
        row(list, "晴天天气").findViewById(R.id.action_button).performClick();
        // Idling delivers the new-download broadcast, which makes the main screen show the badge
        // on the mine tab.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.badge_of_mine).getVisibility());
        waitUntil(() -> "安装".equals(status(list, "晴天天气"))); // the progress broadcasts rebind the row

        // The same button, now showing the install label, must open the package installer and must
        // not start a second download.
        row(list, "晴天天气").findViewById(R.id.action_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertInstaller(shadowOf(app).getNextStartedActivity());

        // Only after installPackage sends ACTION_PACKAGE_ADDED does the row switch to the open
        // label.
        installPackage("com.standin.weather");
        waitUntil(() -> "打开".equals(scrolledStatus(list, "晴天天气"))); // the lists were rebuilt on the news
        row(list, "晴天天气").findViewById(R.id.action_button).performClick();
        // The installer intent was already taken at the earlier assert, so the next start is the
        // launch of the installed package.
        assertEquals("com.standin.weather", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void appRowOfADownloadJustStartedShowsZeroPercentAndARebindClosesItsLastCursor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((LoadingListview) main.findViewById(R.id.loading_listview)).getListview();
        waitUntil(() -> "下载".equals(scrolledStatus(list, "晴天天气")));
        ContentValues started = new ContentValues(); // running, its total size still 0
        started.put(Downloads.TITLE, "晴天天气");
        // With TOTAL_BYTES at 0 the expected text is 0%, so the row's percentage must handle a
        // zero total.
        started.put(Downloads.STATUS, 192);
        started.put(Downloads.TOTAL_BYTES, 0);
        started.put(Downloads.NOTIFICATION_PACKAGE, app.getPackageName());
        app.getContentResolver().insert(Downloads.MY_DOWNLOADS_URI, started);
        View row = row(list, "晴天天气");
        // The count is taken before the rebind, so an equal count afterwards shows the bind left
        // no extra cursor open.
        int open = AccountJobsTest.openDownloadCursors();
        // Passing the existing row as convertView is how ListView rebinds a recycled row, and it
        // does so without waiting for a broadcast.
        list.getAdapter().getView(list.getPositionForView(row), row, list);
        assertEquals("0%", status(list, "晴天天气"));
        assertEquals(open, AccountJobsTest.openDownloadCursors()); // the row's cursor from its last bind is closed
    }

    @Test
    public void downloadsPageEndedWhileTheMainScreenLivesLeavesItNoClosedCursorToRequery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The downloads page lives inside the mine tab's fragment, so the tab must be shown before
        // that page exists.
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(getMainLooper()).idle();
        FragmentManager pages = main.mineFragment.getChildFragmentManager();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 names the first page, which is removed here while the activity lives on.
        pages.beginTransaction().remove(pages.findFragmentByTag("android:switcher:" + R.id.pager + ":0")).commit();
        pages.executePendingTransactions();
        // Any cursor the page handed to the activity must either be dropped from this list or
        // still be open once the page has ended.
        for (Cursor managed : shadowOf(main).getManagedCursors()) {
            assertFalse(managed.isClosed()); // the activity requeries these when it restarts
        }
    }

    @Test
    public void detailButtonOnMobileDataAsksTheNetworkFirstThenFollowsTheDownload() throws Exception {
        // These extras pick the app that the push test also opens.
        Intent intent = new Intent(app, DetailActivity.class).putExtra("id", "51").putExtra("type", "2").putExtra("cid", "1");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView button = (TextView) detail.findViewById(R.id.button);
        waitUntil(() -> "下载".equals(button.getText().toString()));
        button.performClick(); // Robolectric's network is mobile data, and download_env is 2 until set
        // Nothing is queued before the popup choice, so the query by package finds no rows.
        assertEquals(0, AppUtils.queryDownloadsByPackage(app, "com.standin.weather").getCount());
        // Clicking item_same in the popup that the first click opened lets the download go ahead,
        // and the button then follows it to the install label.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_same).performClick();
        waitUntil(() -> "安装".equals(button.getText().toString()));
        button.performClick();
        assertInstaller(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newerVersionAtStartOpensTheUpdateScreenWhichDownloadsAndInstallsIt() throws Exception {
        // The server reads this static field for the newest version, so setting it to 2 makes the
        // start-up check find an update.
        StandInServer.newestVersion = 2;
        MainActivity main;
        Intent update;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The version check finishes off the main thread, so the test polls until an activity
            // start has been recorded.
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            update = shadowOf(app).getNextStartedActivity();
        } finally {
            StandInServer.newestVersion = 1;
        }
        assertEquals(YidianUpdateActvity.class.getName(), update.getComponent().getClassName());
        // The update screen is built from the exact intent that main started, so its extras drive
        // the download.
        YidianUpdateActvity screen = Robolectric.buildActivity(YidianUpdateActvity.class, update).setup().get();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // By the time the installer start is recorded, the progress text must already read 100%.
        assertEquals("100%", screen.progressText.getText().toString());
        assertInstaller(shadowOf(app).getNextStartedActivity());
        // A package-added broadcast for the app's own package marks the install as done, and the
        // update screen finishes on it.
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.solsavio")));
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // With the version back at 1, the manual check under the mine tab must report through a
        // toast that no update exists.
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.check_version).performClick();
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withTheAutomaticCheckSwitchedOffTheStartOpensNoUpdateScreen() throws Exception {
        app.getSharedPreferences("SystemConfig", 0).edit().putBoolean("check_version", false).commit(); // as the settings switch stores it
        StandInServer.newestVersion = 2;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView list = ((LoadingListview) main.findViewById(R.id.loading_listview)).getListview();
            waitUntil(() -> "下载".equals(scrolledStatus(list, "晴天天气")));
            // The wait only shows that the list has loaded, so the sleep and idle give a late
            // version check time to post a start before the check below.
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
        } finally {
            StandInServer.newestVersion = 1;
        }
        // peek leaves the queue untouched, and null means no update screen was started.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void pushMessageOpensTheScreenItsTypeNames() throws Exception {
        // The JSON's Mtype field picks the screen, and the other fields go on as the detail
        // screen's extras.
        PushAgent.getInstance(app).onNotificationClicked(new UMessage("{\"Mtype\":\"detailpage\",\"id\":\"51\",\"type\":\"2\",\"cid\":\"1\"}"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> "晴天天气".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));

        PushAgent.getInstance(app).onNotificationClicked(new UMessage("{\"Mtype\":\"eventpage\"}"));
        Intent person = shadowOf(app).getNextStartedActivity();
        // Class name and flag are joined into one string, so a single failure message shows both.
        assertEquals(PersonActivity.class.getName() + " 1", person.getComponent().getClassName() + " " + person.getIntExtra("flag", 0));
        // An empty Mtype falls back to the main screen.
        PushAgent.getInstance(app).onNotificationClicked(new UMessage("{\"Mtype\":\"\"}"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutInstallsThePartnerAppFromTheAssets() throws Exception {
        ComponentName shortcut = new ComponentName(app, ShortcutActivity.class);
        assertTrue(app.getPackageManager().getActivityInfo(shortcut, 0).exported); // a home-screen shortcut starts it
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).setup().get();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertInstaller(install);
        // The installer's file must match the asset's size byte for byte, and the asset path is
        // relative to the module directory that the tests run in.
        assertEquals(new File("src/main/assets/com.solsavio.friend.apk").length(), new File(install.getData().getPath()).length());
        // The shortcut screen finishes as soon as it has started the installer.
        assertTrue(activity.isFinishing());
    }

    /**
     * Action and MIME type are joined, so one assertion reports both when either is wrong.
     */
    private static void assertInstaller(Intent intent) {
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", intent.getAction() + " " + intent.getType());
        // The data URI must name a non-empty file on disk, so an empty or failed download fails
        // here, with the URI as the message.
        assertTrue(intent.getData().toString(), new File(intent.getData().getPath()).length() > 0);
    }

    /** The host installs the package and tells of it as the system does. */
    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The launcher name is made up here; what matters is its MAIN and LAUNCHER filter, so a
        // lookup of the package's launch activity finds something to start.
        ComponentName launcher = new ComponentName(name, name + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The broadcast goes last, once the package and its activity are registered, so the
        // receiver already sees it installed.
        systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
    }

    /** Delivers the intent to the receiver the manifest declares for it, as the system does (Robolectric's own matches actions only). */
    private void systemBroadcast(Intent intent) {
        // queryBroadcastReceivers matches the manifest's filters, including the package data
        // scheme.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver is expected, so the intent has a single target.
        assertEquals(1, receivers.size());
        // The receiver is made through its no-argument constructor, and onReceive runs at once on
        // the test thread; reflection failures become assertion failures.
        try {
            ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the children currently laid out are searched, so a row scrolled out of view gives null.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The null check skips children without a name text, such as banners or headers.
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name_text);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String scrolledStatus(ListView list, String name) {
        list.setSelection(1); // past the banners, to the rows
        return status(list, name);
    }

    private static String status(ListView list, String name) {
        View row = row(list, name);
        // A missing row gives null rather than throwing, so a waitUntil condition simply stays
        // false.
        return row == null ? null : ((TextView) row.findViewById(R.id.status_text)).getText().toString();
    }

    private void setNetwork(int type) {
        // Sets a connected network of the given type as the active one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper while other threads work, until done (10 s at most). */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each turn handles what other threads have posted to the main looper and then sleeps 20
        // ms to give those threads time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The last check turns a timeout into a failed assertion.
        assertTrue(done.getAsBoolean());
    }
}
