/*
 * Declares the row's views and a bindable TeacherHomeWork item for the item_teacher_home_work
 * layout, plus static factories that inflate or bind it. Each overload without a component passes
 * DataBindingUtil's default component to its deprecated sibling. Every path therefore ends in
 * ViewDataBinding.inflateInternal or the inherited bind, using this layout id. Subclasses supply
 * setItem, and getItem returns whatever was last stored in mItem.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.zentanix.android.R;

public abstract class ItemTeacherHomeWorkBinding extends ViewDataBinding {

    @NonNull
    public final android.support.v7.widget.AppCompatButton detailButton;
    @NonNull
    public final android.support.v7.widget.AppCompatButton previewButton;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView descriptionText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView nameText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView publishClassText;
    @NonNull
    public final android.widget.LinearLayout container;
    /**
     * Holds the item last given to setItem. It may be null and is written only by the subclass.
     */
    @Bindable
    protected com.zentanix.android.data.api.model.TeacherHomeWork mItem;

    /**
     * The caller passes views it has already found. The fields are final, so each view stays fixed
     * for the life of the binding.
     */
    protected ItemTeacherHomeWorkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatButton detailButton
        , android.support.v7.widget.AppCompatButton previewButton
        , android.support.v7.widget.AppCompatTextView descriptionText
        , android.support.v7.widget.AppCompatTextView nameText
        , android.support.v7.widget.AppCompatTextView publishClassText
        , android.widget.LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailButton = detailButton;
        this.previewButton = previewButton;
        this.descriptionText = descriptionText;
        this.nameText = nameText;
        this.publishClassText = publishClassText;
        this.container = container;
    }
    public abstract void setItem(@Nullable com.zentanix.android.data.api.model.TeacherHomeWork Item);
    @Nullable
    public com.zentanix.android.data.api.model.TeacherHomeWork getItem() {
        return mItem;
    }

    @NonNull
    public static ItemTeacherHomeWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTeacherHomeWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemTeacherHomeWorkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_teacher_home_work, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTeacherHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTeacherHomeWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemTeacherHomeWorkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_teacher_home_work, null, false, bindingComponent);
    }
    @NonNull
    public static ItemTeacherHomeWorkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTeacherHomeWorkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemTeacherHomeWorkBinding)bind(bindingComponent, view, R.layout.item_teacher_home_work);
    }
}
