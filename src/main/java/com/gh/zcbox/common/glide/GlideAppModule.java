/*
 * Sets the app-wide Glide defaults that every request starts from, applied after the base module's
 * own options.
 */
package com.gh.zcbox.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemoryCacheAdapter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide module to change some basic configs
 */
public final class GlideAppModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Decoding uses RGB_565, which takes 2 bytes per pixel instead of 4 and has no alpha. Both
        // source and transformed images are cached on disk, and images are center-cropped into the
        // target. Drawable loads cross-fade in, the disk cache prefers external storage, and
        // MemoryCacheAdapter keeps no decoded images in memory.
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        /*磁盘缓存方式*/
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .centerCrop()
        ).setDefaultTransitionOptions(
                Drawable.class,
                DrawableTransitionOptions.withCrossFade()
        ).setDiskCache(
                /*磁盘缓存模式为External*/
                new ExternalPreferredCacheDiskCacheFactory(context)
        ).setMemoryCache(
                new MemoryCacheAdapter()
        );
    }

}
