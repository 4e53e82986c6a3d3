/*
 * Declares the card view and the UnitSentencePatternType item slot of the
 * item_book_unit_sentence_pattern_type layout, with static factories that inflate it or bind an
 * existing view. Only the card is exposed here. The concrete subclass keeps the title view it
 * writes and implements setItem.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitSentencePatternType;

public abstract class ItemBookUnitSentencePatternTypeBinding extends ViewDataBinding {
  public final CardView cardView;

  /**
   * Holds the latest value passed to setItem; it is null until then, and getItem returns it
   * unchanged.
   */
  @Bindable
  protected UnitSentencePatternType mItem;

  /**
   * The card is final and set once, from whichever view the subclass places in that slot.
   */
  protected ItemBookUnitSentencePatternTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  public abstract void setItem(UnitSentencePatternType item);

  public UnitSentencePatternType getItem() {
    return mItem;
  }

  /**
   * Passes root and attachToRoot through, using DataBindingUtil's default component.
   */
  public static ItemBookUnitSentencePatternTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitSentencePatternTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ItemBookUnitSentencePatternTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit_sentence_pattern_type, root, attachToRoot, bindingComponent);
  }

  public static ItemBookUnitSentencePatternTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitSentencePatternTypeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // A null parent with attachToRoot false leaves the new root detached.
    return (ItemBookUnitSentencePatternTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_book_unit_sentence_pattern_type, null, false, bindingComponent);
  }

  public static ItemBookUnitSentencePatternTypeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookUnitSentencePatternTypeBinding bind(View view,
      Object bindingComponent) {
    // The view is expected to come from the item_book_unit_sentence_pattern_type layout, since the
    // result is cast to this type.
    return (ItemBookUnitSentencePatternTypeBinding)bind(bindingComponent, view, R.layout.item_book_unit_sentence_pattern_type);
  }
}
