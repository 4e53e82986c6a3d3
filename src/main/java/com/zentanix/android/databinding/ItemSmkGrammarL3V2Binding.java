/*
 * Gives typed references to the two TextViews of the item_smk_grammar_l3_v2 layout, l3Layout and
 * l3Text, inside a root that has no public field. The inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view already built from it. Each
 * overload without a component passes DataBindingUtil's default. Nothing is bound from the layout,
 * so callers set the text and background.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;

/**
 * Typed access to the views of item_smk_grammar_l3_v2. It has no bindable variable, so callers
 * fill the views.
 */
public abstract class ItemSmkGrammarL3V2Binding extends ViewDataBinding {
    public final android.widget.TextView l3Layout;
    public final android.widget.TextView l3Text;
    /**
     * Subclasses pass l3Layout then l3Text. Both are TextViews, so swapping them would still
     * compile but point each field at the wrong view.
     */
    protected ItemSmkGrammarL3V2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView l3Layout
        , android.widget.TextView l3Text
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.l3Layout = l3Layout;
        this.l3Text = l3Text;
    }
    /**
     * When attachToRoot is false, root only supplies layout parameters, and the returned root
     * still needs adding.
     */
    public static ItemSmkGrammarL3V2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL3V2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemSmkGrammarL3V2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l3_v2, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkGrammarL3V2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL3V2Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the root's XML layout parameters are not applied until it is
        // added.
        return (ItemSmkGrammarL3V2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l3_v2, null, false, bindingComponent);
    }
    public static ItemSmkGrammarL3V2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL3V2Binding bind(View view, Object bindingComponent) {
        // The cast assumes the view is the root of an inflated item_smk_grammar_l3_v2.
        return (ItemSmkGrammarL3V2Binding)bind(bindingComponent, view, R.layout.item_smk_grammar_l3_v2);
    }
}
