package com.gh.zcbox.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /**
     * Unwraps context wrappers (e.g. a view's themed context) down to the Activity.
     *
     * @return the Activity, or null if the context does not belong to one
     */
    public static Activity findActivity(Context context) {
        // An Activity is itself a ContextWrapper, so it is tested before unwrapping. An
        // Application context, or a null context, ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
