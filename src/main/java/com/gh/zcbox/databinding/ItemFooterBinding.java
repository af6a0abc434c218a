/*
 * Binds a footer row layout with a progress bar and a text view under a relative-layout root, and
 * exposes all three as fields without declaring any variables. The constructor maps the views into
 * a three-slot array, then invalidateAll marks the binding dirty. hasPendingBindings reports true
 * until executeBindings clears that flag, and nothing is ever written to the views.
 */
package com.gh.zcbox.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gh.zcbox.R;

public class ItemFooterBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the progress bar and the text view are found by id, in slots 1 and 2; slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.text_view, 2);
    }
    // views
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView textView;

    private long mDirtyFlags = -1;

    public ItemFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.textView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id falls through and false is returned.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags is all this pass does, which ends the pending state set by
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
