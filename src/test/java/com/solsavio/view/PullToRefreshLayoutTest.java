package com.solsavio.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "load more" rule the home tabs rest on: a pull up at the end of the list, once until loading ends. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private final int[] loads = {0};

    @Test
    public void pullUpAtTheEndLoadsOnceUntilLoadingEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingListview view = new LoadingListview(activity);
        activity.setContentView(view);
        view.setListViewAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        view.onLoadComplete();
        PullToRefreshLayout layout = view.getPullToRefreshView();
        layout.setOnLoadListener(new LoadMoreCallback() {
            @Override
            public void onLoad() {
                loads[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        drag(layout, 100, 400);
        assertEquals(0, loads[0]);
        drag(layout, 400, 100);
        assertEquals(1, loads[0]);
        drag(layout, 400, 100);
        assertEquals(1, loads[0]);
        layout.setLoading(false);
        drag(layout, 400, 100);
        assertEquals(2, loads[0]);
    }

    private static void drag(PullToRefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
