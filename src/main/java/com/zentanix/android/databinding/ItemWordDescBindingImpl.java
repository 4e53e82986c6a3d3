/*
 * Writes a UnitWordEntry's word name into the word text view and loads its image into an image
 * view for the item_word_desc layout. setItem stores the entry, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the
 * object lock; when either bit is set, it reads the entry and writes both views. The explanation
 * text view is located but not written by this class.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemWordDescBindingImpl extends ItemWordDescBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // ids of views without bound expressions, mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The explanation text view has an id but no expression, so it takes slot 3 and is passed
        // to the base constructor as explainText.
        sViewsWithIds.put(2131298238, 3);
    }
    private final android.support.v7.widget.AppCompatImageView mboundView1;

    public ItemWordDescBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has four slots: 0 for the card root, 1 for the image, 2 for the word text and
        // 3 for the explanation text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemWordDescBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Construction fails if the component cannot serve the FragmentBindingAdapters that
        // executeBindings needs.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.cardView.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.wordText.setTag(null);
        setRootTag(root);
        // Forces the first pass to write both views, even when no item is set.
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
        // Any other variable id is ignored and reported as false.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.UnitWordEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.zentanix.android.data.api.model.UnitWordEntry Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is no field
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock lets a setItem that arrives during this pass
            // raise a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemWordName = null;
        java.lang.String itemImage = null;
        com.zentanix.android.data.api.model.UnitWordEntry item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both values stay null, which clears the word text and passes a
                // null path to loadImage.
                if (item != null) {
                    // read item.image
                    itemImage = item.getImage();
                    // read item.wordName
                    itemWordName = item.getWordName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both writes use the values captured above rather than reading mItem again.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.mboundView1, false, itemImage, R.drawable.pic_loading, R.color.light_gray);
            TextViewBindingAdapter.setText(this.wordText, itemWordName);
        }
    }
    // dirty flags: 0x1L item, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
