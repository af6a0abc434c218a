/*
 * Request manager that hands out GlideRequest builders and stores its options as GlideOptions.
 * as() is routed to asType, which builds a GlideRequest. asBitmap, asDrawable and load cast their
 * results to GlideRequest, which holds only if the superclass creates those builders through as().
 */
package com.gh.zcbox.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates {@link GlideRequest} instances and keeps its options as {@link GlideOptions}.
 *
 * @see RequestManager
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(Class type) {
        return asType(type);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * Builds the request directly with the manager's glide and context, so every builder returned
     * by as() is a GlideRequest.
     */
    public <ResourceType> GlideRequest<ResourceType> asType(Class<ResourceType> type) {
        return new GlideRequest<>(glide, this, type, context);
    }

    /**
     * Plain RequestOptions are wrapped by merging them into a new GlideOptions, so the options
     * stored through this method are always GlideOptions.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

}
