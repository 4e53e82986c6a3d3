/*
 * Declares the typed view fields and the Question accessor for the true/false question layout,
 * plus static factories that inflate or bind fragment_true_false_question. Factories without a
 * component argument pass DataBindingUtil's default component. A concrete subclass supplies
 * setItem and the binding logic.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Question;

public abstract class FragmentTrueFalseQuestionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imageView;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView titleText;
    @NonNull
    public final android.widget.TextView optionText;
    @NonNull
    public final android.widget.RadioButton optionOne;
    @NonNull
    public final android.widget.RadioButton optionTwo;
    @Bindable
    protected Question mItem;

    /**
     * Receives views already cast by the subclass and keeps them as final fields. _localFieldCount
     * tells the base class how many observable fields it tracks.
     */
    protected FragmentTrueFalseQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioGroup radioGroup
        , android.support.v7.widget.AppCompatImageView imageView
        , android.widget.LinearLayout container
        , android.support.v7.widget.AppCompatTextView titleText
        , android.widget.TextView optionText
        , android.widget.RadioButton optionOne
        , android.widget.RadioButton optionTwo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioGroup = radioGroup;
        this.imageView = imageView;
        this.container = container;
        this.titleText = titleText;
        this.optionText = optionText;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
    }
    /**
     * FragmentTrueFalseQuestionBindingImpl stores the value in mItem, marks it dirty and requests
     * a rebind.
     */
    public abstract void setItem(@Nullable Question Item);
    @Nullable
    public Question getItem() {
        // Returns null before setItem is called, or after null is passed to it.
        return mItem;
    }

    @NonNull
    public static FragmentTrueFalseQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTrueFalseQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // FragmentTrueFalseQuestionBindingImpl throws at construction if this component is null,
        // because its image binding needs FragmentBindingAdapters.
        return ViewDataBinding.<FragmentTrueFalseQuestionBinding>inflateInternal(inflater, R.layout.fragment_true_false_question, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTrueFalseQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTrueFalseQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<FragmentTrueFalseQuestionBinding>inflateInternal(inflater, R.layout.fragment_true_false_question, null, false, bindingComponent);
    }
    public static FragmentTrueFalseQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTrueFalseQuestionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from fragment_true_false_question. The cast relies on the
        // view coming from that layout.
        return (FragmentTrueFalseQuestionBinding) bind(bindingComponent, view, R.layout.fragment_true_false_question);
    }
}
