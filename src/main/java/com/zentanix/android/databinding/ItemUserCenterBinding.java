/*
 * Abstract binding for the item_user_center layout: it exposes the avatar image, container and
 * button-name text views as final fields and holds the UserCenterItem the row displays. Every
 * static inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_user_center, so the object returned is the concrete binding registered for that
 * layout. When no component is passed, the default binding component from DataBindingUtil is used.
 * Callers assign the row's data through setButtonItem, whose subclass implementation schedules the
 * rebind; getButtonItem only reads the stored field.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.UserCenterItem;
import com.zentanix.android.widget.CircleImageView;

public abstract class ItemUserCenterBinding extends ViewDataBinding {
  public final CircleImageView avatarImage;

  public final LinearLayout container;

  @Bindable
  protected UserCenterItem mButtonItem;

  public final TextView buttonName;

  protected ItemUserCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView avatarImage, LinearLayout container,
      TextView buttonName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.container = container;
    this.buttonName = buttonName;
  }

  public abstract void setButtonItem(UserCenterItem buttonItem);

  public UserCenterItem getButtonItem() {
    return mButtonItem;
  }

  public static ItemUserCenterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Convenience overload that fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserCenterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated row is added to root; root also supplies the layout
    // params used during inflation.
    return (ItemUserCenterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_user_center, root, attachToRoot, component);
  }

  public static ItemUserCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserCenterBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with a null parent and attachToRoot false, so the row is detached and gets no
    // parent layout params.
    return (ItemUserCenterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_user_center, null, false, component);
  }

  public static ItemUserCenterBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserCenterBinding bind(View view,
      Object component) {
    // Wraps a view that already exists; the cast holds only if the view was inflated from
    // item_user_center.
    return (ItemUserCenterBinding)bind(component, view, R.layout.item_user_center);
  }
}
