package com.gh.zcbox.common.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * @return true if there is an active network that is connected
     */
    public static boolean isNetworkAvailable(Application application) {
        NetworkInfo info = getActiveNetworkInfo(application);
        // An active network can still be connecting, and isConnected rules that case out.
        return info != null && info.isConnected();
    }

    /**
     * @return the active network's type name ("WIFI", "MOBILE", ...), or "NONE" when not connected
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network. getActiveNetworkInfo is null
        // when there is no default network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
