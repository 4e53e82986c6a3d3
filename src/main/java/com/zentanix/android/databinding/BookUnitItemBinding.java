/*
 * Abstract data-binding class for the book_unit_item layout: it holds the card and title views and
 * the TextbookDirectory being shown. It leaves setItem to the implementation, which pushes the
 * item into the views. Every inflate and bind overload ends in the data-binding library with this
 * layout id, and the ones without a component argument supply DataBindingUtil's default component.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TextbookDirectory;

public abstract class BookUnitItemBinding extends ViewDataBinding {
  public final CardView cardView;

  public final AppCompatTextView titleView;

  @Bindable
  protected TextbookDirectory mItem;

  protected BookUnitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleView = titleView;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind rather than writing to the
   * views at once.
   */
  public abstract void setItem(TextbookDirectory item);

  public TextbookDirectory getItem() {
    return mItem;
  }

  public static BookUnitItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookUnitItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<BookUnitItemBinding>inflateInternal(inflater, R.layout.book_unit_item, root, attachToRoot, component);
  }

  public static BookUnitItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookUnitItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the inflated root comes back unattached and without layout parameters
    // from a parent.
    return ViewDataBinding.<BookUnitItemBinding>inflateInternal(inflater, R.layout.book_unit_item, null, false, component);
  }

  public static BookUnitItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookUnitItemBinding bind(View view, Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (BookUnitItemBinding)bind(component, view, R.layout.book_unit_item);
  }
}
