/*
 * Abstract binding type for the item_smk_grammar_min layout, exposing its two text views and its
 * rounded image view as final fields. Callers get an instance in one of two ways: by inflating the
 * layout through the static inflate overloads, or by wrapping an already inflated view with bind.
 * Both routes go through ViewDataBinding with the same layout id and cast the result to this type.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;

public abstract class ItemSmkGrammarMinBinding extends ViewDataBinding {
    public final TextView grammarText;
    public final TextView masteredText;
    public final RoundedImageView roundView;
    /**
     * Takes the views already located by the concrete subclass. _localFieldCount is the number of
     * observable fields that subclass tracks.
     */
    protected ItemSmkGrammarMinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView grammarText
        , TextView masteredText
        , RoundedImageView roundView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grammarText = grammarText;
        this.masteredText = masteredText;
        this.roundView = roundView;
    }
    public static ItemSmkGrammarMinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. With attachToRoot false, root only supplies
        // layout parameters and the new view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarMinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemSmkGrammarMinBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_min, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkGrammarMinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarMinBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (ItemSmkGrammarMinBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_min, null, false, bindingComponent);
    }
    public static ItemSmkGrammarMinBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarMinBinding bind(View view, Object bindingComponent) {
        return (ItemSmkGrammarMinBinding)bind(bindingComponent, view, R.layout.item_smk_grammar_min);
    }
}
