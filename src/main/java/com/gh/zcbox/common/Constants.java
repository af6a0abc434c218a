package com.gh.zcbox.common;

import android.os.Environment;

public class Constants {

    /**
     * 60 * 1000 = 60000 ms.
     */
    public static int timeoutMillis = 60 * 1000;

    public static int pageSize = 20;

    public static String getBaseUrl() {
        // The system property zcbox.baseUrl, when set, points the app at another server (runs and tests use the
        // stand-in in stubs/server).
        String baseUrl = System.getProperty("zcbox.baseUrl");
        if (baseUrl != null) {
            return baseUrl;
        }
        return "https://api-host.example/v1d1/";
    }

    /**
     * Both paths are fixed when the class first loads.
     */
    private static final String debugStoragePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/ZBoxDebug";
    private static final String storagePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/ZBox";

    public static final String defaultStoragePath = storagePath;

}
