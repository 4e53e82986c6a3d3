/*
 * Abstract binding for the item_vocabulary_topic_list layout that exposes the image and three text
 * views (learned, subtopic and words counts). The root container is not exposed here; it stays
 * private to the subclass. There are no variables, so callers set content on these views directly.
 * Every static inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_vocabulary_topic_list, using the default component when none is given.
 */
package com.zentanix.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zentanix.android.R;

public abstract class ItemVocabularyTopicListBinding extends ViewDataBinding {
  public final RoundedImageView image;

  public final TextView learnedText;

  public final TextView subtopic1Text;

  public final TextView wordsText;

  /**
   * The subclass supplies these views from slots of its bindings array.
   */
  protected ItemVocabularyTopicListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView image, TextView learnedText, TextView subtopic1Text,
      TextView wordsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.learnedText = learnedText;
    this.subtopic1Text = subtopic1Text;
    this.wordsText = wordsText;
  }

  public static ItemVocabularyTopicListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Convenience overload that fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVocabularyTopicListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated row is added to root.
    return (ItemVocabularyTopicListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vocabulary_topic_list, root, attachToRoot, component);
  }

  public static ItemVocabularyTopicListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVocabularyTopicListBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the row is detached.
    return (ItemVocabularyTopicListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vocabulary_topic_list, null, false, component);
  }

  public static ItemVocabularyTopicListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVocabularyTopicListBinding bind(View view,
      Object component) {
    // The cast holds only for a view inflated from item_vocabulary_topic_list.
    return (ItemVocabularyTopicListBinding)bind(component, view, R.layout.item_vocabulary_topic_list);
  }
}
