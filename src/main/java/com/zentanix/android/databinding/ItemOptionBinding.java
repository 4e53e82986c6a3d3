/*
 * Declares the binding for the item_option layout. It holds public references to the option frame,
 * the two inner layouts, the image, the mark text, the option text and the title text, plus a
 * bindable Option item. Subclasses implement setItem. The static inflate and bind overloads create
 * or attach the concrete binding through ViewDataBinding, using the default binding component
 * unless one is passed.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Option;

/**
 * @Description: 选项布局
 */
public abstract class ItemOptionBinding extends ViewDataBinding {
    /**
     * Each view reference is assigned once in the constructor. ItemOptionBindingImpl passes the
     * root frame from slot 0 as optionFrame.
     */
    public final AppCompatImageView optionImage;
    public final FrameLayout optionFrame;
    public final LinearLayout optionLayout;
    public final LinearLayout optionContainer;
    public final AppCompatTextView optionMarkText;
    public final TextView optionText;
    public final AppCompatTextView optionTitleText;
    @Bindable
    protected Option item;

    /**
     * The concrete binding passes views from its slot array in exactly this parameter order, so
     * reordering the parameters would cast the wrong views.
     */
    protected ItemOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView optionImage, FrameLayout optionFrame, LinearLayout optionLayout, LinearLayout optionContainer, AppCompatTextView optionMarkText, TextView optionText, AppCompatTextView optionTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionImage = optionImage;
        this.optionFrame = optionFrame;
        this.optionLayout = optionLayout;
        this.optionContainer = optionContainer;
        this.optionMarkText = optionMarkText;
        this.optionText = optionText;
        this.optionTitleText = optionTitleText;
    }

    public abstract void setItem(Option item);

    public Option getItem() {
        return item;
    }

    /**
     * Uses DataBindingUtil's default component and inflates item_option with root as the parent.
     */
    public static ItemOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_option, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the view is detached and no parent layout params apply.
     */
    public static ItemOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOptionBinding inflate(LayoutInflater inflater, Object component) {
        return (ItemOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_option, null, false, component);
    }

    /**
     * The view passed in must come from the item_option layout.
     */
    public static ItemOptionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemOptionBinding bind(View view, Object component) {
        return (ItemOptionBinding) bind(component, view, R.layout.item_option);
    }
}
