/*
 * Drives real app views under Robolectric and asserts on what they do. The first test fills a
 * LoadingListview with three rows, puts a counting listener on its PullToRefreshLayout and feeds
 * it synthetic drags through drag, which idles the main looper after each so posted work has run
 * before the count is read. The second renders a MaskImage with native graphics and samples the
 * alpha of two pixels of its bitmap. The third lays out an AlignTextView in a slot 300 px wide and
 * records where each drawText call ends on a recording Canvas.
 */
package com.solsavio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solsavio.R;
import com.solsavio.util.AlignTextView;
import com.solsavio.util.AppState;
import com.solsavio.util.AppUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The "load more" rule the home tabs rest on: a pull up at the end of the list, once until loading ends; and views that draw by hand. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    /**
     * A one-element array so the anonymous listener can increment it; JUnit makes a fresh instance
     * per test, so the count starts at 0 in each.
     */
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
        // Runs the tasks queued on the main looper, layout among them, so the list has its rows in
        // place before the first touch.
        shadowOf(Looper.getMainLooper()).idle();

        // From y 100 to 400 the finger moves down, a pull down, which must not count as a load.
        drag(layout, 100, 400);
        assertEquals(0, loads[0]);
        // From 400 to 100 the finger moves up; with only three rows the list is at its end, so
        // this pull up fires onLoad once.
        drag(layout, 400, 100);
        assertEquals(1, loads[0]);
        // A second pull up while the layout still counts as loading is ignored, so the count stays
        // at 1.
        drag(layout, 400, 100);
        assertEquals(1, loads[0]);
        // Clearing the loading flag re-arms the rule, so the next pull up raises the count to 2.
        layout.setLoading(false);
        drag(layout, 400, 100);
        assertEquals(2, loads[0]);
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels into bitmaps, which the getPixel
     * checks below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void maskTypeTwoCutsA50dpHoleCentredAcrossTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.content, "@drawable/guide_01")
                .addAttribute(R.attr.mask, "@drawable/default_app").addAttribute(R.attr.maskType, "2").build();
        Bitmap shown = ((BitmapDrawable) new MaskImage(activity, attrs).getDrawable()).getBitmap();
        // The sampled row lies 77dp below the header top held in AppState, and the sampled column
        // is half the bitmap's width.
        int centre = shown.getWidth() / 2, y = AppUtils.dpToPx(activity, 77) + AppState.headerTop; // mid-height of the 30dp hole
        // Inside the hole the pixel must have alpha 0.
        assertEquals(0, Color.alpha(shown.getPixel(centre, y)));
        // 40dp left of centre is past the 25dp half-width of a 50dp hole, so that pixel must keep
        // full opacity.
        assertEquals(255, Color.alpha(shown.getPixel(centre - AppUtils.dpToPx(activity, 40), y)));
    }

    @Test
    public void alignTextWrapsAndDrawsWithinItsPadding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlignTextView view = new AlignTextView(activity);
        view.setPadding(75, 0, 75, 0);
        // Worked numbers: with a glyph 15 px wide this makes 15 glyphs, 225 px of text, which fits
        // on one line in 300 px but needs two in the 150 px left between the 75 px paddings.
        char[] text = new char[(int) (225 / view.getPaint().measureText("字"))]; // one line at full width, two inside the padding
        Arrays.fill(text, '字');
        view.setText(new String(text));
        // A fixed width of 300 px makes the content area 300 − 75 − 75 = 150 px once laid out.
        activity.setContentView(view, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        float[] right = {0};
        // Only this drawText overload is recorded. Each call's right edge is its x plus the width
        // of its string in the given paint, and the largest edge is kept.
        view.draw(new Canvas(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                right[0] = Math.max(right[0], x + paint.measureText(s));
            }
        });
        // 225 is the 300 px width minus the right padding; the extra half pixel allows for float
        // rounding in measured widths.
        assertTrue(right[0] + " past 225", right[0] <= 225.5f);
    }

    /**
     * Sends a down event, then one move covering the whole distance, then an up event, all at x 50
     * and 10 ms apart, straight to dispatchTouchEvent. Idling afterwards lets any posted callback
     * run before the caller asserts.
     */
    private static void drag(PullToRefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
