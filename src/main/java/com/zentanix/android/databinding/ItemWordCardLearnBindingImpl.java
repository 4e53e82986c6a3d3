/*
 * Binds one UnitWordEntry to a word-card view tree: the word name and the explanation go into two
 * text views, and the entry's image goes into an image view through the FragmentBindingAdapters
 * loader. Callers set the entry with setItem, which raises a dirty bit and requests a rebind.
 * executeBindings later reads and clears the dirty bits under the object lock and pushes the
 * values to the views. The constructor resolves views by slot from the bindings array and calls
 * invalidateAll, so the first pass writes every view even before an item is set.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemWordCardLearnBindingImpl extends ItemWordCardLearnBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // ids of views without bound expressions, mapped to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have ids but no expressions take slots 4 and 5 of the bindings array and
        // reach the base class as word_layout and normalLayout.
        sViewsWithIds.put(R.id.word_layout, 4);
        sViewsWithIds.put(R.id.normalLayout, 5);
    }
    /**
     * Image view from slot 1, held here because the base class has no field for it.
     */
    private final android.support.v7.widget.AppCompatImageView mboundView1;

    public ItemWordCardLearnBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has six slots: 0 to 3 for the root and the views with expressions, 4 and 5 for
        // the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemWordCardLearnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        // executeBindings calls getFragmentBindingAdapters on the component, so an unusable
        // component is rejected at construction instead of failing during the first bind.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        this.leftLayout.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // With only the invalidate-all bit set, the first executeBindings pass still writes all
        // three views, using null texts and a null image path if no item exists yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here, because bit 0x2 alone passes the 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
        // Property id 5 is the same id that setVariable routes to this setter.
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
            // Copying and then zeroing inside one lock means a setItem that arrives while views
            // are being written sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemWordName = null;
        java.lang.String itemExplain = null;
        java.lang.String itemImage = null;
        com.zentanix.android.data.api.model.UnitWordEntry item = mItem;

        // Either bit selects this branch; for example setItem leaves the flags at 0x1, and 0x1 &
        // 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all three strings null, so both texts are cleared and
                // loadImage receives a null path.
                if (item != null) {
                    // read item.image
                    itemImage = item.getImage();
                    // read item.explain
                    itemExplain = item.getExplain();
                    // read item.wordName
                    itemWordName = item.getWordName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.leftText, itemWordName);
            TextViewBindingAdapter.setText(this.rightText, itemExplain);
            // The false flag, the placeholder drawable and the gray color are fixed arguments; how
            // they are used is decided inside loadImage.
            mBindingComponent.getFragmentBindingAdapters().loadImage(this.mboundView1, false, itemImage, R.drawable.pic_loading, R.color.light_gray);
        }
    }
    // dirty flags: 0x1L item, 0x2L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
