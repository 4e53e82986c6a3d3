/*
 * Fills ItemSmkGrammarClassBinding's fields by walking the inflated tree once. mapBindings puts
 * the root into slot 0 and puts each view whose id is listed in sViewsWithIds into its mapped
 * slot; the constructor then casts each slot to its field's type. The layout binds no expressions,
 * so the dirty flag only records that one pass is pending, and executeBindings clears it.
 * onFieldChange reports no change because no field is observed.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class ItemSmkGrammarClassBindingImpl extends ItemSmkGrammarClassBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root layout, slots 1 to 4 the title, the level tag, the progress bar and
        // its text.
        sViewsWithIds.put(R.id.grammarText, 1);
        sViewsWithIds.put(R.id.smkGrammarClassTag, 2);
        sViewsWithIds.put(R.id.classProgressbar, 3);
        sViewsWithIds.put(R.id.classProgressText, 4);
    }

    public ItemSmkGrammarClassBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 5: the root in slot 0 plus the four ids mapped above in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSmkGrammarClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes smkGrammarClassLayout, so that public field is the root view itself.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root view so that a
        // later bind on the same view finds it.
        this.smkGrammarClassLayout.setTag(null);
        setRootTag(root);
        // The field initialiser has already set mDirtyFlags to -1 before this body runs.
        // invalidateAll narrows it to 0x1 and schedules a rebind.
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
        // Reads and clears the flags under the same lock that invalidateAll and hasPendingBindings
        // use, so hasPendingBindings reports false from here until the next invalidateAll.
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
