/*
 * Declares the card and title views of the item_book_unit_section layout and a plain String item,
 * plus static factories that inflate the layout or bind an existing view. The subclass implements
 * setItem. The overloads without a component argument pass DataBindingUtil's default component to
 * the deprecated ones.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentanix.android.R;

public abstract class ItemBookUnitSectionBinding extends ViewDataBinding {
  public final CardView cardView;

  public final TextView titleView;

  /**
   * Holds the section title text; it is null until setItem runs, and getItem returns it unchanged.
   */
  @Bindable
  protected String mItem;

  /**
   * Both views are final and set once by the subclass, which picks the inflated view for each
   * slot.
   */
  protected ItemBookUnitSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleView = titleView;
  }

  public abstract void setItem(String item);

  public String getItem() {
    return mItem;
  }

  public static ItemBookUnitSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitSectionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Passes root and attachToRoot straight to inflateInternal for this layout.
    return (ItemBookUnitSectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit_section, root, attachToRoot, bindingComponent);
  }

  public static ItemBookUnitSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitSectionBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return (ItemBookUnitSectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit_section, null, false, bindingComponent);
  }

  public static ItemBookUnitSectionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitSectionBinding bind(View view,
      Object bindingComponent) {
    // The view is expected to come from item_book_unit_section, since the result is cast to this
    // type.
    return (ItemBookUnitSectionBinding)bind(bindingComponent, view, R.layout.item_book_unit_section);
  }
}
