/*
 * Keeps a request builder's chain typed as GlideRequest and makes sure placeholders are set on a
 * GlideOptions instance. Overridden methods cast the superclass result, which holds only while
 * that result is this builder or another GlideRequest.
 */
package com.gh.zcbox.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.GenericTransitionOptions;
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
    public RequestBuilder<TranscodeType> clone() {
        return copy();
    }

    /**
     * If the builder's mutable options are already GlideOptions, the placeholder is set on them.
     * Otherwise the current options are first merged into a new GlideOptions, so settings made
     * before this call are kept. The builder itself is returned for chaining.
     */
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).setPlaceholder(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).setPlaceholder(drawable);
        }
        return this;
    }

    public GlideRequest<TranscodeType> placeholderId(int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).setPlaceholderId(resourceId);
        } else {
            requestOptions = (new GlideOptions()).apply(requestOptions).setPlaceholderId(resourceId);
        }
        return this;
    }

    /**
     * Replaces any transition, including the default Drawable cross-fade from GlideAppModule, with
     * one that shows the result immediately.
     */
    public GlideRequest<TranscodeType> dontTransition() {
        return (GlideRequest<TranscodeType>) transition(GenericTransitionOptions.<TranscodeType>withNoTransition());
    }

    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Calls super.clone because clone here forwards to copy.
     */
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
