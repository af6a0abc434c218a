/*
 * Small helpers that show a short toast or write a debug-level log line.
 */
package com.fenvifen.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class Utils {

    /**
     * Toast needs a thread with a Looper, normally the main thread.
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
