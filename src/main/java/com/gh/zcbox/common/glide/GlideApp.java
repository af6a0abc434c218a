package com.gh.zcbox.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point for requests that use {@link GlideRequests}.
 */
public final class GlideApp {

    /**
     * The cast succeeds only when Glide hands back a GlideRequests for this context; otherwise it
     * throws ClassCastException.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

}
