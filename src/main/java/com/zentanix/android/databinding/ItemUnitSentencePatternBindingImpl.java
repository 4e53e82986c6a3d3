/*
 * Binds a UnitSentencePattern to a card. The ask and answer texts are each prefixed with a string
 * resource, and an image is loaded from imageUrl through FragmentBindingAdapters. setItem and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits and rewrites all three views when the item-changed
 * or full-rebind bit is set.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitSentencePattern;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemUnitSentencePatternBindingImpl extends ItemUnitSentencePatternBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The ask and answer buttons have ids but no bound expression, and they map to slots 4 and
        // 5.
        sViewsWithIds.put(R.id.evalutorAskButton, 4);
        sViewsWithIds.put(R.id.evalutorAnswerButton, 5);
    }
    /**
     * Private image view at slot 1 that receives the picture loaded from imageUrl.
     */
    private final AppCompatImageView image;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemUnitSentencePatternBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Six slots: card (0), image (1), askText (2), answerText (3), askButton (4) and
      // answerButton (5).
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemUnitSentencePatternBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[5]
            , (AppCompatButton) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (CardView) bindings[0]
            );
        // executeBindings calls getFragmentBindingAdapters on the component, so a component must
        // be present from construction.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.answerText.setTag(null);
        this.askText.setTag(null);
        this.card.setTag(null);
        this.image = (AppCompatImageView) bindings[1];
        this.image.setTag(null);
        setRootTag(root);
        // Queues the first bind, which runs with a null item until setItem is called.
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
        // Only variable id 5 is handled and passed to setItem; any other id returns false.
        if (5 == variableId) {
            setItem((UnitSentencePattern) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(UnitSentencePattern Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The pattern is not observed, so edits inside it appear only after setItem or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swap and clear under the lock, so a setItem that arrives during the bind is kept for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UnitSentencePattern item = this.item;
        java.lang.String itemImageUrl = null;
        java.lang.String stringAskItemAsk = null;
        java.lang.String stringAnswerItemAnswer = null;
        java.lang.String itemAnswer = null;
        java.lang.String itemAsk = null;

        // The prefixes are read from the views' resources on each pass. Java string concatenation
        // turns a null ask or answer into the text "null", so with a null item each view shows its
        // prefix followed by "null".
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.ask
                    itemAsk = item.getAsk();
                    // read item.answer
                    itemAnswer = item.getAnswer();
                }


                // read @string/ask
                stringAskItemAsk = askText.getResources().getString(R.string.ask);
                // read @string/ask + item.ask
                stringAskItemAsk = stringAskItemAsk + itemAsk;
                // read @string/answer
                stringAnswerItemAnswer = answerText.getResources().getString(R.string.answer);
                // read @string/answer + item.answer
                stringAnswerItemAnswer = stringAnswerItemAnswer + itemAnswer;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.answerText, stringAnswerItemAnswer);
            TextViewBindingAdapter.setText(this.askText, stringAskItemAsk);
            // The image URL, null when the item is null, goes to loadImage with light_gray for
            // both colour resource arguments.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.image, false, itemImageUrl, R.color.light_gray, R.color.light_gray);
        }
    }
}
