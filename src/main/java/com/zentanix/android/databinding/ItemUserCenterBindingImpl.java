/*
 * Concrete binding for item_user_center that copies a UserCenterItem's button name into the text
 * view and its image URL into the avatar. setButtonItem, reached directly or through setVariable,
 * sets a dirty bit and requests a rebind. executeBindings later snapshots and clears the bits
 * under the object lock, then writes the views. mDirtyFlags is the state shared between the setter
 * and executeBindings: bit 0x1 marks a new item and bit 0x2 marks a full invalidation. Image
 * loading goes through the FragmentBindingAdapters supplied by the binding component, so that
 * component must be present.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemUserCenterBindingImpl extends ItemUserCenterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ItemUserCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 3 slots, with slot 0 for the root; both lookup tables are null, so the
        // views are found by the binding tags they carry in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zentanix.android.widget.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Checks that a component is present, because executeBindings calls
        // getFragmentBindingAdapters on it.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        // Clears the binding tags mapBindings relied on, so the views' tags are free for other
        // use.
        this.avatarImage.setTag(null);
        this.container.setTag(null);
        this.buttonName.setTag(null);
        // Associates root with this binding so later bind lookups on the same view return this
        // instance.
        setRootTag(root);
        // Schedules a first pass, so the views are written (with nulls) even if setButtonItem is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask in executeBindings, so a full invalidation
                // rewrites both views.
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
        // 11 is the same id the setter passes to notifyPropertyChanged; any other id leaves the
        // binding unchanged and returns false.
        if (11 == variableId) {
            setButtonItem((com.zentanix.android.data.api.model.UserCenterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtonItem(com.zentanix.android.data.api.model.UserCenterItem ButtonItem) {
        // A null item is accepted; the next pass then sets empty text and gives loadImage a null
        // URL.
        this.mButtonItem = ButtonItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a setter that runs during
            // binding sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.UserCenterItem buttonItem = mButtonItem;

        java.lang.String buttonItemButtonname = null;
        java.lang.String buttonItemImage_url = null;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 2, which is
        // nonzero, so the views are written.
        if ((dirtyFlags & 0x3L) != 0) {

                if (buttonItem != null) {
                    // read buttonItem.buttonname
                    buttonItemButtonname = buttonItem.getButtonname();
                    // read buttonItem.image_url
                    buttonItemImage_url = buttonItem.getImage_url();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The launcher round icon is passed for both drawable arguments of the adapter's
            // loadImage.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.avatarImage, false, buttonItemImage_url, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
            TextViewBindingAdapter.setText(this.buttonName, buttonItemButtonname);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are tracked, so field changes never
        // trigger a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonItem
        flag 1 (0x2L): null
    flag mapping end*/
}
