/*
 * Fills a book_unit_item row from a TextbookDirectory. setItem stores the item, marks it dirty and
 * requests a rebind; executeBindings later copies the unit title into the title view and loads the
 * unit icon into the image view through the component's FragmentBindingAdapters. A long of dirty
 * flags, guarded by synchronizing on this, tracks pending work: bit 0x1 means the item changed and
 * bit 0x2 means everything was invalidated.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class BookUnitItemBindingImpl extends BookUnitItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final AppCompatImageView iconView;

    /**
     * Starting at -1, with all bits set, makes hasPendingBindings report true until the first
     * executeBindings clears the flags.
     */
    private long mDirtyFlags = -1L;

    public BookUnitItemBindingImpl(DataBindingComponent root, View view) {
        // mapBindings collects the 3 views into an array: slot 0 is the card, slot 1 the icon and
        // slot 2 the title.
        this(root, view, mapBindings(root, view, 3, sIncludes, sViewsWithIds));
    }
    private BookUnitItemBindingImpl(DataBindingComponent root, View view, Object[] bindings) {
        super(
            root, view, 0
            , (CardView) bindings[0]
            , (AppCompatTextView) bindings[2]
        );
        // The icon is loaded through the component's FragmentBindingAdapters, so a component
        // without them is rejected here rather than at the first bind.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.cardView.setTag(null);
        this.iconView = (AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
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
        // Variable id 5 is the only one handled, and it goes to setItem. Any other id returns
        // false, so the caller knows the variable was not taken.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.TextbookDirectory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.zentanix.android.data.api.model.TextbookDirectory Item) {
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setItem arriving during the
            // bind marks new work instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemUnitIcon = null;
        String itemUnitTitle = null;
        com.zentanix.android.data.api.model.TextbookDirectory item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both values stay null, so the title is cleared and loadImage
                // receives a null icon.
                if (item != null) {
                    // read item.unitIcon
                    itemUnitIcon = item.getUnitIcon();
                    // read item.unitTitle
                    itemUnitTitle = item.getUnitTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage receives the light_gray colour resource twice alongside the icon, and the
            // title goes through the standard TextView adapter.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.iconView, false, itemUnitIcon, R.color.light_gray, R.color.light_gray);
            TextViewBindingAdapter.setText(this.titleView, itemUnitTitle);
        }
    }
}
