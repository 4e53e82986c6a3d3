/*
 * Fills two text views from a BookVocabularyDetail. One shows the book name, with the syllabus
 * added in full-width parentheses when there is one; the other shows the word count between a
 * fixed prefix and suffix. setDetail marks bit 0x1, invalidateAll sets 0x2, and executeBindings
 * takes and clears both under the lock before recomputing. No observable fields are watched, so
 * changes inside the same detail object show only after setDetail or invalidateAll is called
 * again.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class FragmentWordLearnSetBindingImpl extends FragmentWordLearnSetBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // chooseBookLayout lands at index 3; indexes 0 to 2 hold the root and the two text views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.chooseBookLayout, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.support.v7.widget.AppCompatTextView mboundView1;
    private final android.support.v7.widget.AppCompatTextView mboundView2;
    /**
     * Every bit set at first, then replaced with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentWordLearnSetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWordLearnSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, so onFieldChange never has a slot to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh, and mask 0x3 in executeBindings always includes it.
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
        // Only variable id 7 is accepted; other ids return false and change nothing.
        if (7 == variableId) {
            setDetail((com.zentanix.android.data.api.model.BookVocabularyDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(com.zentanix.android.data.api.model.BookVocabularyDetail Detail) {
        // Stored before the bit is set, so the rebind reads the new detail;
        // notifyPropertyChanged(7) reports the bindable change.
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.BookVocabularyDetail detail = mDetail;
        boolean detailSyllabusIsEmpty = false;
        java.lang.String stringValueOfDetailWordcountDetailSyllabus = null;
        java.lang.String detailSyllabus = null;
        java.lang.String detailBooknameStringValueOfDetailWordcount = null;
        java.lang.String detailBookname = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null detail, wordcount and syllabus stay null, and a null syllabus counts as
            // empty below.
            if (detail != null) {
                // read detail.wordcount
                detailBooknameStringValueOfDetailWordcount = detail.getWordcount();
                // read detail.syllabus
                detailSyllabus = detail.getSyllabus();
            }


                // read TextUtils.isEmpty(detail.syllabus)
                detailSyllabusIsEmpty = android.text.TextUtils.isEmpty(detailSyllabus);
            // In the local copy, 0x8 marks an empty or null syllabus and 0x4 a present one.
            // Together they decide below whether the parenthesised form is built.
            if((dirtyFlags & 0x3L) != 0) {
                if(detailSyllabusIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ("( " + (detail.wordcount)) + ("词 ）")
                stringValueOfDetailWordcountDetailSyllabus = ("( " + detailBooknameStringValueOfDetailWordcount) + "\u8bcd \uff09";
        }
        java.lang.String stringValueOfDetailBooknameDetailSyllabusStringConcatJavaLangObjectNullDetailBool = null;
        // Whenever mask 0x3 matched, one of 0x4 and 0x8 was just set, so bookname is read on every
        // pass that updates the views.
        if ((dirtyFlags & 0xcL) != 0) {


            if (detail != null) {
                // read detail.bookname
                detailBookname = detail.getBookname();
            }
            // Built only when a syllabus is present: bookname "Core" and syllabus "Unit 1" give
            // "Core（Unit 1）". A null bookname prints as "null".
            if ((dirtyFlags & 0x4L) != 0) {
                // read ((((detail.bookname) + ("（")) + (detail.syllabus))) + ("）")
                stringValueOfDetailBooknameDetailSyllabusStringConcatJavaLangObjectNullDetailBool = (((detailBookname) + ("（")) + (detailSyllabus)) + ("）");
            }
        }
        java.lang.String detailBookNameDetailSyllabusIsEmptyStringValueOfDetailBooknameDetailSyllabusStringConcatJavaLangObjectNullDetailBool = null;
        // With an empty syllabus the bookname is shown alone, and it is null when there is no
        // detail.
        if ((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(detail.syllabus) ? detail.bookname : ((((detail.bookname) + ("（")) + (detail.syllabus))) + ("）")
                detailBookNameDetailSyllabusIsEmptyStringValueOfDetailBooknameDetailSyllabusStringConcatJavaLangObjectNullDetailBool = ((detailSyllabusIsEmpty) ? (detailBookname) : (stringValueOfDetailBooknameDetailSyllabusStringConcatJavaLangObjectNullDetailBool));
        }
        // wordcount arrives as a String placed after "( " and before a fixed suffix, so "3500"
        // gives "( 3500" followed by the suffix; a null detail gives "( null" followed by the
        // suffix.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, detailBookNameDetailSyllabusIsEmptyStringValueOfDetailBooknameDetailSyllabusStringConcatJavaLangObjectNullDetailBool);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfDetailWordcountDetailSyllabus);
        }
    }
}
