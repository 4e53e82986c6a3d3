/*
 * Concrete binding for fragment_class_prepare with no variables, limited to locating views and
 * keeping a dirty flag. Its public constructor asks mapBindings to fill a five-slot array from the
 * root. Slot 0 is the root LinearLayout and slots 1 to 4 hold the views listed in sViewsWithIds.
 * The array is then handed to the superclass in its parameter order. invalidateAll raises the flag
 * and schedules a rebind, and executeBindings lowers it again.
 */
package com.sysato.mmculibrary.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysato.mmculibrary.R;

public class FragmentClassPrepareBindingImpl extends FragmentClassPrepareBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array, with slot 0 kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar_base, 1);
        sViewsWithIds.put(R.id.toolbar_base, 2);
        sViewsWithIds.put(R.id.classIdET, 3);
        sViewsWithIds.put(R.id.joinMeetButton, 4);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentClassPrepareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root view plus four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentClassPrepareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, e.g. the toolbar from slot 2 is the
        // last view argument.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root layout's tag, after which setRootTag records this binding on the root
        // view for later lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is the only flag needed, and it replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is done under the lock so it sees the latest value written by
            // invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        synchronized(this) {
            // Taking and zeroing the flag together keeps a concurrent invalidateAll from being
            // cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
