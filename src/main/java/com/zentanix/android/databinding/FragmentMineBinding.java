/*
 * Abstract binding for the fragment_mine layout. It gives typed, final access to the layout's text
 * views, layouts, list, refresh container and circular avatar image, and it holds the User that
 * the layout displays. A subclass builds it by passing every view to the constructor and
 * implements setUser. Callers get instances through the static inflate and bind methods, which
 * resolve the layout by id and cast to this type, and getUser returns whatever was stored last.
 */
package com.zentanix.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentanix.android.R;
import com.zentanix.android.data.api.model.User;
import com.zentanix.android.widget.CircleImageView;

public abstract class FragmentMineBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final AppCompatTextView classView;

  @NonNull
  public final LinearLayout courseLayout;

  @NonNull
  public final AppCompatTextView nicknameView;

  @NonNull
  public final AppCompatTextView mobileView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatTextView teacherAuthButton;

  @NonNull
  public final AppCompatTextView userEventButton;

  @NonNull
  public final LinearLayout teacherLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatTextView emailView;

  @NonNull
  public final AppCompatTextView roleView;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout schoolLayout;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout createFileLayout;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final LinearLayout favoritesLayout;

  /**
   * Holds the last User set through setUser and is null until then; getUser reads it, and so does
   * executeBindings in the subclass.
   */
  @Bindable
  protected User mUser;

  /**
   * Takes twenty-nine views in an order unrelated to the field declarations. Each argument must
   * land in the parameter of the same name, because the types alone cannot catch a swap between
   * two LinearLayouts or two AppCompatTextViews.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, LinearLayout accountLayout, LinearLayout settingsLayout,
      LinearLayout favoritesLayout, LinearLayout historyLayout, LinearLayout feedbackLayout,
      RecyclerView menuList, LinearLayout logoutLayout, LinearLayout aboutLayout,
      LinearLayout createFileLayout, FrameLayout contentFrame, AppCompatTextView classView,
      LinearLayout headerLayout, View divider1, AppCompatTextView roleView,
      LinearLayout sectionLayout, View divider2, AppCompatTextView emailView,
      CircleImageView avatarImage, AppCompatTextView mobileView, LinearLayout schoolLayout,
      AppCompatTextView nicknameView, LinearLayout statsLayout, LinearLayout courseLayout,
      SwipeRefreshLayout refreshLayout, AppCompatTextView teacherAuthButton,
      LinearLayout teacherLayout, AppCompatTextView userEventButton, LinearLayout scanLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.accountLayout = accountLayout;
    this.settingsLayout = settingsLayout;
    this.favoritesLayout = favoritesLayout;
    this.historyLayout = historyLayout;
    this.feedbackLayout = feedbackLayout;
    this.menuList = menuList;
    this.logoutLayout = logoutLayout;
    this.aboutLayout = aboutLayout;
    this.createFileLayout = createFileLayout;
    this.contentFrame = contentFrame;
    this.classView = classView;
    this.headerLayout = headerLayout;
    this.divider1 = divider1;
    this.roleView = roleView;
    this.sectionLayout = sectionLayout;
    this.divider2 = divider2;
    this.emailView = emailView;
    this.avatarImage = avatarImage;
    this.mobileView = mobileView;
    this.schoolLayout = schoolLayout;
    this.nicknameView = nicknameView;
    this.statsLayout = statsLayout;
    this.courseLayout = courseLayout;
    this.refreshLayout = refreshLayout;
    this.teacherAuthButton = teacherAuthButton;
    this.teacherLayout = teacherLayout;
    this.userEventButton = userEventButton;
    this.scanLayout = scanLayout;
  }

  /**
   * Implementations store the user and request a rebind; null is accepted.
   */
  public abstract void setUser(@Nullable User User);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component. The shown subclass needs a non-null component,
    // because its avatar binding reaches FragmentBindingAdapters through it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_mine under root, attaching only when attachToRoot is true.
    return (FragmentMineBinding) inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params apply and the caller must attach the
    // root view.
    return (FragmentMineBinding) inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from fragment_mine rather than creating one.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
