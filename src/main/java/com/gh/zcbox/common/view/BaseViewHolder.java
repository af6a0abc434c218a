/*
 * Base RecyclerView holder that binds ButterKnife fields to its item view. When given a listener
 * and items, it reports clicks with the adapter position and the matching element.
 */
package com.gh.zcbox.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.gh.zcbox.common.listener.OnListClickListener;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected OnListClickListener listener;

    protected List<T> items;

    /**
     * 将子View注入
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only the constructors taking a listener register this holder for clicks. With the
     * one-argument constructor, taps on itemView never reach onClick.
     */
    public BaseViewHolder(View itemView, OnListClickListener listener) {
        this(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    /**
     * items is set only here, so holders built with the two-argument constructor ignore every
     * click, because onClick returns while items is null.
     */
    public BaseViewHolder(View itemView, List<T> items, OnListClickListener listener) {
        this(itemView, listener);
        this.items = items;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored without a listener or items, or when getAdapterPosition() falls
        // outside items.
        if (listener == null || items == null || items.size() == 0 || getAdapterPosition() < 0 || getAdapterPosition() >= items.size()) return;
        listener.onItemClick(v, this.getAdapterPosition(), items.get(this.getAdapterPosition()));
    }

    public void bindPosition(int position) {}
}
