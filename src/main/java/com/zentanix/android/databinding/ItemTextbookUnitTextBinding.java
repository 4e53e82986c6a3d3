/*
 * Declares the binding for the item_textbook_unit_text layout, holding its container and text
 * views and a bindable ClipFileEntry item whose setter a subclass provides. The inflate overloads
 * build the view tree through inflateInternal with that layout id, and bind wraps a view that is
 * already inflated. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClipFileEntry;

public abstract class ItemTextbookUnitTextBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView text;

  /**
   * Set through the subclass's setItem; getItem returns null before that.
   */
  @Bindable
  protected ClipFileEntry item;

  protected ItemTextbookUnitTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.text = text;
  }

  /**
   * Implementations store the entry and request a rebind of the text view.
   */
  public abstract void setItem(ClipFileEntry item);

  public ClipFileEntry getItem() {
    return item;
  }

  public static ItemTextbookUnitTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // The returned object is cast, so this layout id must produce a subclass of this type.
    return (ItemTextbookUnitTextBinding)inflateInternal(inflater, R.layout.item_textbook_unit_text, root, attachToRoot, _bindingComponent);
  }

  public static ItemTextbookUnitTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitTextBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflated without a parent, so the root is neither attached nor given layout params from a
    // container.
    return (ItemTextbookUnitTextBinding)inflateInternal(inflater, R.layout.item_textbook_unit_text, null, false, _bindingComponent);
  }

  public static ItemTextbookUnitTextBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitTextBinding bind(View view,
      Object _bindingComponent) {
    // Wraps an existing view tree, which must come from item_textbook_unit_text.
    return (ItemTextbookUnitTextBinding)bind(_bindingComponent, view, R.layout.item_textbook_unit_text);
  }
}
