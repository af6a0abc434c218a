/*
 * Butter Knife binding that fills a GridCardViewHolder's title, description and cover fields from
 * its item view; findRequiredViewAsType throws if a view is missing or of the wrong type, and
 * unbind nulls the fields once.
 */
package com.gh.zcbox.view.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class GridCardAdapter$GridCardViewHolder_ViewBinding implements Unbinder {
  private GridCardAdapter.GridCardViewHolder holder;

  public GridCardAdapter$GridCardViewHolder_ViewBinding(GridCardAdapter.GridCardViewHolder holder,
      View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field \'titleTv\'", TextView.class);
    holder.descTv = Utils.findRequiredViewAsType(source, R.id.desc, "field \'descTv\'", TextView.class);
    holder.coverIv = Utils.findRequiredViewAsType(source, R.id.cover, "field \'coverIv\'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridCardAdapter.GridCardViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder first means a second unbind call fails the check above.
    this.holder = null;

    holder.titleTv = null;
    holder.descTv = null;
    holder.coverIv = null;
  }
}
