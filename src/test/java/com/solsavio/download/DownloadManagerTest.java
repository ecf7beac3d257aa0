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

import com.solsavio.standin.StandInServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloads through DownloadManager, and the rules DownloadInfo and the public statuses rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final String BASE = StandInServer.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;

    @Before
    public void setUp() {
        manager = DownloadManager.getInstance(app);
    }

    @Test
    public void enqueuedDownloadRunsToSuccessWithTheFileOnDisk() {
        long id = manager.enqueue(BASE + "/apk/51.apk", "晴天天气", "icon|51|2|1|天气", "com.standin.weather", -1);
        assertEquals(8, waitForStatus(id, 8));
        Cursor cursor = query(id);
        long size = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
        assertTrue(size > 0);
        assertEquals(size, cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far")));
        assertEquals(size, new File(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("local_uri"))).getPath()).length());
        cursor.close();
        boolean progress = false;
        boolean completed = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            progress |= "broadcast_active_download_progress".equals(intent.getAction())
                    && "com.standin.weather".equals(intent.getStringExtra("packageName"));
            completed |= "android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())
                    && intent.getLongExtra("extra_download_id", 0) == id;
        }
        assertTrue(progress && completed);
    }

    @Test
    public void pausedRowWaitsUntilResumedAndFailedRowEndsInSixteenUntilRestarted() {
        long id = manager.enqueue(BASE + "/apk/51.apk", "应用", "", "a", -1);
        manager.pauseDownload(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, status(id));
        manager.resumeDownload(id);
        assertEquals(8, waitForStatus(id, 8));

        long missing = manager.enqueue(BASE + "/apk/missing.apk", "缺失", "", "b", -1);
        assertEquals(16, waitForStatus(missing, 16));
        manager.restartDownload(missing);
        assertEquals(1, status(missing));
    }

    @Test
    public void wifiOnlyRowWaitsOnMobileAndRunsOnWifi() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        long id = manager.enqueue(BASE + "/apk/51.apk", "应用", "", "a", 2);
        assertEquals(4, waitForStatus(id, 4));
        Cursor cursor = query(id);
        assertEquals(0, cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far")));
        cursor.close();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(8, waitForStatus(id, 8));
    }

    private void setNetwork(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper while the transfer threads work, until the status is reached (5 s at most). */
    private int waitForStatus(long id, int wanted) {
        for (int i = 0; i < 250 && status(id) != wanted; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return status(id);
    }

    private int status(long id) {
        Cursor cursor = query(id);
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        cursor.close();
        return status;
    }

    private Cursor query(long id) {
        Cursor cursor = manager.query(new DownloadQuery());
        while (cursor.moveToNext() && cursor.getLong(0) != id) {
        }
        return cursor;
    }
}
