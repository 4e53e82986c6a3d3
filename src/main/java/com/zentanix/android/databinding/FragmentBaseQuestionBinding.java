/*
 * Abstract data-binding class for the fragment_base_question layout, exposing its views as public
 * final fields and holding the Question being shown. FragmentBaseQuestionBindingImpl fills the
 * constructor from the views it finds. It pushes Question data into the index, count, type,
 * year/area, paper-name, image and audio views. The other fields are only handed out, so their
 * content, listeners and players are left to the code that holds the binding. The static inflate
 * and bind overloads reach the library with this layout id.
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

public abstract class FragmentBaseQuestionBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final NestedScrollView scrollView;

  public final CheckBox choiceCheckBox;

  public final FrameLayout choiceFrame;

  public final AppCompatTextView clozeSolutionView;

  /**
   * The implementation sets this to the question's current index followed by a space, such as "3 "
   * for index 3.
   */
  public final AppCompatTextView questionIndexView;

  /**
   * The binding attaches no click handler to this button or to answerButton, so callers add their
   * own.
   */
  public final AppCompatButton submitButton;

  /**
   * The binding neither checks nor wires any of the three speed radios or their RadioGroup.
   */
  public final RadioButton fastSpeedRadio;

  public final AppCompatButton answerButton;

  public final NestedScrollView noSplitScrollView;

  public final LinearLayout noSplitLayout;

  public final RadioButton normalSpeedRadio;

  /**
   * Shows the test year and area between full-width parentheses, and is hidden only when both are
   * empty.
   */
  public final AppCompatTextView testPaperLabelView;

  /**
   * The implementation shows or hides this view according to item.containImage(), and audioLayout
   * follows containAudio() the same way.
   */
  public final AppCompatImageView questionImageView;

  public final LinearLayout audioLayout;

  public final AppCompatTextView titleView;

  /**
   * The binding sets no text on this HtmlTextView.
   */
  public final HtmlTextView questionText;

  public final AppCompatTextView questionTypeView;

  /**
   * No player is attached here, so the holder of the binding must set one on this PlayerView.
   */
  public final PlayerView simpleExoPlayerView;

  public final RadioButton slowSpeedRadio;

  public final AppCompatTextView solutionTextView;

  public final RadioGroup speedRadioGroup;

  public final SplitPaneLayout splitPaneLayout;

  /**
   * The binding loads nothing into this WebView.
   */
  public final WebView tableWebView;

  /**
   * The implementation sets this to "/" followed by the total number, such as "/10" for a total of
   * 10.
   */
  public final AppCompatTextView questionCountView;

  /**
   * Written by the implementation's setItem, read back by getItem and read by executeBindings.
   */
  @Bindable
  protected Question mItem;

  /**
   * The parameter order must match the casts in FragmentBaseQuestionBindingImpl's constructor,
   * which passes views out of its bindings array in exactly this order.
   */
  protected FragmentBaseQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, NestedScrollView scrollView, CheckBox choiceCheckBox,
      FrameLayout choiceFrame, AppCompatTextView clozeSolutionView,
      AppCompatTextView questionIndexView, AppCompatButton submitButton,
      RadioButton fastSpeedRadio, AppCompatButton answerButton, NestedScrollView noSplitScrollView,
      LinearLayout noSplitLayout, RadioButton normalSpeedRadio, AppCompatTextView testPaperLabelView,
      AppCompatImageView questionImageView, LinearLayout audioLayout, AppCompatTextView titleView,
      HtmlTextView questionText, AppCompatTextView questionTypeView, PlayerView simpleExoPlayerView,
      RadioButton slowSpeedRadio, AppCompatTextView solutionTextView, RadioGroup speedRadioGroup,
      SplitPaneLayout splitPaneLayout, WebView tableWebView,
      AppCompatTextView questionCountView) {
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
    this.questionText = questionText;
    this.questionTypeView = questionTypeView;
    this.simpleExoPlayerView = simpleExoPlayerView;
    this.slowSpeedRadio = slowSpeedRadio;
    this.solutionTextView = solutionTextView;
    this.speedRadioGroup = speedRadioGroup;
    this.splitPaneLayout = splitPaneLayout;
    this.tableWebView = tableWebView;
    this.questionCountView = questionCountView;
  }

  /**
   * Implementations store the question, flag it dirty and request a rebind instead of updating the
   * views directly.
   */
  public abstract void setItem(Question item);

  public Question getItem() {
    return mItem;
  }

  public static FragmentBaseQuestionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseQuestionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentBaseQuestionBinding>inflateInternal(inflater, R.layout.fragment_base_question, root, attachToRoot, component);
  }

  public static FragmentBaseQuestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseQuestionBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the root comes back unattached and without layout parameters from a
    // parent.
    return ViewDataBinding.<FragmentBaseQuestionBinding>inflateInternal(inflater, R.layout.fragment_base_question, null, false, component);
  }

  public static FragmentBaseQuestionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseQuestionBinding bind(View view, Object component) {
    // Binds a view already inflated from this layout rather than inflating a new one.
    return (FragmentBaseQuestionBinding)bind(component, view, R.layout.fragment_base_question);
  }
}
