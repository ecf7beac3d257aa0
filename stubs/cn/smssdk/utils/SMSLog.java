/*
 * One shared instance; w passes the throwable to Android's warning log.
 */
package cn.smssdk.utils;

import android.util.Log;

/**
 * Stand-in for SMSSDK's logger (not served by any package registry): warnings go to the Android
 * log under the tag "SMSSDK".
 */
public class SMSLog {

    private static final SMSLog instance = new SMSLog();

    public static SMSLog getInstance() {
        return instance;
    }

    public void w(Throwable t) {
        Log.w("SMSSDK", t);
    }
}
