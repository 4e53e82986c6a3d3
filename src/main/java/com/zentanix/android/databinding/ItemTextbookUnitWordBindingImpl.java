/*
 * Binds a UnitWordEntry to a word card: the word name and a test-count text are shown as text, and
 * an image is loaded through FragmentBindingAdapters. Visibility comes from the entry. The image
 * shows only when isimage equals 1, and the count label only when testcount is above 0; otherwise
 * each is GONE. setItem and invalidateAll set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings takes and clears those bits and updates every bound view when
 * the item-changed or full-rebind bit is present.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemTextbookUnitWordBindingImpl extends ItemTextbookUnitWordBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The button and label have ids but no bound expression, and they map to slots 4 and 5.
        sViewsWithIds.put(2131296387, 4);
        sViewsWithIds.put(2131298238, 5);
    }
    /**
     * Bound view at slot 3 for the test-count text, separate from the id-only label at slot 5.
     */
    private final AppCompatTextView testCountLabel;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemTextbookUnitWordBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Six slots: card (0), image (1), word (2), testCountLabel (3), button (4) and label (5).
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTextbookUnitWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (CardView) bindings[0]
            , (AppCompatTextView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // executeBindings calls getFragmentBindingAdapters on the component, so a missing
        // component is caught here at construction.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Clears binding tags on the bound views only; the id-only button and label are left as
        // they are.
        this.card.setTag(null);
        this.testCountLabel = (AppCompatTextView) bindings[3];
        this.testCountLabel.setTag(null);
        this.image.setTag(null);
        this.word.setTag(null);
        setRootTag(root);
        // The first bind runs with a null item, which hides both the image and the count label.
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
        // Id 5 is the item variable; any other id returns false and leaves the binding unchanged.
        if (5 == variableId) {
            setItem((UnitWordEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(UnitWordEntry Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The entry is not observed, so changes inside it show only after setItem or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swap and clear under the lock; a setItem during this method leaves new bits and a
            // new rebind request.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UnitWordEntry item = this.item;
        java.lang.String itemWordName = null;
        java.lang.String itemImage = null;
        java.lang.String itemTestCountFormatString = null;
        int itemIsimage = 0;
        int itemTestcount = 0;
        boolean hasImage = false;
        boolean hasTests = false;
        int imageVisibility = 0;
        int testCountVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the ints stay 0 and the strings stay null, which hides the
                // image and the label and clears their content.
                if (item != null) {
                    // read item.isimage
                    itemIsimage = item.getIsimage();
                    // read item.wordName
                    itemWordName = item.getWordName();
                    // read item.testcount
                    itemTestcount = item.getTestcount();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.testCountFormatString
                    itemTestCountFormatString = item.getTestCountFormatString();
                }

                // read (item.isimage) == (1)
                hasImage = itemIsimage == 1;
                // read (item.testcount) > (0)
                hasTests = itemTestcount > 0;
            // Bits 0x20/0x10 and 0x8/0x4 only mark which branch applied in this pass; they are set
            // on the local copy and never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasImage) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasTests) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Example: isimage 1 and testcount 0 give an image that is VISIBLE and a label
                // that is GONE; isimage 2 hides the image, because only exactly 1 counts.
                imageVisibility = ((hasImage) ? (View.VISIBLE) : (View.GONE));
                testCountVisibility = ((hasTests) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The label text is set whether or not the label is visible.
            TextViewBindingAdapter.setText(this.testCountLabel, itemTestCountFormatString);
            this.testCountLabel.setVisibility(testCountVisibility);
            this.image.setVisibility(imageVisibility);
            // loadImage gets the image URL with pic_loading and light_gray as its two resource
            // arguments, whatever the image's visibility.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.image, false, itemImage, R.drawable.pic_loading, R.color.light_gray);
            TextViewBindingAdapter.setText(this.word, itemWordName);
        }
    }
}
