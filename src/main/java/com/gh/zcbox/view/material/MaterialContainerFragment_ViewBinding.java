/*
 * Binds the toolbar and its title TextView into a MaterialContainerFragment after the superclass
 * has bound the inherited pager views, and clears these two fields again on unbind.
 */
package com.gh.zcbox.view.material;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.zcbox.R;
import com.gh.zcbox.common.view.ViewPagerFragment_ViewBinding;

public class MaterialContainerFragment_ViewBinding extends ViewPagerFragment_ViewBinding {
  private MaterialContainerFragment target;

  public MaterialContainerFragment_ViewBinding(MaterialContainerFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialContainerFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;

    // The superclass unbinds last, so the inherited fields are cleared after this class's own.
    super.unbind();
  }
}
