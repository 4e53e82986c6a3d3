/*
 * Exposes the views of item_smk_analysis_grammar_header as public fields: a CardView root, a
 * title, a mastery text and a RoundedImageView. Static factories inflate that layout or bind an
 * existing view through ViewDataBinding using R.layout.item_smk_analysis_grammar_header. No
 * bindable variable is declared, so any content has to be set through these fields. The overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;

public abstract class ItemSmkAnalysisGrammarHeaderBinding extends ViewDataBinding {
  public final CardView rootCard;

  public final TextView masteryText;

  public final RoundedImageView roundView;

  public final TextView titleText;

  /**
   * The parameter order (card, mastery, image, title) differs from the layout slot order, so the
   * subclass must cast its slots to match exactly.
   */
  protected ItemSmkAnalysisGrammarHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView rootCard, TextView masteryText, RoundedImageView roundView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootCard = rootCard;
    this.masteryText = masteryText;
    this.roundView = roundView;
    this.titleText = titleText;
  }

  public static ItemSmkAnalysisGrammarHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSmkAnalysisGrammarHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (ItemSmkAnalysisGrammarHeaderBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_smk_analysis_grammar_header, root, attachToRoot, bindingComponent);
  }

  public static ItemSmkAnalysisGrammarHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSmkAnalysisGrammarHeaderBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return (ItemSmkAnalysisGrammarHeaderBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_smk_analysis_grammar_header, null, false, bindingComponent);
  }

  public static ItemSmkAnalysisGrammarHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSmkAnalysisGrammarHeaderBinding bind(View view,
      Object bindingComponent) {
    // The layout id selects which binding class the library builds for the given view.
    return (ItemSmkAnalysisGrammarHeaderBinding) bind(bindingComponent, view, R.layout.item_smk_analysis_grammar_header);
  }
}
