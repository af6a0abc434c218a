/*
 * Base for RecyclerView adapters. It keeps the given Context and a LayoutInflater built from that
 * Context, so subclasses can inflate their item views.
 */
package com.fenvifen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

public abstract class BaseRecyclerAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V>{
    protected Context context;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
}
