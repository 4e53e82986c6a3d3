/*
 * Loads a UnitWordEntry's image into the exercise card's image view; the other located views, such
 * as the PinView and the submit button, get no bound values here. setItem stores the entry and
 * sets dirty bit 0x1, invalidateAll sets 0x2, and both request a rebind. executeBindings takes and
 * clears the bits under the lock, and when either bit is set it passes the image path to
 * FragmentBindingAdapters.loadImage.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemWordExerciseBindingImpl extends ItemWordExerciseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // ids of views without bound expressions, mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Six id-only views fill slots 2 to 7; slot 0 holds the card root and slot 1 the image
        // view.
        sViewsWithIds.put(R.id.word_layout, 2);
        sViewsWithIds.put(R.id.wordStart, 3);
        sViewsWithIds.put(R.id.horizontalScrollView, 4);
        sViewsWithIds.put(R.id.firstPinView, 5);
        sViewsWithIds.put(2131298238, 6);
        sViewsWithIds.put(2131296387, 7);
    }
    /**
     * Image view from slot 1, kept privately because the base class has no field for it.
     */
    private final android.support.v7.widget.AppCompatImageView mboundView1;

    public ItemWordExerciseBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has eight slots: the card root at 0, the image at 1 and the id-only views from
        // 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemWordExerciseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must follow the base constructor's parameters; for example, slot 7
        // becomes submitButton and slot 6 becomes explainText.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatButton) bindings[7]
            , (com.chaos.view.PinView) bindings[5]
            , (com.chaos.view.NonFocusingScrollView) bindings[4]
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Only the card and the image view have their tags cleared; the id-only views keep theirs.
        this.cardView.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ensures the first pass calls loadImage, with a null path when no item is set yet.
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
        // Variable id 5 is the only one accepted; any other id returns false without changing
        // state.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps a concurrent setItem's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImage = null;
        com.zentanix.android.data.api.model.UnitWordEntry item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // Only the image is read from the entry; a null entry leaves the path null.
                if (item != null) {
                    // read item.image
                    itemImage = item.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The false flag, the placeholder drawable and the gray color are passed unchanged on
            // every bind; their effect depends on loadImage.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.mboundView1, false, itemImage, R.drawable.pic_loading, R.color.light_gray);
        }
    }
    // dirty flags: 0x1L item, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
