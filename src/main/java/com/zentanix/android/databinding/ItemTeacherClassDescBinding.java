/*
 * Abstract binding type for the item_teacher_class_desc layout. It exposes a card, a description
 * title text and the class description text, plus a bindable TeacherClass item. The static inflate
 * overloads create the layout and its binding, while bind wraps a view already inflated from it.
 * Every path casts the shared ViewDataBinding result to this type.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TeacherClass;

public abstract class ItemTeacherClassDescBinding extends ViewDataBinding {
    public final AppCompatTextView classDescText;
    public final CardView cardLayout;
    public final AppCompatTextView descTitleText;
    @Bindable
    protected TeacherClass mItem;
    protected ItemTeacherClassDescBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView classDescText
        , CardView cardLayout
        , AppCompatTextView descTitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.classDescText = classDescText;
        this.cardLayout = cardLayout;
        this.descTitleText = descTitleText;
    }
    /**
     * Abstract, so the concrete subclass decides how a new item reaches the views.
     */
    public abstract void setItem(TeacherClass item);
    public TeacherClass getItem() {
        // Returns the stored field directly, which is null if nothing has assigned it.
        return mItem;
    }
    public static ItemTeacherClassDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTeacherClassDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemTeacherClassDescBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_teacher_class_desc, root, attachToRoot, bindingComponent);
    }
    public static ItemTeacherClassDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTeacherClassDescBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the layout parameters a parent would supply are not
        // applied to the root.
        return (ItemTeacherClassDescBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_teacher_class_desc, null, false, bindingComponent);
    }
    public static ItemTeacherClassDescBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTeacherClassDescBinding bind(View view, Object bindingComponent) {
        return (ItemTeacherClassDescBinding)bind(bindingComponent, view, R.layout.item_teacher_class_desc);
    }
}
