/*
 * Declares the typed view fields and the BookUnit accessor for the unit practice layout, with
 * static factories that inflate or bind fragment_unit_practice. Factories without a component
 * argument use DataBindingUtil's default component. FragmentUnitPracticeBindingImpl supplies
 * setItem and fills unitNameText from the unit's name.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.BookUnit;

public abstract class FragmentUnitPracticeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView bottomImage;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.ImageView leftButton;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView titleText;
    @NonNull
    public final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView subtitleText;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.ImageView rightButton;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView descriptionText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView unitNameText;
    @Bindable
    protected BookUnit mItem;

    /**
     * Views arrive already cast in this parameter order. The subclass's casts must match it
     * position by position, because neighbouring ImageView and AppCompatTextView parameters would
     * still compile if they were swapped.
     */
    protected FragmentUnitPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bottomImage
        , android.widget.LinearLayout contentLayout
        , android.widget.FrameLayout frameContainer
        , android.widget.ImageView leftButton
        , android.support.v7.widget.AppCompatTextView titleText
        , android.support.v4.widget.NestedScrollView scrollView
        , android.support.v7.widget.AppCompatTextView subtitleText
        , android.support.constraint.ConstraintLayout constraintLayout
        , android.widget.ImageView rightButton
        , android.support.v7.widget.AppCompatTextView descriptionText
        , android.support.v7.widget.AppCompatTextView unitNameText
    ) {
        // _localFieldCount tells the base class how many observable fields it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomImage = bottomImage;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.leftButton = leftButton;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.constraintLayout = constraintLayout;
        this.rightButton = rightButton;
        this.descriptionText = descriptionText;
        this.unitNameText = unitNameText;
    }
    /**
     * The subclass stores the unit, marks it dirty and schedules a rebind that writes its name
     * into unitNameText.
     */
    public abstract void setItem(@Nullable BookUnit Item);
    @Nullable
    public BookUnit getItem() {
        return mItem;
    }

    @NonNull
    public static FragmentUnitPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUnitPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The deprecated component overloads do the actual inflation. The non-deprecated overloads
        // forward here with the default component.
        return ViewDataBinding.<FragmentUnitPracticeBinding>inflateInternal(inflater, R.layout.fragment_unit_practice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUnitPracticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent container, so the caller must add the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentUnitPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentUnitPracticeBinding>inflateInternal(inflater, R.layout.fragment_unit_practice, null, false, bindingComponent);
    }
    public static FragmentUnitPracticeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_unit_practice, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentUnitPracticeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view coming from fragment_unit_practice.
        return (FragmentUnitPracticeBinding) bind(bindingComponent, view, R.layout.fragment_unit_practice);
    }
}
