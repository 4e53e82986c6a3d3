/*
 * Concrete binding for item_word_bottom that copies a ButtonItem's name into a private text view.
 * setItem, reached directly or through setVariable with id 5, marks dirty bit 0x1 and requests a
 * rebind; invalidateAll sets bit 0x2. executeBindings snapshots and clears these bits under the
 * lock, then writes the name if either bit was set. The icon is located and exposed, but no
 * binding writes it, so callers must set its image themselves.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zentanix.android.R;

public class ItemWordBottomBindingImpl extends ItemWordBottomBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon is found by id, in slot 2; the root and the text view are found by their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonImage, 2);
    }
    /**
     * The name text view, slot 1, has no public field, so it is updated only through
     * executeBindings.
     */
    private final TextView mboundView1;

    public ItemWordBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Allocates 3 slots: the root, the tagged text view and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemWordBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first pass, which writes null text if no item has been set yet.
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
        // 5 matches the id given to notifyPropertyChanged; other ids return false and change
        // nothing.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.ButtonItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.zentanix.android.data.api.model.ButtonItem Item) {
        // Null is accepted and later clears the text.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a setItem during binding sets a new bit and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.ButtonItem item = mItem;

        java.lang.String itemName = null;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the name is read and
        // written.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, itemName stays null and setText clears the view.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
