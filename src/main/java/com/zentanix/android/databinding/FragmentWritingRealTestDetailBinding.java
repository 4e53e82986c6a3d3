/*
 * Declares the typed binding for the fragment_writing_real_test_detail layout. It exposes the
 * answer edit text, the submit button and the question WebView, and holds a bindable
 * WritingRealQuestion that the subclass turns into view text. The static inflate and bind methods
 * return this type by casting what the library creates, so callers never name the implementing
 * class.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.WritingRealQuestion;

public abstract class FragmentWritingRealTestDetailBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor from the array that mapBindings fills, and final
     * afterwards.
     */
    public final AppCompatEditText answerEditText;
    public final AppCompatButton submitButton;
    public final WebView questionWebView;

        /**
         * The question last passed to setInfo; it is null until then.
         */
        @Bindable
    protected WritingRealQuestion mInfo;

    protected FragmentWritingRealTestDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText answerEditText, AppCompatButton submitButton, WebView questionWebView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerEditText = answerEditText;
        this.submitButton = submitButton;
        this.questionWebView = questionWebView;
    }
    /**
     * The subclass stores the value, marks it dirty, reports the property change and requests a
     * rebind.
     */
    public abstract void setInfo(WritingRealQuestion Info);

    public WritingRealQuestion getInfo() {
        return mInfo;
    }

    /**
     * Passes DataBindingUtil's default component; the deprecated overloads take one explicitly.
     */
    public static FragmentWritingRealTestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingRealTestDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentWritingRealTestDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_writing_real_test_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentWritingRealTestDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingRealTestDetailBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentWritingRealTestDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_writing_real_test_detail, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentWritingRealTestDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingRealTestDetailBinding bind(View view, Object bindingComponent) {
        return (FragmentWritingRealTestDetailBinding)bind(bindingComponent, view, R.layout.fragment_writing_real_test_detail);
    }
}
