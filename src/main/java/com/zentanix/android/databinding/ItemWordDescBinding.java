/*
 * Declares the typed view handles and the single bindable UnitWordEntry for the item_word_desc
 * layout, along with static factories that inflate or attach that layout. Every inflate and bind
 * overload without a component argument forwards to its counterpart with
 * DataBindingUtil.getDefaultComponent(). Those counterparts hand R.layout.item_word_desc to the
 * base class and cast the result to this type. Subclasses implement setItem, and getItem returns
 * whatever mItem last held.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

public abstract class ItemWordDescBinding extends ViewDataBinding {

    public final android.support.v7.widget.CardView cardView;
    public final android.support.v7.widget.AppCompatTextView explainText;
    public final TextView wordText;
    /**
     * The field is protected so the implementing class can store the entry in setItem and read it
     * in executeBindings; getItem returns null until then.
     */
    @Bindable
     protected UnitWordEntry mItem;

    protected ItemWordDescBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.CardView cardView
        , android.support.v7.widget.AppCompatTextView explainText
        , TextView wordText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.explainText = explainText;
        this.wordText = wordText;
    }
    public abstract void setItem(UnitWordEntry Item);
    public UnitWordEntry getItem() {
        return mItem;
    }
    public static ItemWordDescBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemWordDescBinding inflate(android.view.LayoutInflater inflater,
        android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only if the binding created for item_word_desc is a subclass of this
        // type.
        return (ItemWordDescBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_desc,
            root, attachToRoot, bindingComponent);
    }
    public static ItemWordDescBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemWordDescBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // The null parent and false mean the inflated root is not attached to any container.
        return (ItemWordDescBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_desc,
            null, false, bindingComponent);
    }
    public static ItemWordDescBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemWordDescBinding bind(View view, Object bindingComponent) {
        // Wraps a view that was already inflated from item_word_desc instead of inflating a new
        // one.
        return (ItemWordDescBinding)bind(bindingComponent, view, R.layout.item_word_desc);
    }
}
