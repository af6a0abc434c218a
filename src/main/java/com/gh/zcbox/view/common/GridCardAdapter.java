/*
 * RecyclerView adapter for a grid of GridCardItem cards, optionally headed by a title row. The
 * titled constructor inserts an empty GridCardItem at index 0 of the caller's list, and
 * getItemViewType marks position 0 as type 0; onCreateViewHolder turns that into a TitleViewHolder
 * only when a title is set, otherwise into a card holder. Each holder fills its own views in
 * bindPosition from the adapter's items list.
 */
package com.gh.zcbox.view.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.data.GridCardItem;
import com.gh.zcbox.common.listener.OnListClickListener;
import com.gh.zcbox.common.util.ImageHelper;
import com.gh.zcbox.common.view.BaseViewHolder;

import java.util.ArrayList;

public class GridCardAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GridCardItem> items;
    private OnListClickListener listener;
    private String title;

    public GridCardAdapter(Context context, ArrayList<GridCardItem> items, OnListClickListener listener) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    /**
     * Changes the list that was passed in: it grows by one, and the card that was at index i moves
     * to position i + 1.
     */
    public GridCardAdapter(Context context, String title, ArrayList<GridCardItem> items, OnListClickListener listener) {
        this.items = items;
        // placeholder entry for the title row
        this.items.add(0, new GridCardItem());
        this.title = title;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    /**
     * Uses the list as given with no title placeholder inserted, so when a title is set, element 0
     * of this list is shown as the title row and not as a card.
     */
    public void setItems(ArrayList<GridCardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the three-argument constructor the title is null, so position 0 still gets a card
        // holder and the first item appears as a card.
        if (viewType == 0 && !TextUtils.isEmpty(title)) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_title, parent, false));
        } else {
            return new GridCardViewHolder(
                    inflater.inflate(R.layout.item_grid_card, parent, false), listener);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.bindPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    // 0: title row, 1: card row
    @Override
    public int getItemViewType(int position) {
        return isTitlePosition(position) ? 0 : 1;
    }

    public boolean isTitlePosition(int position) {
        return position == 0;
    }

    class GridCardViewHolder extends BaseViewHolder {

        @BindView(R.id.desc)
        TextView descTv;
        @BindView(R.id.cover)
        ImageView coverIv;
        @BindView(R.id.title)
        TextView titleTv;

        public GridCardViewHolder(View itemView, OnListClickListener listener) {
            super(itemView, GridCardAdapter.this.items, listener);
        }

        /**
         * Reads the adapter's items list at bind time; a non-zero icon drawable resource takes
         * precedence over the icon URL, which otherwise loads with img_grid_card_placeholder as
         * placeholder.
         */
        @Override
        public void bindPosition(int position) {
            GridCardItem item = GridCardAdapter.this.items.get(position);

            titleTv.setText(item.getTitle());
            descTv.setText(item.getDescription());

            if (item.getIconDrawable() != 0) {
                ImageHelper.loadResourceImage(context, item.getIconDrawable(), coverIv);

            } else {
                ImageHelper.loadImageWithPlaceholder(context, item.getIconUrl(),
                        coverIv, R.drawable.img_grid_card_placeholder);
            }
        }
    }

    class TitleViewHolder extends BaseViewHolder {

        @BindView(R.id.title)
        TextView titleTv;

        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the adapter's title, not any field of the placeholder item at position 0.
         */
        @Override
        public void bindPosition(int position) {
            titleTv.setText(title);
        }
    }
}
