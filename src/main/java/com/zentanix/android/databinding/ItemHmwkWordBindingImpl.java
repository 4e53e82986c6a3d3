/*
 * Concrete binding for the homework word item. It shows the entry's word name in the title text.
 * The image view is visible only when the entry's isimage value is 1, yet the entry's image is
 * passed to FragmentBindingAdapters.loadImage on every bind. setItem sets dirty bit 1 and
 * invalidateAll sets bit 2; executeBindings copies and clears them under the lock and updates the
 * views when either is set. The nine play, read and test views are only located by id and exposed
 * as fields, with no data bound to them.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemHmwkWordBindingImpl extends ItemHmwkWordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 3–11. The card, image and title in slots 0–2 are found through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.wordPlayLayout, 3);
        sViewsWithIds.put(R.id.wordPlayButton, 4);
        sViewsWithIds.put(R.id.wordPlayText, 5);
        sViewsWithIds.put(R.id.wordReadLayout, 6);
        sViewsWithIds.put(R.id.wordReadButton, 7);
        sViewsWithIds.put(R.id.wordReadText, 8);
        sViewsWithIds.put(R.id.wordTestLayout, 9);
        sViewsWithIds.put(R.id.wordTestButton, 10);
        sViewsWithIds.put(R.id.wordTestText, 11);
    }

    private long mDirtyFlags = -1L;

    public ItemHmwkWordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Creates a 12-slot array, indices 0–11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemHmwkWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not the slot order. For example,
        // the play button in slot 4 comes before the play layout in slot 3.
        super(bindingComponent, root, 0, (CardView) bindings[0], (AppCompatImageView) bindings[1], (AppCompatButton) bindings[4], (LinearLayout) bindings[3], (AppCompatTextView) bindings[5], (AppCompatButton) bindings[7], (LinearLayout) bindings[6], (AppCompatTextView) bindings[8], (AppCompatButton) bindings[10], (LinearLayout) bindings[9], (AppCompatTextView) bindings[11], (TextView) bindings[2]);
        // Fails at construction if the component cannot supply FragmentBindingAdapters, which
        // executeBindings calls through mBindingComponent.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2, which executeBindings handles like bit 1 through the mask
            // 3.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the variable id of the item
        if (5 == variableId) {
            this.setItem((UnitWordEntry) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setItem(UnitWordEntry item) {
        this.item = item;
        synchronized (this) {
            // The dirty bit is set under the lock so that it cannot race with executeBindings
            // clearing the flags.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags together means a setItem call during this pass
            // triggers another rebind instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The local names do not match their contents. isImage holds the entry, item holds the
        // isimage flag, itemVisibility holds the word name and itemLLimage holds the image value.
        UnitWordEntry isImage = this.item;
        boolean item = false;
        String itemVisibility = null;
        String itemLLimage = null;
        boolean visibility = false;
        if ((dirtyFlags & 3L) != 0L) {
            if (isImage != null) {
                // Only an exact isimage of 1 counts. Any other value, or a null entry, leaves the
                // image hidden.
                item = isImage.getIsimage() == 1;
                itemVisibility = isImage.getWordName();
                itemLLimage = isImage.getImage();
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (item) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            visibility = item;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // GONE, not INVISIBLE, so a hidden image takes no space in the layout.
            this.imageView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            // Runs on every bind even when the image is hidden, and gets a null image value when
            // the entry is null.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.imageView, false, itemLLimage, R.drawable.pic_loading, R.color.light_gray);
            TextViewBindingAdapter.setText(this.titleText, itemVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, because 0 observable fields are registered.
        return false;
    }
}
