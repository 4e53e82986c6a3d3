/*
 * Declares the binding for the item_home_work list row. It exposes the avatar CircleImageView, the
 * root LinearLayout and a bindable Homework item whose setter subclasses implement. The static
 * inflate and bind overloads create or attach the concrete binding through ViewDataBinding, using
 * the default binding component unless one is passed.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Homework;
import com.zentanix.android.widget.CircleImageView;

/**
 * 功能描述：作业列表条目
 */
public abstract class ItemHomeWorkBinding extends ViewDataBinding {
    /**
     * Only these two views are public. The row's text views are private fields of the
     * implementation.
     */
    public final CircleImageView avatarImage;
    public final LinearLayout rootLayout;

    @Bindable
    protected Homework item;

    protected ItemHomeWorkBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatarImage, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
    }

    /**
     * Implementations store the item and request a rebind rather than writing the views at once.
     */
    public abstract void setItem(Homework item);

    public Homework getItem() {
        return item;
    }

    /**
     * The default component must supply FragmentBindingAdapters for the implementation's
     * constructor to succeed.
     */
    public static ItemHomeWorkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeWorkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemHomeWorkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_work, root, attachToRoot, component);
    }

    public static ItemHomeWorkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeWorkBinding inflate(LayoutInflater inflater, Object component) {
        // With a null root and false, the row is inflated detached and gets no parent layout
        // params.
        return (ItemHomeWorkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_work, null, false, component);
    }

    public static ItemHomeWorkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeWorkBinding bind(View view, Object component) {
        // The view passed in must come from the item_home_work layout.
        return (ItemHomeWorkBinding) bind(component, view, R.layout.item_home_work);
    }
}
