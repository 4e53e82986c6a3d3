/*
 * Exposes the word-record row's icon and root layout together with its GetWordRecord variable,
 * named glossary, and factories that inflate or bind R.layout.item_get_word_record. Overloads
 * without a component pass DataBindingUtil's default component to those that take one, which call
 * ViewDataBinding. The subclass implements setGlossary and fills the text views from the record's
 * word entry.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.GetWordRecord;

public abstract class ItemGetWordRecordBinding extends ViewDataBinding {
  /**
   * Record last given to setGlossary; null until then, and read by the subclass on each rebind.
   */
  @Bindable
  protected GetWordRecord mGlossary;

  public final AppCompatImageView icon;

  /**
   * The subclass passes the layout's root, slot 0, here.
   */
  public final LinearLayout recordLayout;


  /**
   * The subclass supplies the icon and root layout found in the inflated tree.
   */
  protected ItemGetWordRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, LinearLayout recordLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.recordLayout = recordLayout;
  }

  /**
   * Implementations keep the record and schedule a rebind.
   */
  public abstract void setGlossary(@Nullable GetWordRecord glossary);

  @Nullable
  public GetWordRecord getGlossary() {
    return mGlossary;
  }

  @NonNull
  public static ItemGetWordRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGetWordRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the caller adds the view; root then provides only layout parameters.
    return (ItemGetWordRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_get_word_record, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemGetWordRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGetWordRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent container.
    return (ItemGetWordRecordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_get_word_record, null, false, bindingComponent);
  }

  public static ItemGetWordRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGetWordRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated item_get_word_record view tree.
    return (ItemGetWordRecordBinding)bind(bindingComponent, view, R.layout.item_get_word_record);
  }
}
