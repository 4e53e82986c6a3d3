/*
 * Injects a SpeechFragment from three providers. The view-model factory and PreferencesHelper go
 * through BaseFragmentMembersInjector, then an ArticleBookContract.ArticleBookPresenter goes
 * through injectViewModel. Despite the view-model wording, that setter writes the fragment's
 * presenter field.
 */
package com.zentanix.android.ui.entrance;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechFragmentMembersInjector implements MembersInjector<SpeechFragment> {
  private final Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Holds the article-book presenter used for the presenter field, typed by its contract
   * interface.
   */
  private final Provider<ArticleBookContract.ArticleBookPresenter> viewModelProvider;

  public SpeechFragmentMembersInjector(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ArticleBookContract.ArticleBookPresenter> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SpeechFragment> create(Provider<android.arch.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<ArticleBookContract.ArticleBookPresenter> viewModelProvider) {
    return new SpeechFragmentMembersInjector(viewModelFactoryProvider, preferencesHelperProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SpeechFragment instance) {
    BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragmentMembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    // The presenter is set after the base fields and fetched once per injectMembers call.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes only instance.presenter, assigning null as it is when given null.
   */
  public static void injectViewModel(SpeechFragment instance, ArticleBookContract.ArticleBookPresenter presenter) {
    instance.presenter = presenter;
  }
}
