/*
 * Holds final references to the views of the item_unit_word layout: text views, card frames, an
 * EasyFlipView, several RecyclerViews and plain View dividers, together with one nullable
 * UnitWordEntry item. The static inflate and bind overloads are the entry points for obtaining a
 * binding. Overloads without a component argument fetch DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads, which pass R.layout.item_unit_word to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The views are fixed at construction,
 * while mItem changes through the abstract setItem, and getItem reads it back.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UnitWordEntry;
import com.wajahatkarim3.easyflipview.EasyFlipView;

/**
 * The class is abstract because setItem and the binding pass come from a subclass. That subclass
 * also keeps private references to the section label views, which are not exposed here.
 */
public abstract class ItemUnitWordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView speakIcon;

  @NonNull
  public final LinearLayout knowLayout;

  @NonNull
  public final RecyclerView exampleList;

  @NonNull
  public final AppCompatTextView wordLabel;

  @NonNull
  public final FrameLayout frontCard;

  @NonNull
  public final AppCompatTextView phoneticText;

  @NonNull
  public final CardView flipCard;

  @NonNull
  public final EasyFlipView flipView;

  @NonNull
  public final FrameLayout backCard;

  /**
   * The subclass sets only this view's visibility: VISIBLE when the item's getPronunciation_eng(),
   * once trimmed, is non-empty, and GONE otherwise, including for a null item.
   */
  @NonNull
  public final AppCompatTextView pronunciationText;

  @NonNull
  public final FrameLayout cardBack;

  @NonNull
  public final RecyclerView synonymList;

  /**
   * Filled from slot 1 of the subclass's bindings array; the subclass clears its tag but binds no
   * value to it.
   */
  @NonNull
  public final FrameLayout cardFront;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final AppCompatTextView meaningText;

  @NonNull
  public final FrameLayout detailFrame;

  @NonNull
  public final View divider1;

  @NonNull
  public final FrameLayout notesFrame;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final CardView studyCard;

  @NonNull
  public final View divider6;

  @NonNull
  public final LinearLayout synonymsLayout;

  @NonNull
  public final RecyclerView antonymList;

  @NonNull
  public final LinearLayout antonymsLayout;

  @NonNull
  public final RecyclerView nearWordList;

  @NonNull
  public final LinearLayout nearWordsLayout;

  @NonNull
  public final RecyclerView moreExamplesList;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final LinearLayout variationsLayout;

  @NonNull
  public final AppCompatTextView notSureLabel;

  @NonNull
  public final FrameLayout notSureFrame;

  @NonNull
  public final ImageView flipIcon;

  /**
   * The subclass sets only this view's visibility, and it derives that visibility from whether the
   * item's trimmed getPronunciation() is empty, not from any test-count value.
   */
  @NonNull
  public final AppCompatTextView testCountText;

  @NonNull
  public final AppCompatImageButton favoriteButton;

  @NonNull
  public final FrameLayout knownFrame;

  @NonNull
  public final LinearLayout exampleLayout;

  @NonNull
  public final RecyclerView variationsList;

  @NonNull
  public final LinearLayout unknownLayout;

  @NonNull
  public final AppCompatTextView unknownLabel;

  @NonNull
  public final FrameLayout unknownFrame;

  @NonNull
  public final LinearLayout moreExamplesLayout;

  /**
   * Slot 0 in the subclass's bindings array, which is the layout root itself.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout notesLayout;

  /**
   * Its text is set from the item's getVariations(); a null item or a null value leaves it empty.
   */
  @NonNull
  public final AppCompatTextView variationsText;

  /**
   * VISIBLE only when the item's hasVideo() returns true; a null item counts as false and gives
   * GONE.
   */
  @NonNull
  public final LinearLayout meaningLayout;

  @NonNull
  public final RecyclerView synonymsList;

  /**
   * Receives the item's testCountFormatString() parsed as HTML, and it is VISIBLE only when
   * testCountVisible() returns true.
   */
  @NonNull
  public final AppCompatTextView exampleText;

  @NonNull
  public final LinearLayout testLayout;

  @NonNull
  public final AppCompatTextView knowLabel;

  @NonNull
  public final AppCompatTextView unsureLabel;

  @Bindable
  protected UnitWordEntry mItem;

  /**
   * Parameters arrive in a fixed order that the subclass must follow slot by slot. Several share a
   * type, for example six View dividers and many FrameLayouts and LinearLayouts, so a swapped
   * argument still compiles and silently wires the wrong view to a field.
   */
  protected ItemUnitWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView speakIcon, LinearLayout knowLayout, RecyclerView exampleList,
      AppCompatTextView wordLabel, FrameLayout frontCard, AppCompatTextView phoneticText,
      CardView flipCard, EasyFlipView flipView, FrameLayout backCard,
      AppCompatTextView pronunciationText, FrameLayout cardBack, RecyclerView synonymList,
      FrameLayout cardFront, FrameLayout cardContainer, AppCompatTextView meaningText,
      FrameLayout detailFrame, View divider1, FrameLayout notesFrame, View divider2, View divider3,
      View divider4, View divider5, CardView studyCard, View divider6, LinearLayout synonymsLayout,
      RecyclerView antonymList, LinearLayout antonymsLayout, RecyclerView nearWordList,
      LinearLayout nearWordsLayout, RecyclerView moreExamplesList, ImageView soundIcon,
      LinearLayout variationsLayout, AppCompatTextView notSureLabel, FrameLayout notSureFrame,
      ImageView flipIcon, AppCompatTextView testCountText, AppCompatImageButton favoriteButton,
      FrameLayout knownFrame, LinearLayout exampleLayout, RecyclerView variationsList,
      LinearLayout unknownLayout, AppCompatTextView unknownLabel, FrameLayout unknownFrame,
      LinearLayout moreExamplesLayout, LinearLayout rootLayout, LinearLayout notesLayout,
      AppCompatTextView variationsText, LinearLayout meaningLayout, RecyclerView synonymsList,
      AppCompatTextView exampleText, LinearLayout testLayout, AppCompatTextView knowLabel,
      AppCompatTextView unsureLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speakIcon = speakIcon;
    this.knowLayout = knowLayout;
    this.exampleList = exampleList;
    this.wordLabel = wordLabel;
    this.frontCard = frontCard;
    this.phoneticText = phoneticText;
    this.flipCard = flipCard;
    this.flipView = flipView;
    this.backCard = backCard;
    this.pronunciationText = pronunciationText;
    this.cardBack = cardBack;
    this.synonymList = synonymList;
    this.cardFront = cardFront;
    this.cardContainer = cardContainer;
    this.meaningText = meaningText;
    this.detailFrame = detailFrame;
    this.divider1 = divider1;
    this.notesFrame = notesFrame;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.studyCard = studyCard;
    this.divider6 = divider6;
    this.synonymsLayout = synonymsLayout;
    this.antonymList = antonymList;
    this.antonymsLayout = antonymsLayout;
    this.nearWordList = nearWordList;
    this.nearWordsLayout = nearWordsLayout;
    this.moreExamplesList = moreExamplesList;
    this.soundIcon = soundIcon;
    this.variationsLayout = variationsLayout;
    this.notSureLabel = notSureLabel;
    this.notSureFrame = notSureFrame;
    this.flipIcon = flipIcon;
    this.testCountText = testCountText;
    this.favoriteButton = favoriteButton;
    this.knownFrame = knownFrame;
    this.exampleLayout = exampleLayout;
    this.variationsList = variationsList;
    this.unknownLayout = unknownLayout;
    this.unknownLabel = unknownLabel;
    this.unknownFrame = unknownFrame;
    this.moreExamplesLayout = moreExamplesLayout;
    this.rootLayout = rootLayout;
    this.notesLayout = notesLayout;
    this.variationsText = variationsText;
    this.meaningLayout = meaningLayout;
    this.synonymsList = synonymsList;
    this.exampleText = exampleText;
    this.testLayout = testLayout;
    this.knowLabel = knowLabel;
    this.unsureLabel = unsureLabel;
  }

  /**
   * The implementation decides whether storing an item marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setItem(@Nullable UnitWordEntry item);

  @Nullable
  public UnitWordEntry getItem() {
    // Returns what setItem last stored, or null before any item is set or after setItem(null).
    return mItem;
  }

  @NonNull
  public static ItemUnitWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; with false, root only supplies layout
    // parameters, as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnitWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id R.layout.item_unit_word is what selects this binding type, and inflateInternal
    // returns the binding created for the inflated tree.
    return ViewDataBinding.<ItemUnitWordBinding>inflateInternal(inflater, R.layout.item_unit_word, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUnitWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnitWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a root view with no parent and no parent-derived layout
    // parameters.
    return ViewDataBinding.<ItemUnitWordBinding>inflateInternal(inflater, R.layout.item_unit_word, null, false, component);
  }

  public static ItemUnitWordBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnitWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_unit_word, since the lookup is keyed by
    // that layout id.
    return (ItemUnitWordBinding)bind(component, view, R.layout.item_unit_word);
  }
}
