/*
 * Abstract binding for the item_vob_word layout that exposes five views as final fields:
 * container, pass button, word text, word image and meaning text. It declares no variables, so it
 * only gives typed access to the views, and callers set content on them directly. Every static
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_vob_word, using the default binding component when none is passed.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;

public abstract class ItemVobWordBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView passButton;

  public final AppCompatTextView wordText;

  public final RoundedImageView wordImage;

  public final TextView wordMeaning;

  /**
   * The subclass passes these views in the order it maps them from its bindings array.
   */
  protected ItemVobWordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, TextView passButton,
      AppCompatTextView wordText, RoundedImageView wordImage, TextView wordMeaning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.passButton = passButton;
    this.wordText = wordText;
    this.wordImage = wordImage;
    this.wordMeaning = wordMeaning;
  }

  public static ItemVobWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Convenience overload that fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVobWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the row is added to root; root also supplies layout params during
    // inflation.
    return (ItemVobWordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vob_word, root, attachToRoot, component);
  }

  public static ItemVobWordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVobWordBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the row is detached and has no parent layout params.
    return (ItemVobWordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vob_word, null, false, component);
  }

  public static ItemVobWordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVobWordBinding bind(View view,
      Object component) {
    // The cast holds only for a view inflated from item_vob_word.
    return (ItemVobWordBinding)bind(component, view, R.layout.item_vob_word);
  }
}
