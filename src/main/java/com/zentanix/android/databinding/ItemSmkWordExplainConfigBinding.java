/*
 * Abstract binding type for the item_smk_word_explain_config layout, whose only exposed view is a
 * Switch. The static inflate overloads create the layout and its binding together, while bind
 * wraps a view already inflated from that layout. Every path passes the same layout id to
 * ViewDataBinding and casts the result to this type.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.zentanix.android.R;

public abstract class ItemSmkWordExplainConfigBinding extends ViewDataBinding {
    public final Switch wordExplainConfigSwitch;
    protected ItemSmkWordExplainConfigBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Switch wordExplainConfigSwitch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.wordExplainConfigSwitch = wordExplainConfigSwitch;
    }
    /**
     * Uses DataBindingUtil's default component, so the binding gets whatever component was set
     * globally.
     */
    public static ItemSmkWordExplainConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkWordExplainConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemSmkWordExplainConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_word_explain_config, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkWordExplainConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkWordExplainConfigBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ItemSmkWordExplainConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_word_explain_config, null, false, bindingComponent);
    }
    /**
     * Expects a view inflated from item_smk_word_explain_config. The cast fails if the binding
     * found for that view is of another type.
     */
    public static ItemSmkWordExplainConfigBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkWordExplainConfigBinding bind(View view, Object bindingComponent) {
        return (ItemSmkWordExplainConfigBinding)bind(bindingComponent, view, R.layout.item_smk_word_explain_config);
    }
}
