/*
 * Abstract binding type for the item_student_class layout. It exposes the avatar image, the class
 * layout and the class name text as final fields, and holds the bindable ClassRoom item that the
 * concrete subclass renders. The static inflate and bind overloads create or wrap the layout and
 * cast the result to this type. setItem is left to the subclass, which marks the item dirty and
 * schedules a rebind.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClassRoom;
import com.zentanix.android.widget.CircleImageView;

public abstract class ItemStudentClassBinding extends ViewDataBinding {
    public final CircleImageView avatarImage;
    public final LinearLayout classLayout;
    public final TextView classNameText;
    /**
     * Written by the subclass's setItem, which also sets the dirty bit. Assigning the field
     * directly would leave the views unchanged until some other rebind happens.
     */
    @Bindable
    protected ClassRoom mItem;
    protected ItemStudentClassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatarImage
        , LinearLayout classLayout
        , TextView classNameText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.classLayout = classLayout;
        this.classNameText = classNameText;
    }
    public abstract void setItem(ClassRoom item);
    /**
     * Returns the last stored item, possibly null, without triggering any binding.
     */
    public ClassRoom getItem() {
        return mItem;
    }
    public static ItemStudentClassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStudentClassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemStudentClassBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_student_class, root, attachToRoot, bindingComponent);
    }
    public static ItemStudentClassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStudentClassBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent and no attachment: the caller must add the returned root to a view hierarchy.
        return (ItemStudentClassBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_student_class, null, false, bindingComponent);
    }
    public static ItemStudentClassBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStudentClassBinding bind(View view, Object bindingComponent) {
        return (ItemStudentClassBinding)bind(bindingComponent, view, R.layout.item_student_class);
    }
}
