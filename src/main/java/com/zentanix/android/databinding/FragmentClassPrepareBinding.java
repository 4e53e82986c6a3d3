/*
 * Abstract binding for the class prepare screen that exposes four views: an app bar, its toolbar,
 * an EditText named classIdET and a join button. With no bindable variables, it serves only as
 * typed access to those views. Its static inflate and bind overloads all target
 * R.layout.fragment_class_prepare and use DataBindingUtil's default component when none is given.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zentanix.android.R;

public abstract class FragmentClassPrepareBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final EditText classIdET;
    public final Button joinMeetButton;
    public final Toolbar toolbar;

    /**
     * The subclass passes views from its bindings array in this parameter order. The root
     * LinearLayout is not among them and stays private to the subclass.
     */
    protected FragmentClassPrepareBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar, EditText classIdET, Button joinMeetButton,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.classIdET = classIdET;
        this.joinMeetButton = joinMeetButton;
        this.toolbar = toolbar;
    }
    public static FragmentClassPrepareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentClassPrepareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Delegates to inflateInternal with this layout's id; root may be null when attachToRoot
        // is false.
        return (FragmentClassPrepareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_prepare, root, attachToRoot, bindingComponent);
    }
    public static FragmentClassPrepareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentClassPrepareBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root.
        return (FragmentClassPrepareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_prepare, null, false, bindingComponent);
    }
    public static FragmentClassPrepareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentClassPrepareBinding bind(View view, Object bindingComponent) {
        return (FragmentClassPrepareBinding)bind(bindingComponent, view, R.layout.fragment_class_prepare);
    }
}
