/*
 * Abstract binding for the book list layout that exposes its single RecyclerView to callers. Every
 * static inflate and bind overload ends in the library's inflateInternal or bind with
 * R.layout.fragment_book_list. The overloads without a component supply DataBindingUtil's default
 * one and forward to the deprecated variants.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;

public abstract class FragmentBookListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * The subclass passes the RecyclerView taken from its bindings array, and this final field is
     * set only here.
     */
    protected FragmentBookListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public static FragmentBookListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBookListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentBookListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_book_list, root, attachToRoot, bindingComponent);
    }
    public static FragmentBookListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBookListBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view tree itself.
        return (FragmentBookListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_book_list, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static FragmentBookListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBookListBinding bind(View view, Object bindingComponent) {
        return (FragmentBookListBinding)bind(bindingComponent, view, R.layout.fragment_book_list);
    }
}
