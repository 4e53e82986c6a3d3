/*
 * Shows the title of a UnitSentencePatternType in the text view inside the card. setItem and
 * setVariable store the item, set bit 0x1 of mDirtyFlags under the object's lock and request a
 * rebind. executeBindings swaps the flags out, reads the title when an item is present and writes
 * it, so a null item writes null.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ItemBookUnitSentencePatternTypeBindingImpl extends ItemBookUnitSentencePatternTypeBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final TextView mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits start set so that hasPendingBindings reports true until the constructor's
     * invalidateAll sets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemBookUnitSentencePatternTypeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are two tagged views: slot 0 is the card and slot 1 the title text view, which is
        // kept privately as mboundView1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBookUnitSentencePatternTypeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            );
        this.cardView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Setting the flags to 0x2 makes the first pass write the title even if no item is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 5 matches the id that setItem passes to notifyPropertyChanged; other ids return
        // false.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.UnitSentencePatternType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.zentanix.android.data.api.model.UnitSentencePatternType Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags inside the lock means a concurrent setItem sets a new bit and
            // schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.UnitSentencePatternType item = mItem;

        // Either bit, 0x1 from setItem or 0x2 from invalidateAll, triggers the write.
        if ((dirtyFlags & 0x3L) != 0) {
            // read item.title
            java.lang.String itemTitle = null;

            // With no item, itemTitle stays null, and null is what setText receives.
            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
            }

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
    }
}
