/*
 * Concrete binding for the class-room info layout: it maps thirteen view slots once, then writes a
 * TeacherClass's class name, class id and student count into three text views. setItem and
 * invalidateAll only set bits in mDirtyFlags under the object's lock and then call requestRebind.
 * executeBindings later takes and clears those bits and rewrites the texts when either bit is set.
 */
package com.zentanix.android.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;

public class FragmentClassRoomInfoBindingImpl extends FragmentClassRoomInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view id -> index in the bindings array
    static {
        sIncludes = null;
        // Ids fill slots 4 to 12. Slots 1 to 3 and the root at 0 are not listed, so mapBindings
        // fills them from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView12, 4);
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.textView7, 6);
        sViewsWithIds.put(2131296766, 7);
        sViewsWithIds.put(R.id.classNameLayout, 8);
        sViewsWithIds.put(2131296333, 9);
        sViewsWithIds.put(R.id.view2, 10);
        sViewsWithIds.put(2131297861, 11);
        sViewsWithIds.put(2131296838, 12);
    }
    /**
     * 0x1 marks an item change and 0x2 a full rebind; the constructor's call to invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public FragmentClassRoomInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentClassRoomInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the base constructor's parameter order, for example slot 1 to
        // studentCountView and slot 2 to classIdView. Swapping two arguments of the same type
        // therefore compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatButton) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[10]
            );
        this.className.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.studentCountView.setTag(null);
        this.classIdView.setTag(null);
        // Links this binding to the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which is enough because 0x2 alone triggers every
                // update that 0x1 would.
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
        // 5 is the id of the item variable
        if (5 == variableId) {
            setItem((com.zentanix.android.data.api.model.TeacherClass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zentanix.android.data.api.model.TeacherClass Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners for id 5 hear of the change before the rebind is scheduled, so the
        // views update only when executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setItem during this pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentanix.android.data.api.model.TeacherClass item = mItem;
        int itemStudentCount = 0;
        java.lang.String classIdViewItemClassid = null;
        java.lang.String javaLangStringValueOfItemStudentCount = null;
        java.lang.String itemClassClassName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the class name and class id stay null and the count stays 0,
                // so studentCountView shows "0". A count of 25 becomes "25" through
                // String.valueOf.
                if (item != null) {
                    // read item.studentCount
                    itemStudentCount = item.getStudentCount();
                    // read item.classid
                    classIdViewItemClassid = item.getClassid();
                    // read item.class_name
                    itemClassClassName = item.getClass_name();
                }


                // read String.valueOf(item.studentCount)
                javaLangStringValueOfItemStudentCount = java.lang.String.valueOf(itemStudentCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.className, itemClassClassName);
            TextViewBindingAdapter.setText(this.studentCountView, javaLangStringValueOfItemStudentCount);
            TextViewBindingAdapter.setText(this.classIdView, classIdViewItemClassid);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registers 0 observable fields.
        return false;
    }

}
