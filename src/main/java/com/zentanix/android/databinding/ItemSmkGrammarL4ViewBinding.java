/*
 * Gives typed references to four views of the item_smk_grammar_l4_view layout: a support-library
 * CardView, a LinearLayout named rootLayout, a support-library RecyclerView and a header TextView.
 * The inflate methods build the layout through ViewDataBinding.inflateInternal, and the bind
 * methods wrap a view already built from it. The overloads without a component pass
 * DataBindingUtil's default. Callers set the RecyclerView's adapter and the header text
 * themselves, since the layout binds no variable.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;

/**
 * Typed access to the views of item_smk_grammar_l4_view. It has no bindable variable, so callers
 * fill the views.
 */
public abstract class ItemSmkGrammarL4ViewBinding extends ViewDataBinding {
    public final android.support.v7.widget.CardView l4CardView;
    public final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView minRecyclerView;
    public final android.widget.TextView l4Header;
    /**
     * Subclasses must pass the views in field order: card, rootLayout, RecyclerView, header.
     */
    protected ItemSmkGrammarL4ViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.CardView l4CardView
        , android.widget.LinearLayout rootLayout
        , android.support.v7.widget.RecyclerView minRecyclerView
        , android.widget.TextView l4Header
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.l4CardView = l4CardView;
        this.rootLayout = rootLayout;
        this.minRecyclerView = minRecyclerView;
        this.l4Header = l4Header;
    }
    /**
     * With attachToRoot false, root only provides layout parameters, and the caller adds the
     * returned root itself.
     */
    public static ItemSmkGrammarL4ViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL4ViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemSmkGrammarL4ViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l4_view, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkGrammarL4ViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL4ViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the root's XML layout parameters are not resolved against
        // any container.
        return (ItemSmkGrammarL4ViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l4_view, null, false, bindingComponent);
    }
    public static ItemSmkGrammarL4ViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL4ViewBinding bind(View view, Object bindingComponent) {
        // The view has to be the root of an inflated item_smk_grammar_l4_view for this cast to
        // hold.
        return (ItemSmkGrammarL4ViewBinding)bind(bindingComponent, view, R.layout.item_smk_grammar_l4_view);
    }
}
