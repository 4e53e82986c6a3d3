/*
 * Concrete binding for item_vocabulary_topic_list that looks up four views by id and keeps the
 * root LinearLayout in a private field. There are no variables or expressions, so executeBindings
 * only clears the dirty flag. After the first scheduled pass, hasPendingBindings reports false
 * until invalidateAll runs again.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.chaos.view.R;

public class ItemVocabularyTopicListBindingImpl extends ItemVocabularyTopicListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold the image, subtopic text, words text and learned text; slot 0 is the root,
     * found by its tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(com.zentanix.android.R.id.subtopic1Text, 2);
        sViewsWithIds.put(com.zentanix.android.R.id.wordsText, 3);
        sViewsWithIds.put(com.zentanix.android.R.id.learned, 4);
    }
    /**
     * The root is kept privately because the base class exposes no container field.
     */
    private final LinearLayout mboundView0;

    public ItemVocabularyTopicListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Allocates 5 slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemVocabularyTopicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The learned view sits in slot 4 but is passed second, matching the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag, the only tag mapBindings used.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag defined.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // No views to write; clearing the flags ends the pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
