/*
 * Exposes the single TextView of the item_section_practice layout and holds one bindable
 * SectionPractice, with static factories that inflate the layout or bind an existing view through
 * ViewDataBinding using R.layout.item_section_practice. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setSectionPractice is abstract, so the subclass stores
 * the value and refreshes the text.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.SectionPractice;

public abstract class ItemSectionPracticeBinding extends ViewDataBinding {
  public final TextView sectionNameText;

  /**
   * Last value passed to setSectionPractice, null until then.
   */
  @Bindable
  protected SectionPractice mSectionPractice;

  protected ItemSectionPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sectionNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionNameText = sectionNameText;
  }

  public abstract void setSectionPractice(SectionPractice sectionPractice);

  public SectionPractice getSectionPractice() {
    return mSectionPractice;
  }

  public static ItemSectionPracticeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSectionPracticeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (ItemSectionPracticeBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_section_practice, root, attachToRoot, bindingComponent);
  }

  public static ItemSectionPracticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSectionPracticeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return (ItemSectionPracticeBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_section_practice, null, false, bindingComponent);
  }

  public static ItemSectionPracticeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSectionPracticeBinding bind(View view,
      Object bindingComponent) {
    // The layout id selects which binding class the library builds for the given view.
    return (ItemSectionPracticeBinding) bind(bindingComponent, view, R.layout.item_section_practice);
  }
}
