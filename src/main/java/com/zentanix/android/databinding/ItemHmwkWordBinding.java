/*
 * Declares the binding for the item_hmwk_word list item. It holds public references to the card,
 * the image, the title and three groups of layout, button and text, plus the bindable
 * UnitWordEntry item. Subclasses supply setItem. The static inflate and bind overloads go through
 * ViewDataBinding, using the default binding component unless one is passed, to create or attach
 * the concrete binding for that layout.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

/**
 * @Description: 作业单词项（列表条目）
 */
public abstract class ItemHmwkWordBinding extends ViewDataBinding {

    /**
     * Each view reference is assigned once in the constructor from the views that the subclass
     * maps.
     */
    public final CardView cardView;
    public final AppCompatImageView imageView;
    public final AppCompatButton playButton;
    public final LinearLayout playLayout;
    public final AppCompatTextView playText;
    public final AppCompatButton readButton;
    public final LinearLayout readLayout;
    public final AppCompatTextView readText;
    public final AppCompatButton testButton;
    public final LinearLayout testLayout;
    public final AppCompatTextView testText;
    public final TextView titleText;

    @Bindable
    protected UnitWordEntry item;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks;
     * ItemHmwkWordBindingImpl passes 0. The view arguments must arrive in this parameter order.
     */
    protected ItemHmwkWordBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, AppCompatImageView imageView, AppCompatButton playButton, LinearLayout playLayout, AppCompatTextView playText, AppCompatButton readButton, LinearLayout readLayout, AppCompatTextView readText, AppCompatButton testButton, LinearLayout testLayout, AppCompatTextView testText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.playButton = playButton;
        this.playLayout = playLayout;
        this.playText = playText;
        this.readButton = readButton;
        this.readLayout = readLayout;
        this.readText = readText;
        this.testButton = testButton;
        this.testLayout = testLayout;
        this.testText = testText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the item and request a rebind. The views change on the next
     * executeBindings, not during this call.
     */
    public abstract void setItem(UnitWordEntry item);

    public UnitWordEntry getItem() {
        return item;
    }

    /**
     * Uses DataBindingUtil's default component. The concrete binding needs that component to
     * provide FragmentBindingAdapters, otherwise its constructor fails in
     * ensureBindingComponentIsNotNull.
     */
    public static ItemHmwkWordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHmwkWordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates item_hmwk_word with root as the parent. attachToRoot decides whether the view
        // is added to root, and the result is cast to this type.
        return (ItemHmwkWordBinding) ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.item_hmwk_word, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the view is not attached and no parent layout params apply.
     */
    public static ItemHmwkWordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHmwkWordBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null root and false, which makes this overload the detached form of the
        // four-argument inflate.
        return (ItemHmwkWordBinding) ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.item_hmwk_word, null, false, component);
    }

    /**
     * Wraps a view that is already inflated, which must come from the item_hmwk_word layout.
     */
    public static ItemHmwkWordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHmwkWordBinding bind(View view, Object component) {
        return (ItemHmwkWordBinding) bind(component, view, R.layout.item_hmwk_word);
    }
}
