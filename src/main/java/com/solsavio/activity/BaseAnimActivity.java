/*
 * Screens extend this to share one closing animation; the transition is set right after
 * super.finish so it replaces the default exit animation.
 */
package com.solsavio.activity;

import android.support.v7.app.AppCompatActivity;

import com.solsavio.R;

/**
 * Base of the screens: an AppCompat activity (support action bar and fragment manager) that
 * slides out to the right when it closes, the reverse of the slide in that opens a screen.
 */
public class BaseAnimActivity extends AppCompatActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
