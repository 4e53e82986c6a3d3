/*
 * Declares a card, an image view and a bindable ClipFileEntry item for the
 * item_textbook_unit_micro_lesson layout, with static factories to inflate or bind it. Each
 * overload without a component forwards DataBindingUtil's default component to a deprecated
 * variant. That variant casts the result of ViewDataBinding.inflateInternal or bind for this
 * layout id. Subclasses implement setItem; getItem returns mItem.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClipFileEntry;

/**
 * 微课
 */
public abstract class ItemTextbookUnitMicroLessonBinding extends ViewDataBinding {

    @NonNull
    public final CardView card;
    /**
     * Set to whatever view the subclass passes second to the constructor.
     */
    @NonNull
    public final ImageView thumbnail;
    /**
     * Item last given to setItem; null until one is set.
     */
    @Bindable
    protected ClipFileEntry mItem;

    /**
     * Views come in already located, and the final fields fix them for the binding's lifetime.
     */
    protected ItemTextbookUnitMicroLessonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView card
            , ImageView thumbnail
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.thumbnail = thumbnail;
    }

    /**
     * Implementations must store the item and request a rebind.
     */
    public abstract void setItem(@Nullable ClipFileEntry Item);

    @Nullable
    public ClipFileEntry getItem() {
        return mItem;
    }

    @NonNull
    public static ItemTextbookUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTextbookUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemTextbookUnitMicroLessonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_textbook_unit_micro_lesson, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTextbookUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTextbookUnitMicroLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemTextbookUnitMicroLessonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_textbook_unit_micro_lesson, null, false, bindingComponent);
    }

    @NonNull
    public static ItemTextbookUnitMicroLessonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTextbookUnitMicroLessonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemTextbookUnitMicroLessonBinding) bind(bindingComponent, view, R.layout.item_textbook_unit_micro_lesson);
    }
}
