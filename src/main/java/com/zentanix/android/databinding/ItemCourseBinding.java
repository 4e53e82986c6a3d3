/*
 * Holds the course item layout's single rounded image view and provides inflate and bind factories
 * for R.layout.item_course. Overloads without a component argument read DataBindingUtil's default
 * component and forward to the ones that take it, which hand off to ViewDataBinding. No data
 * variable is declared, so whatever courseImage shows is set outside the binding.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;

public abstract class ItemCourseBinding extends ViewDataBinding {

  /**
   * Public for direct access by callers; the subclass passes the layout's root here.
   */
  public final RoundedImageView courseImage;

  protected ItemCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView courseImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseImage = courseImage;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app has set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on R.layout.item_course producing this binding type; with attachToRoot false
    // the caller adds the view.
    return (ItemCourseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_course, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent, so no container layout parameters are applied.
    return (ItemCourseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_course, null, false, bindingComponent);
  }

  public static ItemCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCourseBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Attaches to an already inflated item_course view tree instead of inflating a new one.
    return (ItemCourseBinding)bind(bindingComponent, view, R.layout.item_course);
  }
}
