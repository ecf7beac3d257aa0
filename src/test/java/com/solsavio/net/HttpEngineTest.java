package com.solsavio.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.solsavio.data.AppCategoryData;
import com.solsavio.data.AppCategoryDataList;
import com.solsavio.data.AppDataList;
import com.solsavio.data.MemberData;
import com.solsavio.standin.StandInServer;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpEngine through NetConnection to the stand-in server, and its offline path. */
@RunWith(RobolectricTestRunner.class)
public class HttpEngineTest {
    static {
        // A static block runs before the instance field that fetches the engine.
        StandInServer.start(); // before HttpEngine reads the solsavio.server property
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final HttpEngine engine = HttpEngine.getInstance();
    /**
     * Written from the callback and read by the test after call returns; each call overwrites
     * them.
     */
    private Object result;
    private int error, extra;

    /** Runs one request and waits until its callback has been called on the main looper. */
    private Object call(Consumer<HttpCallback> request) throws InterruptedException {
        // A one-element array lets the anonymous callback set the flag.
        final boolean[] done = {false};
        request.accept(new HttpCallback() {
            public void onRequestStart(int eventId) {}
            public void onFinish(int eventId) {}
            public void onResult(int eventId, Object resultObj, int errorId, int appendData) {
                result = resultObj;
                error = errorId;
                extra = appendData;
                done[0] = true;
            }
        });
        // Up to 500 turns of at least 10 ms. Each turn idles the main looper, where the engine
        // delivers onResult.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("no callback", done[0]);
        return result;
    }

    @Test
    public void getPagesACategoryList() throws Exception {
        // Item 1 of the category list is the one the test treats as games; its URL feeds the list
        // calls.
        AppCategoryData games = ((AppCategoryDataList) call(cb -> engine.getAppCategory(ctx, cb))).getCategoryList().get(1);
        AppDataList page2 = (AppDataList) call(cb -> engine.getAppList(ctx, games.getUrl(), 2, 2, cb));
        // -1 is the error id of a successful reply.
        assertEquals(-1, error);
        // appendData carries back 2 from the request's numbers.
        assertEquals(2, extra);
        assertEquals(1, page2.getAppList().size());
        assertEquals("60", page2.getAppList().get(0).getId());
        AppDataList home3 = (AppDataList) call(cb -> engine.getHomeAppRecommend(ctx, 3, cb));
        assertEquals(3, home3.getAppList().size());
        // The same call with its last number 3 yields an empty list, not an error or null.
        assertEquals(0, ((AppDataList) call(cb -> engine.getAppList(ctx, games.getUrl(), 2, 3, cb))).getAppList().size());
    }

    @Test
    public void offlineGivesErrorOneAndSendsNothing() throws Exception {
        // Login happens while the network is still up, to get a real id and token.
        MemberData member = (MemberData) call(cb -> engine.login(ctx, "1357", "13700001111", cb));
        // With no active network the engine treats the device as offline.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(call(cb -> engine.userSign(ctx, member.getId(), member.getToken(), cb)));
        assertEquals(HttpEngine.ERRORID_NETDISCONNECT, error);
        // The server recorded no sign-in for this phone, so the offline path sent nothing.
        assertTrue(StandInServer.signDays("13700001111").isEmpty());
    }
}
