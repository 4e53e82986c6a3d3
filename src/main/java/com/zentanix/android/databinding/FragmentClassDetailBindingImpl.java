/*
 * Concrete binding for the class detail layout: it splits the inflated tree into 17 slots and
 * passes them to the base constructor as typed fields, with no bindings to run afterwards. Slot 0
 * is the root, which is found without an id; slots 1 to 16 are found through the id map. The
 * single dirty bit only tracks whether the initial pass has run.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnykov.fab.FloatingActionButton;
import com.sysato.mmculibrary.CoursePlayLayout;
import com.zentanix.android.R;

import me.lake.librestreaming.ws.StreamLiveCameraView;

public class FragmentClassDetailBindingImpl extends FragmentClassDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps an id to a slot. For example, R.id.classDataFrameLayout goes to slot 8,
        // which the constructor passes as classDataFrame, so field names and id names need not
        // match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296469, 1);
        sViewsWithIds.put(2131298306, 2);
        sViewsWithIds.put(2131296877, 3);
        sViewsWithIds.put(R.id.classFrameLayout, 4);
        sViewsWithIds.put(2131298556, 5);
        sViewsWithIds.put(2131297176, 6);
        sViewsWithIds.put(2131296782, 7);
        sViewsWithIds.put(R.id.classDataFrameLayout, 8);
        sViewsWithIds.put(R.id.messageText, 9);
        sViewsWithIds.put(2131298140, 10);
        sViewsWithIds.put(2131297921, 11);
        sViewsWithIds.put(R.id.chatRecyclerView, 12);
        sViewsWithIds.put(R.id.editText, 13);
        sViewsWithIds.put(R.id.sendButton, 14);
        sViewsWithIds.put(2131297471, 15);
        sViewsWithIds.put(R.id.memberRecyclerView, 16);
    }

    public FragmentClassDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: index 0 for the root plus the 16 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentClassDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order; classFrame
        // receives bindings[0], the root FrameLayout.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (RecyclerView) bindings[12]
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[0]
            , (FrameLayout) bindings[4]
            , (CoursePlayLayout) bindings[7]
            , (DrawerLayout) bindings[3]
            , (AppCompatEditText) bindings[13]
            , (FrameLayout) bindings[6]
            , (AppCompatTextView) bindings[15]
            , (RecyclerView) bindings[16]
            , (AppCompatTextView) bindings[9]
            , (FloatingActionButton) bindings[11]
            , (ImageView) bindings[14]
            , (StreamLiveCameraView) bindings[10]
            , (Toolbar) bindings[2]
            , (WebView) bindings[5]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.classFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts with bit 0x1 set, so hasPendingBindings reports true until the first
                // executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and ignores the value, because the class holds no variables.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bit is all this pass does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
