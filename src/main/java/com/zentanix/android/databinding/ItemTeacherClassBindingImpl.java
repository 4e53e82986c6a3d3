/*
 * Renders one TeacherClass into the item_teacher_class layout. setItem stores the item and sets
 * dirty bit 0x1; executeBindings then formats the class id with the student count into the info
 * text, and the class name into the name text. Flag 0x2 comes from invalidateAll and acts only
 * through the combined 0x3 mask, since nothing else is bound. The invite image, the inner
 * ConstraintLayout and the report button are located by id and never changed here.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TeacherClass;

public class ItemTeacherClassBindingImpl extends ItemTeacherClassBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // views
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 3 to 5 are found by id. Slots 1 and 2, the class name and info texts, are
        // found by their layout tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.layout_teacher_class, 3);
        sViewsWithIds.put(R.id.inviteImage, 4);
        sViewsWithIds.put(R.id.viewReportButton, 5);
    }

    public ItemTeacherClassBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTeacherClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[5]
            );
        // Clears the layout tags on the views that were found by tag. The id-found views are left
        // as they are.
        this.infoText.setTag(null);
        this.classNameText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // This is the same id setItem reports through notifyPropertyChanged. Any other id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (5 == variableId) {
            setItem((TeacherClass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(TeacherClass Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        java.lang.String itemStudentCountAndroidStringClassRoomInfoFormatItemClassidItemStudentCount = null;
        android.text.Spanned infoSpanned = null;
        // Stays 0 when item is null, so a null item formats a count of 0 with a null class id.
        int itemStudentCount = 0;
        java.lang.String itemClassid = null;
        java.lang.String itemClassName = null;
        java.lang.String itemClassNameAndroidStringClassRoomFormatItemClassName0 = null;
        com.zentanix.android.data.api.model.TeacherClass item = mItem;

        // Either bit enters this block: 0x1 after setItem, or 0x2 after invalidateAll. For
        // example, 0x2 & 0x3 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.studentCount
                    itemStudentCount = item.getStudentCount();
                    // read item.classid
                    itemClassid = item.getClassid();
                    // read item.className
                    itemClassName = item.getClass_name();
                }


                // read @string/class_room_info_format(item.classid, item.studentCount)
                itemStudentCountAndroidStringClassRoomInfoFormatItemClassidItemStudentCount = java.lang.String.format(infoText.getResources().getString(R.string.class_room_info_format), itemClassid, itemStudentCount);
                // read @string/class_room_format(item.className)
                itemClassNameAndroidStringClassRoomFormatItemClassName0 = java.lang.String.format(classNameText.getResources().getString(R.string.class_room_format), itemClassName);

                // read android.text.Html.fromHtml(@string/class_room_info_format(item.classid, item.studentCount))
                infoSpanned = android.text.Html.fromHtml(itemStudentCountAndroidStringClassRoomInfoFormatItemClassidItemStudentCount);
        }
        // Same mask as above, so the texts are set on exactly the passes that recomputed them.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.infoText, infoSpanned);
            TextViewBindingAdapter.setText(this.classNameText, itemClassNameAndroidStringClassRoomFormatItemClassName0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
