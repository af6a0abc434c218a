package com.fenvifen.config;

import android.util.Log;

public class CommonDebug {

    /**
     * Logs at debug level, tagged with the simple class name of the caller object.
     */
    public static void log(Object caller, String message) {
        // A null caller throws NullPointerException, and nothing is logged.
        Log.d(caller.getClass().getSimpleName(), message);
    }
}
