/*
 * Connects a list-item layout to ItemSmkAnalysisWordBinding: the public constructor collects four
 * views from the inflated root and passes them up as the root layout, a rounded image and two text
 * views, then marks the binding dirty. With no bindable variable and no observed field, the dirty
 * flag only records that a rebind is pending; executeBindings clears it and writes nothing, so
 * callers fill the views themselves.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class ItemSmkAnalysisWordBindingImpl extends ItemSmkAnalysisWordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root layout and slots 1 to 3 the image and the two texts, found by id.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.wordText, 2);
        sViewsWithIds.put(R.id.translationText, 3);
    }

    public ItemSmkAnalysisWordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of slots mapBindings fills: the root plus the three views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSmkAnalysisWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is set and read under the lock on this, so hasPendingBindings and
        // executeBindings see one value; 0x1 is the only flag.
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
        // Any variable id is reported as accepted and its value is dropped, as the layout declares
        // no variable.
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
        // Taking and resetting the flags ends the pending state; nothing follows, since no view
        // depends on a variable.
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
