/*
 * Holds typed references to the views of the item_unit_text layout, plus one nullable
 * ClipFileEntry item, and provides the static entry points that create or attach such a binding.
 * Each inflate or bind overload that takes no component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards to the matching deprecated overload. Those
 * overloads hand the layout id R.layout.item_unit_text to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The view fields are assigned once, in the constructor. mItem is written
 * through the abstract setItem that a concrete subclass implements, and getItem reads it back.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClipFileEntry;
import com.zentanix.android.widget.CircleImageView;

/**
 * The class is abstract so that a subclass supplies setItem and the binding pass. Callers get
 * instances from inflate or bind, and the protected constructor is reached only through a
 * subclass.
 */
public abstract class ItemUnitTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout controlPanel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final FloatingActionButton playFab;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final DefaultTimeBar progressBar;

  @NonNull
  public final RadioButton fastSpeedButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final RadioButton normalSpeedButton;

  @NonNull
  public final LinearLayout pageLayout;

  @NonNull
  public final LinearLayout waveformLayout;

  @NonNull
  public final RecyclerView clipList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final TextView wordText;

  @NonNull
  public final TextView meaningText;

  @NonNull
  public final RadioButton slowSpeedButton;

  @NonNull
  public final RadioGroup speedGroup;

  @NonNull
  public final RecyclerView subtitleList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @Bindable
  protected ClipFileEntry mItem;

  /**
   * The constructor only copies references that the caller has already located. _localFieldCount
   * tells the base class how many observable local fields to track. Many parameters share a type,
   * such as five LinearLayouts and three RadioButtons, so a swapped argument still compiles and
   * wires the wrong view to a field.
   */
  protected ItemUnitTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, AppCompatButton actionButton, LinearLayout controlPanel,
      LinearLayout contentLayout, TextView durationText, FloatingActionButton playFab,
      TextView positionText, DefaultTimeBar progressBar, RadioButton fastSpeedButton,
      AppCompatImageButton closeButton, RadioButton normalSpeedButton, LinearLayout pageLayout,
      LinearLayout waveformLayout, RecyclerView clipList, NestedScrollView scrollView,
      AppCompatImageButton backButton, TextView wordText, TextView meaningText,
      RadioButton slowSpeedButton, RadioGroup speedGroup, RecyclerView subtitleList,
      LinearLayout bottomLayout, CircleImageView avatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.controlPanel = controlPanel;
    this.contentLayout = contentLayout;
    this.durationText = durationText;
    this.playFab = playFab;
    this.positionText = positionText;
    this.progressBar = progressBar;
    this.fastSpeedButton = fastSpeedButton;
    this.closeButton = closeButton;
    this.normalSpeedButton = normalSpeedButton;
    this.pageLayout = pageLayout;
    this.waveformLayout = waveformLayout;
    this.clipList = clipList;
    this.scrollView = scrollView;
    this.backButton = backButton;
    this.wordText = wordText;
    this.meaningText = meaningText;
    this.slowSpeedButton = slowSpeedButton;
    this.speedGroup = speedGroup;
    this.subtitleList = subtitleList;
    this.bottomLayout = bottomLayout;
    this.avatarImage = avatarImage;
  }

  /**
   * Each implementation decides whether storing an item also marks the binding dirty and schedules
   * a rebind.
   */
  public abstract void setItem(@Nullable ClipFileEntry item);

  @Nullable
  public ClipFileEntry getItem() {
    // Returns what setItem last stored, or null if setItem was never called or was called with
    // null.
    return mItem;
  }

  @NonNull
  public static ItemUnitTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater.inflate, attachToRoot true adds the new root view to root. With
    // false, root only supplies layout parameters, and a null root gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnitTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what ties this binding type to item_unit_text. inflateInternal inflates
    // that layout and returns its binding, typed here through the generic argument.
    return ViewDataBinding.<ItemUnitTextBinding>inflateInternal(inflater, R.layout.item_unit_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUnitTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so the returned root view is detached and has no
    // parent-derived layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnitTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is the same as the three-argument overload with no parent.
    return ViewDataBinding.<ItemUnitTextBinding>inflateInternal(inflater, R.layout.item_unit_text, null, false, component);
  }

  public static ItemUnitTextBinding bind(@NonNull View view) {
    // Attaches a binding to an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnitTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this layout id, and the cast
    // assumes that view was inflated from item_unit_text.
    return (ItemUnitTextBinding)bind(component, view, R.layout.item_unit_text);
  }
}
