/*
 * Declares the typed binding for the fragment_writing_sentence_write layout. It exposes the
 * sentence edit text, the submit button and the WebView, and holds a bindable WritingSentence for
 * the subclass to render. The static inflate and bind methods return this type by casting what the
 * library creates, and use the default component unless one is given.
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
import com.zentanix.android.data.api.model.WritingSentence;

public abstract class FragmentWritingSentenceWriteBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor and final afterwards.
     */
    public final AppCompatEditText sentenceEditText;
    public final AppCompatButton submitButton;
    public final WebView webView;

        /**
         * The sentence last passed to setInfo; it is null until one is set.
         */
        @Bindable
    protected WritingSentence mInfo;

    /**
     * _localFieldCount is the number of observable fields the subclass will watch.
     */
    protected FragmentWritingSentenceWriteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatEditText sentenceEditText, AppCompatButton submitButton, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sentenceEditText = sentenceEditText;
        this.submitButton = submitButton;
        this.webView = webView;
    }
    /**
     * The subclass stores the value and schedules a rebind of the bound views.
     */
    public abstract void setInfo(WritingSentence Info);

    public WritingSentence getInfo() {
        return mInfo;
    }

    /**
     * Calls the deprecated overload with DataBindingUtil's default component.
     */
    public static FragmentWritingSentenceWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingSentenceWriteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentWritingSentenceWriteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_writing_sentence_write, root, attachToRoot, bindingComponent);
    }
    public static FragmentWritingSentenceWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingSentenceWriteBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentWritingSentenceWriteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_writing_sentence_write, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_writing_sentence_write instead of inflating a
     * new one.
     */
    public static FragmentWritingSentenceWriteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWritingSentenceWriteBinding bind(View view, Object bindingComponent) {
        return (FragmentWritingSentenceWriteBinding)bind(bindingComponent, view, R.layout.fragment_writing_sentence_write);
    }
}
