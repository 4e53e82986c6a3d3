/*
 * Binds a TextbookDirectory item to the book unit info layout, writing its unit name into a text
 * view and loading its unit icon into an image view. setItem and setVariable record a dirty bit
 * under this object's lock and request a rebind. executeBindings then takes and clears the bits
 * and reads both values from the item, or keeps them null when there is no item.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TextbookDirectory;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemBookUnitInfoBindingImpl extends ItemBookUnitInfoBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have ids but no binding expression get fixed slots 3, 4 and 5, found by id;
        // slots 0 to 2 come from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unit_container, 3);
        sViewsWithIds.put(R.id.layout_book, 4);
        sViewsWithIds.put(R.id.nameView, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    private final AppCompatImageView iconView;
    private final TextView nameView2;

    public ItemBookUnitInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are six slots: 0 is the root linear layout exposed as unitContainer, 1 the icon, 2
        // the name text, and 3 to 5 the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBookUnitInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.unitContainer.setTag(null);
        this.iconView = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        // nameView2 is the slot 2 text view that receives the unit name; the inherited nameView
        // field is the slot 5 view, which this class never writes.
        this.nameView2 = (android.widget.TextView) bindings[2];
        this.nameView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind and setItem adds bit 0x1; executeBindings acts when
                // either bit is set.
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
        if (5 == variableId) {
            setItem((TextbookDirectory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(TextbookDirectory Item) {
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
            // Copying and clearing the flags inside the lock means a setItem arriving mid-bind
            // sets a new bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextbookDirectory item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // read item.unitIcon
            java.lang.String itemUnitIcon = null;
            // read item.unitName
            java.lang.String itemUnitName = null;

            if (item != null) {
                // read item.unitIcon
                itemUnitIcon = item.getUnitIcon();
                // read item.unitName
                itemUnitName = item.getUnitName();
            }

            // Unlike the book unit card, this class leaves the icon view's visibility alone, and a
            // null item still passes a null icon along with default_book as the last argument.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.iconView, false, itemUnitIcon, R.color.light_gray, R.drawable.default_book);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView2, itemUnitName);
        }
    }
}
