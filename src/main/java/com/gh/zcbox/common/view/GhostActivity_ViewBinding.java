/*
 * Assigns GhostActivity's toolbar container, title view and toolbar from the given view by id, and
 * nulls them on unbind. Each lookup uses findRequiredViewAsType, so a missing or wrongly typed
 * view fails here rather than leaving a null field.
 */
package com.gh.zcbox.common.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class GhostActivity_ViewBinding implements Unbinder {
  private GhostActivity target;

  public GhostActivity_ViewBinding(GhostActivity target, View source) {
    this.target = target;

    target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_ll, "field 'mToolbarContainer'", ViewGroup.class);
    target.mToolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GhostActivity target = this.target;
    // Unbinding works once: target is cleared first, so a repeat call throws. Afterwards the null
    // container makes setToolbarTitle return early.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarContainer = null;
    target.mToolbarTitleTv = null;
    target.mToolbar = null;
  }
}
