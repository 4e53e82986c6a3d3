/*
 * Copies a ClipFileEntry into the clip-file item: its picture URL goes to an image loader from the
 * FragmentBindingAdapters component, and its title goes to a text view. setItem stores the entry,
 * sets a dirty bit and requests a rebind; executeBindings later takes and clears the bits under a
 * lock and writes the views. Bit 0x1 marks a new item and 0x2 a full invalidation, so a pass runs
 * when either is set. A DataBindingComponent that provides FragmentBindingAdapters must be
 * supplied at construction.
 */
package com.zentanix.android.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemClipFileBindingImpl extends ItemClipFileBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places clip_image, which has an id but no binding expression, at slot 3 of the array
        // mapBindings fills; slots 0 to 2 hold the tagged card, picture and title views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clip_image, 3);
    }
    // views
    @NonNull
    private final android.support.v7.widget.AppCompatImageView clipPic;
    @NonNull
    private final android.widget.TextView clipTitle;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemClipFileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a 4-slot view array that the private constructor
        // casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemClipFileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        // Fails at construction when no component is given, because executeBindings calls
        // getFragmentBindingAdapters on mBindingComponent.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Clears the tags that mapBindings used to locate each view.
        this.cardView.setTag(null);
        this.clipPic = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.clipPic.setTag(null);
        this.clipTitle = (android.widget.TextView) bindings[2];
        this.clipTitle.setTag(null);
        // Stores this binding on the root view so a later bind call on that view returns this
        // instance.
        setRootTag(root);
        // Queues a first pass so the views get their null-item values, an empty title, before any
        // item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits, including the starting -1, with only the full-invalidation
                // bit; executeBindings treats it like a new item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any setItem until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5, the same id passed to notifyPropertyChanged, is accepted; any other id leaves
        // the item alone and returns false, and a value of another type throws ClassCastException.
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
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit from an earlier invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setItem arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.ClipFileEntry item = mItem;
        java.lang.String ItemClipTitle = null;
        boolean methodInvokedItemClipTitleEmpty = false;
        java.lang.String ItemClipPic = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both title and picture null.
                if (item != null) {
                    // read Item.clipTitle
                    ItemClipTitle = item.getClipTitle();
                    // read Item.clipPic
                    ItemClipPic = item.getClipPic();
                }


                // read android.text.TextUtils.isEmpty(Item.clipTitle)
                methodInvokedItemClipTitleEmpty = android.text.TextUtils.isEmpty(ItemClipTitle);
            if((dirtyFlags & 0x3L) != 0) {
                if(methodInvokedItemClipTitleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // Null or empty titles become "" so the text view is cleared; for example null gives ""
        // while "Lesson 1" stays "Lesson 1".
        if ((dirtyFlags & 0x3L) != 0) {
            // read android.text.TextUtils.isEmpty(Item.clipTitle) ? "" : Item.clipTitle
            ItemClipTitle = methodInvokedItemClipTitleEmpty ? "" : ItemClipTitle;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Called even when the picture URL is null; the adapter receives pic_loading and
            // pic_load_failed as its two drawable arguments.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.clipPic, false, ItemClipPic, R.drawable.pic_loading, R.drawable.pic_load_failed);
            TextViewBindingAdapter.setText(this.clipTitle, ItemClipTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }
}
