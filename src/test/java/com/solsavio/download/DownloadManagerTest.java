package com.solsavio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Downloads through DownloadManager, and the rules DownloadInfo and the public statuses rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final byte[] APK = new byte[100000];
    private static String base;
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager manager;

    @BeforeClass
    public static void startServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean found = exchange.getRequestURI().getPath().equals("/app.apk");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
                if (found) {
                    exchange.getResponseBody().write(APK);
                }
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Before
    public void setUp() {
        APK[5] = 7;
        manager = DownloadManager.getInstance(app);
    }

    @Test
    public void enqueuedDownloadRunsToSuccessWithTheFileOnDisk() throws IOException {
        long id = manager.enqueue(base + "/app.apk", "应用", "icon|7|1|3|tag", "com.example.app", -1);
        assertEquals(8, waitForStatus(id, 8));
        Cursor cursor = query(id);
        assertEquals(APK.length, cursor.getLong(cursor.getColumnIndexOrThrow("total_size")));
        assertEquals(APK.length, cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far")));
        assertEquals("com.example.app", cursor.getString(cursor.getColumnIndexOrThrow("media_type")));
        String path = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("local_uri"))).getPath();
        assertArrayEquals(APK, Files.readAllBytes(Paths.get(path)));
        cursor.close();
        boolean progress = false;
        boolean completed = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            progress |= "broadcast_active_download_progress".equals(intent.getAction())
                    && "com.example.app".equals(intent.getStringExtra("packageName"));
            completed |= "android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())
                    && intent.getLongExtra("extra_download_id", 0) == id;
        }
        assertEquals(true, progress && completed);
    }

    @Test
    public void pausedRowWaitsUntilResumedAndFailedRowEndsInSixteenUntilRestarted() {
        long id = manager.enqueue(base + "/app.apk", "应用", "", "a", -1);
        manager.pauseDownload(id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, status(id));
        manager.resumeDownload(id);
        assertEquals(8, waitForStatus(id, 8));

        long missing = manager.enqueue(base + "/missing.apk", "缺失", "", "b", -1);
        assertEquals(16, waitForStatus(missing, 16));
        manager.restartDownload(missing);
        assertEquals(1, status(missing));
    }

    @Test
    public void wifiOnlyRowWaitsOnMobileAndRunsOnWifi() {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        long id = manager.enqueue(base + "/app.apk", "应用", "", "a", 2);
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
