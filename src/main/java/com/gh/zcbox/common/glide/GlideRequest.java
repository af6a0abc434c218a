package com.gh.zcbox.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder that keeps its options as {@link GlideOptions}.
 *
 * @see RequestBuilder
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequest(Glide glide, RequestManager requestManager,
                 Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilder a(RequestOptions options) {
        return apply(options);
    }

    @Override
    public RequestBuilder a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public RequestBuilder a(Object model) {
        return load(model);
    }

    @Override
    public RequestBuilder a(String string) {
        return load(string);
    }

    @Override
    public RequestBuilder b() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        if (a() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) a()).setPlaceholder(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).setPlaceholder(drawable);
        }
        return this;
    }

    public GlideRequest<TranscodeType> placeholderId(int resourceId) {
        if (a() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) a()).setPlaceholderId(resourceId);
        } else {
            requestOptions = (new GlideOptions()).apply(requestOptions).setPlaceholderId(resourceId);
        }
        return this;
    }

    public GlideRequest<TranscodeType> dontTransition() {
        if (a() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) a()).circleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    public GlideRequest<TranscodeType> apply(RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.a(string);
    }

    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.b();
    }
}
