/*
 * Binds the refresh layout, error container and error image of a MaterialListFragment after the
 * BaseListFragment binding has run. On unbind it nulls them, then calls the superclass.
 */
package com.gh.zcbox.view.material;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.gh.zcbox.R;
import com.gh.zcbox.common.view.BaseListFragment_ViewBinding;

public class MaterialListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private MaterialListFragment target;

  public MaterialListFragment_ViewBinding(MaterialListFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", ViewGroup.class);
    target.mErrorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'mErrorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaterialListFragment target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mErrorContainer = null;
    target.mErrorIv = null;

    // The superclass runs last, clearing the inherited list views after this class's fields.
    super.unbind();
  }
}
