package com.solsavio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.solsavio.R;
import com.solsavio.activity.DetailActivity;
import com.solsavio.data.AppData;
import com.solsavio.standin.StandInServer;
import com.solsavio.util.AppUtils;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloads through DownloadManager, and the rules DownloadInfo and the public statuses rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * The server starts once for the class, and BASE is its root URL for the apk paths below.
     */
    private static final String BASE = StandInServer.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;

    @Before
    public void setUp() {
        manager = DownloadManager.getInstance(app);
    }

    @Test
    public void downloadAppRunsToCompletionWithTheFileOnDiskAndTheListRowFollowsIt() {
        // package_size carries the package name that the status lookup and queryDownloadsByPackage
        // later match on.
        AppData data = AppData.create("{\"code\":0,\"data\":{\"id\":\"51\",\"type\":\"2\",\"category\":\"1\",\"name\":\"晴天天气\","
                + "\"tag\":[\"天气\",\"生活\"],\"package_size\":\"com.standin.weather\",\"icon\":\"i\",\"file\":\"" + BASE + "/apk/51.apk\"}}");
        AppUtils.downloadApp(Robolectric.buildActivity(DetailActivity.class).get(), data, -1); // from a screen, as the app downloads
        // The first broadcast after the call announces the new task.
        assertEquals("broadcast_new_download_task", shadowOf(app).getBroadcastIntents().get(0).getAction());
        Cursor cursor = AppUtils.queryDownloadsByTitle(app, "晴天天气");
        cursor.moveToFirst();
        // The description packs icon, id, type and category with '|', and the tags with ','. Here
        // that gives "i", "51", "2", "1" and then "天气,生活".
        assertEquals("i|51|2|1|天气,生活", cursor.getString(cursor.getColumnIndexOrThrow("description")));
        assertEquals("下载中", app.getString(AppUtils.getDownloadStatusResId(app, cursor, "com.standin.weather")));
        // Column 0 of the row is its download id, which the status polling below uses.
        long id = cursor.getLong(0);
        assertEquals(8, waitForStatus(id, 8));
        boolean progress = false;
        boolean completed = false;
        // All broadcasts are scanned, because progress and completion arrive in no fixed place
        // among the others.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            progress |= "broadcast_active_download_progress".equals(intent.getAction())
                    && "com.standin.weather".equals(intent.getStringExtra("packageName"));
            completed |= "android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())
                    && intent.getLongExtra("extra_download_id", 0) == id;
        }
        assertTrue(progress && completed);

        cursor = AppUtils.queryDownloadsByPackage(app, "com.standin.weather");
        cursor.moveToFirst();
        long size = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
        assertTrue(size > 0);
        // A finished row has read every byte, so bytes_so_far equals total_size.
        assertEquals(size, cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far")));
        // local_uri is a file URI, and its path gives the file written on disk.
        File file = new File(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("local_uri"))).getPath());
        assertEquals(size, file.length());
        SwipeListView list = new SwipeListView(app, null);
        // Row 0 is built from the same cursor the package query returned, with a SwipeListView as
        // its parent.
        View row = new DownloadCursorAdapter(app, cursor, list).getView(0, null, list);
        assertEquals("晴天天气", ((TextView) row.findViewById(R.id.download_name)).getText().toString());
        assertEquals("安装", ((TextView) row.findViewById(R.id.download_status)).getText().toString());
        assertEquals("安装", ((TextView) row.findViewById(R.id.download_action)).getText().toString());
        // Delete removes both the row and its file, as the next two checks show.
        row.findViewById(R.id.download_delete).performClick();
        assertEquals(0, AppUtils.queryDownloadsByTitle(app, "晴天天气").getCount());
        assertTrue(!file.exists());
    }

    @Test
    public void pausedRowWaitsUntilResumedAndFailedRowEndsInSixteenUntilRestarted() {
        // An empty description, and -1 as the last argument, as DetailActivity's path passes it.
        long id = manager.enqueue(BASE + "/apk/51.apk", "应用", "", "a", -1);
        manager.pauseDownload(id);
        // Idling the looper first lets any posted work settle before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, status(id));
        manager.resumeDownload(id);
        assertEquals(8, waitForStatus(id, 8));

        // The server has no such file, so the row fails with status 16 rather than staying
        // pending.
        long missing = manager.enqueue(BASE + "/apk/missing.apk", "缺失", "", "b", -1);
        assertEquals(16, waitForStatus(missing, 16));
        manager.restartDownload(missing);
        // A restart puts the failed row back to pending (1).
        assertEquals(1, status(missing));
    }

    @Test
    public void wifiOnlyRowWaitsOnMobileAndRunsOnWifi() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // With 2 as the last argument and the network on mobile, the row should park in paused and
        // fetch no bytes.
        long id = manager.enqueue(BASE + "/apk/51.apk", "应用", "", "a", 2);
        assertEquals(4, waitForStatus(id, 4));
        Cursor cursor = query(id);
        assertEquals(0, cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far")));
        cursor.close();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The connectivity broadcast is what wakes the waiting row once the network reads as wifi.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(8, waitForStatus(id, 8));
    }

    @Test
    public void downloadOverTheRecommendedMobileSizeAsksAndGoesOnWhenTold() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // A 10-byte limit over mobile is smaller than the apk, so the row pauses and the app asks
        // the user.
        Settings.Global.putLong(app.getContentResolver(), "download_manager_recommended_max_bytes_over_mobile", 10);
        long id = manager.enqueue(BASE + "/apk/51.apk", "应用", "", "a", -1);
        assertEquals(4, waitForStatus(id, 4));
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] ask = {null};
        // Polled, because the ask screen starts only after the row has paused.
        waitUntil(() -> (ask[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WifiRequiredActivity.class.getName(), ask[0].getComponent().getClassName());
        // setup() runs the lifecycle so the view exists; "go on" lets the paused row continue to
        // 8.
        Robolectric.buildActivity(WifiRequiredActivity.class, ask[0]).setup().get().findViewById(R.id.wifi_go_on).performClick();
        assertEquals(8, waitForStatus(id, 8));
    }

    /**
     * Makes a connected network of the given type the active one, as seen by ConnectivityManager.
     */
    private void setNetwork(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper while the transfer threads work, until the status is reached (10 s at most). */
    private int waitForStatus(long id, int wanted) {
        waitUntil(() -> status(id) == wanted);
        // Returns the status it ends on, so on a 10 s timeout the caller's assertEquals shows the
        // status actually reached.
        return status(id);
    }

    private static void waitUntil(BooleanSupplier done) {
        // 500 turns of 20 ms each give 10 s. It does not fail by itself when time runs out,
        // because the callers assert the result.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs the broadcasts and callbacks that the worker threads posted to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private int status(long id) {
        // The cursor comes back positioned on the row; if no row has the id it sits past the end,
        // and getInt throws.
        Cursor cursor = query(id);
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        cursor.close();
        return status;
    }

    private Cursor query(long id) {
        // The query has no filter, so the loop walks the rows until column 0 matches. The caller
        // must close the cursor.
        Cursor cursor = manager.query(new DownloadQuery());
        while (cursor.moveToNext() && cursor.getLong(0) != id) {
        }
        return cursor;
    }
}
