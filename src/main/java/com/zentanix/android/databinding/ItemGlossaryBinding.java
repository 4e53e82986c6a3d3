/*
 * Exposes the glossary row's icon and layout together with its Glossary variable, and factories
 * that inflate or bind R.layout.item_glossary and return this type. Overloads without a component
 * take DataBindingUtil's default component and forward to those that accept one, which call
 * ViewDataBinding. Storing the glossary and writing it into views is left to subclasses through
 * setGlossary.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Glossary;

public abstract class ItemGlossaryBinding extends ViewDataBinding {
  /**
   * Glossary last passed to setGlossary; null until then.
   */
  @Bindable
  protected Glossary mGlossary;

  public final ImageView icon;

  public final LinearLayout glossaryLayout;


  /**
   * Subclasses pass views already found in the inflated tree.
   */
  protected ItemGlossaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout glossaryLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.glossaryLayout = glossaryLayout;
  }

  /**
   * Implementations keep the value and request a rebind.
   */
  public abstract void setGlossary(@Nullable Glossary glossary);

  @Nullable
  public Glossary getGlossary() {
    return mGlossary;
  }

  @NonNull
  public static ItemGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the caller adds the view, and root only supplies layout parameters.
    return (ItemGlossaryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_glossary, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so no container layout parameters apply.
    return (ItemGlossaryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_glossary, null, false, bindingComponent);
  }

  public static ItemGlossaryBinding bind(@NonNull View view) {
    // Uses the default component, which stays null unless the app set one through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGlossaryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing item_glossary view tree instead of inflating one.
    return (ItemGlossaryBinding)bind(bindingComponent, view, R.layout.item_glossary);
  }
}
