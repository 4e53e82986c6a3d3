/*
 * Abstract binding for the fragment_class_room_info layout. It keeps final references to the
 * layout's views, which a subclass constructor passes in, and it holds the TeacherClass that the
 * layout shows. Callers get instances through the static inflate and bind methods, which hand the
 * layout id to ViewDataBinding and cast the result. Callers then supply data through setItem,
 * which the subclass implements, and getItem returns the last stored mItem.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TeacherClass;

public abstract class FragmentClassRoomInfoBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView className;

  @NonNull
  public final LinearLayout classNameLayout;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView studentCountView;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Holds the last TeacherClass passed to setItem and is null until one is set; subclasses write
   * it and getItem reads it.
   */
  @Bindable
  protected TeacherClass mItem;

  /**
   * The parameters come in a different order from the field declarations, and many share a type,
   * so a subclass must put each view in the slot with the matching name. The count goes on to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentClassRoomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView headerTitle, AppCompatTextView className, LinearLayout classNameLayout,
      AppCompatTextView labelView, AppCompatButton actionButton, RecyclerView recyclerView,
      TextView firstLabel, TextView secondLabel,
      TextView studentCountView, TextView thirdLabel,
      AppCompatTextView classIdView, View dividerView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.className = className;
    this.classNameLayout = classNameLayout;
    this.labelView = labelView;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.studentCountView = studentCountView;
    this.thirdLabel = thirdLabel;
    this.headerTitle = headerTitle;
    this.classIdView = classIdView;
    this.dividerView = dividerView;
  }

  public abstract void setItem(@Nullable TeacherClass item);

  @Nullable
  public TeacherClass getItem() {
    return mItem;
  }

  /**
   * These three fields are declared after the methods but are assigned in the same constructor as
   * the other views.
   */
  @NonNull
  public final AppCompatTextView headerTitle;
  @NonNull
  public final AppCompatTextView classIdView;
  @NonNull
  public final View dividerView;

  @NonNull
  public static FragmentClassRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component for callers that do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClassRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentClassRoomInfoBinding) inflateInternal(inflater, R.layout.fragment_class_room_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClassRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClassRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return (FragmentClassRoomInfoBinding) inflateInternal(inflater, R.layout.fragment_class_room_info, null, false, component);
  }

  @NonNull
  public static FragmentClassRoomInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassRoomInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_class_room_info instead of inflating a new one.
    return (FragmentClassRoomInfoBinding)bind(component, view, R.layout.fragment_class_room_info);
  }
}
