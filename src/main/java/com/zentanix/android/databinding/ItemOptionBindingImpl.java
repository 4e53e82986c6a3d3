/*
 * Shows an Option's text in optionText. The text is trimmed first. If it is null or empty, the
 * view gets an empty string and is hidden; otherwise the trimmed text is parsed as HTML and shown.
 * Only optionText is bound; the other views are located by id and exposed as fields. setItem sets
 * bit 1 and invalidateAll sets bit 2, and executeBindings copies and clears them under the lock,
 * updating the text and visibility when either is set.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Option;

public class ItemOptionBindingImpl extends ItemOptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 2–6. The frame in slot 0 and optionText in slot 1 are found through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.optionLayout, 2);
        sViewsWithIds.put(R.id.optionTitleText, 3);
        sViewsWithIds.put(R.id.optionImage, 4);
        sViewsWithIds.put(R.id.optionContainer, 5);
        sViewsWithIds.put(R.id.optionMarkText, 6);
    }

    private long mDirtyFlags = -1L;

    public ItemOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order: image from slot 4, frame from 0,
        // layout from 2, container from 5, mark from 6, text from 1 and title from 3.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (FrameLayout) bindings[0], (LinearLayout) bindings[2], (LinearLayout) bindings[5], (AppCompatTextView) bindings[6], (TextView) bindings[1], (AppCompatTextView) bindings[3]);
        this.optionFrame.setTag(null);
        this.optionText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending bit 1, but the mask 3 in executeBindings still covers
            // it.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the variable id of the item
        if (5 == variableId) {
            this.setItem((Option) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setItem(Option item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared together, so a setItem call during this pass
            // schedules another rebind.
            this.mDirtyFlags = 0L;
        }

        Option option = this.item;
        String trim = null;
        boolean isEmptyText = false;
        if ((dirtyFlags & 3L) != 0L) {
            String text = null;
            if (option != null) {
                text = option.getOptiontext();
            }

            // A null option or null text leaves trim null, and TextUtils.isEmpty treats null as
            // empty.
            if (text != null) {
                trim = text.trim();
            }

            // For example, "  " trims to an empty string, which hides the view, while " <b>A</b> "
            // trims to "<b>A</b>" and is shown as a bold A.
            isEmptyText = TextUtils.isEmpty(trim);
            if ((dirtyFlags & 3L) != 0L) {
                // On the local copy, bit 16 marks non-empty text and enables the Html.fromHtml
                // step below.
                if (isEmptyText) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
            }
        }

        // only parsed as HTML when the text is not empty
        CharSequence textProcess = null;
        if ((dirtyFlags & 16L) != 0L) {
            textProcess = Html.fromHtml(trim);
        }

        Object text1 = null;
        if ((dirtyFlags & 3L) != 0L) {
            if (isEmptyText) {
                // Writing an empty string replaces any text left from an earlier option on a
                // reused view.
                text1 = "";
            } else {
                text1 = textProcess;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.optionText, (CharSequence) text1);
            // GONE removes the empty option text from the layout instead of leaving a blank gap.
            this.optionText.setVisibility(isEmptyText ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, because 0 observable fields are registered.
        return false;
    }
}
