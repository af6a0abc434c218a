/*
 * Binds a ViewPagerFragment's pager (vp_bottom) and indicator (mi_bottom) from the fragment's
 * view, and nulls both fields on unbind. The constructor fails if either view is missing or of
 * another type.
 */
package com.gh.zcbox.common.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerFragment_ViewBinding implements Unbinder {
  private ViewPagerFragment target;

  public ViewPagerFragment_ViewBinding(ViewPagerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_bottom, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_bottom, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    ViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind call throws at the check above
    // instead of clearing the fields again.
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
  }
}
