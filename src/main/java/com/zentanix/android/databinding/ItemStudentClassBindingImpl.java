/*
 * Renders one ClassRoom into the item_student_class layout. setItem stores the item, sets dirty
 * bit 0x1 and requests a rebind; executeBindings then formats the class id, teacher name and class
 * name into three text views. Bit 0x2, set by invalidateAll, also loads the avatar through the
 * FragmentBindingAdapters that the constructor requires from the binding component. Flags are read
 * and cleared under the instance lock, so a change made during a pass waits for the next one.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClassRoom;
import com.zentanix.android.data.binding.FragmentBindingAdapters;

public class ItemStudentClassBindingImpl extends ItemStudentClassBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // views
    private final android.support.v7.widget.AppCompatTextView mboundView1;
    private final android.support.v7.widget.AppCompatTextView mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemStudentClassBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots, all located by layout tag since sViewsWithIds is null. Slot 0 is the root
        // classLayout, slot 1 is classNameText, slots 2 and 3 are the class id and teacher name
        // texts, and slot 4 is avatarImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemStudentClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zentanix.android.widget.CircleImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Fails at construction if the binding component is missing, rather than at the first pass
        // that calls loadImage.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.mboundView1 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.mboundView2.setTag(null);
        this.avatarImage.setTag(null);
        this.classLayout.setTag(null);
        this.classNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, yet the 0x3 checks in executeBindings still rebuild the texts.
                // A full pass therefore covers both the item texts and the avatar.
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
        // Id 5 is the id setItem reports through notifyPropertyChanged. A value that is not a
        // ClassRoom throws ClassCastException, and any other id returns false.
        if (5 == variableId) {
            setItem((ClassRoom) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(ClassRoom Item) {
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
        java.lang.String itemClassidAndroidStringClassRoomIdFormatItemClassid = null;
        java.lang.String itemTeacherNameAndroidStringClassRoomTeacherNameFormatItemTeacherName = null;
        android.text.Spanned itemClassidSpanned = null;
        java.lang.String itemClassNameAndroidStringClassRoomFormatItemClassName = null;
        com.zentanix.android.data.api.model.ClassRoom item = mItem;
        java.lang.String itemClassid = null;
        java.lang.String itemTeacherName = null;
        java.lang.String className = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three values stay null and are still passed to the format
                // strings below.
                if (item != null) {
                    // read item.classid
                    itemClassid = item.getClassid();
                    // read item.teacherName
                    itemTeacherName = item.getTeacherName();
                    // read item.className
                    className = item.getClass_name();
                }


                // read @string/class_room_id_format(item.classid)
                itemClassidAndroidStringClassRoomIdFormatItemClassid = java.lang.String.format(mboundView1.getResources().getString(R.string.class_room_id_format), itemClassid);
                // read @string/class_room_teacher_name_format(item.teacherName)
                itemTeacherNameAndroidStringClassRoomTeacherNameFormatItemTeacherName = java.lang.String.format(mboundView2.getResources().getString(R.string.class_room_teacher_name_format), itemTeacherName);
                // read @string/class_room_format(item.className)
                itemClassNameAndroidStringClassRoomFormatItemClassName = java.lang.String.format(classNameText.getResources().getString(R.string.class_room_format), className);

                // read android.text.Html.fromHtml(@string/class_room_id_format(item.classid))
                itemClassidSpanned = android.text.Html.fromHtml(itemClassidAndroidStringClassRoomIdFormatItemClassid);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemClassidSpanned);
            TextViewBindingAdapter.setText(this.mboundView2, itemTeacherNameAndroidStringClassRoomTeacherNameFormatItemTeacherName);
            TextViewBindingAdapter.setText(this.classNameText, itemClassNameAndroidStringClassRoomFormatItemClassName);
        }
        // Example: after setItem alone the flags are 0x1, so 0x1 & 0x3 rebuilds the texts while
        // 0x1 & 0x2 is zero and the avatar is not reloaded. After construction the flags are 0x2,
        // and both blocks run.
        if ((dirtyFlags & 0x2L) != 0) {

            // Passes false, a null value and two launcher mipmaps. None of these arguments depend
            // on the item.
            this.mBindingComponent.getFragmentBindingAdapters().loadImage(this.avatarImage, false, null, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
