/*
 * Binds the textbook pattern item layout to its views and fills two button labels. Construction
 * maps the inflated view tree into a 20-slot array, hands the typed views to the parent
 * constructor, clears the captured tags and queues a first pass through invalidateAll. mDirtyFlags
 * is shared state guarded by the instance lock. invalidateAll writes bit 0x2, and executeBindings
 * copies the flags, zeroes them, and rewrites both labels when that bit is set. Each label is the
 * start_evluator string followed by its own fixed suffix.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zentanix.android.R;

public class FragmentTextbookPatternItemBindingImpl extends FragmentTextbookPatternItemBinding  {

    /**
     * No included layouts are registered, so mapBindings maps only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array. Slots 3 through 19 are filled
     * from here. Slot 0 is the root, and slots 1 and 2 are the tagged buttons.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131298459, 3);
        sViewsWithIds.put(2131297290, 4);
        sViewsWithIds.put(2131297706, 5);
        sViewsWithIds.put(2131297709, 6);
        sViewsWithIds.put(2131297195, 7);
        sViewsWithIds.put(2131297197, 8);
        sViewsWithIds.put(2131297196, 9);
        sViewsWithIds.put(2131297192, 10);
        sViewsWithIds.put(2131297194, 11);
        sViewsWithIds.put(2131297193, 12);
        sViewsWithIds.put(2131298632, 13);
        sViewsWithIds.put(2131297314, 14);
        sViewsWithIds.put(2131297316, 15);
        sViewsWithIds.put(2131297894, 16);
        sViewsWithIds.put(2131297896, 17);
        sViewsWithIds.put(2131296931, 18);
        sViewsWithIds.put(2131297580, 19);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentTextbookPatternItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor reads bindings[0] through bindings[19], so the array size must
        // be at least 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentTextbookPatternItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, so a slot index has to move
        // together with its parameter position. A mismatched view type would fail here with a
        // ClassCastException. The 0 local field count means no observable objects are tracked,
        // which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[18]
            , (android.support.v7.widget.AppCompatTextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.CardView) bindings[4]
            , (android.support.v7.widget.AppCompatButton) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zentanix.android.widget.WaveFormView) bindings[15]
            , (android.support.v7.widget.AppCompatButton) bindings[19]
            , (android.support.v7.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (com.zentanix.android.widget.WaveFormView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[13]
            );
        // mapBindings found these two buttons through their binding tags. The tags are reset to
        // null now that the references are held.
        this.answerButton.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view back to this binding, so a later lookup on the same view can find
        // it.
        setRootTag(root);
        // Queues the first binding pass, which sets both button labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x2 remains, and that is the bit
                // executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so a nonzero flag word is the only sign of pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false, so the caller knows the
        // variable is not part of this layout.
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.UnitSentencePattern) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.UnitSentencePattern Item) {
        this.mItem = Item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a flag set by another thread during
        // the pass is kept for the next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, and 0x2 & 0x2 is nonzero, so both labels
        // are written. A later pass with flags 0 writes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            // The label is rebuilt from the string resource on each qualifying pass, so it uses
            // the resources current at bind time.
            TextViewBindingAdapter.setText(this.answerButton,
                    answerButton.getResources().getString(R.string.start_evluator)+"「2」");
            TextViewBindingAdapter.setText(this.playButton,
                    playButton.getResources().getString(R.string.start_evluator)+"「1」");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
