/*
 * Injects the fields of the nested EntranceExaminationInfoFragment. The view model factory and
 * preferences helper it inherits are set through BaseFragment_MembersInjector, and an
 * EntranceExaminationPresenter is set by injectPresenter. The presenter is typed by its interface,
 * so whichever implementation is bound to it supplies the object.
 */
package com.zentanix.android.ui.entrance;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceExaminationFragment_EntranceExaminationInfoFragment_MembersInjector implements MembersInjector<EntranceExaminationFragment.EntranceExaminationInfoFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Asked for a value only when injectMembers runs, once per call.
   */
  private final Provider<EntranceExaminationContract.EntranceExaminationPresenter> presenterProvider;

  public EntranceExaminationFragment_EntranceExaminationInfoFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EntranceExaminationContract.EntranceExaminationPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EntranceExaminationFragment.EntranceExaminationInfoFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<EntranceExaminationContract.EntranceExaminationPresenter> presenterProvider) {
    return new EntranceExaminationFragment_EntranceExaminationInfoFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  /**
   * Order matters on failure: a get() that throws leaves the earlier fields set and the presenter
   * unset.
   */
  @Override
  public void injectMembers(EntranceExaminationFragment.EntranceExaminationInfoFragment instance) {
      BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so callers can set the presenter without building an injector; the direct write
   * requires the fragment's presenter field to be non-private.
   */
  public static void injectPresenter(
      EntranceExaminationFragment.EntranceExaminationInfoFragment instance,
      EntranceExaminationContract.EntranceExaminationPresenter presenter) {
    instance.presenter = presenter;
  }
}
