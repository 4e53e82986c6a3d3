/*
 * Concrete binding that writes a UnitScenes title and text into the item_unit_scenes views.
 * Pending work lives in a dirty-flag word: bit 0x1 is set when the scenes value changes and bit
 * 0x2 by invalidateAll, and each of them requests a rebind. executeBindings takes and clears the
 * flags under the lock. If any bit in 0x3 was set, it reads both strings, which stay null when the
 * value is null, and pushes them into the views.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zentanix.android.data.api.model.UnitScenes;

public class ItemUnitScenesBindingImpl extends ItemUnitScenesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The constructor's invalidateAll overwrites this with 0x2 before any binding runs.
     */
    private long dirtyFlags = -1;

    public ItemUnitScenesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 3 views of the layout into an array that the private constructor
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemUnitScenesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the parameter list: bindings[2] is the text view and bindings[1]
        // the title view, so swapping the indices would show the text in the title slot.
        super(bindingComponent, root, 0, (CardView) bindings[0]
            ,(TextView) bindings[2]
            ,(TextView) bindings[1]);
        this.cardView.setTag(null);
        this.textView.setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one applied; any other id returns false.
        if (1 == variableId) {
            setUnitScenes((UnitScenes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUnitScenes(@Nullable UnitScenes unitScenes) {
        this.unitScenes = unitScenes;
        synchronized (this) {
            // OR preserves a pending 0x2, so setting a value right after construction still leaves
            // a full rebind queued.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1, which is harmless because the 0x3 mask in
            // executeBindings treats both bits the same.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs mid-binding sets bits
            // that the next pass will see.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        String text = null;
        String title = null;

        // values
        UnitScenes unitScenes = this.unitScenes;


        // Values Binding Stuff
        if ((dirtyFlags & 0x3L) != 0) {

            if (unitScenes != null) {
                text = unitScenes.getText();
                title = unitScenes.getTitle();
            }


        }


        // Views Binding
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, text);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int variable) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
}
