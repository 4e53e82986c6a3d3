/*
 * Abstract data-binding class for the fragment_base_question_v2 layout, holding the layout's views
 * as public final fields and the Question being shown. Its fields match
 * FragmentBaseQuestionBinding's, except that the HTML question text and player views are named
 * htmlView and playerView. Filling the views and storing the question are left to a subclass's
 * setItem. The static inflate and bind overloads hand this layout id to the data-binding library,
 * and those without a component argument use DataBindingUtil's default component.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zentanix.android.R;
import com.zentanix.android.data.api.model.Question;
import com.zentanix.android.widget.SplitPaneLayout;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class FragmentBaseQuestionV2Binding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final NestedScrollView scrollView;

  public final CheckBox choiceCheckBox;

  public final FrameLayout choiceFrame;

  public final AppCompatTextView clozeSolutionView;

  public final AppCompatTextView questionIndexView;

  /**
   * This class attaches no click handler to this button or to answerButton.
   */
  public final AppCompatButton submitButton;

  public final RadioButton fastSpeedRadio;

  public final AppCompatButton answerButton;

  public final NestedScrollView noSplitScrollView;

  public final LinearLayout noSplitLayout;

  public final RadioButton normalSpeedRadio;

  public final AppCompatTextView testPaperLabelView;

  public final AppCompatImageView questionImageView;

  public final LinearLayout audioLayout;

  public final AppCompatTextView titleView;

  /**
   * Nothing in this class sets the content of this HtmlTextView.
   */
  public final HtmlTextView htmlView;

  public final AppCompatTextView questionTypeView;

  /**
   * This class attaches no player to this PlayerView, so the holder of the binding must supply
   * one.
   */
  public final PlayerView playerView;

  public final RadioButton slowSpeedRadio;

  public final AppCompatTextView solutionTextView;

  /**
   * The speed RadioGroup and the three speed radio buttons are only stored here, and this class
   * sets no checked state or listener on them.
   */
  public final RadioGroup speedRadioGroup;

  public final SplitPaneLayout splitPaneLayout;

  /**
   * Nothing in this class loads content into this WebView.
   */
  public final WebView tableWebView;

  public final AppCompatTextView questionCountView;

  @Bindable
  protected Question mItem;

  /**
   * The parameter order fixes which view lands in which field, so a subclass must pass views in
   * exactly this order.
   */
  protected FragmentBaseQuestionV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, NestedScrollView scrollView,
      CheckBox choiceCheckBox, FrameLayout choiceFrame, AppCompatTextView clozeSolutionView,
      AppCompatTextView questionIndexView, AppCompatButton submitButton,
      RadioButton fastSpeedRadio, AppCompatButton answerButton, NestedScrollView noSplitScrollView,
      LinearLayout noSplitLayout, RadioButton normalSpeedRadio, AppCompatTextView testPaperLabelView,
      AppCompatImageView questionImageView, LinearLayout audioLayout, AppCompatTextView titleView,
      HtmlTextView htmlView, AppCompatTextView questionTypeView, PlayerView playerView,
      RadioButton slowSpeedRadio, AppCompatTextView solutionTextView, RadioGroup speedRadioGroup,
      SplitPaneLayout splitPaneLayout, WebView tableWebView, AppCompatTextView questionCountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.choiceCheckBox = choiceCheckBox;
    this.choiceFrame = choiceFrame;
    this.clozeSolutionView = clozeSolutionView;
    this.questionIndexView = questionIndexView;
    this.submitButton = submitButton;
    this.fastSpeedRadio = fastSpeedRadio;
    this.answerButton = answerButton;
    this.noSplitScrollView = noSplitScrollView;
    this.noSplitLayout = noSplitLayout;
    this.normalSpeedRadio = normalSpeedRadio;
    this.testPaperLabelView = testPaperLabelView;
    this.questionImageView = questionImageView;
    this.audioLayout = audioLayout;
    this.titleView = titleView;
    this.htmlView = htmlView;
    this.questionTypeView = questionTypeView;
    this.playerView = playerView;
    this.slowSpeedRadio = slowSpeedRadio;
    this.solutionTextView = solutionTextView;
    this.speedRadioGroup = speedRadioGroup;
    this.splitPaneLayout = splitPaneLayout;
    this.tableWebView = tableWebView;
    this.questionCountView = questionCountView;
  }

  /**
   * A subclass decides how the question reaches the views, such as storing it and requesting a
   * rebind.
   */
  public abstract void setItem(Question item);

  public Question getItem() {
    return mItem;
  }

  public static FragmentBaseQuestionV2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, while the deprecated overload below takes the
    // component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseQuestionV2Binding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentBaseQuestionV2Binding>inflateInternal(inflater, R.layout.fragment_base_question_v2, root, attachToRoot, component);
  }

  public static FragmentBaseQuestionV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseQuestionV2Binding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root comes back unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentBaseQuestionV2Binding>inflateInternal(inflater, R.layout.fragment_base_question_v2, null, false, component);
  }

  public static FragmentBaseQuestionV2Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseQuestionV2Binding bind(View view,
      Object component) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return (FragmentBaseQuestionV2Binding)bind(component, view, R.layout.fragment_base_question_v2);
  }
}
