/*
 * Abstract binding for the item_word_bottom layout that exposes an icon and a container, and holds
 * the ButtonItem whose name the row shows. The text view that shows the name is not a field here;
 * the subclass keeps it privately and fills it during rebinds. Callers set data through setItem,
 * and every static inflate and bind factory routes to R.layout.item_word_bottom with the default
 * component when none is given.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.ButtonItem;

public abstract class ItemWordBottomBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final LinearLayout container;

  @Bindable
  protected ButtonItem mItem;

  /**
   * The subclass passes the icon from slot 2 and the container from slot 0.
   */
  protected ItemWordBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
  }

  public abstract void setItem(ButtonItem item);

  public ButtonItem getItem() {
    return mItem;
  }

  public static ItemWordBottomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Convenience overload that fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWordBottomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the row is added to root.
    return (ItemWordBottomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_bottom, root, attachToRoot, component);
  }

  public static ItemWordBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWordBottomBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching.
    return (ItemWordBottomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_word_bottom, null, false, component);
  }

  public static ItemWordBottomBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWordBottomBinding bind(View view,
      Object component) {
    // The cast holds only for a view inflated from item_word_bottom.
    return (ItemWordBottomBinding)bind(component, view, R.layout.item_word_bottom);
  }
}
