/*
 * Fills and clears a BaseListFragment's mRecyclerView. The constructor looks up base_recycler_rv
 * in the given view, and unbind nulls the field.
 */
package com.gh.zcbox.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    // Unbinding works only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
