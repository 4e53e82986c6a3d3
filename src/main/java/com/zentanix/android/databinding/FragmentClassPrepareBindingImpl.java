/*
 * Concrete binding for the class prepare layout. mapBindings fills five slots. The root
 * LinearLayout sits at slot 0 and is kept in the private mboundView0, because the base class
 * exposes no root field. Slots 1 to 4 are looked up by id for the app bar, toolbar, class id field
 * and join button. There are no variables, so after the constructor's invalidateAll the single
 * dirty bit is only cleared.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zentanix.android.R;

public class FragmentClassPrepareBindingImpl extends FragmentClassPrepareBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots let the constructor pass bindings[1] as appBar, bindings[2] as toolbar,
        // bindings[3] as classIdET and bindings[4] as joinMeetButton.
        sViewsWithIds.put(2131296469, 1);
        sViewsWithIds.put(2131298306, 2);
        sViewsWithIds.put(R.id.classIdET, 3);
        sViewsWithIds.put(R.id.joinMeetButton, 4);
    }
    // views
    private final LinearLayout mboundView0;

    public FragmentClassPrepareBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentClassPrepareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (EditText) bindings[3]
            , (Button) bindings[4]
            , (Toolbar) bindings[2]
            );
        // The root is cast to LinearLayout, so a layout whose root has another type would fail
        // here with ClassCastException.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with bit 0x1 set, so hasPendingBindings reports true until the first
        // executeBindings.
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
        // Returns true for every id and stores nothing.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bit is the whole pass, since no view is bound to data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
