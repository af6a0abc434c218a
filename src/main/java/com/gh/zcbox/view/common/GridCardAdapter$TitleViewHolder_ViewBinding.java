/*
 * Butter Knife binding that fills a TitleViewHolder's title field from its item view and lets
 * unbind clear it exactly once.
 */
package com.gh.zcbox.view.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class GridCardAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private GridCardAdapter.TitleViewHolder holder;

  public GridCardAdapter$TitleViewHolder_ViewBinding(GridCardAdapter.TitleViewHolder holder,
      View source) {
    this.holder = holder;

    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field \'titleTv\'", TextView.class);
  }

  @Override
  public void unbind() {
    GridCardAdapter.TitleViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the holder first means a second unbind call fails the check above.
    this.holder = null;

    holder.titleTv = null;
  }
}
