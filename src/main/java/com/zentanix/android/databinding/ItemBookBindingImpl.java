/*
 * Binds a Book to its row. The name goes into bookName, and the cover file is passed to the
 * component's FragmentBindingAdapters.loadImage with default_book as both drawable arguments.
 * setItem sets flag 0x1 and invalidateAll sets 0x2; either makes executeBindings refresh both
 * views. The component must supply FragmentBindingAdapters, which the constructor checks before
 * the first pass.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemBookBindingImpl extends ItemBookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id table: all three views, including the root bookLayout at slot 0, are located by
        // mapBindings in a 3-slot array.
        sViewsWithIds = null;
    }

    public ItemBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        // Checked before invalidateAll schedules the first pass, since that pass calls
        // getFragmentBindingAdapters on mBindingComponent.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.bookName.setTag(null);
        this.bookLayout.setTag(null);
        this.coverImage.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5, the one setItem reports, is accepted. Other ids return false.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.Book) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.Book Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setItem during a pass schedules another
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String itemCoverfile = null;
        java.lang.String itemBookname = null;
        com.zentanix.android.data.api.model.Book item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // A null item passes a null cover file to loadImage and a null name to
                    // setText.
                    if (item != null) {
                        // read item.coverfile
                        itemCoverfile = item.getCoverfile();
                        // read item.bookname
                        itemBookname = item.getBookname();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // This load sits under the 0x3 mask, so every setItem reloads the cover as well as the
            // name.
            mBindingComponent.getFragmentBindingAdapters()
                .loadImage(this.coverImage, false, itemCoverfile, R.drawable.default_book, R.drawable.default_book);
            TextViewBindingAdapter.setText(this.bookName, itemBookname);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
