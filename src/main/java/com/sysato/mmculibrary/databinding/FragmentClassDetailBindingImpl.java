/*
 * Concrete binding for fragment_class_detail that binds no variables or expressions, so its work
 * is finding views and tracking one dirty flag. The public constructor calls mapBindings, which
 * scans the root and fills a nine-slot array. Slot 0 is the root LinearLayout and slots 1 to 8 are
 * the views whose ids are listed in sViewsWithIds. invalidateAll sets the flag and requests a
 * rebind, and executeBindings clears it, so hasPendingBindings is true only between those two
 * calls.
 */
package com.sysato.mmculibrary.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysato.mmculibrary.R;

public class FragmentClassDetailBindingImpl extends FragmentClassDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root view.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar_base, 1);
        sViewsWithIds.put(R.id.toolbar_base, 2);
        sViewsWithIds.put(R.id.classFrameLayout, 3);
        sViewsWithIds.put(R.id.coursePlayLayout, 4);
        sViewsWithIds.put(R.id.messageText, 5);
        sViewsWithIds.put(R.id.webView, 6);
        sViewsWithIds.put(R.id.streamPreviewView, 7);
        sViewsWithIds.put(R.id.statusTextView, 8);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentClassDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots are the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentClassDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to react to; the casts follow the
        // superclass parameter order, not slot order, e.g. statusTextView comes from slot 8 but is
        // the fifth view argument.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.sysato.mmculibrary.CoursePlayLayout) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (me.lake.librestreaming.ws.StreamLiveCameraView) bindings[7]
            , (android.support.v7.widget.Toolbar) bindings[2]
            , (android.webkit.WebView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on the same view finds
        // it.
        setRootTag(root);
        // Marks the binding dirty so the first pass of executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is no variable to track separately; this
                // also replaces the all-ones starting value.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared for this layout, so the id and value are not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock keeps an invalidateAll on another thread
            // from being lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
