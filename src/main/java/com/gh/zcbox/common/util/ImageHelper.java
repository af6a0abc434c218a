package com.gh.zcbox.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gh.zcbox.common.glide.GlideApp;

/**
 * Wraps GlideApp requests. Each method starts a request bound to the given context, loads a source
 * and puts the result into the ImageView, so Glide ties the load to that context's lifecycle.
 */
public class ImageHelper {

    /**
     * The int is taken as a drawable resource ID.
     */
    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        GlideApp.with(context)
                .load(resId)
                .into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int resId) {
        GlideApp.with(context)
                .load(url)
                .load(resId)
                .into(imageView);
    }

    public static void loadImageWithDrawable(Context context, String url, ImageView imageView, Drawable drawable) {
        GlideApp.with(context)
                .load(url)
                .load(drawable)
                .into(imageView);
    }

    /**
     * dontTransition turns off the animation Glide would otherwise play when the new image
     * replaces what was shown.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context)
                .load(url)
                .dontTransition()
                .into(imageView);
    }
}
