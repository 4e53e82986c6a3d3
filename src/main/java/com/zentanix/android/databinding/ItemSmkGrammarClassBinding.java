/*
 * Gives typed references to the five views of the item_smk_grammar_class layout: a title, a level
 * tag, a progress bar with its text, and the LinearLayout that holds them. The inflate methods
 * build that layout through ViewDataBinding.inflateInternal, and the bind methods wrap a view
 * already built from it. Both return an instance whose fields the implementation class fills from
 * its slot array. The overloads that take no component pass DataBindingUtil's default component.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;

/**
 * Typed access to the views of item_smk_grammar_class. It has no bindable variable, so callers
 * fill the views.
 */
public abstract class ItemSmkGrammarClassBinding extends ViewDataBinding {
    public final android.widget.TextView classProgressText;
    public final android.widget.ProgressBar classProgressbar;
    public final android.widget.TextView grammarText;
    public final android.widget.LinearLayout smkGrammarClassLayout;
    public final android.widget.TextView smkGrammarClassTag;
    /**
     * Only subclasses call this. They pass the views in the order the fields are declared, and
     * they pass 0 for _localFieldCount because nothing observable is watched.
     */
    protected ItemSmkGrammarClassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView classProgressText
        , android.widget.ProgressBar classProgressbar
        , android.widget.TextView grammarText
        , android.widget.LinearLayout smkGrammarClassLayout
        , android.widget.TextView smkGrammarClassTag
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.classProgressText = classProgressText;
        this.classProgressbar = classProgressbar;
        this.grammarText = grammarText;
        this.smkGrammarClassLayout = smkGrammarClassLayout;
        this.smkGrammarClassTag = smkGrammarClassTag;
    }
    /**
     * With attachToRoot true the new views are added to root. With false, root only supplies
     * layout parameters, which is the usual case for list items.
     */
    public static ItemSmkGrammarClassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarClassBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemSmkGrammarClassBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_class, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkGrammarClassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarClassBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the inflated root gets no layout parameters from a container
        // until one adds it.
        return (ItemSmkGrammarClassBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_class, null, false, bindingComponent);
    }
    public static ItemSmkGrammarClassBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarClassBinding bind(View view, Object bindingComponent) {
        // The view must be the root of an inflated item_smk_grammar_class, since the cast assumes
        // the binding found for that layout is of this type.
        return (ItemSmkGrammarClassBinding)bind(bindingComponent, view, R.layout.item_smk_grammar_class);
    }
}
