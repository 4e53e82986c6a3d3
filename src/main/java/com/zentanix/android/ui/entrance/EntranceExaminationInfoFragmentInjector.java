/*
 * Injects an EntranceExaminationInfoFragment, a type nested in EntranceExaminationFragment, with a
 * view model factory, a preferences helper and an ExamPresenter. The three providers are captured
 * at construction. injectMembers forwards to injectFields, which resolves each provider in turn.
 * It sends the first two values to BaseFragmentMembersInjector and stores the presenter through
 * setPresenter.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;
import com.zentanix.android.ui.entrance.EntranceExaminationFragment.EntranceExaminationInfoFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceExaminationInfoFragmentInjector implements MembersInjector<EntranceExaminationInfoFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * This provider is asked once per injection, and its scoping decides whether several fragments
   * end up with the same presenter.
   */
  private final Provider<ExamPresenter> presenterProvider;

  public EntranceExaminationInfoFragmentInjector(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ExamPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EntranceExaminationInfoFragment> create(
      Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ExamPresenter> presenterProvider) {
    return new EntranceExaminationInfoFragmentInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EntranceExaminationInfoFragment instance) {
    injectFields(instance);
  }

  public void injectFields(EntranceExaminationInfoFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    setPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the fragment's presenter field directly, so that field must stay accessible from this
   * package. A null from the provider would be stored unchanged.
   */
  public static void setPresenter(EntranceExaminationInfoFragment receiver, ExamPresenter presenter) {
    receiver.presenter = presenter;
  }
}
