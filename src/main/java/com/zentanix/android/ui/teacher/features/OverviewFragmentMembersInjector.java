/*
 * Injects an OverviewFragment. The view model factory and preferences go through
 * BaseFragmentMembersInjector, and a TextbookUnitContract.TextbookUnitPresenterImpl from the
 * overviewViewModels provider goes into the fragment's presenter field. The providers are kept by
 * the constructor or create and read only inside injectFragment.
 */
package com.zentanix.android.ui.teacher.features;

import android.arch.lifecycle.ViewModelProvider;

import com.zentanix.android.data.prefs.PreferencesHelper;
import com.zentanix.android.ui.common.BaseFragmentMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverviewFragmentMembersInjector implements MembersInjector<OverviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  private final Provider<PreferencesHelper> preferencesHelper;

  /**
   * Any provider of this presenter type fits here. FeatureViewModelFactoryProvider is one, since
   * its get builds a new TextbookUnitPresenterImpl on every call.
   */
  private final Provider<TextbookUnitContract.TextbookUnitPresenterImpl> overviewViewModels;

  public OverviewFragmentMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<TextbookUnitContract.TextbookUnitPresenterImpl> overviewViewModels) {
    this.viewModelFactory = viewModelFactory;
    this.preferencesHelper = preferencesHelper;
    this.overviewViewModels = overviewViewModels;
  }

  public static MembersInjector<OverviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactory,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<TextbookUnitContract.TextbookUnitPresenterImpl> overviewViewModels) {
    return new OverviewFragmentMembersInjector(viewModelFactory, preferencesHelper, overviewViewModels);
  }

  @Override
  public void injectMembers(OverviewFragment instance) {
    injectFragment(instance);
  }

  /**
   * The presenter is fetched after the two base-class fields. If its provider throws, the view
   * model factory and preferences are already set on the fragment but the presenter is not.
   */
  public void injectFragment(OverviewFragment instance) {
    BaseFragmentMembersInjector.setViewModelFactory(instance, viewModelFactory.get());
    BaseFragmentMembersInjector.setPreferencesHelper(instance, preferencesHelper.get());
    setPresenter(instance, overviewViewModels.get());
  }

  public static void setPresenter(OverviewFragment instance,
      TextbookUnitContract.TextbookUnitPresenterImpl presenter) {
    instance.presenter = presenter;
  }
}
