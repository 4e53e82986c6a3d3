/*
 * Shows a GetWordRecord row: the record's word entry supplies the word name, its explanation and a
 * test-count line prefixed with "考频：". setGlossary stores the record, sets bit 0x1 and requests a
 * rebind, while invalidateAll sets 0x2. executeBindings takes and clears the bits under a lock
 * and, when either is set, reads the word entry once and writes all three text views, using
 * fallback values when the record or its entry is null.
 */
package com.zentanix.android.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class ItemGetWordRecordBindingImpl extends ItemGetWordRecordBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon has an id but no expression, so it takes slot 4; slots 0 to 3 are the tagged
        // root and three texts.
        sViewsWithIds.put(R.id.icon, 4);
    }
    // views
    @NonNull
    private final android.support.v7.widget.AppCompatTextView testCountText;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView wordNameText;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView explainText;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemGetWordRecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root layout, word name, explanation, test count, icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGetWordRecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears tags on the four tagged views; the icon, found by id, is left alone.
        this.recordLayout.setTag(null);
        this.testCountText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.testCountText.setTag(null);
        this.wordNameText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.wordNameText.setTag(null);
        this.explainText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.explainText.setTag(null);
        // Ties this binding to the root view for later bind calls.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with only the full-invalidation bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4, the id sent to notifyPropertyChanged, reaches setGlossary; others return
        // false, and a value that is not a GetWordRecord throws ClassCastException.
        if (4 == variableId) {
            setGlossary((com.zentanix.android.data.api.model.GetWordRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGlossary(@Nullable com.zentanix.android.data.api.model.GetWordRecord Glossary) {
        this.mGlossary = Glossary;
        synchronized(this) {
            // OR-ing keeps a pending full invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear together, so a setGlossary during the pass triggers another one.
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.GetWordRecord glossary = mGlossary;
        java.lang.String androidTextMethodInvokedItemWordEntryExplain = null;
        java.lang.String androidTextMethodInvokedItemWordEntryWordName = null;
        com.zentanix.android.data.api.model.UnitWordEntry methodInvokedItemWordEntry = null;
        java.lang.String testCountMethodInvokedItemWordEntryTestcount = null;
        boolean methodInvokedItemWordEntryNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null record leaves the entry null, which is handled the same as a record
                // without an entry.
                if (glossary != null) {
                    // read glossary.wordEntry
                    methodInvokedItemWordEntry = glossary.getWordEntry();
                }


                // read glossary.wordEntry == null
                methodInvokedItemWordEntryNull = (methodInvokedItemWordEntry) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(methodInvokedItemWordEntryNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // With a null entry the word and explanation become "" and the count becomes "考频：0". With
        // an entry whose testcount is 12 the count line reads "考频：12", and the word and
        // explanation come straight from the entry, so a null name or explanation there is passed
        // on as null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read glossary.wordEntry == null ? "" : glossary.wordEntry.explain
            androidTextMethodInvokedItemWordEntryExplain = methodInvokedItemWordEntryNull ? "" : (methodInvokedItemWordEntry != null) ? methodInvokedItemWordEntry.getExplain() : null;
            // read glossary.wordEntry == null ? "" : glossary.wordEntry.wordName
            androidTextMethodInvokedItemWordEntryWordName = methodInvokedItemWordEntryNull ? "" : (methodInvokedItemWordEntry != null) ? methodInvokedItemWordEntry.getWordName() : null;
            // read "考频：" + (glossary.wordEntry == null ? "0" : glossary.wordEntry.testcount)
            testCountMethodInvokedItemWordEntryTestcount = "考频：" + (methodInvokedItemWordEntryNull ? "0" : (methodInvokedItemWordEntry != null) ? java.lang.Integer.valueOf(methodInvokedItemWordEntry.getTestcount()).toString() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are written on every pass, so text from an earlier record is always
            // replaced.
            TextViewBindingAdapter.setText(this.testCountText, testCountMethodInvokedItemWordEntryTestcount);
            TextViewBindingAdapter.setText(this.wordNameText, androidTextMethodInvokedItemWordEntryWordName);
            TextViewBindingAdapter.setText(this.explainText, androidTextMethodInvokedItemWordEntryExplain);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle.
        return false;
    }
}
