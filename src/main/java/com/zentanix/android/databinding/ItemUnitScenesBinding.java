/*
 * Abstract data-binding class for the item_unit_scenes layout. It exposes the root CardView, a
 * title TextView and a text TextView, and it holds the UnitScenes value they display. The inflate
 * overloads all pass that layout id to DataBindingUtil.inflate and fall back to the default
 * binding component when none is given. bind wraps a view that is already inflated. The subclass
 * implements setUnitScenes to store the value and schedule a rebind, and getUnitScenes returns the
 * stored field.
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
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitScenes;

public abstract class ItemUnitScenesBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView titleView;

    /**
     * Set only through setUnitScenes; a null value leaves both text views bound to null text.
     */
    @Bindable
    protected UnitScenes unitScenes;

    protected ItemUnitScenesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ,CardView cardView
        ,TextView textView
        ,TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.textView = textView;
        this.titleView = titleView;
    }

    /**
     * Implementations must flag the binding dirty and request a rebind, or the new value is never
     * drawn.
     */
    public abstract void setUnitScenes(@Nullable UnitScenes unitScenes);

    @Nullable
    public UnitScenes getUnitScenes() {
        return unitScenes;
    }

    @NonNull
    public static ItemUnitScenesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUnitScenesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The root only provides layout params unless attachToRoot is true, in which case the
        // inflated view is also added to it.
        return DataBindingUtil.inflate(inflater, R.layout.item_unit_scenes, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUnitScenesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUnitScenesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached, with no parent, so the caller must add it to a container,
        // as a list adapter usually does.
        return DataBindingUtil.inflate(inflater, R.layout.item_unit_scenes, null, false, bindingComponent);
    }

    public static ItemUnitScenesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnitScenesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only when the view came from the item_unit_scenes layout.
        return (ItemUnitScenesBinding) bind(bindingComponent, view, R.layout.item_unit_scenes);
    }

}
