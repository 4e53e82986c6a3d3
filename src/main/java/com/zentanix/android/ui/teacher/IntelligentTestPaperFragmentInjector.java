/*
 * Injects an IntelligentTestPaperFragment with a view-model factory, a preferences helper and a
 * presenter under Dagger's MembersInjector contract. The constructor or create stores the three
 * providers. injectMembers reads each one once per call: the first two go through the shared
 * base-fragment setters, and the presenter goes into the fragment's own field. setPresenter writes
 * that same field from a caller-supplied presenter and bypasses the provider entirely.
 */
package com.zentanix.android.ui.teacher;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntelligentTestPaperFragmentInjector
    implements MembersInjector<IntelligentTestPaperFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Typed to the IntelligentTestPaperPresenter interface, so any implementation bound to it can be
   * supplied.
   */
  private final Provider<ExamPaperContract.IntelligentTestPaperPresenter> presenterProvider;

  public IntelligentTestPaperFragmentInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ExamPaperContract.IntelligentTestPaperPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Forwards the three providers in constructor order and returns the result as the interface
   * type.
   */
  public static MembersInjector<IntelligentTestPaperFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<ExamPaperContract.IntelligentTestPaperPresenter> presenterProvider) {
    return new IntelligentTestPaperFragmentInjector(
        viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(IntelligentTestPaperFragment instance) {
    // The base-fragment values are set first; the presenter is assigned last.
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelperProvider.get());
    // A new provider read on every injection; the field must be reachable from this package for
    // this assignment to compile.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter field, leaving the base-fragment dependencies as they were.
   */
  public static void setPresenter(IntelligentTestPaperFragment instance,
      ExamPaperContract.IntelligentTestPaperPresenter presenter) {
    instance.presenter = presenter;
  }
}
