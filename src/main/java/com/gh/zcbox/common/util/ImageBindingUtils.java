package com.gh.zcbox.common.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Forwards an image view, URL and drawable to ImageHelper.loadImageWithDrawable, taking the Glide
 * context from the view itself.
 */
public class ImageBindingUtils {
    public static void loadImage(ImageView imageView, String url, Drawable drawable) {
        ImageHelper.loadImageWithDrawable(imageView.getContext(), url, imageView, drawable);
    }
}
