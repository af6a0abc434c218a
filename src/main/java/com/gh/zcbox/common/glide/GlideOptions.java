/*
 * Typed request options for Glide. Each chainable option can be reached through the RequestOptions
 * override or through a final GlideOptions method, and both paths end in the superclass
 * implementation. The overrides forward to the setX methods, which call super directly, so neither
 * path recurses into the other. Each setX casts the superclass result back to GlideOptions, which
 * holds only while that result is this object or an object of this class.
 */
package com.gh.zcbox.common.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose calls return {@link GlideOptions}, used by {@link GlideRequest}.
 *
 * @see RequestOptions
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * clone goes through copy, which calls super.clone, so copy and clone never call each other in
     * a loop.
     */
    @Override
    public RequestOptions clone() {
        return copy();
    }

    /**
     * Like every override below, it delegates to a final setX method rather than to super, so
     * callers holding a plain RequestOptions reference reach the same code as typed callers.
     */
    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean bool) {
        return setUseUnlimitedSourceGeneratorsPool(bool);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public RequestOptions placeholder(Drawable placeholderDrawable) {
        return setPlaceholder(placeholderDrawable);
    }

    @Override
    public RequestOptions placeholder(int id) {
        return setPlaceholderId(id);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean bool) {
        return setSkipMemoryCache(bool);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public RequestOptions signature(Key signature) {
        return setSignature(signature);
    }

    /**
     * The raw Option parameter is passed to the generic setOption, so nothing here ties the
     * value's type to the option's type.
     */
    @Override
    public RequestOptions set(Option option, Object t) {
        return setOption(option, t);
    }

    @Override
    public RequestOptions decode(Class decodeClass) {
        return setResourceClass(decodeClass);
    }

    @Override
    public RequestOptions format(DecodeFormat decodeFormat) {
        return setDecodeFormat(decodeFormat);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return setDownsampleStrategy(strategy);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        return setTransformation(transformation);
    }

    @Override
    public RequestOptions lock() {
        return lockOptions();
    }

    /**
     * The setX methods are final and call super explicitly, which breaks what would otherwise be a
     * loop: sizeMultiplier calls setSizeMultiplier, which must not call sizeMultiplier on this
     * object again.
     */
    public final GlideOptions setSizeMultiplier(float multiplier) {
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    public final GlideOptions setUseUnlimitedSourceGeneratorsPool(boolean bool) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(bool);
    }

    public final GlideOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideOptions setPriority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    public final GlideOptions setPlaceholder(Drawable placeholderDrawable) {
        return (GlideOptions) super.placeholder(placeholderDrawable);
    }

    public final GlideOptions setPlaceholderId(int id) {
        return (GlideOptions) super.placeholder(id);
    }

    public final GlideOptions setSkipMemoryCache(boolean bool) {
        return (GlideOptions) super.skipMemoryCache(bool);
    }

    public final GlideOptions setOverrideSize(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    public final GlideOptions setSignature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * Calls super.clone rather than clone, because clone on this class forwards here.
     */
    public final GlideOptions copy() {
        return (GlideOptions) super.clone();
    }

    public final <T> GlideOptions setOption(Option<T> option, T t) {
        return (GlideOptions) super.set(option, t);
    }

    public final GlideOptions setResourceClass(Class<?> decodeClass) {
        return (GlideOptions) super.decode(decodeClass);
    }

    public final GlideOptions setDecodeFormat(DecodeFormat decodeFormat) {
        return (GlideOptions) super.format(decodeFormat);
    }

    /**
     * Methods whose names match the superclass, such as dontAnimate and centerCrop, override it
     * only to narrow the return type to GlideOptions, so chains keep the subclass type.
     */
    @Override
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    public final GlideOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    /**
     * Takes only Bitmap transformations, while the transform override accepts a raw Transformation
     * and passes it through.
     */
    public final GlideOptions setTransformation(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Merges the given options into this one; GlideRequest and GlideRequests use it on a fresh
     * GlideOptions to convert plain RequestOptions.
     */
    @Override
    public final GlideOptions apply(RequestOptions o) {
        return (GlideOptions) super.apply(o);
    }

    /**
     * Always passes true; no method in this class switches cache-only loading off again.
     */
    public final GlideOptions onlyRetrieveFromCache() {
        return (GlideOptions) super.onlyRetrieveFromCache(true);
    }

    public final GlideOptions lockOptions() {
        return (GlideOptions) super.lock();
    }

}
