/*
 * Abstract binding for the fragment_clip_preview layout. It exposes four of the layout's views as
 * final public fields and declares no data variable, so it only gives typed access to views.
 * Instances come from the static inflate or bind methods, which pass the layout id to
 * ViewDataBinding and cast the result.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;

public abstract class FragmentClipPreviewBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final AppCompatImageView playIcon;

  /**
   * Stores the four views in their fields. A subclass must pass them in this parameter order, and
   * the local field count goes unchanged to ViewDataBinding.
   */
  protected FragmentClipPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, ImageView previewImage, TextView previewTitle,
      AppCompatImageView playIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.previewImage = previewImage;
    this.previewTitle = previewTitle;
    this.playIcon = playIcon;
  }

  @NonNull
  public static FragmentClipPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClipPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentClipPreviewBinding) inflateInternal(inflater, R.layout.fragment_clip_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClipPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClipPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view tree detached from any parent, so the caller attaches the returned root.
    return (FragmentClipPreviewBinding) inflateInternal(inflater, R.layout.fragment_clip_preview, null, false, component);
  }

  @NonNull
  public static FragmentClipPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClipPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_clip_preview.
    return (FragmentClipPreviewBinding)bind(component, view, R.layout.fragment_clip_preview);
  }
}
