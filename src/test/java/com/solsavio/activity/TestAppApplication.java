/*
 * Test application that runs the normal startup and then builds one throwaway ProgressBar on the
 * application context, before any screen inflates its own views.
 */
package com.solsavio.activity;

import android.widget.ProgressBar;

/**
 * Robolectric's host stands this in for AppApplication in tests and the start. AppCompat 23's
 * wrapped Resources load drawable classes through the system class loader, which under
 * Robolectric holds a second, uninstrumented android-all; one ProgressBar inflated through the
 * application first caches the framework's drawable constructors from the right one.
 */
public class TestAppApplication extends AppApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Comes after super.onCreate() so the base setup is done first; the view is never kept or
        // shown, only built once.
        new ProgressBar(this);
    }
}
