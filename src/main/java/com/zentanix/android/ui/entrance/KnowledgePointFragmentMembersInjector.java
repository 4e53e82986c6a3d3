/*
 * Injects a KnowledgePointFragment. The view-model factory and PreferencesHelper go through
 * BaseFragmentMembersInjector, then a KnowledgePointContract.KnowledgePointPresenter goes through
 * injectPresenter. Because the provider is typed by the presenter interface, the binding decides
 * which implementation the fragment gets; this class does not.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KnowledgePointFragmentMembersInjector implements MembersInjector<KnowledgePointFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Typed by the presenter contract interface, not by a concrete class.
   */
  private final Provider<KnowledgePointContract.KnowledgePointPresenter> presenterProvider;

  public KnowledgePointFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<KnowledgePointContract.KnowledgePointPresenter> presenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<KnowledgePointFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<KnowledgePointContract.KnowledgePointPresenter> presenterProvider) {
    return new KnowledgePointFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(KnowledgePointFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The presenter is set last, after both base fields, with one get() per injection.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the fragment's presenter field with no checks, so null is kept as it is. It can be used
   * on its own without an injector.
   */
  public static void injectPresenter(KnowledgePointFragment instance, KnowledgePointContract.KnowledgePointPresenter presenter) {
    instance.presenter = presenter;
  }
}
