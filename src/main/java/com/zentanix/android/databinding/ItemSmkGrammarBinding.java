/*
 * Gives item_smk_grammar its entry points: the inflate overloads create the views from the layout
 * and bind wraps a view already inflated. The short forms delegate to the forms that take a
 * binding component, filling in DataBindingUtil's default component. Each result is cast to this
 * abstract type.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;

/**
 * Typed access to the views of item_smk_grammar. It has no bindable variable, so callers
 * fill the views.
 */
public abstract class ItemSmkGrammarBinding extends ViewDataBinding {
    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * ItemSmkGrammarBindingImpl passes 0.
     */
    protected ItemSmkGrammarBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static ItemSmkGrammarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true the inflated views are added to root; with false root only
        // supplies layout parameters.
        return (ItemSmkGrammarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkGrammarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the views are inflated unattached and without a parent's layout
        // parameters.
        return (ItemSmkGrammarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar, null, false, bindingComponent);
    }
    public static ItemSmkGrammarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarBinding bind(View view, Object bindingComponent) {
        // The view is expected to be the root of an item_smk_grammar layout, whose id is passed to
        // pick the binding.
        return (ItemSmkGrammarBinding)bind(bindingComponent, view, R.layout.item_smk_grammar);
    }
}
