/*
 * launch follows the app's own chain of started activities. It builds each one with Robolectric,
 * waits for it to start another, prints its visible texts, and then moves to the next, stopping
 * when an activity starts nothing.
 */
package com.solsavio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavio.standin.StandInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start (not run by mvn test): does the Android host's part and no more. It starts the
 * backend stand-in, launches the launcher activity named in the manifest, runs the main looper
 * through the splash and each screen the app starts, and prints the screen showing and its texts.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, so that the printout reaches the app list
public class StartApp {
    static {
        // Runs once when the class loads, before either launch.
        StandInServer.start();
    }

    @Test
    public void start() throws Exception {
        launch(); // a first start
        // Both launches share one test, so the second sees the preferences and files the first
        // left.
        launch(); // a later start
    }

    private static void launch() throws Exception {
        System.out.println("== launcher");
        // The launcher activity from the manifest, resolved as the host would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Each of up to 40 rounds sleeps 50 ms and advances the main looper 100 ms, about 2 s
            // of real time and 4 s of app time; getNextStartedActivity also consumes the intent it
            // returns.
            for (int i = 0; i < 40 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                Thread.sleep(50); // the app's requests run on background threads
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Hidden branches are skipped, and a TextView's text is printed without looking inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
