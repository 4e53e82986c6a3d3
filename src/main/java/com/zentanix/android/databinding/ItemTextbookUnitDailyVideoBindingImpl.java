/*
 * Fills a video card by loading the clip's picture into an image view and writing its title to a
 * text view. The image loading goes through FragmentBindingAdapters from the binding component, so
 * construction fails unless a component supplying it is present. setItem and invalidateAll raise
 * dirty bits and request a rebind; executeBindings takes the bits under the lock and applies both
 * values.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClipFileEntry;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemTextbookUnitDailyVideoBindingImpl extends ItemTextbookUnitDailyVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The mask view has no binding tag, so it is found by id and put in slot 3.
        sViewsWithIds.put(R.id.mask, 3);
    }

    /**
     * The image is loaded into this private view (slot 1), not into the inherited thumbnail field.
     */
    @NonNull
    private final AppCompatImageView thumbnailView;
    @NonNull
    private final TextView titleText;
    /**
     * 0x1 means a new item and 0x2 a full invalidation; -1 keeps a rebind pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ItemTextbookUnitDailyVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemTextbookUnitDailyVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The inherited thumbnail field receives slot 3, the view with id mask, while the card
        // takes slot 0.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageView) bindings[3]
        );
        // Checks up front that the binding component can supply FragmentBindingAdapters, because
        // executeBindings calls it for every item.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.card.setTag(null);
        // Tags are cleared after each view is taken, removing the markers mapBindings read.
        this.thumbnailView = (AppCompatImageView) bindings[1];
        this.thumbnailView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the id of the "item" variable
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.ClipFileEntry) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.ClipFileEntry Item) {
        // The item is stored before its bit is set, so the rebind that sees the bit reads this
        // item.
        this.mItem = Item;
        synchronized (this) {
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
        // Zeroing the flags inside the lock lets a setItem made during this pass queue a fresh
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClipFileEntry item = mItem;
        java.lang.String itemClipTitle = null;
        java.lang.String itemClipPic = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item both the title and the picture stay null and are still passed on
            // below.
            if (item != null) {
                // read item.clipTitle
                itemClipTitle = item.getClipTitle();
                // read item.clipPic
                itemClipPic = item.getClipPic();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written on every pass that carries either bit. loadImage receives the
            // picture value and two drawable ids that the adapter uses, so its behaviour for null
            // depends on that adapter.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.thumbnailView, false, itemClipPic, R.drawable.pic_loading, R.drawable.pic_load_failed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemClipTitle);
        }
    }
}
