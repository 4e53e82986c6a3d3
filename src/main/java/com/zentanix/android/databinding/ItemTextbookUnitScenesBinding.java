/*
 * Declares the binding for the item_textbook_unit_scenes layout. It holds the layout's views as
 * final fields and a bindable ClipFileEntry item, and a concrete subclass supplies setItem. The
 * static inflate methods create the view tree through inflateInternal with that layout id, and
 * bind wraps a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Callers get an instance and then call setItem so the
 * subclass can refresh the views.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClipFileEntry;

public abstract class ItemTextbookUnitScenesBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final ImageView icon;

  public final TextView text;

  public final TextView title;

  public final AppCompatImageView image;

  /**
   * Written by the subclass's setItem, which also marks the binding dirty; getItem returns null
   * until an item is set.
   */
  @Bindable
  protected ClipFileEntry item;

  /**
   * The subclass passes views it has already resolved from its mapped view array, in this
   * parameter order.
   */
  protected ItemTextbookUnitScenesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView icon, TextView text, TextView title,
      AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.text = text;
    this.title = title;
    this.image = image;
  }

  /**
   * Implementations store the entry, flag it as changed and request a rebind of the views.
   */
  public abstract void setItem(ClipFileEntry item);

  public ClipFileEntry getItem() {
    return item;
  }

  public static ItemTextbookUnitScenesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitScenesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // The cast holds only if this layout id produces a binding of this type.
    return (ItemTextbookUnitScenesBinding)inflateInternal(inflater, R.layout.item_textbook_unit_scenes, root, attachToRoot, _bindingComponent);
  }

  public static ItemTextbookUnitScenesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitScenesBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return (ItemTextbookUnitScenesBinding)inflateInternal(inflater, R.layout.item_textbook_unit_scenes, null, false, _bindingComponent);
  }

  public static ItemTextbookUnitScenesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitScenesBinding bind(View view,
      Object _bindingComponent) {
    // The view must have been inflated from item_textbook_unit_scenes for the cast to succeed.
    return (ItemTextbookUnitScenesBinding)bind(_bindingComponent, view, R.layout.item_textbook_unit_scenes);
  }
}
