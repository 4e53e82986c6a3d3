/*
 * Exposes the views of the item_question_info layout as typed public fields and holds one bindable
 * Question, with static factories that either inflate that layout or attach to a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_question_info. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). setItem is abstract, so the concrete subclass decides how
 * a new Question reaches the views, while getItem returns the last value stored.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Question;

public abstract class ItemQuestionInfoBinding extends ViewDataBinding {
  public final AppCompatCheckBox checkBox;

  public final LinearLayout layout;

  public final AppCompatImageView questionImage;

  public final LinearLayout questionLayout;

  public final AppCompatTextView questionText;

  public final AppCompatTextView questionTypeText;

  public final AppCompatTextView titleText;

  /**
   * Last Question passed to setItem, null until then; the views are bound from whatever this holds
   * when bindings run.
   */
  @Bindable
  protected Question mItem;

  /**
   * The parameter order differs from the field order, so a subclass must pass the views in exactly
   * this sequence; swapping two views of the same type would still compile but bind the wrong
   * view.
   */
  protected ItemQuestionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView questionText, AppCompatTextView questionTypeText,
      AppCompatCheckBox checkBox, AppCompatImageView questionImage,
      LinearLayout questionLayout, LinearLayout layout, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.layout = layout;
    this.questionImage = questionImage;
    this.questionLayout = questionLayout;
    this.questionText = questionText;
    this.questionTypeText = questionTypeText;
    this.titleText = titleText;
  }

  public abstract void setItem(Question item);

  public Question getItem() {
    return mItem;
  }

  public static ItemQuestionInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (ItemQuestionInfoBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_question_info, root, attachToRoot, bindingComponent);
  }

  public static ItemQuestionInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionInfoBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (ItemQuestionInfoBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_question_info, null, false, bindingComponent);
  }

  public static ItemQuestionInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionInfoBinding bind(View view,
      Object bindingComponent) {
    // The layout id tells the library which binding class to build for the given view.
    return (ItemQuestionInfoBinding) bind(bindingComponent, view, R.layout.item_question_info);
  }
}
