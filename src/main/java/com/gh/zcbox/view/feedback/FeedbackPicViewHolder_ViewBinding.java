/*
 * Fills a picture holder's icon and delete views from its item view, and clears both again on
 * unbind.
 */
package com.gh.zcbox.view.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class FeedbackPicViewHolder_ViewBinding implements Unbinder {
  private FeedbackPicViewHolder target;

  public FeedbackPicViewHolder_ViewBinding(FeedbackPicViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackPicViewHolder target = this.target;
    // Unbind may run once per binding; the cleared target reference makes a repeated call throw
    // instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.delete = null;
  }
}
