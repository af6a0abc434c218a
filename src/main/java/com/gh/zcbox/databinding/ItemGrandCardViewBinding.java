/*
 * Binds one card item to a stacked card layout with a cover image, title, description and
 * download-progress view. setItem stores the item, registers it for property-change callbacks and
 * sets dirty bit 0x1. onChangeItem turns each observed field change into its own bit, and
 * invalidateAll sets 0x10. executeBindings takes and clears the bits under the lock, then re-reads
 * and rebinds only the views whose mask shares a set bit; the binding component's adapter draws
 * the cover and the progress view.
 */
package com.gh.zcbox.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.gh.zcbox.R;

public class ItemGrandCardViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views looked up only by id take slots 5 to 10. Slots 0 to 4 hold the root and the four
        // expression-bound views, so 11 slots are mapped.
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.innerCardView, 6);
        sViewsWithIds.put(R.id.placeholderImage, 7);
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.pileLayout, 9);
        sViewsWithIds.put(R.id.squareLayout, 10);
    }
    // views
    public final android.support.v7.widget.CardView cardView;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.ImageView coverImage;
    public final android.widget.TextView descView;
    public final android.support.v7.widget.CardView innerCardView;
    public final android.widget.ImageView placeholderImage;
    private final android.widget.FrameLayout mboundView0;
    public final com.gh.zcbox.common.widget.PileLayout pileLayout;
    public final com.gh.zcbox.common.widget.ProgressView progressView;
    public final android.widget.FrameLayout squareLayout;
    public final android.widget.TextView titleView;
    // variables
    private com.gh.zcbox.common.data.CardItem mItem;

    /**
     * Bit 0x1 means the item was replaced or changed as a whole and 0x10 means rebind everything;
     * 0x2, 0x4 and 0x8 stand for field ids 6, 2 and 3, which executeBindings ties to title, desc
     * and game model. Starting at -1 sets every bit.
     */
    private long mDirtyFlags = -1;

    public ItemGrandCardViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Checks up front that a binding component is present, since executeBindings calls its
        // getBindingAdapter() for the cover and progress views.
        ensureBindingComponentIsNotNull(com.gh.zcbox.view.common.CardPagerAdapter.BindingAdapter.class);
        this.cardView = (android.support.v7.widget.CardView) bindings[5];
        this.contentLayout = (android.widget.RelativeLayout) bindings[8];
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.descView = (android.widget.TextView) bindings[3];
        this.descView.setTag(null);
        this.innerCardView = (android.support.v7.widget.CardView) bindings[6];
        this.placeholderImage = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pileLayout = (com.gh.zcbox.common.widget.PileLayout) bindings[9];
        this.progressView = (com.gh.zcbox.common.widget.ProgressView) bindings[4];
        this.progressView.setTag(null);
        this.squareLayout = (android.widget.FrameLayout) bindings[10];
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask tested in executeBindings, so all four bound views
                // are refreshed.
                mDirtyFlags = 16;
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
        switch(variableId) {
            case 1 :
                setItem((com.gh.zcbox.common.data.CardItem) variable);
                return true;
        }
        return false;
    }

    public void setItem(com.gh.zcbox.common.data.CardItem Item) {
        // Local field id 0 routes this item's property-change callbacks to case 0 of
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.gh.zcbox.common.data.CardItem) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true for the four field ids it knows, so the change counts as handled; any other
     * field id returns false. Example: field id 2 sets 0x4, which matches 0x15 but not 0x13, so
     * only the description is re-read and rebound.
     */
    private boolean onChangeItem(com.gh.zcbox.common.data.CardItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the item is null every value keeps its null or zero default, and those defaults are
        // still pushed to the views.
        com.gh.zcbox.common.data.CardItem item = mItem;
        java.lang.String itemDesc = null;
        java.lang.String itemCoverUrl = null;
        com.gh.zcbox.common.data.GameModel itemGameModel = null;
        int itemLocalCoverUrl = 0;
        java.lang.String itemTitle = null;
        int itemDescNullViewVISIBLEViewGONE = 0;

        // 0x1f covers bits 0x1 through 0x10; with none of them set, no getter runs.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Each mask is 0x1 and 0x10 plus that field's own bit, so replacing the item or
            // invalidating re-reads everything, while a single field change re-reads only that
            // field.
            if (((dirtyFlags & 0x11L) != 0)) {
                    if (item != null) {
                        // read item.coverUrl
                        itemCoverUrl = item.getCoverUrl();
                        // read item.localCoverUrl
                        itemLocalCoverUrl = item.getLocalCoverUrl();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (item != null) {
                        // read item.gameModel
                        itemGameModel = item.getGameModel();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (item != null) {
                        // read item.desc
                        itemDesc = item.getDesc();
                    }

                    if((dirtyFlags & 0x15L) != 0) {
                        if(itemDesc != null) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                    }

                        // read (item.desc != null) ? View.VISIBLE : View.GONE
                        itemDescNullViewVISIBLEViewGONE = ((itemDesc) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            // Both adapter calls run on the same view on every cover update, the URL first and
            // then the local resource id.
            mBindingComponent.getBindingAdapter().bindImage(this.coverImage, itemCoverUrl);
            mBindingComponent.getBindingAdapter().bindImageResource(this.coverImage, itemLocalCoverUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs only for bit 0x8, a new item or a full rebind.
            mBindingComponent.getBindingAdapter().bindDownloadStatus(this.progressView, itemGameModel);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descView, itemDesc);
            this.descView.setVisibility(itemDescNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}
