/*
 * Injects fields into a StudentClassFragment after construction. injectMembers reads four
 * providers once per call. The first two values go into base-class fields via
 * BaseFragment_MembersInjector, then the presenter and ApiHelper are assigned directly on the
 * fragment. Each static inject method sets exactly one field and can be used separately.
 */
package com.zentanix.android.ui.student;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.api.ApiHelper;
import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentClassFragment_MembersInjector implements MembersInjector<StudentClassFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<StudentClassContract.StudentClassPresenter> presenterProvider;

  /**
   * Supplies the fragment's own apiHelper field, set independently of the presenter.
   */
  private final Provider<ApiHelper> apiHelperProvider;

  public StudentClassFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<StudentClassContract.StudentClassPresenter> presenterProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  public static MembersInjector<StudentClassFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<StudentClassContract.StudentClassPresenter> presenterProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new StudentClassFragment_MembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider, apiHelperProvider);
  }

  @Override
  public void injectMembers(StudentClassFragment instance) {
    // Base-class fields come first, then the two fragment-specific ones; each provider's get() is
    // called exactly once per injection.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectApiHelper(instance, apiHelperProvider.get());
  }

  public static void injectPresenter(StudentClassFragment instance,
      StudentClassContract.StudentClassPresenter presenter) {
    // Replaces any presenter already on the fragment.
    instance.presenter = presenter;
  }

  public static void injectApiHelper(StudentClassFragment instance, ApiHelper apiHelper) {
    // Plain assignment: the field must be reachable from this package, and no null check is made.
    instance.apiHelper = apiHelper;
  }
}
