/*
 * Fills a homework row by prefixing the item's name and message with resource strings and a
 * full-width colon. The results go to nameText and descriptionText. setItem and invalidateAll mark
 * bits in mDirtyFlags and request a rebind. executeBindings consumes those bits under the lock and
 * then reads the item. The two buttons and publishClassText receive no values here; they are only
 * located and exposed for the caller.
 */
package com.zentanix.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zentanix.android.R;

public class ItemTeacherHomeWorkBindingImpl extends ItemTeacherHomeWorkBinding  {


    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These three views carry ids rather than binding tags, so mapBindings places them by id
        // into slots 3, 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.publishClassText, 3);
        sViewsWithIds.put(R.id.homeWorkPreviewButton, 4);
        sViewsWithIds.put(R.id.homeWorkDetail, 5);
    }

    /**
     * 0x1 means the item changed and 0x2 a full invalidation. The initial -1 leaves every bit set,
     * so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public ItemTeacherHomeWorkBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order decides which field gets which view. Slot 5 (homeWorkDetail) becomes detailButton
     * and slot 4 (homeWorkPreviewButton) becomes previewButton, so swapping those ids in the table
     * would swap the buttons.
     */
    private ItemTeacherHomeWorkBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.support.v7.widget.AppCompatButton) bindings[5]
                , (android.support.v7.widget.AppCompatButton) bindings[4]
                , (android.support.v7.widget.AppCompatTextView) bindings[2]
                , (android.support.v7.widget.AppCompatTextView) bindings[1]
                , (android.support.v7.widget.AppCompatTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
        );
        // Only the three views found by tag have their markers cleared; the id-mapped views are
        // left as they are.
        this.descriptionText.setTag(null);
        this.nameText.setTag(null);
        this.container.setTag(null);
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

    /**
     * Only id 5 is accepted. Any other id returns false and leaves the binding untouched.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the id of the "item" variable
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.TeacherHomeWork) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.TeacherHomeWork Item) {
        // Writing the item before raising the dirty bit ensures the pass that sees the bit also
        // reads this item.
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
        // Taking and zeroing the flags together means a setItem that arrives mid-pass schedules
        // another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.TeacherHomeWork item = mItem;
        java.lang.String itemHmwkname = null;
        java.lang.String itemMsg = null;

        // Either bit leads to the same recompute. The prefix strings are read from resources on
        // every pass, so a rebind picks up whatever the current resources return.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item both values stay null before the prefixes are joined to them below.
            if (item != null) {
                // read item.hmwkname
                itemHmwkname = item.getHmwkname();
                // read item.msg
                itemMsg = item.getMsg();
            }


            // read descriptionText.getResources().getString(R.string.homework_desc)
            String getResId_string_homework_desc_String_JAVA_RESOURCE = descriptionText.getResources().getString(R.string.homework_desc) + "：";
            // read nameText.getResources().getString(R.string.homework_name)
            String getResId_string_homework_name_String_JAVA_RESOURCE = nameText.getResources().getString(R.string.homework_name) + "：";
            // read ((nameText.getResources().getString(R.string.homework_name)) + ("：")) + (itemHmwkname)
            itemHmwkname = getResId_string_homework_name_String_JAVA_RESOURCE + itemHmwkname;
            // read ((descriptionText.getResources().getString(R.string.homework_desc)) + ("：")) + (itemMsg)
            itemMsg = getResId_string_homework_desc_String_JAVA_RESOURCE + itemMsg;
        }
        // Only the two prefixed texts are written. The buttons and publishClassText are left to
        // whoever holds the binding.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemHmwkname);
        }
    }
}
