/*
 * Service that only logs its creation, binding and destruction under the tag "service"; onBind
 * returns null, so bound clients receive no interface.
 */
package com.solsavio.task;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ListenerService extends Service{

    @Override
    public void onCreate() {
        Log.e("service", "listener oncreate");
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("service", "listener onBind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("service", "listener onDestroy");
        super.onDestroy();
    }
}
