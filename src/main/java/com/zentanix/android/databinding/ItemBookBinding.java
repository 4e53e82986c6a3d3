/*
 * Declares the cover image, layout and name handles and the bindable Book for the item_book
 * layout, with static inflate and bind entry points. Each entry point resolves to inflateInternal
 * or bind with R.layout.item_book and casts the result to this type. Overloads without a component
 * use DataBindingUtil.getDefaultComponent(). setItem is abstract so the concrete binding can
 * schedule its rebind, and getItem returns the stored field.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Book;

public abstract class ItemBookBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final LinearLayout bookLayout;
    @NonNull
    public final AppCompatTextView bookName;
    /**
     * Holds the Book last passed to setItem; executeBindings reads it for the cover and the name.
     */
    @Bindable
    protected Book mItem;

    protected ItemBookBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView coverImage, LinearLayout bookLayout, AppCompatTextView bookName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.bookLayout = bookLayout;
        this.bookName = bookName;
    }

    public abstract void setItem(@Nullable Book item);

    @Nullable
    public Book getItem() {
        return mItem;
    }

    @NonNull
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent() as the component. The subclass throws unless that
        // component supplies FragmentBindingAdapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.item_book under the given parent and casts the returned binding to this
     * type.
     */
    @NonNull
    @Deprecated
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemBookBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_book, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses no parent and attachToRoot false, leaving attachment to the caller.
     */
    @NonNull
    @Deprecated
    public static ItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemBookBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_book, null, false, bindingComponent);
    }

    /**
     * Wraps an existing item_book view instead of inflating one.
     */
    public static ItemBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBookBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemBookBinding) bind(bindingComponent, view, R.layout.item_book);
    }
}
