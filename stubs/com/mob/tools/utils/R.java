package com.mob.tools.utils;

import android.content.Context;

/**
 * Stand-in for the resource helper of the Mob tools that SMSSDK ships with (not served by any
 * package registry): finds a string resource of the app by its name.
 */
public class R {

    /** The id of the app's string named name, or 0 when the app has none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
