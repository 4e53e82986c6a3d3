/*
 * Exposes indexText and writeButton from item_sentence_detail_info as public fields and holds one
 * bindable WritingSentence. Static factories inflate the layout or bind an existing view through
 * ViewDataBinding with R.layout.item_sentence_detail_info. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The layout's other bound text views have no public field;
 * the subclass holds and fills them.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.WritingSentence;

public abstract class ItemSentenceDetailInfoBinding extends ViewDataBinding {
  public final TextView indexText;

  public final AppCompatButton writeButton;

  /**
   * Last WritingSentence passed to setInfo, null until then.
   */
  @Bindable
  protected WritingSentence mInfo;

  protected ItemSentenceDetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView indexText, AppCompatButton writeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexText = indexText;
    this.writeButton = writeButton;
  }

  public abstract void setInfo(WritingSentence info);

  public WritingSentence getInfo() {
    return mInfo;
  }

  public static ItemSentenceDetailInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSentenceDetailInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (ItemSentenceDetailInfoBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_sentence_detail_info, root, attachToRoot, bindingComponent);
  }

  public static ItemSentenceDetailInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSentenceDetailInfoBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return (ItemSentenceDetailInfoBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_sentence_detail_info, null, false, bindingComponent);
  }

  public static ItemSentenceDetailInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSentenceDetailInfoBinding bind(View view,
      Object bindingComponent) {
    // The layout id selects which binding class the library builds for the given view.
    return (ItemSentenceDetailInfoBinding) bind(bindingComponent, view, R.layout.item_sentence_detail_info);
  }
}
