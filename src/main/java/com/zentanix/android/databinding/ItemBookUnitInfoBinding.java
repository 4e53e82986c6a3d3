/*
 * Declares the bound views and the TextbookDirectory item slot for the item_book_unit_info layout.
 * Its static factories either inflate that layout or attach to a view that is already inflated.
 * The concrete subclass supplies setItem and the view updates. Each factory without a component
 * argument delegates to its twin with DataBindingUtil's default component.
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
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.TextbookDirectory;

public abstract class ItemBookUnitInfoBinding extends ViewDataBinding {
  public final CardView cardView;

  public final LinearLayout unitContainer;

  public final LinearLayout layoutBook;

  public final AppCompatTextView nameView;

  /**
   * Holds the last value given to setItem; getItem returns it unchanged, and it stays null until
   * one is set.
   */
  @Bindable
  protected TextbookDirectory mItem;

  /**
   * The four views are final and assigned once here by the subclass, which decides which inflated
   * view fills each slot.
   */
  protected ItemBookUnitInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout unitContainer, LinearLayout layoutBook,
      AppCompatTextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.unitContainer = unitContainer;
    this.layoutBook = layoutBook;
    this.nameView = nameView;
  }

  public abstract void setItem(TextbookDirectory item);

  public TextbookDirectory getItem() {
    return mItem;
  }

  public static ItemBookUnitInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ItemBookUnitInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit_info, root, attachToRoot, bindingComponent);
  }

  public static ItemBookUnitInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitInfoBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned binding's root is not
    // attached to any view group.
    return (ItemBookUnitInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit_info, null, false, bindingComponent);
  }

  public static ItemBookUnitInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitInfoBinding bind(View view, Object bindingComponent) {
    // The view is expected to come from the item_book_unit_info layout, since the result is cast
    // to this binding type.
    return (ItemBookUnitInfoBinding)bind(bindingComponent, view, R.layout.item_book_unit_info);
  }
}
