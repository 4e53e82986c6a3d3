/*
 * Declares the card and unit-name handles and the bindable BookUnit for the item_book_unit layout,
 * with static inflate and bind entry points. Each entry point resolves to inflateInternal or bind
 * with R.layout.item_book_unit and casts the result to this type. When no component is passed, it
 * uses DataBindingUtil.getDefaultComponent(). setItem is abstract, so assigning a unit goes
 * through the concrete binding, while getItem only returns the stored field.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.BookUnit;

public abstract class ItemBookUnitBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatTextView unitName;
    /**
     * Holds the BookUnit last passed to setItem; getItem returns it unchanged.
     */
    @Bindable
    protected BookUnit mItem;

    /**
     * Passes the root and local field count to ViewDataBinding, then keeps the card and the
     * unit-name view.
     */
    protected ItemBookUnitBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, AppCompatTextView unitName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.unitName = unitName;
    }

    public abstract void setItem(@Nullable BookUnit item);

    @Nullable
    public BookUnit getItem() {
        return mItem;
    }

    @NonNull
    public static ItemBookUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent() as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.item_book_unit under the given parent and casts the returned binding to
     * this type.
     */
    @NonNull
    @Deprecated
    public static ItemBookUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemBookUnitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBookUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses no parent and attachToRoot false, so the caller must attach the root view.
     */
    @NonNull
    @Deprecated
    public static ItemBookUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemBookUnitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated item_book_unit view, using the default component.
     */
    public static ItemBookUnitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds with this layout id and casts the result to this type.
     */
    @Deprecated
    public static ItemBookUnitBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemBookUnitBinding) bind(bindingComponent, view, R.layout.item_book_unit);
    }
}
