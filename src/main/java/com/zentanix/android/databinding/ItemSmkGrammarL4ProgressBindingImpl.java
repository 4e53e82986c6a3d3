/*
 * Fills ItemSmkGrammarL4ProgressBinding's seven fields from the slot array built in one walk of
 * the inflated tree. The root LinearLayout takes slot 0 and stays private. Each mapped id takes
 * the slot put into sViewsWithIds. No expressions are bound, so the dirty flag only tracks one
 * pending pass, which executeBindings clears under the lock.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class ItemSmkGrammarL4ProgressBindingImpl extends ItemSmkGrammarL4ProgressBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // views
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; slots 1 to 7 are the title, the bar, the learned and remaining
        // halves with their counts, and the expand button.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.learnProgressbar, 2);
        sViewsWithIds.put(R.id.leftLayout, 3);
        sViewsWithIds.put(R.id.leftText, 4);
        sViewsWithIds.put(R.id.rightLayout, 5);
        sViewsWithIds.put(R.id.rightText, 6);
        sViewsWithIds.put(R.id.openExpandableButton, 7);
    }

    public ItemSmkGrammarL4ProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 8: the root in slot 0 plus the seven ids mapped to slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSmkGrammarL4ProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the fields, not the slots. For example, learnProgressbar
        // comes first but takes slot 2, and titleText comes last but takes slot 1. Reordering a
        // slot above means changing the matching index here.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root so bind on it
        // returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the initial -1 into 0x1 and schedules a rebind, so hasPendingBindings stays true
        // until the pass runs.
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
        // Uses the same lock as invalidateAll, so a flag raised during a pass stays for the next
        // one.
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
