/*
 * Shows the trimmed clip title of a ClipFileEntry in a text view. setItem and invalidateAll record
 * dirty bits under the object lock and request a rebind. executeBindings swaps those bits out and
 * writes the title whenever the item-changed bit or the full-rebind bit is set. A null item or a
 * null title sets the text view to null.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.data.api.model.ClipFileEntry;

public class ItemTextbookUnitTextBindingImpl extends ItemTextbookUnitTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The container is the only view found by id, and it goes to slot 2.
        sViewsWithIds.put(2131297288, 2);
    }
    private final CardView card;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemTextbookUnitTextBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Three slots: card (0), text (1) and container (2).
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextbookUnitTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Queues an initial bind, so the text view is set, to null, before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing still makes the next bind refresh everything.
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
        // Only variable id 5 is accepted and passed to setItem; any other id returns false.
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
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so only setItem and invalidateAll lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step keeps any update made during the bind for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClipFileEntry item = this.item;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (item != null) {
                // read item.clipTitle
                itemTitle = item.getClipTitle();
            }


            // Guarded so that a null title, including one from a null item, is passed on as null.
            // Example: "  Unit 1 " becomes "Unit 1".
            if (itemTitle != null) {
                // read item.clipTitle.trim()
                itemTitle = itemTitle.trim();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.text, itemTitle);
        }
    }
}
