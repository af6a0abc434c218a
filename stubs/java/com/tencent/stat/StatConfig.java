// Stand-in for the Tencent MTA analytics SDK (not served here): only what this app calls.
package com.tencent.stat;

import android.content.Context;

/** Holds the configuration the app gives the stat service (in memory only). */
public class StatConfig {

    private static Context sContext;
    private static String sInstallChannel;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setInstallChannel(String channel) {
        sInstallChannel = channel;
    }

    public static String getInstallChannel() {
        return sInstallChannel;
    }
}
