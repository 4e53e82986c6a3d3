/*
 * Declares the binding for the item_textbook_unit_word layout. It holds the layout's views as
 * final fields and a bindable UnitWordEntry item whose setter a subclass provides. The inflate
 * overloads build the tree through inflateInternal with that layout id, and bind wraps a view that
 * is already inflated. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent(). After getting an instance, callers set the item so the
 * subclass refreshes the views.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

public abstract class ItemTextbookUnitWordBinding extends ViewDataBinding {
  public final ImageButton button;

  public final CardView card;

  public final AppCompatTextView label;

  public final AppCompatImageView image;

  public final TextView word;

  /**
   * Holds the entry last passed to setItem; null before any call.
   */
  @Bindable
  protected UnitWordEntry item;

  /**
   * The subclass passes views resolved from its mapped view array, in this parameter order.
   */
  protected ItemTextbookUnitWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton button, CardView card, AppCompatTextView label, AppCompatImageView image,
      TextView word) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.card = card;
    this.label = label;
    this.image = image;
    this.word = word;
  }

  /**
   * Implementations store the entry, mark it dirty and request a rebind.
   */
  public abstract void setItem(UnitWordEntry item);

  public UnitWordEntry getItem() {
    return item;
  }

  public static ItemTextbookUnitWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // The cast depends on this layout id producing a binding of this type.
    return (ItemTextbookUnitWordBinding)inflateInternal(inflater, R.layout.item_textbook_unit_word, root, attachToRoot, _bindingComponent);
  }

  public static ItemTextbookUnitWordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitWordBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return (ItemTextbookUnitWordBinding)inflateInternal(inflater, R.layout.item_textbook_unit_word, null, false, _bindingComponent);
  }

  public static ItemTextbookUnitWordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTextbookUnitWordBinding bind(View view,
      Object _bindingComponent) {
    // The view must have been inflated from item_textbook_unit_word for the cast to hold.
    return (ItemTextbookUnitWordBinding)bind(_bindingComponent, view, R.layout.item_textbook_unit_word);
  }
}
