/*
 * Connects the main activity's view pager and two checkable tab layouts, and sends clicks on both
 * tabs to the same activity handler. Each tab view is also kept in its own field so unbind can
 * detach the listener set here, while the typed fields on the activity are cleared separately.
 */
package com.gh.zcbox.view.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.zcbox.R;
import com.gh.zcbox.common.widget.CheckableLinearLayout;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Raw views kept only so their click listeners can be removed on unbind.
   */
  private View tabDomView;
  private View tabManagerView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tab_dom_checkable, "field 'tabDomCheckable' and method 'onClick$app_release'");
    target.tabDomCheckable = Utils.castView(view, R.id.tab_dom_checkable, "field 'tabDomCheckable'", CheckableLinearLayout.class);
    tabDomView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls onClick$app_release once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$app_release(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_manager_checkable, "field 'tabManagerCheckable' and method 'onClick$app_release'");
    target.tabManagerCheckable = Utils.castView(view, R.id.tab_manager_checkable, "field 'tabManagerCheckable'", CheckableLinearLayout.class);
    tabManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$app_release(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabDomCheckable = null;
    target.tabManagerCheckable = null;

    // The listeners capture the activity, so they are removed before these view references are
    // dropped.
    tabDomView.setOnClickListener(null);
    tabDomView = null;
    tabManagerView.setOnClickListener(null);
    tabManagerView = null;
  }
}
