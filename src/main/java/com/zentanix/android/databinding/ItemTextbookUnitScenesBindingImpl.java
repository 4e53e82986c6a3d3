/*
 * Fills a scenes item from a ClipFileEntry: its text goes to one text view, a title to another,
 * and the clip picture is loaded into the image through the binding component's
 * FragmentBindingAdapters. setItem and invalidateAll set bits in mDirtyFlags under the object lock
 * and then request a rebind. executeBindings later takes and clears those bits under the same lock
 * and pushes the values to the views. The title falls back to the English title when the clip
 * title is null or empty.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClipFileEntry;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemTextbookUnitScenesBindingImpl extends ItemTextbookUnitScenesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps two view ids to slots 4 and 5 of the bindings array, so that mapBindings can find views
     * that carry an id but no bound expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297288, 4);
        sViewsWithIds.put(2131297431, 5);
    }
    /**
     * Root card, slot 0 of the mapped views; here its binding tag is cleared and nothing else.
     */
    private final CardView card;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemTextbookUnitScenesBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Six slots: card (0), title (1), image (2), text (3), and the two id-only views (4 and 5).
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTextbookUnitScenesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        // A binding component must exist because executeBindings calls getFragmentBindingAdapters
        // on it for the image.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.card = (CardView) bindings[0];
        // Clears the layout's binding tags from the views that take bound values once they are
        // mapped.
        this.card.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        // Queues a first bind so the views are filled even if setItem is never called; with a null
        // item every value reads as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing; bit 0x2 alone is enough to make executeBindings
                // recompute every value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any dirty bit is set; executeBindings resets the flags to zero.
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
        // Id 5 is the only variable this binding handles, routed to setItem; any other id returns
        // false and changes nothing.
        if (5 == variableId) {
            setItem((ClipFileEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ClipFileEntry Item) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // item.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields (its local field count is 0), so no field change
        // leads to a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping and clearing under the lock means a setItem that arrives during the bind
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClipFileEntry item = this.item;
        java.lang.String itemText = null;
        java.lang.String itemClipTitle = null;
        java.lang.String itemClipPic = null;
        java.lang.String itemClipTitleEnglish = null;
        java.lang.String displayTitle = null;
        boolean clipTitleEmpty = false;

        // Mask 0x3 covers both an item change and a full rebind, and either one re-reads every
        // value.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.text
                    itemText = item.getText();
                    // read item.clipTitle
                    itemClipTitle = item.getClipTitle();
                    // read item.clipPic
                    itemClipPic = item.getClipPic();
                }

                // read android.text.TextUtils.isEmpty(item.clipTitle)
                clipTitleEmpty = TextUtils.isEmpty(itemClipTitle);
            // Bits 0x8 and 0x4 live only in the local copy and record which title branch applies:
            // 0x8 when the clip title is null or empty, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(clipTitleEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // the English title is only read when the title is empty
        if ((dirtyFlags & 0x8L) != 0) {
                // With a null item the English title stays null, so an empty title falls back to
                // null and the title view is cleared.
                if (item != null) {
                    // read item.clipTitleEnglish
                    itemClipTitleEnglish = item.getClipTitleEnglish();
                }
        }
        // Example: clipTitle "" and clipTitleEnglish "Scene 1" give "Scene 1"; a null clipTitle
        // gives the same result, and "Park" is shown unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
                // read android.text.TextUtils.isEmpty(item.clipTitle) ? item.clipTitleEnglish : item.clipTitle
                displayTitle = ((clipTitleEmpty) ? (itemClipTitleEnglish) : (itemClipTitle));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text, itemText);
            TextViewBindingAdapter.setText(this.title, displayTitle);
            // The clip picture, null when the item is null, goes to loadImage with light_gray for
            // both colour resource arguments.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.image, false, itemClipPic, R.color.light_gray, R.color.light_gray);
        }
    }
}
