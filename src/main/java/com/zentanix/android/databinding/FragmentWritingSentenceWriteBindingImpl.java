/*
 * Binds a WritingSentence to a layout whose root is a NestedScrollView, putting its modelexplain
 * text into one TextView; an edit text, a button and a WebView are handed to the base class only
 * as handles. The constructor maps the views and then calls invalidateAll, which sets the
 * full-refresh flag and requests a rebind. setInfo stores the model, sets flag 0x1 and also
 * requests a rebind. executeBindings later takes and clears the flags under the object lock and
 * writes the text when either flag is set.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentWritingSentenceWriteBindingImpl extends FragmentWritingSentenceWriteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives three view ids binding slots 2 to 4. Slots 0 and 1 are not listed here; they are
        // the root and sentenceText that the private constructor casts.
        SparseIntArray tmpViewsWithIds = new SparseIntArray();

        tmpViewsWithIds.put(2131296752, 2);
        tmpViewsWithIds.put(2131298160, 3);
        tmpViewsWithIds.put(2131298557, 4);

        sViewsWithIds = tmpViewsWithIds;
    }
    // views
    @NonNull
    private final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.TextView sentenceText;

    public FragmentWritingSentenceWriteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one slot for each index 0 to 4 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWritingSentenceWriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 locally observed fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.webkit.WebView) bindings[4]
            );
        // The tag is cleared once the view has been captured in this field.
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.sentenceText = (android.widget.TextView) bindings[1];
        this.sentenceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough, because executeBindings treats 0x1
                // and 0x2 alike through its 0x3 mask.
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
        // Only variable id 10 is accepted, the same id setInfo reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        if (10 == variableId) {
            setInfo((com.zentanix.android.data.api.model.WritingSentence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.zentanix.android.data.api.model.WritingSentence Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setInfo that arrives during a pass
        // therefore sets fresh flags and schedules another pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String infoModelexplain = null;
        com.zentanix.android.data.api.model.WritingSentence info = this.mInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null info leaves infoModelexplain null, and that null is what gets passed to
                // setText.
                if (info != null) {
                    // read info.modelexplain
                    infoModelexplain = info.getModelexplain();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.sentenceText, infoModelexplain);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
