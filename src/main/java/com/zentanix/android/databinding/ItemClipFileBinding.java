/*
 * Holds the clip-file item's card and image views plus one bound ClipFileEntry, and offers
 * factories that inflate or attach to the item_clip_file layout and return the concrete binding.
 * Each inflate or bind overload without a component argument fetches DataBindingUtil's default
 * component and forwards it to the overload that takes one, which calls into ViewDataBinding.
 * Subclasses supply setItem and the code that copies the entry into the views.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ClipFileEntry;

public abstract class ItemClipFileBinding extends ViewDataBinding {
  /**
   * Entry last passed to setItem, read back by getItem and by the subclass on each rebind; null
   * until set.
   */
  @Bindable
  protected ClipFileEntry mItem;

  public final CardView cardView;

  public final ImageView clipImage;

  /**
   * Only subclasses call this, with view references already found in the inflated tree; the local
   * field count goes to ViewDataBinding unchanged.
   */
  protected ItemClipFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView clipImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.clipImage = clipImage;
  }

  /**
   * Implementations store the entry and schedule a rebind instead of updating the views at once.
   */
  public abstract void setItem(@Nullable ClipFileEntry item);

  @Nullable
  public ClipFileEntry getItem() {
    return mItem;
  }

  @NonNull
  public static ItemClipFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless the app has set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemClipFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the caller adds the view itself and root only supplies layout
    // parameters; the cast holds because this layout's binding class extends this type.
    return (ItemClipFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_clip_file, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemClipFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemClipFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so no container layout parameters are applied to the returned root.
    return (ItemClipFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_clip_file, null, false, bindingComponent);
  }

  public static ItemClipFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemClipFileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated item_clip_file view tree instead of inflating a new one.
    return (ItemClipFileBinding)bind(bindingComponent, view, R.layout.item_clip_file);
  }
}
