/*
 * Looks up the pager, the refresh layout and the error container in the fragment's view and
 * assigns them to DomViewPagerFragment's fields, checking each view's type. unbind sets those
 * fields back to null and may run only once.
 */
package com.gh.zcbox.view.dom;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class DomViewPagerFragment_ViewBinding implements Unbinder {

    private DomViewPagerFragment target;

    public DomViewPagerFragment_ViewBinding(DomViewPagerFragment target, View view) {
        this.target = target;

        // This throws if the id is missing or the view is not of the given class, so a layout
        // lacking any of the three ids fails at bind time.
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mErrorContainer = Utils.findRequiredViewAsType(view, R.id.error_container, "field 'mErrorContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        final DomViewPagerFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mRefreshLayout = null;
        target.mErrorContainer = null;
    }
}
