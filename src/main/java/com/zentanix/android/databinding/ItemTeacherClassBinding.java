/*
 * Abstract binding type for the item_teacher_class layout. It exposes the info and class name
 * texts, the invite image, the inner ConstraintLayout and the report button, plus the bindable
 * TeacherClass item that the concrete subclass renders. The inflate overloads create the layout
 * together with this binding, and bind wraps an existing view from it. Both pass the same layout
 * id to ViewDataBinding and cast the result.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TeacherClass;

public abstract class ItemTeacherClassBinding extends ViewDataBinding {
    public final AppCompatTextView infoText;
    public final AppCompatTextView classNameText;
    public final ImageView inviteImage;
    public final ConstraintLayout layoutTeacherClass;
    public final AppCompatButton viewReportButton;
    /**
     * Set through the subclass's setItem, which also raises the dirty bit. Writing the field
     * directly leaves the views unchanged until another rebind.
     */
    @Bindable
    protected TeacherClass mItem;
    /**
     * Receives views that the subclass pulled from its slot array. The order of these parameters,
     * not the slot order, decides which field each view lands in.
     */
    protected ItemTeacherClassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView infoText
        , AppCompatTextView classNameText
        , ImageView inviteImage
        , ConstraintLayout layoutTeacherClass
        , AppCompatButton viewReportButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoText = infoText;
        this.classNameText = classNameText;
        this.inviteImage = inviteImage;
        this.layoutTeacherClass = layoutTeacherClass;
        this.viewReportButton = viewReportButton;
    }
    public abstract void setItem(TeacherClass item);
    public TeacherClass getItem() {
        return mItem;
    }
    public static ItemTeacherClassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTeacherClassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemTeacherClassBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_teacher_class, root, attachToRoot, bindingComponent);
    }
    public static ItemTeacherClassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTeacherClassBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ItemTeacherClassBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_teacher_class, null, false, bindingComponent);
    }
    public static ItemTeacherClassBinding bind(View view) {
        // Wraps a view already inflated from item_teacher_class. The cast fails if that view's
        // binding is of another type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTeacherClassBinding bind(View view, Object bindingComponent) {
        return (ItemTeacherClassBinding)bind(bindingComponent, view, R.layout.item_teacher_class);
    }
}
