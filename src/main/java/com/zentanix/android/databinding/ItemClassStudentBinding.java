/*
 * Declares the bound views of the item_class_student layout and a ClassStudent item slot, with
 * static factories that inflate the layout or bind an existing view. The subclass decides which
 * inflated view fills each field and implements setItem. Factories without a component argument
 * use DataBindingUtil's default component.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClassStudent;
import com.zentanix.android.widget.CircleImageView;

public abstract class ItemClassStudentBinding extends ViewDataBinding {
  /**
   * The subclass fills this with the view found under the avatarLayout id; the layout's root is a
   * separate constraint layout.
   */
  public final FrameLayout rootLayout;

  /**
   * The subclass drives its visibility from the student's token count.
   */
  public final TextView nameView;

  /**
   * The subclass shows or hides it according to the student's redSchool flag.
   */
  public final ImageView redSchoolIcon;

  public final AppCompatImageView trailingIcon;

  public final CircleImageView avatarView;

  /**
   * Holds the last value given to setItem; getItem returns it, and it is null until set.
   */
  @Bindable
  protected ClassStudent mItem;

  /**
   * All five views are final and assigned once by the subclass.
   */
  protected ItemClassStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, TextView nameView, ImageView redSchoolIcon,
      AppCompatImageView trailingIcon, CircleImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameView = nameView;
    this.redSchoolIcon = redSchoolIcon;
    this.trailingIcon = trailingIcon;
    this.avatarView = avatarView;
  }

  public abstract void setItem(ClassStudent item);

  public ClassStudent getItem() {
    return mItem;
  }

  public static ItemClassStudentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClassStudentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Passes root and attachToRoot straight to inflateInternal for item_class_student.
    return (ItemClassStudentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_class_student, root, attachToRoot, bindingComponent);
  }

  public static ItemClassStudentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClassStudentBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With no parent and attachToRoot false, the root comes back detached.
    return (ItemClassStudentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_class_student, null, false, bindingComponent);
  }

  public static ItemClassStudentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClassStudentBinding bind(View view, Object bindingComponent) {
    // The view is expected to come from item_class_student, since the result is cast to this type.
    return (ItemClassStudentBinding)bind(bindingComponent, view, R.layout.item_class_student);
  }
}
