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
    @Override
    public RequestOptions a() {
        return copy();
    }

    @Override
    public RequestOptions a(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions a(boolean bool) {
        return setBoolOption(bool);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return setPriority(priority);
    }

    @Override
    public RequestOptions a(Drawable placeholderDrawable) {
        return setPlaceholder(placeholderDrawable);
    }

    @Override
    public RequestOptions a(int id) {
        return setPlaceholderId(id);
    }

    @Override
    public RequestOptions b(boolean bool) {
        return setOtherBoolOption(bool);
    }

    @Override
    public RequestOptions a(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public RequestOptions b(Key signature) {
        return setSignature(signature);
    }

    @Override
    public RequestOptions a(Option option, Object t) {
        return setOption(option, t);
    }

    @Override
    public RequestOptions b(Class decodeClass) {
        return setResourceClass(decodeClass);
    }

    @Override
    public RequestOptions a(DecodeFormat decodeFormat) {
        return setDecodeFormat(decodeFormat);
    }

    @Override
    public RequestOptions d() {
        return dontAnimate();
    }

    @Override
    public RequestOptions a(DownsampleStrategy strategy) {
        return setDownsampleStrategy(strategy);
    }

    @Override
    public RequestOptions e() {
        return dontTransform();
    }

    @Override
    public RequestOptions f() {
        return centerCrop();
    }

    @Override
    public RequestOptions g() {
        return fitCenter();
    }

    @Override
    public RequestOptions h() {
        return centerInside();
    }

    @Override
    public RequestOptions i() {
        return circleCrop();
    }

    @Override
    public RequestOptions a(Transformation transformation) {
        return setTransformation(transformation);
    }

    @Override
    public RequestOptions a(RequestOptions options) {
        return apply(options);
    }

    @Override
    public RequestOptions j() {
        return onlyRetrieveFromCache();
    }

    @Override
    public RequestOptions k() {
        return lockOptions();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public final GlideOptions setSizeMultiplier(float multiplier) {
        return (GlideOptions) super.a(multiplier);
    }

    public final GlideOptions setBoolOption(boolean bool) {
        return (GlideOptions) super.a(bool);
    }

    public final GlideOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.b(strategy);
    }

    public final GlideOptions setPriority(Priority priority) {
        return (GlideOptions) super.a(priority);
    }

    public final GlideOptions setPlaceholder(Drawable placeholderDrawable) {
        return (GlideOptions) super.a(placeholderDrawable);
    }

    public final GlideOptions setPlaceholderId(int id) {
        return (GlideOptions) super.a(id);
    }

    public final GlideOptions setOtherBoolOption(boolean bool) {
        return (GlideOptions) super.b(bool);
    }

    public final GlideOptions setOverrideSize(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    public final GlideOptions setSignature(Key signature) {
        return (GlideOptions) super.b(signature);
    }

    public final GlideOptions copy() {
        return (GlideOptions) super.a();
    }

    public final <T> GlideOptions setOption(Option<T> option, T t) {
        return (GlideOptions) super.a(option, t);
    }

    public final GlideOptions setResourceClass(Class<?> decodeClass) {
        return (GlideOptions) super.b(decodeClass);
    }

    public final GlideOptions setDecodeFormat(DecodeFormat decodeFormat) {
        return (GlideOptions) super.a(decodeFormat);
    }

    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.d();
    }

    public final GlideOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideOptions) super.a(strategy);
    }

    public final GlideOptions dontTransform() {
        return (GlideOptions) super.e();
    }

    public final GlideOptions centerCrop() {
        return (GlideOptions) super.f();
    }

    public final GlideOptions fitCenter() {
        return (GlideOptions) super.g();
    }

    public final GlideOptions centerInside() {
        return (GlideOptions) super.h();
    }

    public final GlideOptions circleCrop() {
        return (GlideOptions) super.i();
    }

    public final GlideOptions setTransformation(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.a(transformation);
    }

    public final GlideOptions apply(RequestOptions o) {
        return (GlideOptions) super.a(o);
    }

    public final GlideOptions onlyRetrieveFromCache() {
        return (GlideOptions) super.j();
    }

    public final GlideOptions lockOptions() {
        return (GlideOptions) super.k();
    }

}
