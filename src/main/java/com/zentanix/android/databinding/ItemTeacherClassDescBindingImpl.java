/*
 * Binds one TeacherClass to a card with two text views. The class name goes to descTitleText, and
 * the student count followed by a fixed suffix goes to classDescText. setItem and invalidateAll
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object lock, then writes both texts. The constructor calls invalidateAll, so a first
 * pass runs even before any item is set.
 */
package com.zentanix.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemTeacherClassDescBindingImpl extends ItemTeacherClassDescBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a new item and bit 0x2 a full invalidation. Starting at -1 sets every bit, so
     * hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }


    /**
     * mapBindings walks the root and fills a three-slot array. Both lookup tables are null, so
     * every slot is found through a view's binding tag.
     */
    public ItemTeacherClassDescBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the card, slot 1 the title text and slot 2 the description text. Clearing their
     * tags afterwards removes the markers mapBindings relied on.
     */
    private ItemTeacherClassDescBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.classDescText.setTag(null);
        this.cardLayout.setTag(null);
        this.descTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending item bit is folded into the full rebind,
                // which reads the same item anyway.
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

    /**
     * Returns false for any id other than 5, so a caller setting variables generically can tell
     * the value was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the "item" variable
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.TeacherClass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is stored before its dirty bit is set, so a pass that sees the bit also sees the
     * new item. Null is accepted.
     */
    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.TeacherClass Item) {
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
        // Copying and zeroing the flags in one locked step means a setItem that lands during this
        // pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int item_studentCount = 0;
        com.zentanix.android.data.api.model.TeacherClass item = mItem;
        java.lang.String classDescTextJavaLangStringItemStudentCount = null;
        java.lang.String itemClass_name = null;

        // Either bit leads to the same work, since both views depend only on the item.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the count stays 0 and the name stays null. The description then
                // shows 0 with the suffix, and the title is given null.
                if (item != null) {
                    // read item.studentCount
                    item_studentCount = item.getStudentCount();
                    // read item.class_name
                    itemClass_name = item.getClass_name();
                }


                // read (item.studentCount) + ("人")
                classDescTextJavaLangStringItemStudentCount = (item_studentCount) + ("人");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.classDescText, classDescTextJavaLangStringItemStudentCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descTitleText, itemClass_name);
        }
    }
}
