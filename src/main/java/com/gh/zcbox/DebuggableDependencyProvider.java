/*
 * Reports the application as debuggable; isDebuggable returns true for any argument.
 */
package com.gh.zcbox;

import android.app.Application;

public class DebuggableDependencyProvider {

    public static boolean isDebuggable(Application application) {
        return true;
    }

}
