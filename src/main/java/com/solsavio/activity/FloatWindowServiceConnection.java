/*
 * Connection callbacks for a service the main screen binds; both are empty, so the binder is never
 * kept and this object only holds the binding.
 */
package com.solsavio.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FloatWindowServiceConnection implements ServiceConnection {

    final MainActivity activity;

    FloatWindowServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
