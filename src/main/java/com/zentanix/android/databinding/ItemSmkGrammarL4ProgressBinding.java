/*
 * Gives typed references to the seven named views of the item_smk_grammar_l4_progress layout: a
 * title, a progress bar, a left and a right LinearLayout each with a count TextView, and an
 * ImageView expand button. The inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view already built from it.
 * Overloads without a component pass DataBindingUtil's default component. With no bindable
 * variable, callers set the counts, the bar and the button themselves.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;

/**
 * Typed access to the views of item_smk_grammar_l4_progress. It has no bindable variable, so callers
 * fill the views.
 */
public abstract class ItemSmkGrammarL4ProgressBinding extends ViewDataBinding {
    public final android.widget.ProgressBar learnProgressbar;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.TextView leftText;
    public final android.widget.ImageView openExpandableButton;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.TextView rightText;
    public final android.widget.TextView titleText;
    /**
     * Arguments follow the field order, which is alphabetical rather than screen order.
     * Implementations must pass each view in this exact position.
     */
    protected ItemSmkGrammarL4ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar learnProgressbar
        , android.widget.LinearLayout leftLayout
        , android.widget.TextView leftText
        , android.widget.ImageView openExpandableButton
        , android.widget.LinearLayout rightLayout
        , android.widget.TextView rightText
        , android.widget.TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.learnProgressbar = learnProgressbar;
        this.leftLayout = leftLayout;
        this.leftText = leftText;
        this.openExpandableButton = openExpandableButton;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        this.titleText = titleText;
    }
    /**
     * With attachToRoot true the inflated row is added to root at once. With false, root only
     * lends layout parameters.
     */
    public static ItemSmkGrammarL4ProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL4ProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemSmkGrammarL4ProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l4_progress, root, attachToRoot, bindingComponent);
    }
    public static ItemSmkGrammarL4ProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL4ProgressBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent leaves the root without container layout parameters until it is added.
        return (ItemSmkGrammarL4ProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_smk_grammar_l4_progress, null, false, bindingComponent);
    }
    public static ItemSmkGrammarL4ProgressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSmkGrammarL4ProgressBinding bind(View view, Object bindingComponent) {
        // The view must be the root of an inflated item_smk_grammar_l4_progress, or the cast does
        // not hold.
        return (ItemSmkGrammarL4ProgressBinding)bind(bindingComponent, view, R.layout.item_smk_grammar_l4_progress);
    }
}
