/*
 * Binds a BookUnit's name into unitNameText of the unit practice layout. Construction maps the
 * view tree into 12 slots, passes the typed views up, clears the captured tags and calls
 * invalidateAll to queue a first pass. setItem ORs bit 0x1 into mDirtyFlags and invalidateAll
 * assigns 0x2. executeBindings copies and clears the flags under the lock, then writes the name
 * when either bit is set.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zentanix.android.R;

public class FragmentUnitPracticeBindingImpl extends FragmentUnitPracticeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 11 are found by id, and two of them are named through R.id. Slot 1 comes from
        // a tag and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297759, 2);
        sViewsWithIds.put(R.id.leftButton, 3);
        sViewsWithIds.put(2131297887, 4);
        sViewsWithIds.put(2131297573, 5);
        sViewsWithIds.put(2131296754, 6);
        sViewsWithIds.put(R.id.bottomImage, 7);
        sViewsWithIds.put(2131297430, 8);
        sViewsWithIds.put(2131297754, 9);
        sViewsWithIds.put(2131297004, 10);
        sViewsWithIds.put(2131298328, 11);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public FragmentUnitPracticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers slot indexes 0 through 11, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentUnitPracticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.v4.widget.NestedScrollView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        // Slot 0 holds the root FrameLayout. Its binding tag is cleared, like that of the tagged
        // unitNameText below.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unitNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x2 instead of ORing it, and 0x2 falls inside the 0x3 mask that
                // executeBindings checks.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Other ids return false and leave the item untouched.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.BookUnit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.BookUnit Item) {
        // The unit is stored first, then bit 0x1 is set and id 5 is notified, so the rebind reads
        // the new unit.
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
        // The flags are copied and cleared under the lock, so a change made during this pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.BookUnit item = mItem;
        java.lang.String itemUnitName = null;

        // Example: setItem(null) sets bit 0x1. The pass finds item null, so itemUnitName stays
        // null and unitNameText is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.unitName
                itemUnitName = item.getUnitName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.unitNameText, itemUnitName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
