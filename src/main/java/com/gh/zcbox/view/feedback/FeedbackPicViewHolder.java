/*
 * Holds one picture slot's icon and delete views and reports a tap on the whole item to the shared
 * list listener, passing its adapter position and the item list.
 */
package com.gh.zcbox.view.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.listener.OnListClickListener;
import com.gh.zcbox.common.view.BaseViewHolder;

import java.util.ArrayList;

public class FeedbackPicViewHolder extends BaseViewHolder {
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.delete)
    public ImageView delete;

    public FeedbackPicViewHolder(View view, ArrayList<String> items,
                                 OnListClickListener listener) {
        super(view, items, listener);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With a null listener a tap does nothing.
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition(), items);
        }
    }
}
