/*
 * Abstract binding for the item_word_card_learn layout that exposes left and right text views plus
 * left, middle and right layouts as final fields. It also holds the UnitWordEntry the card
 * represents. setItem is abstract, so a subclass decides how a new entry reaches these views;
 * getItem only returns the stored field. Every static inflate and bind factory resolves through
 * ViewDataBinding.inflateInternal or bind with R.layout.item_word_card_learn, and uses the default
 * binding component when none is passed.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;

public abstract class ItemWordCardLearnBinding extends ViewDataBinding {
  public final AppCompatTextView leftText;

  public final AppCompatTextView rightText;

  public final LinearLayout leftLayout;

  public final LinearLayout middleLayout;

  public final LinearLayout rightLayout;

  @Bindable
  protected UnitWordEntry mItem;

  /**
   * A subclass supplies these five views, typically from slots of its mapped bindings array.
   */
  protected ItemWordCardLearnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView leftText, AppCompatTextView rightText,
      LinearLayout leftLayout, LinearLayout middleLayout, LinearLayout rightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftText = leftText;
    this.rightText = rightText;
    this.leftLayout = leftLayout;
    this.middleLayout = middleLayout;
    this.rightLayout = rightLayout;
  }

  public abstract void setItem(UnitWordEntry item);

  public UnitWordEntry getItem() {
    return mItem;
  }

  public static ItemWordCardLearnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Convenience overload that fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWordCardLearnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the card is added to root; root also provides layout params.
    return (ItemWordCardLearnBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_card_learn, root, attachToRoot, component);
  }

  public static ItemWordCardLearnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWordCardLearnBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent, so the card is detached.
    return (ItemWordCardLearnBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_card_learn, null, false, component);
  }

  public static ItemWordCardLearnBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWordCardLearnBinding bind(View view,
      Object component) {
    // The cast holds only when the view was inflated from item_word_card_learn.
    return (ItemWordCardLearnBinding)bind(component, view, R.layout.item_word_card_learn);
  }
}
