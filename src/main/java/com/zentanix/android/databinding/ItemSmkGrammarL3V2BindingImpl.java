/*
 * Fills ItemSmkGrammarL3V2Binding's fields from the slots that mapBindings fills in one walk of
 * the inflated tree. The root FrameLayout in slot 0 stays private. The two mapped ids take slots 1
 * and 2. No expressions are bound, so the dirty flag only marks that one empty pass is pending
 * until executeBindings clears it under the lock.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class ItemSmkGrammarL3V2BindingImpl extends ItemSmkGrammarL3V2Binding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // views
    private final android.widget.FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, slot 1 the button background and slot 2 the text over it.
        sViewsWithIds.put(R.id.l3Layout, 1);
        sViewsWithIds.put(R.id.l3Text, 2);
    }

    public ItemSmkGrammarL3V2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 3: the root plus l3Layout and l3Text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSmkGrammarL3V2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes l3Layout and slot 2 becomes l3Text. Because both are cast to TextView,
        // the slot numbers alone keep the two apart.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, and setRootTag then stores this binding on it for later bind
        // calls.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 in mDirtyFlags with 0x1 and schedules a rebind, so
        // hasPendingBindings is true until that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock pairs with invalidateAll, so a flag set during a
        // pass is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
