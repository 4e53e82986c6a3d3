/*
 * Holds typed references to the app bar, toolbar, class id text field and join button of the
 * fragment_class_prepare layout. The protected constructor sets each final field once from views a
 * subclass has found. Every static overload without a component passes DataBindingUtil's default
 * component to its counterpart. Those counterparts either inflate the layout through
 * ViewDataBinding.inflateInternal or wrap an already inflated root through bind, and cast the
 * result to this type.
 */
package com.sysato.mmculibrary.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sysato.mmculibrary.R;

public abstract class FragmentClassPrepareBinding extends ViewDataBinding {
  public final AppBarLayout appbarBase;

  public final EditText classIdET;

  public final Button joinMeetButton;

  public final Toolbar toolbarBase;

  protected FragmentClassPrepareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarBase, EditText classIdET, Button joinMeetButton, Toolbar toolbarBase) {
    // The base class keeps the component and root, and reserves slots for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarBase = appbarBase;
    this.classIdET = classIdET;
    this.joinMeetButton = joinMeetButton;
    this.toolbarBase = toolbarBase;
  }

  public static FragmentClassPrepareBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassPrepareBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast relies on the layout id resolving to a subclass of this binding.
    return (FragmentClassPrepareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_prepare, root, attachToRoot, bindingComponent);
  }

  public static FragmentClassPrepareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassPrepareBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Null parent and false attach give a detached tree with no parent layout parameters.
    return (FragmentClassPrepareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_prepare, null, false, bindingComponent);
  }

  public static FragmentClassPrepareBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassPrepareBinding bind(View view, Object bindingComponent) {
    // The view has to be the root of a fragment_class_prepare tree, because the lookup uses that
    // layout id.
    return (FragmentClassPrepareBinding)bind(bindingComponent, view, R.layout.fragment_class_prepare);
  }
}
