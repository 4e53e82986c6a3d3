/*
 * Concrete binding for item_unit_text: it finds the layout's views once, passes them to the base
 * class, and keeps a dirty-flag word guarded by this object's monitor. The public constructor runs
 * mapBindings over the inflated tree to fill a 24-slot array. The private constructor then casts
 * those slots into the base-class fields, in the order its parameters expect. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags: invalidateAll sets a bit and asks for
 * a rebind, hasPendingBindings reports whether any bit is set, and executeBindings takes and
 * clears the bits without writing to any view. The stored ClipFileEntry is kept for getItem and is
 * not read during binding.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.sysato.mmculibrary.R;
import com.zentanix.android.data.api.model.ClipFileEntry;
import com.zentanix.android.widget.CircleImageView;

public class ItemUnitTextBindingImpl extends ItemUnitTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids start at
     * slot 1. Ids under R.id here come from com.sysato.mmculibrary.R, not from the app's R.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131298312, 1);
        sViewsWithIds.put(2131297702, 2);
        sViewsWithIds.put(2131296858, 3);
        sViewsWithIds.put(2131297759, 4);
        sViewsWithIds.put(2131297827, 5);
        sViewsWithIds.put(2131298033, 6);
        sViewsWithIds.put(2131296650, 7);
        sViewsWithIds.put(2131296718, 8);
        sViewsWithIds.put(2131298422, 9);
        sViewsWithIds.put(2131298106, 10);
        sViewsWithIds.put(2131297761, 11);
        sViewsWithIds.put(2131297760, 12);
        sViewsWithIds.put(2131296763, 13);
        sViewsWithIds.put(R.id.exo_progress, 14);
        sViewsWithIds.put(R.id.exo_position, 15);
        sViewsWithIds.put(R.id.exo_duration, 16);
        sViewsWithIds.put(2131298085, 17);
        // These three ids are qualified with the app's R class because the unqualified R in this
        // file names the other one.
        sViewsWithIds.put(com.zentanix.android.R.id.slowSpeed, 18);
        sViewsWithIds.put(com.zentanix.android.R.id.normalSpeed, 19);
        sViewsWithIds.put(com.zentanix.android.R.id.fastSpeed, 20);
        sViewsWithIds.put(2131297768, 21);
        sViewsWithIds.put(R.id.exo_play, 22);
        sViewsWithIds.put(2131297580, 23);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set (-1), but the constructor's invalidateAll replaces that with 0x2
     * before any pass runs.
     */
    private long mDirtyFlags = -1;

    public ItemUnitTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the slot count: slot 0 for the root plus slots 1 to 23 from sViewsWithIds.
        // mapBindings runs inside the this(...) argument because the private constructor needs the
        // filled array before it can cast anything.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ItemUnitTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange
        // returning false. Each cast reads one slot; for example, titleText comes from slot 7 and
        // playFab from slot 22. A slot number here must agree with the one its view id maps to in
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (AppCompatButton) bindings[8]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[16]
            , (FloatingActionButton) bindings[22]
            , (TextView) bindings[15]
            , (DefaultTimeBar) bindings[14]
            , (RadioButton) bindings[20]
            , (AppCompatImageButton) bindings[23]
            , (RadioButton) bindings[19]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[12]
            , (NestedScrollView) bindings[11]
            , (AppCompatImageButton) bindings[21]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (RadioButton) bindings[18]
            , (RadioGroup) bindings[17]
            , (RecyclerView) bindings[10]
            , (LinearLayout) bindings[1]
            , (CircleImageView) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears whatever tag the root was inflated with, so that setRootTag can store this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings. Until that pass runs, hasPendingBindings returns
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier bits are replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that writers use, so a bit set on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is routed to setItem, and the cast throws ClassCastException if the value is
        // not a ClipFileEntry. Any other id returns false and stores nothing.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.ClipFileEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.ClipFileEntry Item) {
        // Only stores the entry; no dirty bit is set and no rebind is requested, so no view
        // changes here.
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen together under the lock, so a bit set after this point remains for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
