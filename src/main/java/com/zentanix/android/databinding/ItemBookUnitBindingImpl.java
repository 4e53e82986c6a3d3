/*
 * Binds a BookUnit item to a card with an image view and a text view, writing the unit name into
 * the text and loading the unit icon into the image, which is hidden when the icon string is
 * empty. setItem and setVariable store the item, set a dirty bit in mDirtyFlags under this
 * object's lock and request a rebind. executeBindings later swaps the bits out and pushes the
 * values to the views. The constructor's call to invalidateAll makes the first pass write every
 * view.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemBookUnitBindingImpl extends ItemBookUnitBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final AppCompatImageView mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 means the item changed and bit 0x2 means everything must be rebound. Starting at -1
     * (all bits set) keeps hasPendingBindings true until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemBookUnitBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's three tagged views into an array: index 0 is the card,
        // 1 the image view and 2 the unit name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBookUnitBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        // executeBindings calls loadImage through the binding component, so a missing component is
        // reported here at construction rather than on the first bind.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.cardView.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.unitName.setTag(null);
        setRootTag(root);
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
        // Only variable id 5, the same id that setItem passes to notifyPropertyChanged, is
        // accepted; any other id returns false and leaves state untouched.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.BookUnit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.zentanix.android.data.api.model.BookUnit Item) {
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
            // The flags are copied and reset inside the lock, so a setItem arriving mid-bind sets
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.BookUnit item = mItem;

        // Either bit starts the full rebind; for example, a fresh binding that is given an item
        // before its first pass holds 0x2 | 0x1 = 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            // read item.unitIcon
            java.lang.String itemUnitIcon = null;
            // read item.unitName
            java.lang.String itemUnitName = null;
            // read isEmpty(item.unitIcon)
            boolean isEmptyItemUnitIcon = false;
            // read isEmpty(item.unitIcon) ? View.GONE:View.VISIBLE
            int isEmptyItemUnitIconViewGONEViewVISIBLE = 0;

            if (item != null) {
                // read item.unitIcon
                itemUnitIcon = item.getUnitIcon();
                // read item.unitName
                itemUnitName = item.getUnitName();
            }


                // read isEmpty(item.unitIcon)
                isEmptyItemUnitIcon = android.text.TextUtils.isEmpty(itemUnitIcon);
            // Bits 0x8 and 0x4 go only into the local copy and mark which branch of the empty
            // check applied; mDirtyFlags is not changed.
            if((dirtyFlags & 0x3L) != 0) {
                if(isEmptyItemUnitIcon) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isEmpty(item.unitIcon) ? View.GONE:View.VISIBLE
                isEmptyItemUnitIconViewGONEViewVISIBLE = ((isEmptyItemUnitIcon) ? (View.GONE) : (View.VISIBLE));

            // A null item or an icon that is null or "" gives View.GONE; for example, unitIcon ""
            // hides the image while unitName is still written.
            this.mboundView1.setVisibility(isEmptyItemUnitIconViewGONEViewVISIBLE);
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.mboundView1, false, itemUnitIcon, R.color.light_gray, R.color.light_gray);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitName, itemUnitName);
        }
    }
}
