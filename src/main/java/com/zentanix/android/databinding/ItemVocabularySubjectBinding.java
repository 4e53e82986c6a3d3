/*
 * Abstract binding for the item_vocabulary_subject layout that exposes an image, a container and a
 * text view as final fields. It has no variables, so callers fill the views directly after
 * inflating or binding. Every static inflate and bind factory resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.item_vocabulary_subject, and uses the
 * default binding component when none is given.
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

public abstract class ItemVocabularySubjectBinding extends ViewDataBinding {
  public final RoundedImageView image;

  public final LinearLayout container;

  public final TextView text;

  /**
   * The subclass passes these views in its own slot order, not in layout order.
   */
  protected ItemVocabularySubjectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView image, LinearLayout container, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.text = text;
  }

  public static ItemVocabularySubjectBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Convenience overload that fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVocabularySubjectBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true the inflated row is added to root.
    return (ItemVocabularySubjectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vocabulary_subject, root, attachToRoot, component);
  }

  public static ItemVocabularySubjectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVocabularySubjectBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and no attachment.
    return (ItemVocabularySubjectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vocabulary_subject, null, false, component);
  }

  public static ItemVocabularySubjectBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVocabularySubjectBinding bind(View view,
      Object component) {
    // The cast holds only for a view inflated from item_vocabulary_subject.
    return (ItemVocabularySubjectBinding)bind(component, view, R.layout.item_vocabulary_subject);
  }
}
