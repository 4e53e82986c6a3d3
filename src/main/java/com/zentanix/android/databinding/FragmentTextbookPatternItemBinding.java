/*
 * Abstract binding for the fragment_textbook_pattern_item layout. It holds final references to
 * nineteen of the layout's views, including a CardView, three AppCompatButtons and two
 * WaveFormView instances from the app's widget package, together with the UnitSentencePattern that
 * the item shows. A concrete subclass passes the views to the protected constructor and implements
 * setItem. Callers create instances through the static inflate or bind methods, which hand the
 * layout id to ViewDataBinding and cast the result.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitSentencePattern;
import com.zentanix.android.widget.WaveFormView;

public abstract class FragmentTextbookPatternItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout patternLayout;

  @NonNull
  public final AppCompatTextView patternText;

  @NonNull
  public final AppCompatTextView translationText;

  @NonNull
  public final AppCompatTextView indexText;

  @NonNull
  public final AppCompatTextView patternTitle;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatButton playButton;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final WaveFormView recordWave;

  @NonNull
  public final AppCompatButton recordButton;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final AppCompatButton answerButton;

  @NonNull
  public final LinearLayout replayLayout;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final WaveFormView replayWave;

  @NonNull
  public final TextView statusText;

  /**
   * Holds the last UnitSentencePattern given to setItem and is null until then; getItem returns it
   * as is.
   */
  @Bindable
  protected UnitSentencePattern mItem;

  /**
   * Takes the views in an order that differs from the field declarations. Several neighbours share
   * a type, such as the two WaveFormView and three AppCompatButton parameters, so a caller that
   * swaps two of them compiles but wires the wrong views. The count goes to ViewDataBinding as the
   * number of observed fields.
   */
  protected FragmentTextbookPatternItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout patternLayout, AppCompatTextView patternText,
      AppCompatTextView translationText, LinearLayout audioLayout, AppCompatTextView indexText,
      AppCompatTextView patternTitle, LinearLayout contentLayout, CardView cardView,
      AppCompatButton playButton, LinearLayout recordLayout, WaveFormView recordWave,
      AppCompatButton recordButton, AppCompatImageView playIcon, LinearLayout answerLayout,
      AppCompatButton answerButton, LinearLayout replayLayout, WaveFormView replayWave,
      TextView statusText, AppCompatTextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patternLayout = patternLayout;
    this.patternText = patternText;
    this.translationText = translationText;
    this.audioLayout = audioLayout;
    this.indexText = indexText;
    this.patternTitle = patternTitle;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.playButton = playButton;
    this.recordLayout = recordLayout;
    this.recordWave = recordWave;
    this.recordButton = recordButton;
    this.playIcon = playIcon;
    this.answerLayout = answerLayout;
    this.answerButton = answerButton;
    this.replayLayout = replayLayout;
    this.noteText = noteText;
    this.replayWave = replayWave;
    this.statusText = statusText;
  }

  /**
   * Subclasses must store the item in mItem so getItem sees it; null is permitted.
   */
  public abstract void setItem(@Nullable UnitSentencePattern Item);

  @Nullable
  public UnitSentencePattern getItem() {
    return mItem;
  }

  @NonNull
  public static FragmentTextbookPatternItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component for callers that do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextbookPatternItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only if attachToRoot is true.
    return (FragmentTextbookPatternItemBinding) inflateInternal(inflater, R.layout.fragment_textbook_pattern_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextbookPatternItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextbookPatternItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the caller to attach the returned root view.
    return (FragmentTextbookPatternItemBinding) inflateInternal(inflater, R.layout.fragment_textbook_pattern_item, null, false, component);
  }

  @NonNull
  public static FragmentTextbookPatternItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextbookPatternItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from fragment_textbook_pattern_item instead of inflating it
    // again.
    return (FragmentTextbookPatternItemBinding)bind(component, view, R.layout.fragment_textbook_pattern_item);
  }
}
