/*
 * Supplies a YoungVideoClipFilterFragment with a view-model factory and a preferences helper. The
 * constructor, or create, stores both providers once. Each injectMembers call then reads both
 * providers again and hands the values to the shared BaseFragmentMembersInjector setters,
 * view-model factory first.
 */
package com.zentanix.android.ui.young.player;

import dagger.MembersInjector;

public final class VideoClipFilterFragmentInjector
        implements MembersInjector<YoungVideoClipFilterFragment> {

  private final javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory;

  private final javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper;

  public VideoClipFilterFragmentInjector(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper
  ) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
  }

  public static MembersInjector<YoungVideoClipFilterFragment> create(
      javax.inject.Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactory,
      javax.inject.Provider<com.zentanix.android.data.prefs.PreferencesHelper> preferencesHelper
  ) {
    return new VideoClipFilterFragmentInjector(viewModelFactory, preferencesHelper);
  }

  @Override
  public void injectMembers(YoungVideoClipFilterFragment instance) {
    injectFields(instance);
  }

  /**
   * Neither value touches a field declared by the fragment itself: both go through the common
   * helper. Provider.get runs on every call, so whether two fragments share one object depends on
   * how each provider is bound.
   */
  public void injectFields(YoungVideoClipFilterFragment instance) {
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    com.zentanix.android.ui.common.BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
  }
}
