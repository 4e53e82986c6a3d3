/*
 * Gives typed references to the text and the selection mark of the item_smk_grammar_l3 layout; its
 * root LinearLayout has no public field. The inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view already built from it. The
 * overloads that take no component use DataBindingUtil's default. Callers show selection by
 * setting these views themselves.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;

/**
 * Typed access to the views of item_smk_grammar_l3. It has no bindable variable, so callers
 * fill the views.
 */
public abstract class ItemSmkGrammarL3Binding extends ViewDataBinding {
    public final android.widget.TextView l3Text;
    public final android.view.View selectBK;
    /**
     * Subclasses pass the text first and the mark second, matching the field order.
     */
    protected ItemSmkGrammarL3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView l3Text
        , android.view.View selectBK
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.l3Text = l3Text;
        this.selectBK = selectBK;
    }
    /**
     * With attachToRoot false, root only lends its layout parameters, and the caller adds the view
     * later.
     */
    public static ItemSmkGrammarL3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemSmkGrammarL3Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l3, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkGrammarL3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL3Binding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passing a null parent means the root's layout parameters from the XML are not applied
        // against any container.
        return (ItemSmkGrammarL3Binding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l3, null, false, bindingComponent);
    }
    public static ItemSmkGrammarL3Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL3Binding bind(View view, Object bindingComponent) {
        // The view has to be the root of an inflated item_smk_grammar_l3 for the cast to hold.
        return (ItemSmkGrammarL3Binding)bind(bindingComponent, view, R.layout.item_smk_grammar_l3);
    }
}
