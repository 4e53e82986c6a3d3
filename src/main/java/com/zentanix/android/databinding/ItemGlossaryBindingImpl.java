/*
 * Binds a Glossary to a list row made of a root LinearLayout, a check ImageView and five text
 * views for the word, the explanation, a test-count label, a source label and the formatted time.
 * setGlossary and invalidateAll set dirty bits under the object lock and request a rebind. The
 * data binding framework later calls executeBindings, which copies and clears the bits, works out
 * the five strings and writes all of them when bit 1 or bit 2 is set. No observable fields are
 * tracked, so a change inside a Glossary shows only after setGlossary or invalidateAll is called
 * again.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Glossary;
import com.zentanix.android.data.api.model.UnitWordEntry;

public class ItemGlossaryBindingImpl extends ItemGlossaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps only the check image's id to slot 6. The views in slots 0–5 are found by mapBindings
     * through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.checkImage, 6);
    }

    private final AppCompatTextView mboundView1;
    private final AppCompatTextView mboundView2;
    private final AppCompatTextView mboundView3;
    private final AppCompatTextView mboundView4;
    private final AppCompatTextView mboundView5;
    /**
     * Bit 1 means the glossary was set and bit 2 means invalidateAll was called. Bits 4–128 are
     * only added to the local copy in executeBindings. The starting value of -1 is replaced by 2
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemGlossaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array, indices 0–6, from the inflated root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemGlossaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, with slot 6 as the check image and slot 0 as the root
        // layout.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (LinearLayout) bindings[0]);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        // Clearing the tag drops the marker that mapBindings used to locate this view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.glossaryLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 instead of OR-ing it in. A pending bit 1 is lost, but executeBindings
            // tests the mask 3, so the views still refresh.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is the variable id of the glossary
        if (4 == variableId) {
            this.setGlossary((Glossary) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGlossary(Glossary glossary) {
        this.mGlossary = glossary;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners of id 4, the same id setVariable accepts. The views are not written
        // here; they change when the requested rebind runs executeBindings.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setGlossary call during this
            // pass sets new bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Glossary glossary = this.mGlossary;
        String word = null;
        String explain = null;
        String format = null;
        int testcount = 0;
        UnitWordEntry word_entry = null;
        String source = null;
        String testCountText = null;
        boolean isNullword_entry = false;
        if ((dirtyFlags & 3L) != 0L) {
            if (glossary != null) {
                word_entry = glossary.getWordEntry();
                source = glossary.getSourceName();
                format = glossary.getFormatTime();
            }

            // word_entry stays null when glossary itself is null, so a null glossary also takes
            // the empty-entry path.
            isNullword_entry = word_entry == null;
            source = "来源：" + source;
            if ((dirtyFlags & 3L) != 0L) {
                // For a non-null entry, bits 4, 16 and 64 on the local copy enable the
                // explanation, word and test-count lookups below.
                if (isNullword_entry) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                }
            }
        }

        if ((dirtyFlags & 16L) != 0L) {
            if (word_entry != null) {
                word = word_entry.getWordName();
            }
        }

        if ((dirtyFlags & 64L) != 0L) {
            if (word_entry != null) {
                testcount = word_entry.getTestcount();
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            if (word_entry != null) {
                explain = word_entry.getExplain();
            }
        }

        // A null entry shows an empty word and explanation, and the test-count label shows 0.
        if ((dirtyFlags & 3L) != 0L) {
            if (isNullword_entry) {
                explain = "";
            }

            if (isNullword_entry) {
                word = "";
            }

            // The label is 考频： followed by the count. For example, a test count of 12 gives 考频：12,
            // and a missing entry gives 考频：0.
            testCountText = "考频：" + String.valueOf(isNullword_entry ? "0" : (Object) Integer.valueOf(testcount));
        }

        // All five views are rewritten whenever bit 1 or bit 2 was set.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, word);
            TextViewBindingAdapter.setText(this.mboundView2, explain);
            TextViewBindingAdapter.setText(this.mboundView3, testCountText);
            TextViewBindingAdapter.setText(this.mboundView4, source);
            TextViewBindingAdapter.setText(this.mboundView5, format);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because the binding registers 0 observable fields and so no field
        // change can mark it dirty.
        return false;
    }
}
