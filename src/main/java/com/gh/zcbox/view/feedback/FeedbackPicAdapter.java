package com.gh.zcbox.view.feedback;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gh.zcbox.R;
import com.gh.zcbox.common.listener.OnListClickListener;
import com.gh.zcbox.common.util.ImageHelper;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chosen image paths, with one extra trailing slot while fewer than four are held.
 */
public class FeedbackPicAdapter extends BaseRecyclerAdapter {
    private ArrayList<String> pics;
    private OnListClickListener listener;

    public FeedbackPicAdapter(Context context, OnListClickListener listener) {
        super(context);
        this.listener = listener;
        pics = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicViewHolder((FeedbackPicViewHolder) holder, position);
    }

    public FeedbackPicViewHolder createPicViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_feedback_pic,
                parent, false);
        return new FeedbackPicViewHolder(view, pics, listener);
    }

    public void bindPicViewHolder(FeedbackPicViewHolder holder, int position) {
        // The last slot is the "add picture" button while fewer than 4 pictures are selected
        if (position == getItemCount() - 1 && pics.size() < 4) {
            holder.delete.setVisibility(View.GONE);
            ImageHelper.loadResourceImage(context, R.drawable.add_photo, holder.icon);
        } else {
            // Position always indexes a real picture here, because the add slot was handled above.
            // Stored paths are turned into file URIs.
            holder.icon.setImageURI(Uri.parse("file:///" + pics.get(position)));
            holder.delete.setVisibility(View.VISIBLE);
        }

        // The delete icon is hidden on the add slot, so only picture items take this tap.
        holder.delete.setOnClickListener(v -> {
            pics.remove(holder.getAdapterPosition());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures give 4 items, the last being the add slot. At 4 or more pictures
        // there is no extra slot.
        return pics.size() < 4 ? pics.size() + 1 : pics.size();
    }

    /**
     * An exact-string duplicate gets a toast and leaves the list unchanged.
     */
    public void addPic(String pic) {
        for (String s : pics) {
            if(s.equals(pic)){
                Utils.toast(context, "图片已存在，无需重复添加");
                return;
            }
        }
        pics.add(pic);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, and the view holders were given this same
     * reference.
     */
    public List<String> getPics() {
        return pics;
    }
}
