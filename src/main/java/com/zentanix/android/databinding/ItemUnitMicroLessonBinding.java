/*
 * Abstract data-binding class for the item_unit_micro_lesson layout. It exposes the root CardView
 * and holds the UnitMicroLesson that the layout shows. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id and uses the default binding component when none is
 * given. bind attaches to a view that is already inflated. The subclass supplies
 * setUnitMicroLesson, which stores the lesson and schedules a rebind; getUnitMicroLesson only
 * reads the stored field.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitMicroLesson;

public abstract class ItemUnitMicroLessonBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    /**
     * Written only through setUnitMicroLesson and read when bindings execute; it may be null, and
     * the views then show no lesson data.
     */
    @Bindable
    protected UnitMicroLesson unitMicroLesson;

    protected ItemUnitMicroLessonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ,CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
    }

    /**
     * Implementations must also mark the binding dirty and request a rebind, because assigning the
     * field alone changes nothing on screen.
     */
    public abstract void setUnitMicroLesson(@Nullable UnitMicroLesson unitMicroLesson);

    @Nullable
    public UnitMicroLesson getUnitMicroLesson() {
        return unitMicroLesson;
    }

    @NonNull
    public static ItemUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root, the parent supplies layout params, and the new view is added to it
        // only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.item_unit_micro_lesson, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and no attachment, so the returned root has no
        // container layout params until a caller adds it somewhere.
        return DataBindingUtil.inflate(inflater, R.layout.item_unit_micro_lesson, null, false, bindingComponent);
    }

    public static ItemUnitMicroLessonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnitMicroLessonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when the view was inflated from item_unit_micro_lesson.
        return (ItemUnitMicroLessonBinding) bind(bindingComponent, view, R.layout.item_unit_micro_lesson);
    }
}
