/*
 * Wires a MaterialListAdapter.ItemViewHolder to its item view. A debounced click on the action
 * text view calls onViewClick, and a long click on the container calls onLongClick and returns its
 * result. Both views are kept so that unbind can remove their listeners.
 */
package com.gh.zcbox.view.material;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class MaterialListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MaterialListAdapter.ItemViewHolder target;

  private View clickView;

  private View longClickView;

  public MaterialListAdapter$ItemViewHolder_ViewBinding(final MaterialListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionTextView, "method 'onViewClick'");
    clickView = view;
    // DebouncingOnClickListener drops a click that comes right after another one; the holder also
    // runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onLongClick'");
    longClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The boolean from the holder tells Android whether the long press was consumed.
        return target.onLongClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView.setOnClickListener(null);
    clickView = null;
    longClickView.setOnLongClickListener(null);
    longClickView = null;
  }
}
