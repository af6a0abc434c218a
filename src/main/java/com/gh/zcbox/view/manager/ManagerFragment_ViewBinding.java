/*
 * Adds the shadow view to the list-fragment bindings that the parent class makes, looking it up
 * under the same root view.
 */
package com.gh.zcbox.view.manager;

import android.view.View;

import butterknife.internal.Utils;

import com.gh.zcbox.R;
import com.gh.zcbox.common.view.BaseListFragment_ViewBinding;

public class ManagerFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private ManagerFragment target;

  public ManagerFragment_ViewBinding(ManagerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mShadow = Utils.findRequiredView(source, R.id.shadow, "field 'mShadow'");
  }

  @Override
  public void unbind() {
    ManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadow = null;

    // The shadow field is cleared first, then the parent releases its own bindings.
    super.unbind();
  }
}
