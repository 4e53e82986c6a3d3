/*
 * Declares the typed binding for the fragment_word_learn_set layout. It exposes one view,
 * chooseBookLayout, holds the BookVocabularyDetail variable, and offers factory methods that
 * inflate or bind the layout. Each factory casts the library's result to this type, and the
 * concrete subclass implements setDetail and fills the bound text views.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.BookVocabularyDetail;

public abstract class FragmentWordLearnSetBinding extends ViewDataBinding {
    public final LinearLayout chooseBookLayout;

        /**
         * Holds the detail last passed to setDetail; it is null until one is set, and getDetail
         * returns it unchanged.
         */
        @Bindable
    protected BookVocabularyDetail mDetail;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches; the
     * subclass passes 0.
     */
    protected FragmentWordLearnSetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout chooseBookLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseBookLayout = chooseBookLayout;
    }
    public abstract void setDetail(BookVocabularyDetail Detail);

    public BookVocabularyDetail getDetail() {
        return mDetail;
    }

    /**
     * Uses DataBindingUtil's default component; the deprecated overloads take the component
     * explicitly.
     */
    public static FragmentWordLearnSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWordLearnSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentWordLearnSetBinding)ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.fragment_word_learn_set, root, attachToRoot, bindingComponent);
    }
    public static FragmentWordLearnSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWordLearnSetBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentWordLearnSetBinding)ViewDataBinding.inflateInternal(inflater, com.zentanix.android.R.layout.fragment_word_learn_set, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_word_learn_set instead of inflating a new one.
     */
    public static FragmentWordLearnSetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWordLearnSetBinding bind(View view, Object bindingComponent) {
        return (FragmentWordLearnSetBinding)bind(bindingComponent, view, com.zentanix.android.R.layout.fragment_word_learn_set);
    }
}
