/*
 * Abstract binding for the choice-question layout: it exposes the layout's RecyclerView and holds
 * the Question bound as item. Subclasses decide what setItem does. getItem returns the stored
 * field, which is null until setItem runs. Instances come from static inflate and bind overloads,
 * which all name R.layout.fragment_choice_question and use DataBindingUtil's default component
 * unless one is passed.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Question;

public abstract class FragmentChoiceQuestionBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    @Bindable
    protected Question mItem;

    protected FragmentChoiceQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    /**
     * The subclass defines how a new item is stored and whether it triggers a rebind.
     */
    public abstract void setItem(Question Item);
    public Question getItem() {
        return mItem;
    }
    public static FragmentChoiceQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChoiceQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return (FragmentChoiceQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_choice_question, root, attachToRoot, bindingComponent);
    }
    public static FragmentChoiceQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChoiceQuestionBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentChoiceQuestionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_choice_question, null, false, bindingComponent);
    }
    public static FragmentChoiceQuestionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChoiceQuestionBinding bind(View view, Object bindingComponent) {
        return (FragmentChoiceQuestionBinding)bind(bindingComponent, view, R.layout.fragment_choice_question);
    }
}
