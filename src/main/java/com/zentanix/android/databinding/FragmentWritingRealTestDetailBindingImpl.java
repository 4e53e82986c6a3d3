/*
 * Shows a WritingRealQuestion's question text, parsed as HTML, in the TextView at slot 1. The edit
 * text, submit button and WebView are only looked up and handed to the base class, with nothing
 * bound to them. setInfo marks bit 0x1, invalidateAll sets 0x2, and executeBindings copies and
 * clears the flags under the lock before rendering. No observable fields are watched, so edits to
 * the same question object show only after setInfo or invalidateAll.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class FragmentWritingRealTestDetailBindingImpl extends FragmentWritingRealTestDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The contentEditText id maps to slot 2, which reaches the base class as answerEditText
        // cast to AppCompatEditText.
        sViewsWithIds.put(R.id.contentEditText, 2);
        // Slots 3 and 4 take the button and the WebView; slots 0 and 1 are the scroll root and the
        // question TextView.
        sViewsWithIds.put(R.id.submitButton, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }
    // views
    private final android.support.v4.widget.NestedScrollView mboundView0;
    private final android.widget.TextView mboundView1;
    /**
     * Every bit set at first, then replaced with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentWritingRealTestDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWritingRealTestDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.webkit.WebView) bindings[4]
            );
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        // Only variable id 10 is accepted; other ids return false and change nothing.
        if (10 == variableId) {
            setInfo((com.zentanix.android.data.api.model.WritingRealQuestion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(com.zentanix.android.data.api.model.WritingRealQuestion Info) {
        // Stored before the bit is set, so the rebind renders the new question.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
        com.zentanix.android.data.api.model.WritingRealQuestion info = mInfo;
        android.text.Spanned fromHtmlInfoQuestiontext = null;
        java.lang.String infoQuestiontext = null;

        // Mask 0x3 covers a new question (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


            if (info != null) {
                // read info.questiontext
                infoQuestiontext = info.getQuestiontext();
            }


            // read android.text.Html.fromHtml(info.questiontext)
            if (infoQuestiontext != null) {
                // Parsed only when text is present; with no question or no text the value stays
                // null and the view is cleared.
                fromHtmlInfoQuestiontext = android.text.Html.fromHtml(infoQuestiontext);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Html.fromHtml yields a Spanned, so markup shows as styled text rather than raw tags.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, fromHtmlInfoQuestiontext);
        }
    }
}
