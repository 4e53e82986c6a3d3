/*
 * Injects ClassDetailFragment in two steps. First the base-fragment view-model factory and
 * preferences helper go through BaseFragmentMembersInjector. Then a MeetController.MeetPresenter
 * is written straight into the fragment's presenter field. All three providers are held from
 * construction and queried only when injectMembers runs.
 */
package com.zentanix.android.ui.mmcu;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassDetailMembersInjector implements MembersInjector<ClassDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Yields the MeetController.MeetPresenter that injectDetailViewModelFactory stores in the
   * fragment's presenter field.
   */
  private final Provider<MeetController.MeetPresenter> detailViewModelFactoryProvider;

  public ClassDetailMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MeetController.MeetPresenter> detailViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.detailViewModelFactoryProvider = detailViewModelFactoryProvider;
  }

  public static MembersInjector<ClassDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<MeetController.MeetPresenter> detailViewModelFactoryProvider) {
    return new ClassDetailMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, detailViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ClassDetailFragment instance) {
    injectFields(instance);
  }

  /**
   * Base-class members are set before the presenter. Each provider is asked once per call, so a
   * second injection may swap in a different presenter if the binding is not scoped.
   */
  public void injectFields(ClassDetailFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    injectDetailViewModelFactory(instance, detailViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so presenter on ClassDetailFragment must stay non-private and
   * reachable from this package. A null instance throws NullPointerException.
   */
  public static void injectDetailViewModelFactory(ClassDetailFragment instance,
      MeetController.MeetPresenter detailViewModelFactory) {
    instance.presenter = detailViewModelFactory;
  }
}
