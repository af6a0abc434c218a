/*
 * Binds a Material to a list card, sending its image, title and description to the cover image and
 * two text views. setMaterial stores the value and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings clears both bits under the lock and, if either was set, reads all three
 * properties and writes them out. The material is not registered for change callbacks, so edits
 * inside a Material that is already set show only after another setMaterial or invalidateAll.
 */
package com.gh.zcbox.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gh.zcbox.R;

public class ItemListCardViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the action view is located purely by id, in slot 4; slots 0 to 3 hold the card root
        // and the three bound views.
        sViewsWithIds.put(R.id.actionTextView, 4);
    }
    // views
    public final com.gh.zcbox.common.widget.ActionTextView actionTextView;
    public final android.support.v7.widget.CardView cardView;
    public final android.widget.ImageView coverImage;
    public final android.widget.TextView descView;
    public final android.widget.TextView titleView;
    // variables
    private com.gh.zcbox.common.data.Material mMaterial;

    private long mDirtyFlags = -1;

    public ItemListCardViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionTextView = (com.gh.zcbox.common.widget.ActionTextView) bindings[4];
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.descView = (android.widget.TextView) bindings[3];
        this.descView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Both bits fall inside the 0x3 mask, so either one rebinds all three views.
                mDirtyFlags = 2;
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

    public void setMaterial(com.gh.zcbox.common.data.Material Material) {
        this.mMaterial = Material;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 4 is the variable id that setVariable maps to setMaterial.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        switch(variableId) {
            case 4 :
                setMaterial((com.gh.zcbox.common.data.Material) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change is ever handled here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.zcbox.common.data.Material material = mMaterial;
        java.lang.String materialImg = null;
        java.lang.String materialDesc = null;
        java.lang.String materialTitle = null;

        // A null material leaves all three values null, and they are still written: the text views
        // are blanked and loadImage gets a null URL along with the placeholder.
        if ((dirtyFlags & 0x3L) != 0) {
            if (material != null) {
                // read material.img
                materialImg = material.getImg();
                // read material.title
                materialTitle = material.getTitle();
                // read material.desc
                materialDesc = material.getDesc();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder drawable is looked up from resources on each pass and handed to
            // loadImage with the URL.
            com.gh.zcbox.common.util.ImageBindingUtils.loadImage(this.coverImage, materialImg, getDrawableFromResource(this.coverImage, R.drawable.img_list_card_placeholder));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descView, materialDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, materialTitle);
        }
    }
}
