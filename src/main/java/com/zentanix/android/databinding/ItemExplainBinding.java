/*
 * Exposes the explanation item's views and its ExplainEntry variable, plus factories that inflate
 * or bind R.layout.item_explain and return this type. Factory overloads without a component use
 * DataBindingUtil's default component and forward to the ones that accept one, which call
 * ViewDataBinding. The subclass implements setItem and decides what each view shows.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ExplainEntry;

public abstract class ItemExplainBinding extends ViewDataBinding {
  /**
   * Entry for the current row, null until setItem; the subclass reads it on each rebind.
   */
  @Bindable
  protected ExplainEntry mItem;

  /**
   * Receives the entry's Chinese example parsed as HTML.
   */
  public final AppCompatTextView chineseText;

  public final AppCompatTextView exampleText;

  /**
   * Shows the trimmed explanation and is hidden when it is empty.
   */
  public final AppCompatTextView explainText;

  public final AppCompatImageView iconImage;


  /**
   * The subclass passes views found in the inflated tree in the order Chinese text, example text,
   * explain text, icon.
   */
  protected ItemExplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView chineseText, AppCompatTextView exampleText, AppCompatTextView explainText,
      AppCompatImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chineseText = chineseText;
    this.exampleText = exampleText;
    this.explainText = explainText;
    this.iconImage = iconImage;
  }

  /**
   * Implementations store the entry and request a rebind.
   */
  public abstract void setItem(@Nullable ExplainEntry item);

  @Nullable
  public ExplainEntry getItem() {
    return mItem;
  }


  @NonNull
  public static ItemExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the caller adds the view, and root only supplies layout parameters.
    return (ItemExplainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_explain, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent container.
    return (ItemExplainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_explain, null, false, bindingComponent);
  }

  public static ItemExplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemExplainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing item_explain view tree instead of inflating one.
    return (ItemExplainBinding)bind(bindingComponent, view, R.layout.item_explain);
  }
}
