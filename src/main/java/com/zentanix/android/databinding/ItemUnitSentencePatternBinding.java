/*
 * Declares the binding for the item_unit_sentence_pattern layout. It holds the layout's buttons,
 * text views and card as final fields, plus a bindable UnitSentencePattern item whose setter a
 * subclass provides. The inflate overloads create the view tree through inflateInternal with that
 * layout id, and bind wraps a view that is already inflated. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitSentencePattern;

public abstract class ItemUnitSentencePatternBinding extends ViewDataBinding {
  public final AppCompatButton answerButton;

  public final AppCompatButton askButton;

  public final TextView answerText;

  public final TextView askText;

  public final CardView card;

  /**
   * Holds the pattern last passed to setItem; getItem returns null before any call.
   */
  @Bindable
  protected UnitSentencePattern item;

  /**
   * The subclass passes views it resolved from its mapped view array, in this exact parameter
   * order.
   */
  protected ItemUnitSentencePatternBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton answerButton, AppCompatButton askButton,
      TextView answerText, TextView askText, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerButton = answerButton;
    this.askButton = askButton;
    this.answerText = answerText;
    this.askText = askText;
    this.card = card;
  }

  /**
   * Implementations store the pattern, mark it dirty and request a rebind of the ask, answer and
   * image views.
   */
  public abstract void setItem(UnitSentencePattern item);

  public UnitSentencePattern getItem() {
    return item;
  }

  public static ItemUnitSentencePatternBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnitSentencePatternBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // The cast holds only if this layout id produces a binding of this type.
    return (ItemUnitSentencePatternBinding)inflateInternal(inflater, R.layout.item_unit_sentence_pattern, root, attachToRoot, _bindingComponent);
  }

  public static ItemUnitSentencePatternBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnitSentencePatternBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflated without a parent, so the root is not attached and gets no layout params from a
    // container.
    return (ItemUnitSentencePatternBinding)inflateInternal(inflater, R.layout.item_unit_sentence_pattern, null, false, _bindingComponent);
  }

  public static ItemUnitSentencePatternBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnitSentencePatternBinding bind(View view,
      Object _bindingComponent) {
    // The view must come from item_unit_sentence_pattern for the cast to succeed.
    return (ItemUnitSentencePatternBinding)bind(_bindingComponent, view, R.layout.item_unit_sentence_pattern);
  }
}
