/*
 * Binds DomFragment's feedback button on top of the bindings made by
 * ViewPagerFragment_ViewBinding. It stores the fab view on the fragment and routes its clicks to
 * DomFragment.onClick, and unbind undoes both before letting the parent clear its own fields.
 */
package com.gh.zcbox.view.dom;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.zcbox.R;
import com.gh.zcbox.common.view.ViewPagerFragment_ViewBinding;

public class DomFragment_ViewBinding extends ViewPagerFragment_ViewBinding {

    private DomFragment target;
    private View feedbackView;

    public DomFragment_ViewBinding(DomFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // This throws if the layout has no fab. The description string names the field and the
        // method for that error.
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFeedbackView' and method 'onClick'");
        target.mFeedbackView = view;
        this.feedbackView = view;
        // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DomFragment target = this.target;
        // target is nulled on the first call, so unbinding twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFeedbackView = null;

        feedbackView.setOnClickListener(null);
        feedbackView = null;

        super.unbind();
    }
}
