/*
 * Exposes the views of item_smk_analysis_word as public fields: a LinearLayout root, a
 * RoundedImageView, and word and translation text views. Static factories inflate that layout or
 * attach to an existing view through ViewDataBinding using R.layout.item_smk_analysis_word. No
 * bindable variable is declared, so content has to go into the views through these fields. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;

public abstract class ItemSmkAnalysisWordBinding extends ViewDataBinding {
  public final RoundedImageView image;

  public final LinearLayout rootLayout;

  public final TextView translationText;

  public final TextView wordText;

  /**
   * The parameter order (root, image, word, translation) differs from the field order, so a
   * subclass must pass the views in exactly this sequence.
   */
  protected ItemSmkAnalysisWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RoundedImageView image, TextView wordText,
      TextView translationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.image = image;
    this.wordText = wordText;
    this.translationText = translationText;
  }

  public static ItemSmkAnalysisWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSmkAnalysisWordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (ItemSmkAnalysisWordBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_smk_analysis_word, root, attachToRoot, bindingComponent);
  }

  public static ItemSmkAnalysisWordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSmkAnalysisWordBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return (ItemSmkAnalysisWordBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_smk_analysis_word, null, false, bindingComponent);
  }

  public static ItemSmkAnalysisWordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSmkAnalysisWordBinding bind(View view,
      Object bindingComponent) {
    // The layout id selects which binding class the library builds for the given view.
    return (ItemSmkAnalysisWordBinding) bind(bindingComponent, view, R.layout.item_smk_analysis_word);
  }
}
